/*
 * Sets up the main process when the application starts, then follows the lifecycle of every
 * activity. onAppCreate configures the statistics, ads, time, scheduling, download, database and
 * game SDKs. It then registers this object for activity callbacks and finally posts
 * SdkInitFinishEvent on EventBus. The callbacks keep the file-level activeCount and isForeground
 * in step with this app's own activities. They also store "has shown" flags when certain game
 * screens open, and show or cancel hint toasts over the two ad video screens using
 * CallerApplication.toastText.
 */
package a.color.call.master.initializer

import sdk.common.core.util.AdDownloader
import sdk.common.statistics.StatisticsSdk
import sdk.time.core.TimeSDK

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.getDp
import a.color.call.master.abtest.AbTest
import a.color.call.master.ads.AppAds
import a.color.call.master.base.DelegateInitializer
import a.color.call.master.dao.DbController
import a.color.call.master.event.MainTabEvent
import a.color.call.master.event.SdkInitFinishEvent
import a.color.call.master.schedule.Pre8HourScheduleTask
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.ringtone.CailingWebViewActivity
import a.color.call.master.ui.sms.GarBageDialogUtils
import a.color.call.master.utils.CFGInterceptSmsUtils
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.android.upgrade.MainThreadHandler
import com.techteam.common.schedule.ScheduleService

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.model.ContextActionHolder

/** Activities of this app now started (SmsPopupActivity not counted). */
var activeCount = 0
/** True while one of this app's activities is in the foreground. */
var isForeground = false
/** True while the screen is on. */
var isScreen = true

/**
 * Callbacks arrive only after onAppCreate registers this instance, so activities created before
 * that registration are never counted.
 */
class MainProcessInitializer : DelegateInitializer(), Application.ActivityLifecycleCallbacks {

    /**
     * The newest periodic toast and its timer, kept so that the stop callback and the 15-second
     * handler can cancel them.
     */
    private var toast1: Toast? = null
    private var toastTask: Disposable? = null

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activity?.let {
            val activityName = activity.javaClass.simpleName
            LogUtils.e("uuuu", "simpleName = $activityName")
            // Matches on simple class names only, so a class with the same simple name in any
            // package takes the same branch.
            when (activityName) {
                "TTFullScreenExpressVideoActivity" -> {
                    toastSetting(activity)
                }

                "LuckyPanActivity" -> {
                    // A persisted flag that records that this game screen was opened at least
                    // once; it is written again on every creation, including recreation after a
                    // configuration change.
                    CallerSPUtils.putBoolean("HAS_SHOWN_DAZHUANPAN", true)
                }
                "ScratchCardActivity" -> {
                    CallerSPUtils.putBoolean("HAS_SHOWN_GUAGUAKA", true)
                }
                "LotteryPhoneActivity" -> {
                    CallerSPUtils.putBoolean("HAS_SHOWN_CHOUSHOUJI", true)
                }
                "IdiomGameActivity" -> {
                    CallerSPUtils.putBoolean("HAS_SHOWN_CHENGYU", true)
                }

                "TTRewardExpressVideoActivity" -> {
                    // Periodic hints start only when some text was set before the reward video
                    // opened.
                    if (CallerApplication.toastText != "") {
                        toastSettingPeriod(activity)
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val name = activity!!.javaClass.name
        // The package-prefix test leaves out activities outside this app's package, such as ad and
        // game screens, and the popup is excluded by name, so neither one keeps the app counted as
        // in use.
        if (name.startsWith("a.color.call.master") && activity!!.javaClass.simpleName != "SmsPopupActivity") {
            activeCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.e("uuuu", activity!!.javaClass.simpleName)
        val name = activity!!.javaClass.name
        if (name.startsWith("a.color.call.master") && activity!!.javaClass.simpleName != "SmsPopupActivity") {
            // This flag is set only here, on resume, and is cleared only when the stop callback
            // brings activeCount back to zero.
            isForeground = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activity?.let {
            val activityName = activity.javaClass.simpleName
            LogUtils.e("uuuu", "onActivityStopped simpleName = $activityName")
            when (activityName) {
                "TTFullScreenExpressVideoActivity", "TTRewardExpressVideoActivity" -> {
                    // Ends the hint toasts when either ad video screen stops; clearing the text
                    // stops the next reward video from starting them again until new text is set.
                    toast1?.cancel()
                    toastTask?.dispose()
                    CallerApplication.toastText  = ""

                }
            }
        }
        val name = activity!!.javaClass.name
        if (name.startsWith("a.color.call.master") && activity!!.javaClass.simpleName != "SmsPopupActivity") {
            // Android starts the next activity before it stops the previous one, so moving from
            // screen A to screen B goes 1, 2, 1 and never reaches zero. Only stopping the last
            // started screen of the app drops the count to 0.
            activeCount--
            if (activeCount == 0) {
                isForeground = false
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {


    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        //不需要实现
    }

    override fun onActivityDestroyed(activity: Activity) {
        //不需要实现
    }

    @SuppressLint("MissingPermission")
    override fun onAppCreate(appContext: Application) {
        // Resets the shared state before callbacks are registered below, so counting starts from
        // zero each time the process initialises.
        activeCount = 0
        isForeground = false

        StatisticSdkHelper.onMainProcessCreate()
        AppAds.INSTANCE.init(appContext)
        val tokenInfo = TimeSDK.TokenInfo()
        tokenInfo.setWebViewClass(CailingWebViewActivity::class.java)
        tokenInfo.setAppId("YOUR_APP_ID")
        tokenInfo.setSecret("YOUR_APP_SECRET")
        tokenInfo.setUpId("YOUR_UP_ID")
        // The device id from the statistics SDK becomes the time SDK's user id; it is read after
        // StatisticSdkHelper.onMainProcessCreate has run.
        val deviceId = StatisticsSdk.getInstance().deviceId
        tokenInfo.setUserId(deviceId)
        tokenInfo.setLoginFlag(20)
        TimeSDK.init(tokenInfo, appContext)
        AbTest.INSTANCE.uploadUserType()
        ScheduleService.start(appContext, false, Pre8HourScheduleTask())
        AdDownloader.init(VersionUpdateListener())
        AdDownloader.initContext(appContext)
        // From here on, every activity lifecycle event in the process reaches this object.
        appContext.registerActivityLifecycleCallbacks(this)
        DbController.getInstance(appContext)
        CoinGameSdk.init(appContext)
        CoinGameSdk.isHasAd = true
        CoinGameSdk.isShowIdiomExtraRewards = true
        CoinGameSdk.isShowLuckPanExtraRewards = true
        // The pig on the earn tab opens the wallet tab, MeFragment's tab index (4).
        CoinGameSdk.functionListParams = ContextActionHolder { EventBus.getDefault().post(MainTabEvent(4)) }

        //整个SDK初始化完成
        EventBus.getDefault().post(SdkInitFinishEvent())

    }

    private fun needDownload(currentPosition: Int): Boolean {
        return true
    }

    companion object {

        private const val TAG = "MainProcessInitializer"
    }

    /**
     * 获取系统拨号软件的Intent
     *
     * @param context context
     * @return 获取系统拨号软件的Intent
     */
    private fun getSystemDialIntent(context: Context): Intent? {
        try {
            val launcherIntent = Intent()
            launcherIntent.action = Intent.ACTION_DIAL
            val resolveInfoLauncherList = context.packageManager.queryIntentActivities(launcherIntent, 0)
            // Indexing the first entry throws when no app handles ACTION_DIAL; the catch turns
            // that, like any other failure, into a null result.
            val activityInfoLauncher = resolveInfoLauncherList[0].activityInfo
            val applicationInfoLauncher = activityInfoLauncher.applicationInfo
            for (solveInfoLauncher in resolveInfoLauncherList) {
                val applicationInfoTemp = solveInfoLauncher.activityInfo.applicationInfo
                // Returns an intent pinned to the first resolved package flagged as a system app;
                // if no package has that flag, the loop ends and the result is null.
                if (applicationInfoTemp.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    val dialIntent = Intent()
                    dialIntent.action = Intent.ACTION_DIAL
                    dialIntent.setPackage(solveInfoLauncher.activityInfo.packageName)
                    return dialIntent
                }
            }
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * 重启短信累积弹窗计时
     **/
    private fun restartSmsAccumulationOrNot() {
        // Does nothing when no SMS switch config is available; otherwise it reinitialises the
        // dialog's duration accumulation from that config.
        val smsSwitchCFGItem = CFGInterceptSmsUtils.getSmsSwitchCFG()
        if (smsSwitchCFGItem != null) {
            LogUtils.e("SmsGarBageMessageDialog", "restartSmsAccumulation SmsSwitchItem $smsSwitchCFGItem")
            GarBageDialogUtils.INSTANCE.initDurationAccumulation(smsSwitchCFGItem)
        }
    }

    private fun toastSetting(activity: Activity?) {
        // Shows one long toast built from the hint layout, with the current toastText filled in.
        if (CallerApplication.toastText.isNotBlank()) {

            val toast1 = Toast(activity?.applicationContext)
            val toastView: View = LayoutInflater.from(activity!!)
                .inflate(R.layout.toast_setting_call_show, null)
            toast1.view = toastView
            val tv_hint = toast1.view!!.findViewById<TextView>(R.id.tv_hint)
            tv_hint.text = CallerApplication.toastText
            toast1.duration = Toast.LENGTH_LONG

            // A negative y offset with CENTER gravity lifts the toast above the middle of the
            // screen by getDp(150), truncated to an Int.
            toast1.setGravity(Gravity.CENTER, 0, -(getDp(150)).toInt())

            toast1.show()
        }
    }

    private fun toastSettingPeriod(activity: Activity?) {
        if (CallerApplication.toastText.isNotBlank()) {

            // The first tick comes after 200 ms and later ticks every 5000 ms. With the 15-second
            // stop below, toasts appear at 0.2 s, 5.2 s and 10.2 s, which makes three, because the
            // next tick at 15.2 s is already disposed.
            toastTask= Observable.interval( 200L, 5000L, TimeUnit.MILLISECONDS)  // 每 5000 毫秒（即 5 秒）触发一次
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { time: Long ->
                        val toast1 = Toast(activity!!.applicationContext)
                        val toastView: View = LayoutInflater.from(activity)
                            .inflate(R.layout.toast_setting_call_show, null)
                        toast1.view = toastView
                        val tv_hint = toast1.view!!.findViewById<TextView>(R.id.tv_hint)
                        tv_hint.text = CallerApplication.toastText
                        toast1.duration = Toast.LENGTH_LONG

                        toast1.setGravity(Gravity.CENTER, 0, -(getDp(150)).toInt())

                        toast1.show()
                        // Only the newest toast is kept in the field, so a later cancel reaches
                        // that one.
                        this@MainProcessInitializer.toast1 = toast1
                    },
                    { error: Throwable ->
                        // 错误处理
                        error.printStackTrace()
                    }
                )
            // Stops the series after 15 s on the main thread, even if the video screen is still
            // open.
            MainThreadHandler.getHandler().postDelayed({
                toast1?.cancel()
                toastTask?.dispose()
            }, 15 * 1000L)

        }
    }

    fun isAlreadyInstalled(packageName: String) : Boolean {
        // 获取已安装的应用程序列表
        val packageManager: PackageManager = CallerApplication.context.packageManager
        val installedPackages: MutableList<PackageInfo>? = packageManager.getInstalledPackages(0)
        if (installedPackages != null) {
            for (i in 0 until installedPackages.size) {
                val packName: String = installedPackages[i].packageName
                // 判断包名是否相等
                if (packName.lowercase(Locale.ENGLISH) == packageName) {
                    return true
                }
            }
        }
        return false
    }

}
