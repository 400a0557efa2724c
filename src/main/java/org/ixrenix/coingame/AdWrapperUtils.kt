/*
 * Shows one ad for an ad id, trying the reward video form first and the full-screen video form
 * second.
 */
package org.ixrenix.coingame

import android.app.Activity
import com.techteam.commerce.adhelper.AppAdManager
import com.techteam.commerce.commercelib.result.IAdWrapper

/**
 * Shows the loaded video ad of an ad id: the reward video when the ad has one, else the
 * full-screen video. [onShow] gets the ad just before it is shown.
 */
object AdWrapperUtils {
    @JvmStatic
    fun showAd(activity: Activity, adId: Int, onShow: (IAdWrapper) -> Unit) {
        // When adShown gives null, nothing happens, and onShow is not called either.
        val ad = AppAdManager.getInstance().adShown(adId) ?: return
        onShow(ad)
        val rewardVideo = ad.optTikTokRewardVideo()
        if (rewardVideo != null) {
            rewardVideo.show(activity)
        } else {
            // When neither video form exists, onShow has already run but nothing is shown.
            ad.optTikTokFullScreenVideoAd()?.show(activity)
        }
    }
}
