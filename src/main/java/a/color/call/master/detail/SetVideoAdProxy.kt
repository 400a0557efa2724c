/*
 * Wraps a rewarded-video ad request for an Activity, with the host lifecycle driving it through
 * RewardCallback: create builds the loading dialog, and destroy cancels the pending timeout and
 * disposes the ad helper. getVideoAd resets the per-request flags, stores the result callback and,
 * when offline, reports showAdFinish(false) with a toast. Otherwise it shows the dialog, arms a
 * timeout and picks an ad id from the request type and stored preference flags. create must run
 * before getVideoAd, because loginPd is lateinit.
 */
package a.color.call.master.detail

import com.android.upgrade.MainThreadHandler
import com.android.upgrade.fetch.NetworkUtils
import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.R
import a.color.call.master.toast
import a.color.call.master.ads.AppAds
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.call.CallLoadingDialog
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LoadAdHelper

import android.app.Activity

import java.lang.ref.WeakReference

import org.ixrenix.coingame.popup.back.RewardCallback

class SetVideoAdProxy(act: Activity) : RewardCallback {

    private val TAG = "SVAP ${act.javaClass.simpleName}"
    /** 视频广告 */
    private val loadAdHelper = LoadAdHelper()
    /** 超时时间 */
    val timeOut = 6300L

    /**
     * Runs on the main handler after timeOut milliseconds; it is posted only after getVideoAd has
     * set callAdResult and shown loginPd.
     */
    private val timeoutRunnable = Runnable {
        loginPd.dismiss()
        callAdResult.showAdFinish(false)
    }

    private val simpleName = act.javaClass.simpleName

    /**
     * Assigned in create; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loginPd: CallLoadingDialog
    /**
     * Held weakly so the proxy does not keep the Activity alive; create dereferences it with !!,
     * so it throws if the Activity is already gone.
     */
    private val activity = WeakReference(act)
    /** 是否点击home键退出 */
    var isClickHome = false
    /** 广告是否正在播放 */
    private var isPlayingVideoAd = false

    private var isPlayingFullVideoAd = false

    private var isHomeCtrlResult = false

    var videoid = ""
    var currentType = ""
    private var isHomeStartPrivate = false
    /** 是否播放完整激励视频 */
    private var playFinishVideo = false

    var firstsuccess = "0"
    var adid = -1
    lateinit var callAdResult: CallAdResult
    var adId = 0

    interface CallAdResult {
        fun showAdSuccess()
        fun showAdFinish(isPlay: Boolean)
    }

    companion object {
        const val TYPE_NORMAL_CALL_SHOW = "1"
        const val TYPE_EXCLUSIVE_CALL_SHOW = "2"
        const val TYPE_SET_WALLPAPER = "3"
        /**
         * Shared by every instance; it is set true only for the three known request types.
         */
        var isHomeStart = false
    }

    override fun create() {
        loginPd = CallLoadingDialog(activity.get()!!)
    }

    override fun resume() {}

    override fun stop() {}

    /**
     * Removing the timeout keeps it from touching the dialog or callback after teardown.
     */
    override fun destroy() {
        MainThreadHandler.getHandler().removeCallbacks(timeoutRunnable)
        loadAdHelper.disposeAll()
    }

    /**
     * Clears both the shared and the per-instance home flags before reporting failure.
     */
    private fun adFailCtrl() {
        isHomeStart = false
        isHomeStartPrivate = false
        loginPd.dismiss()
        callAdResult.showAdFinish(false)
    }

    private fun eventFullVideo(type: String) {
        // With no ad id set nothing is reported; for adid 42 both the UM event and the statistics
        // entity carry the string "42".
        if (adid == -1) return
        val hashMap = HashMap<String, String>()
        hashMap["adid"] = "$adid"
        UMSdkHelper.onEvent(type, hashMap)
        val entity = ProtocolActionEntity(type)
        entity.setAdId(hashMap["adid"])
        StatisticSdkHelper.statisticActionRealTime(entity)
    }

    private fun eventVideo(type: String) {
        // The skip check reads adId, while the reported id string comes from adid.
        if (adId == -1) return
        val hashMap = HashMap<String, String>()
        hashMap["adid"] = "$adid"
        UMSdkHelper.onEvent(type, hashMap)
        val entity = ProtocolActionEntity(type)
        entity.setAdId(hashMap["adid"])
        StatisticSdkHelper.statisticActionRealTime(entity)
    }

    fun getVideoAd(act: Activity, type: String, callAdResult: () -> CallAdResult) {
        isClickHome = false
        firstsuccess = "0"
        adid = -1
        currentType = type
        isHomeCtrlResult = false
        isPlayingFullVideoAd = false
        isPlayingVideoAd = false
        // The factory is called once per request, so each call can supply a fresh receiver.
        this.callAdResult = callAdResult()
        // Offline requests return before the dialog or the timeout are set up.
        if (!NetworkUtils.isNetworkAvailable(act)) {
            this.callAdResult.showAdFinish(false)
            act.toast(act.getString(R.string.net_error))
            return
        }
        loginPd.show()
        // Fallback after timeOut, which dismisses the dialog and reports
        // showAdFinish(false).
        MainThreadHandler.getHandler().removeCallbacks(timeoutRunnable)
        // Removing before posting leaves at most one pending timeout across repeated calls.
        MainThreadHandler.getHandler().postDelayed(timeoutRunnable, timeOut)
        playFinishVideo = false
        val pack = act.javaClass.simpleName
        // An unrecognised type leaves both flags false and adId unchanged.
        isHomeStart = false
        isHomeStartPrivate = false
        when (currentType) {
            TYPE_NORMAL_CALL_SHOW -> {
                isHomeStart = true
                isHomeStartPrivate = true
                // IS_SHOW_VIDEO_SUC defaults to false, so until that flag is stored as true the
                // SET_SUC_VIDEO_AD id is used.
                adId = if (CallerSPUtils.getBoolean("IS_SHOW_VIDEO_SUC", false))
                    AppAds.INSTANCE.getSET_VIDEO_AD()
                else
                    AppAds.INSTANCE.getSET_SUC_VIDEO_AD()
            }
            TYPE_EXCLUSIVE_CALL_SHOW -> {
                isHomeStart = true
                isHomeStartPrivate = true
                // The flag defaults to true, so the first-time ad is chosen until the flag is
                // stored as false.
                adId =
                    if (CallerSPUtils.getBoolean("is_first_time_set_exclusive_call_show", true)) {
                        AppAds.INSTANCE.getFIRST_TIME_SET_EXCLUSIVE_CALL_SHOW_AD()
                    } else {
                        AppAds.INSTANCE.getSET_EXCLUSIVE_CALL_SHOW_AD()
                    }

            }
            TYPE_SET_WALLPAPER -> {
                isHomeStart = true
                isHomeStartPrivate = true
                // The flag defaults to true in the same way, which selects the first-time
                // wallpaper ad.
                adId = if (CallerSPUtils.getBoolean("IS_FIRST_TIME_WALLPAPER_AD", true)) {
                    AppAds.INSTANCE.getFIRST_SET_WALLPAPER_VIDEO_AD()
                } else {
                    AppAds.INSTANCE.getSET_WALLPAPER_VIDEO_AD()
                }
            }
        }

    }
}
