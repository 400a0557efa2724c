/*
 * Builds the callback a wallpaper ad reports to, and decides when the fragment downloads and sets
 * the wallpaper. On a failed ad it records a failure event in both statistics channels and sets
 * the wallpaper at once. On a finished ad it shows progress, waits two seconds, then closes
 * progress and sets the wallpaper. It shares upSetWallpaperDisposable and composite with the
 * fragment, and showAdSuccess only raises toSetWallpaperOnResume.
 */
package a.color.call.master.detail

import lib.stat.statistic.entity.ProtocolActionEntity

import io.reactivex.Observable

import a.color.call.master.bean.VideoItemBean
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.LogUtils

import java.util.HashMap
import java.util.concurrent.TimeUnit

class SetWallpaperAdAction(val fragment: DetailFragment) : () -> SetVideoAdProxy.CallAdResult {
    override fun invoke(): SetVideoAdProxy.CallAdResult {
        return object : SetVideoAdProxy.CallAdResult {
            override fun showAdFinish(success: Boolean) {
                if (!success) {
                    HashMap<String, String>().let {
                        // Reads the item at the fragment's current position, and the cast throws
                        // if that item is not a VideoItemBean.
                        val bean = fragment.mTiktok2Adapter.mVideoBeans[fragment.position] as VideoItemBean
                        it["videoid"] = bean.id

                        it["reason"] = "广告加载失败"
                        UMSdkHelper.onEvent("wallpapershet_fail", it)

                        // The entity reads videoid and reason back from the map, so both channels
                        // log the same values.
                        var protocolActionEntity = ProtocolActionEntity("wallpapershet_fail")
                        protocolActionEntity.setVideoId(it["videoid"])
                        protocolActionEntity.setReason(it["reason"])
                        StatisticSdkHelper.statisticActionRealTime(protocolActionEntity)
                    }
                    fragment.downloadAndSetWallpaper()
                } else {
                    fragment.showProgress()
                    // drop a still pending timer before starting a new one
                    if (fragment.upSetWallpaperDisposable != null && !fragment.upSetWallpaperDisposable!!.isDisposed) {
                        fragment.upSetWallpaperDisposable?.dispose()
                    }
                    // After 2000 ms, closeProgress runs before downloadAndSetWallpaper, matching
                    // the earlier showProgress.
                    fragment.upSetWallpaperDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe {
                        fragment.closeProgress()
                        fragment.downloadAndSetWallpaper()
                    }
                    // Adding the timer to composite means that disposing composite also cancels a
                    // pending wallpaper set.
                    fragment.composite.add(fragment.upSetWallpaperDisposable!!)
                }
            }

            override fun showAdSuccess() {
                // Only sets the flag; no wallpaper work starts here.
                fragment.toSetWallpaperOnResume = true
                LogUtils.e(fragment.TAG, "showAdSuccess()  ---  toSetWallpaperOnResume = true")
            }
        }
    }
}
