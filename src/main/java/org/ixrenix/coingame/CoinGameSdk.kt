/*
 * Process-wide holder of the coin game's settings, kept in a Kotlin object whose members are
 * @JvmStatic so Java callers can use them as statics. init stores the application context, then
 * sets up the module's preferences and database, then starts the remote config fetch. The other
 * members are plain fields with no checks, set by the host.
 */
package org.ixrenix.coingame

import android.content.Context
import org.ixrenix.coingame.db.DatabaseHelper
import org.ixrenix.coingame.model.ButtonStyle
import org.ixrenix.coingame.model.ContextActionHolder
import org.ixrenix.coingame.model.MissionConfig
import org.ixrenix.coingame.remoteconfig.ConfigManager
import org.ixrenix.coingame.stats.EventListener
import org.ixrenix.coingame.stats.StatisticsApi
import org.ixrenix.coingame.utils.SpUtils2

/**
 * Entry of the coin-game module: the host app calls [init] once with its context and then sets
 * what it supplies (statistics hooks, ad support, the parameters of the function list and "Me"
 * pages). The pages read these settings.
 */
object CoinGameSdk {
    @JvmStatic
    var appContext: Context? = null
        /**
         * Only init assigns it, and always with the application context, so holding it never keeps
         * an activity alive.
         */
        private set

    /** Ad support of the host; pages hide their ad parts when false. */
    @JvmStatic
    var isHasAd: Boolean = false

    @JvmStatic
    var isDebug: Boolean = false

    /** Statistics hook of the host; null sends nothing. */
    @JvmStatic
    @get:JvmName("statisticIFValue")
    var statisticIF: StatisticsApi? = null

    /**
     * The property getter is renamed statisticIFValue on the JVM so that it does not clash with
     * this explicit getStatisticIF, which returns the same field.
     */
    @JvmStatic
    fun getStatisticIF(): StatisticsApi? = statisticIF

    private var umStatisticIF: EventListener? = null

    /** Parameters of the function list ("Earn") page; null hides its video mission. */
    @JvmStatic
    var functionListParams: ContextActionHolder? = null

    /** Parameters of the "Me" page; null turns its ads off. */
    @JvmStatic
    var meParams: ButtonStyle? = null

    /** The ad after a reward video result; null shows none. */
    @JvmStatic
    var videoAfterParams: Any? = null

    @JvmStatic
    var isShowIdiomExtraRewards: Boolean = false

    @JvmStatic
    var isShowLuckPanExtraRewards: Boolean = false

    private var withdrawPolicyParams: MissionConfig? = null

    @JvmStatic
    fun init(context: Context) {
        // Calling init again replaces this context and repeats the setup below.
        appContext = context.applicationContext
        // Preferences and database are set up first, and the remote config fetch is started last.
        SpUtils2.INSTANCE.init(context.applicationContext)
        DatabaseHelper.init(context.applicationContext)
        // The cards read the module's remote config (scratch cards, wheel, idioms, lottery phone).
        ConfigManager.getInstance().fetch()
    }

    @JvmStatic
    fun getWithdrawPolicyParams(): MissionConfig? = withdrawPolicyParams

    @JvmStatic
    fun setWithdrawPolicyParams(params: MissionConfig?) {
        withdrawPolicyParams = params
    }

    fun getUMStatisticIF(): EventListener? = umStatisticIF

    fun setUMStatisticIF(listener: EventListener?) {
        umStatisticIF = listener
    }
}
