/*
 * Decides, when the user quits a game screen, whether to show a red package reward dialog or post
 * a function-back event, and drives the reward video ad flow for the hosting activity.
 * shouldShowOnQuit reads the configured red packages and function-back entries from UserDataUtils
 * and compares elapsed time against their minute intervals, using timestamps kept in SpUtils2. It
 * then either shows the dialog, remembering the package in redPackage, or posts the matching
 * FunctionBackBean on EventBus. The host must call onCreate to register for ad events and
 * onDestroy to unregister and clear the disposables shared with RewardObserver. Apart from closing
 * the progress indicator, ad callbacks act only when the ad's request extra names the current
 * activity class.
 */
package org.ixrenix.coingame.popup.back

import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.adhelper.evnet.AdDismissEvent
import com.techteam.commerce.adhelper.evnet.AdFailedEvent
import com.techteam.commerce.adhelper.evnet.AdRewardEvent
import com.techteam.commerce.adhelper.evnet.AdSucEvent
import com.techteam.commerce.commercelib.controller.AdRequestParam
import com.techteam.commerce.commercelib.result.AdWrapper
import com.techteam.commerce.commercelib.result.TiktokRewardAdWrapper

import java.lang.ref.WeakReference

import lib.stat.statistic.entity.ProtocolActionEntity
import io.reactivex.disposables.CompositeDisposable
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.ads.AdConfig
import org.ixrenix.coingame.base.BaseActivity2
import org.ixrenix.coingame.bean.BackRedPackageBean
import org.ixrenix.coingame.bean.FunctionBackBean
import org.ixrenix.coingame.holder.LotteryRepository
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.sync.SyncManager
import org.ixrenix.coingame.utils.LogUtils2
import org.ixrenix.coingame.utils.SpUtils2
import org.ixrenix.coingame.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackRedPackageProxy(activity: BaseActivity2) {
    /**
     * Log tag for the ad-flow debug lines.
     */
    private val TAG = "backproxy"
    /**
     * Set only by isInCooldown when the dialog is shown, and null until then; RewardObserver reads
     * it through the companion accessor.
     */
    private var redPackage: BackRedPackageBean? = null
    /**
     * Shared with RewardObserver through the companion; onDestroy clears it so pending reward
     * subscriptions are disposed.
     */
    private var rewardHelper: CompositeDisposable = CompositeDisposable()
    /**
     * Weak so the proxy does not keep a finished activity alive; every use calls get() again and
     * tolerates null.
     */
    private val activityRef = WeakReference(activity)

    companion object {
        /** Accessors for RewardObserver. */
        @JvmStatic
        fun getActivityRef(proxy: BackRedPackageProxy): WeakReference<BaseActivity2> = proxy.activityRef

        @JvmStatic
        fun getRedPackage(proxy: BackRedPackageProxy): BackRedPackageBean? = proxy.redPackage

        @JvmStatic
        fun getRewardHelper(proxy: BackRedPackageProxy): CompositeDisposable = proxy.rewardHelper
    }

    fun onCreate() {
        // Must run before any ad event is expected, since the @Subscribe handlers below receive
        // events only after registration.
        EventBus.getDefault().register(this)
    }

    fun onPause() {
    }

    fun onResume() {
    }

    fun onDestroy() {
        // Clears reward subscriptions before unregistering; after this no ad event reaches the
        // proxy.
        this.rewardHelper.clear()
        EventBus.getDefault().unregister(this)
    }

    // Returns false when the red package dialog was shown for this quit type.
    fun shouldShowOnQuit(type: String): Boolean {
        // Three cases follow: a matching red package and function entries both exist; only
        // function entries exist; or there are no function entries.
        val functions = UserDataUtils.getFunctionBackList()
        val currentTime = System.currentTimeMillis()
        val redP = UserDataUtils.getBackRedPackages().find { it.quit == type }
        return if (functions.isNotEmpty() && redP != null) {
            val function = functions.find { it.quit == type }
            // A screen never stamped reads 0, so the elapsed time is the whole epoch time and
            // exceeds any interval; an unknown or missing quit code gives -1.
            val lastActionTime = when (function?.quit) {
                "0" -> SpUtils2.getLongOrDefault("LAST_BACK_LUCK_PAN_TIME", 0L)
                "1" -> SpUtils2.getLongOrDefault("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                "2" -> SpUtils2.getLongOrDefault("LAST_BACK_IDIOM_GAME_TIME", 0L)
                else -> -1L
            }
            if (function != null) {
                // Intervals are in minutes: a value of 30 becomes 30 * 60 * 1000 = 1,800,000 ms.
                val interval = redP.interval.toFloat() * 60 * 1000
                val sinceFromGetRedReward = (currentTime - redP.lastGetTime).toFloat()
                val sinceFromActionReward =
                    (currentTime - lastActionTime).toFloat()
                val canShowRedPackageStatus =
                    sinceFromGetRedReward > interval && isWithinDailyLimit()
                val canShowFunctionStatus =
                    sinceFromActionReward > function.interval.toFloat() * 60 * 1000
                // Example: a red package taken 20 minutes ago with a 30-minute interval gives
                // 1,200,000 < 1,800,000, so it is not due; the function-back event is tried
                // instead, and the result is true whether or not it fired.
                if (!canShowRedPackageStatus || !canShowFunctionStatus) {
                    triggerIfDue(function, lastActionTime)
                    true
                } else {
                    // Both are due, so isInCooldown finds the same interval already passed, shows
                    // the dialog and returns false.
                    isInCooldown(redP)
                }
            } else {
                // With no function entry for this type, only the red package interval decides and
                // the daily limit is not consulted.
                isInCooldown(redP)
            }
        } else if (functions.isNotEmpty()) {
            for (function in functions) {
                if (function.quit == type) {
                    val lastActionTime = when (function.quit) {
                        "0" -> SpUtils2.getLongOrDefault("LAST_BACK_LUCK_PAN_TIME", 0L)
                        "1" -> SpUtils2.getLongOrDefault("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                        "2" -> SpUtils2.getLongOrDefault("LAST_BACK_IDIOM_GAME_TIME", 0L)
                        else -> -1L
                    }
                    // Only the first matching entry with a known quit code is acted on; unknown
                    // codes are skipped.
                    if (lastActionTime == -1L) continue
                    triggerIfDue(function, lastActionTime)
                    return true
                }
            }
            // There is no red package for this type, so the dialog is never shown on this path.
            true
        } else {
            try {
                // With no function entries, the dialog needs a matching red package and room under
                // the daily limit; otherwise the result is true.
                redP?.let {
                    if (isWithinDailyLimit()) {
                        return isInCooldown(redP)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        }
    }

    /**
     * Shows the dialog once more than the package's interval has passed since lastGetTime, then
     * stamps the show time under the key for its quit code. It returns false when shown and true
     * while still inside the interval.
     */
    private fun isInCooldown(redP: BackRedPackageBean): Boolean {
        val interval = redP.interval.toFloat() * 60 * 1000
        val currentTime = System.currentTimeMillis()
        val sinceFromActionReward = (currentTime - redP.lastGetTime).toFloat()

        if (sinceFromActionReward > interval) {
            showRedPackageDialog()
            when (redP.quit) {
                "-1" -> SpUtils2.putLong("LAST_RP_TIME_QUIT_APP", currentTime)
                "0" -> SpUtils2.putLong("LAST_RP_TIME_LUCK_PAN", currentTime)
                "1" -> SpUtils2.putLong("LAST_RP_TIME_SCRATCH_CARD", currentTime)
                "2" -> SpUtils2.putLong("LAST_RP_TIME_IDIOM_GAME", currentTime)
            }
            redPackage = redP
            return false
        } else {
            return true
        }
    }

    /**
     * Posts the FunctionBackBean on EventBus once its interval has passed since lastActionTime,
     * first stamping the current time under that screen's key so the next call waits a full
     * interval. It returns true only when posted, and false otherwise or on any exception.
     */
    private fun triggerIfDue(function: FunctionBackBean, lastActionTime: Long): Boolean {
        try {
            val interval = function.interval.toFloat() * 60 * 1000
            val currentTime = System.currentTimeMillis()
            val sinceFromActionReward = (currentTime - lastActionTime).toFloat()
            if (sinceFromActionReward > interval) {
                when (function.quit) {
                    "0" -> SpUtils2.putLong("LAST_BACK_LUCK_PAN_TIME", currentTime)
                    "1" -> SpUtils2.putLong("LAST_BACK_SCRATCH_CARD_TIME", currentTime)
                    "2" -> SpUtils2.putLong("LAST_BACK_IDIOM_GAME_TIME", currentTime)
                }
                EventBus.getDefault().post(function)
                return true
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Sums todayTime over every back red package and compares it with the current lottery item's
     * daily maximum: 2 + 1 = 3 passes under a maximum of 5, but 5 does not. No current item, or
     * any exception, yields false.
     */
    private fun isWithinDailyLimit(): Boolean {
        return try {
            LotteryRepository.INSTANCE.getCurrentItem()?.let { currentLotteryBean ->
                val userCurrentTodayTime =
                    UserDataUtils.getBackRedPackages().sumOf { data -> data.todayTime }
                userCurrentTodayTime < currentLotteryBean.max_lottery_count_per_day
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun showRedPackageDialog() {
        // Does nothing once the activity is gone; the statistic report is sent only together with
        // an actual show.
        activityRef.get()?.let {
            RewardDialog(it, ReceiveRewardAction(it)).show()
            CoinGameSdk.statisticIF?.report(ProtocolActionEntity("RedP"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        // Reports a finished video only for the reward video slot, while the activity is alive and
        // the ad was requested for this activity.
        if (event.id == AdConfig.AdIds.getRewardVideoAdId() && activityRef.get() != null) {
            val adRequestParam = event.adObject.adRequestParam
            if (isForCurrentActivity(adRequestParam)) {
                val moduleId = event.adObject.adRequestParam.moduleId
                val adId = event.adObject.loaderParam.adId
                LogUtils2.d(TAG, "onVideoAdReward -> moduleId = $moduleId,adId = $adId")
                CoinGameSdk.statisticIF?.let { statistic ->
                    val entity = ProtocolActionEntity("VideoAD_finish").apply {
                        this.setManuid(moduleId.toString())
                        setEntry(adId)
                    }
                    statistic.report(entity)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdSucEvent) {
        // Progress is closed for every ad success, even from other slots, before the reward slot
        // check.
        activityRef.get()?.closeProgress()

        if (event.id == AdConfig.AdIds.getRewardVideoAdId()) {
            showRewardVideo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: AdFailedEvent) {
        activityRef.get()?.closeProgress()
        if (event.id == AdConfig.AdIds.getRewardVideoAdId()) {
            // Reads the cached ad back to learn which activity requested it; the failure event's
            // own object is not used here.
            val adWrapper =
                AppAdManager.getInstance().getAd(AdConfig.AdIds.getRewardVideoAdId()) ?: return
            if (activityRef.get() != null && adWrapper !is AdWrapper) return
            val insAdWrapper = adWrapper as AdWrapper
            if (activityRef.get() != null) {
                if (isForCurrentActivity(insAdWrapper.adRequestParam)) {
                    // A failure for this activity's request shows a toast and finishes the
                    // activity.
                    ToastUtils.show(
                        CoinGameSdk.appContext,
                        "网络不稳定，请稍后重试"
                    )
                    activityRef.get()?.finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: AdDismissEvent) {
        if (event.id == AdConfig.AdIds.getRewardVideoAdId() && activityRef.get() != null) {
            val adRequestParam = event.adObject.adRequestParam
            if (isForCurrentActivity(adRequestParam)) {
                // After the reward video closes, shows progress and fetches the reward for the
                // current lottery item. RewardObserver receives the result and reaches back into
                // this proxy through the companion accessors; with no current item, no fetch
                // starts.
                activityRef.get()?.showProgress()
                val observer = RewardObserver(this)
                LotteryRepository.INSTANCE.getCurrentItem()?.let {
                    SyncManager.INSTANCE.fetchBytes(it.id, observer)
                }
            }
        }
    }

    private fun showRewardVideo() {
        val adWrapper =
            AppAdManager.getInstance().getAd(AdConfig.AdIds.getRewardVideoAdId()) ?: return
        if (activityRef.get() != null && adWrapper !is AdWrapper) return
        val insAdWrapper = adWrapper as AdWrapper
        // Ads requested by another activity are left in the cache for that activity.
        if (!isForCurrentActivity(insAdWrapper.adRequestParam)) return
        val isInsScreenShowed =
            AppAdManager.getInstance().adShown(AdConfig.AdIds.getRewardVideoAdId())
        // A non-null result from adShown is required before anything is shown.
        if (isInsScreenShowed != null) {
            // Only TikTok reward videos are shown; any other wrapper in the slot is cleaned from
            // the cache.
            if (adWrapper.optTikTokRewardVideo() != null) {
                val moduleId = insAdWrapper.adRequestParam.moduleId
                val adId = insAdWrapper.loaderParam.adId

                CoinGameSdk.statisticIF?.let { statistic ->
                    val entity = ProtocolActionEntity("VideoAD_start").apply {
                        this.setManuid(moduleId.toString())
                        setEntry(adId)
                    }
                    statistic.report(entity)
                }
                LogUtils2.d(TAG, "showAd -> moduleId = $moduleId,adId = $adId")

                val rewardVideo: TiktokRewardAdWrapper = adWrapper.optTikTokRewardVideo()
                if (activityRef.get() != null) {
                    activityRef.get()?.let { rewardVideo.show(it) }
                }
            } else {
                AppAdManager.getInstance().clean(AdConfig.AdIds.getRewardVideoAdId())
            }
        }
    }

    // The ad belongs to this page when its extra names the current activity class.
    private fun isForCurrentActivity(adRequestParam: AdRequestParam): Boolean {
        // Matching uses the simple class name, so activity classes with the same name in different
        // packages count as the same page.
        return adRequestParam.extra.getString("VIDEO_KEY_STRING") == activityRef.get()?.javaClass?.simpleName
    }

}
