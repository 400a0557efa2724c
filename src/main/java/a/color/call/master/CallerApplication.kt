/*
 * Sets up the application process, deferring the main setup until the "IS_READ_AGREEMENT"
 * preference is true. onCreate reads that flag: when it is set, initCommon runs at once; otherwise
 * a non-exported receiver waits for "ACTION_BROADCAST_INIT", runs initCommon, then unregisters
 * itself. initCommon is guarded by isInit so it takes effect once per instance. It chooses a
 * main-process or stub-process delegate, wraps it in CommonProcessInitializer and stores it in the
 * companion field. It then creates JobManager before calling appCreate.
 */
package a.color.call.master

import a.color.call.master.base.DelegateInitializer
import a.color.call.master.initializer.CommonProcessInitializer
import a.color.call.master.initializer.MainProcessInitializer
import a.color.call.master.initializer.StubProcessInitializer
import a.color.call.master.utils.AppUtils
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.android.upgrade.UpgradeManager
import com.daemon.base.DaemonApplication
import com.evernote.android.job.JobManager

class CallerApplication : DaemonApplication() {

    // Finishes the deferred initialization once the agreement broadcast arrives
    private val receiverAgree by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                LogUtils.e(TAG, "onReceive: ")
                initCommon()
                unRegister()
            }
        }
    }

    override fun getProduction(): Int {
        return 1
    }

    private var isInit: Boolean = false

    /**
     * Steps run in order: upgrade setup, initializer choice, JobManager creation, then appCreate.
     * JobManager therefore already exists when appCreate runs.
     */
    internal fun initCommon() {
        // Once set, a later broadcast or a direct call returns here without running setup a second
        // time.
        if (isInit) return
        isInit = true
        UpgradeManager.init(this, 1572)
        UpgradeManager.setDebug(false)
        // Both branches wrap a delegate in the same CommonProcessInitializer, so only the delegate
        // differs between the main process and other processes.
        mInitializer = if (AppUtils.inMainProcess(this)) {
            CommonProcessInitializer(newMainProcessInitializer())
        } else {
            CommonProcessInitializer(newStubProcessInitializer())
        }

        JobManager.create(this)
        mInitializer?.appCreate(this)
    }

    private fun newMainProcessInitializer(): DelegateInitializer {
        return MainProcessInitializer()
    }

    private fun newStubProcessInitializer(): DelegateInitializer {
        return StubProcessInitializer()
    }

    /**
     * This is only called from onReceive, where the receiver is registered. Android throws
     * IllegalArgumentException if a receiver that was never registered is unregistered.
     */
    internal fun unRegister() {
        unregisterReceiver(receiverAgree)
    }

    override fun onCreate() {
        super.onCreate()
        // This must run before the getBoolean reads below, which go through CallerSPUtils.
        CallerSPUtils.init(this)
        LogUtils.e(TAG, "onCreate: ishuawei AppUtils.getChannel(this).toLowerCase() " + AppUtils.getChannel(this).lowercase())
        LogUtils.e(TAG, "onCreate: BuildConfig.PRODUCTION 1")

        LogUtils.e(TAG, "onCreate: !CallerSPUtils.getBoolean(Constant.IS_READ_AGREEMENT, false) "+ !CallerSPUtils.getBoolean("IS_READ_AGREEMENT", false))
        // Until the agreement has been read, initialization waits for the agreement broadcast
        if (!CallerSPUtils.getBoolean("IS_READ_AGREEMENT", false)) {
            LogUtils.e(TAG, "onCreate: not init")
            val broadcastFilter = IntentFilter()
            broadcastFilter.addAction("ACTION_BROADCAST_INIT")
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
            registerReceiver(receiverAgree, broadcastFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            LogUtils.e(TAG, "onCreate: init")
            initCommon()
        }
    }

    override fun getDaemonConfigID(): Int {
        return 3256
    }

    companion object {
        /**
         * Held in the companion, so one initializer is kept for the whole process rather than per
         * instance.
         */
        private var mInitializer: CommonProcessInitializer? = null

        /**
         * Each read delegates to DaemonApplication's getInstance.
         */
        val context: DaemonApplication
            get() = getInstance()

        val TAG = "CallerApplication"
        var toastText = ""

    }
}
