/*
 * Takes the downloaded video path and applies it as the live wallpaper for the fragment's current
 * video, reporting the outcome to both analytics helpers. The path is saved under WALLPAPER_URL
 * before either branch runs. If LiveWallpaperService is already running, the path is posted on
 * EventBus as a VideoUrlBean and success is recorded with system "0". Otherwise the system live
 * wallpaper page is opened for that service, and its result callback records success with system
 * "1" or records a failure with a reason.
 */
package a.color.call.master.detail

import io.reactivex.functions.Consumer
import lib.stat.statistic.entity.ProtocolActionEntity
import a.color.call.master.base.ActivityCallback
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils
import a.color.call.master.utils.ToastGuide
import a.color.call.master.videowallpaper.VideoUrlBean
import com.help.safewallpaper.service.LiveWallpaperService
import com.help.safewallpaper.util.WallpaperUtils
import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils

import java.util.HashMap

internal class DownloadAndSetWallpaperDisposable(private val fragment: DetailFragment) : Consumer<String> {
    override fun accept(t: String) {
        LogUtils.e(fragment.TAG, "downloadAndSetWallpaper: " + Thread.currentThread().name)

        fragment.closeProgress()

        //统计壁纸设置成功
        val params = HashMap<String, String>()
        // The video id comes from the adapter entry at fragment.position, so that position must
        // still index mVideoBeans when this runs.
        val videoId = fragment.mTiktok2Adapter.mVideoBeans.get(fragment.position).id
        params["videoid"] = videoId
        val componentName = ComponentName(
            fragment.context!!.packageName,
            LiveWallpaperService::class.java.canonicalName!!
        )

        // An empty path throws after progress has already closed, so no preference is written and
        // no event is reported.
        if (TextUtils.isEmpty(t)) {
            throw NullPointerException("videoPath must not be null ")
        }
        CallerSPUtils.putString("WALLPAPER_URL", t);
        // The running check looks at LiveWallpaperService, the same service the system page below
        // targets.
        if (WallpaperUtils.isLiveWallpaperRunning(fragment.context, componentName)) {
            // With the service already active, the path is delivered by this event and no system
            // page is shown.
            EventBus.getDefault().post(VideoUrlBean(t));
            // 成功
            fragment.setWallpaperSuc()
            LogUtils.e(fragment.TAG, "set wallpaper success")

            params.put("system", "0")
            UMSdkHelper.onEvent("wallpapershet_success", params)
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("wallpapershet_success").apply {
                setValue(params["videoid"])
                setExtra(params["system"])
            })
        } else {
            // 提示
            LogUtils.e(fragment.TAG, "go to wallpaper page")
            // The result callback below captures params, so the system value set here is what the
            // success report sends.
            params.put("system", "1")

            val intent = Intent()
            intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(
                    fragment.context!!.packageName,
                    LiveWallpaperService::class.java.canonicalName!!
                )
            )
            UMSdkHelper.onEvent("wallpapershet_systempage_show")
            // The page's result arrives in the ActivityCallback, and the toast guide is stopped
            // whatever the result code is.
            fragment.startActivityForResultB(intent) {
                ActivityCallback { resultCode, data ->
                    ToastGuide.getInstance().stop()
                    if (resultCode == Activity.RESULT_OK) {
                        UMSdkHelper.onEvent("wallpapershet_systempage_setclick")
                        UMSdkHelper.onEvent("wallpapershet_success", params)
                        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("wallpapershet_success").apply {
                            setValue(params["videoid"])
                            setExtra(params["system"])
                        })
                        fragment.setWallpaperSuc()
                    } else {
                        // The failure report builds a fresh map that holds a reason instead of the
                        // system flag, and it passes that reason as the entrance.
                        val params = HashMap<String, String>()
                        val videoId = fragment.mTiktok2Adapter.mVideoBeans.get(fragment.position).id
                        params["videoid"] = videoId
                        params["reason"] = "未应用壁纸"
                        UMSdkHelper.onEvent("wallpapershet_fail", params)
                        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("wallpapershet_fail").apply {
                            setValue(params["videoid"])
                            setEntrance(params["reason"])
                        })
                        UMSdkHelper.onEvent("wallpapershet_systempage_backclick")
                    }
                }
            }
        }
    }
}
