/*
 * Runs the launch screen. It gates first use behind a privacy agreement, plays a 2.3-second
 * progress animation, and then opens MainActivity. Agreement state is stored in CallerSPUtils
 * under IS_READ_AGREEMENT. On first agreement a broadcast is sent, and the flow continues only
 * when an SdkInitFinishEvent arrives on the EventBus, which is registered in initView and
 * unregistered in onDestroy. Shared flags (hadStartedWallpaperProcess, goMainAfterTimeout,
 * hasInitSdk, isAnimatorFinish) decide whether the animation end, the wallpaper picker result or
 * tryToShowAd triggers the move on. Every route to MainActivity passes through doBeforeGoMain.
 */
package a.color.call.master.ui.splash

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.ads.AppAds
import a.color.call.master.base.BaseMVPActivity
import a.color.call.master.event.SdkInitFinishEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.dialog.AgreementDialog
import a.color.call.master.ui.dialog.AgreementSecondDialog
import a.color.call.master.ui.main.MainActivity
import a.color.call.master.utils.AppUtils
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LoadAdHelper
import a.color.call.master.utils.LogUtils
import a.color.call.master.widget.SplashAdTimer
import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.help.safewallpaper.service.LiveWallpaperService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import lib.stat.statistic.entity.ProtocolActionEntity
import lib.core.util.handler.MainHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseMVPActivity<SplashPresenter>() {
    private var progressBarCount: Int = 0
    private var animator: ValueAnimator? = null

    private var loadAdHelper: LoadAdHelper = LoadAdHelper()
    var isAnimatorFinish = false
    /**
     * Time limit in milliseconds handed to loadAdInLimitTime when the splash ad is preloaded.
     */
    val timeOutAd: Long = 6300
    var adDismissed: Boolean = false
    val TYPE_AD: String = "2"
    var home_type: String = ""
    private val REQUEST_CODE = 1
    /**
     * While false, the end of the progress animation goes straight to tryToShowAd(true). Once
     * true, it waits for goMainAfterTimeout instead.
     */
    var hadStartedWallpaperProcess = false
    var isFirstTimeEnter = true
    var time: Long = 0
    var agreementDialog: AgreementDialog? = null
    var hasShowAd = false
    private var duration = 3000L
    private var isWallpaperHomeUp = false
    private var isHomeGo = false
    var hasLoadBuyUser = false
    /**
     * When true, the animation end handler may still call doBeforeGoMain after the wallpaper flow
     * has started. doBeforeGoMain clears it again.
     */
    var goMainAfterTimeout = false
    override fun getContentViewId(): Int = R.layout.activity_splash
    private var isSplashNormal = true

    var isShowingAgreementDialog = false
    var isSettingWallpaper = false
    override fun initView(savedInstanceState: Bundle?) {
        // isAutoOpen is forced false here, so the else branch below always runs startSplashProcess
        // and the events report opentype 0.
        isAutoOpen = false
        LogUtils.e(TAG, "the splash activity autoOpen is $isAutoOpen")
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Reads the first-entry flag and immediately persists false, so only the very first launch
        // sees true.
        isFirstTimeEnter = CallerSPUtils.getBoolean("FIRST_TIME_ENTER_SPLASH", true)
        if (isFirstTimeEnter) {
            CallerSPUtils.putBoolean("FIRST_TIME_ENTER_SPLASH", false)
        }
        time = System.currentTimeMillis()
        // Only users who already accepted the agreement preload the ad and log the page view here.
        // New users do neither at this point.
        if (CallerSPUtils.getBoolean("IS_READ_AGREEMENT",false)){
            loadAd()
            UMSdkHelper.onEvent("start_page_show", mapOf("opentype" to if (isAutoOpen) "1" else "0"))
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("start_page_show").apply { setOpenType(if (isAutoOpen) "1" else "0") })
        }

        if (isAutoOpen) {
            LogUtils.e(TAG, "it is autoOpen, please show ad")
        } else {
            startSplashProcess()
        }
    }

    override fun createPresenter(): SplashPresenter = SplashPresenter()

    private fun countDownFinish(run: () -> Unit) {
        // Runs the callback on the main thread after 2000 ms. The error path calls it too, so the
        // callback fires even if the timer fails. The Disposable goes into the base class
        // composite when that exists.
        val subscriber: Disposable = Observable
                .timer(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count ->
                    run.invoke()
                }, {
                    run.invoke()
                })

        composite?.add(subscriber)
    }

    /**
     * 是否是点击腾讯安全广告
     */
    private var mIsClickTencentSplash = false

    // 重置点击状态后进入主页
    private val mClickSplashRunnable = Runnable {
        mIsClickTencentSplash = false
        // Keeps a delayed post from starting MainActivity once the activity is finishing or
        // destroyed.
        if (!isFinishing && !isDestroyed) {
            doBeforeGoMain()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e(TAG, "onResume : ${isReward}")
        isHomeGo = false

        LogUtils.e(TAG, "some values: isWallpaperHomeUp->${isWallpaperHomeUp} the splash progress is ${findViewById<ProgressBar>(R.id.splash_progress).progress} ")
        if (isWallpaperHomeUp) {
            // While the agreement dialog is up, returns early and leaves isWallpaperHomeUp set, so
            // a later resume tries again.
            if (isShowingAgreementDialog){
                return
            }
            isWallpaperHomeUp = false
            showProgress()
            // Shows the progress view for 2000 ms, then restarts the splash progress through
            // setWallPaper.
            MainHandler.getInstance().postDelayed({
                closeProgress()
                setWallPaper()
            }, 2000)

            return
        }

        // With isReward set, any resume goes straight on towards MainActivity.
        if (isReward) {
            doBeforeGoMain()
        }
    }

    private fun loadAd() {
        LogUtils.e(TAG, "loadAd")
        // Preloading happens only when SplashAdTimer allows it. Both callbacks are empty, so the
        // load result does not steer navigation.
        if (SplashAdTimer.isLoadSplashAd()) {
            loadAdHelper.loadAdInLimitTime(timeOutAd,
                AppAds.INSTANCE.getSPLASH_AD(), {
                },
                {
                })
        }
    }

    private fun showAutoAd() {
        // Marks the ad as shown, which stops setWallpaperByConfig from opening the wallpaper
        // picker, then moves on.
        hasShowAd = true
        doBeforeGoMain()
    }

    var isReward: Boolean = false


    /**
     * Delivered on the main thread, which the progress animation started through doAfterInitSdk
     * needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSdkInitFinish(event: SdkInitFinishEvent) {
        LogUtils.e("CallerApplication", "onSdkInitFinish: ")
        doAfterInitSdk()
    }

    private fun doAfterInitSdk() {
        LogUtils.e("CallerApplication", "doAfterInitSdk: ")
        // Acts only while the agreement is still unread, then persists it as read, so a repeated
        // SdkInitFinishEvent does nothing.
        if (!CallerSPUtils.getBoolean("IS_READ_AGREEMENT", false)) {
            hasInitSdk = true
            LogUtils.e(TAG, "doAfterInitSdk: prepare to set wallpaper")
            UMSdkHelper.onEvent("privacy_dialog_okclick")
            setWallPaper()
            CallerSPUtils.putBoolean("IS_READ_AGREEMENT", true)
        }
    }

    private fun newUserReplaceWallpaper() {
        LogUtils.e(TAG, "newUserReplaceWallpaper: 去设置壁纸")
        hadStartedWallpaperProcess = true
        isSettingWallpaper = true
        val intent = Intent()

        // Opens the system live wallpaper chooser preselected to LiveWallpaperService in this
        // package.
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER

        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(packageName!!, LiveWallpaperService::class.java.canonicalName!!)
        )

        try {
            isFirstTimeEnter = false
            UMSdkHelper.onEvent("wallpaper_page_show")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("wallpaper_page_show"))
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            // If the chooser cannot start, goMainAfterTimeout lets the animation end move on.
            // tryToShowAd moves on at once if the animation has already ended.
            e.printStackTrace()
            goMainAfterTimeout = true
            tryToShowAd()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result, OK or not, marks the wallpaper page as shown. Only the logged event differs.
        if (requestCode == REQUEST_CODE) {
            isSettingWallpaper = false
            CallerSPUtils.putBoolean("IS_SHOW_WALLPAPER", true)
            UMSdkHelper.onEvent(if (resultCode == RESULT_OK) "wallpaper_set_success" else "wallpaper_set_fail")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity(if (resultCode == RESULT_OK) "wallpaper_set_success" else "wallpaper_set_fail"))
            //显示广告
            LogUtils.e(TAG, "this is wallpaper activity result")
            // Lets the animation end handler move on if it has not fired yet. tryToShowAd covers
            // the case where it already has.
            goMainAfterTimeout = true
            getPermissionsAndShowAd()
        }
    }

    var hasInitSdk = false
    var isAutoOpen = false

    /**
     * Not calling super keeps the back key from closing the splash screen.
     */
    override fun onBackPressed() {
        //do nothing
    }

    override fun onStop() {
        super.onStop()
        LogUtils.e(TAG, "onStop : ${isReward}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.e(TAG, "onNewIntent: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e(TAG, "onDestroy:")
        // Matches the registration in initView, so a destroyed activity no longer receives
        // SdkInitFinishEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun doBeforeGoMain() {
        // Clears the timeout flag first, so the animation end handler cannot trigger another
        // navigation through its second branch.
        goMainAfterTimeout = false
        // Both the success and failure callbacks lead to goMain. The ad switch only holds
        // navigation until it answers.
        presenter.getAdSwitch({
            goMain()
        }, {
            goMain()
        })
    }

    private fun startSplashProcess() {
        UMSdkHelper.onEvent("privacy_dialog_show")
        // Returning users skip the dialog and go straight to the progress animation.
        if (CallerSPUtils.getBoolean("IS_READ_AGREEMENT", false)) {
            hasInitSdk = true
            setWallPaper()
        } else {
            isShowingAgreementDialog = true
            agreementDialog = AgreementDialog().apply {
                setAgree {
                    isShowingAgreementDialog = false
                    if (it) {
                        UMSdkHelper.onEvent("privacy_dialog_okclick")
                        agreeClick()

                    } else {
                        UMSdkHelper.onEvent("privacy_dialog_closeclick")
                        // A refusal shows a second dialog. Agreeing there follows the same path,
                        // while refusing closes the activity.
                        AgreementSecondDialog(this@SplashActivity, {
                            UMSdkHelper.onEvent("privacy_dialog_okclick")
                            agreeClick()
                        }, {
                            finish()
                        }).show()
                    }
                }
            }
            agreementDialog?.show(supportFragmentManager, "AgreementDialog")
        }
    }

    private fun agreeClick() {
        LogUtils.e(TAG, "channel---" + AppUtils.getChannel(CallerApplication.context))
        // First-time agreement only broadcasts ACTION_BROADCAST_INIT. The splash continues when
        // SdkInitFinishEvent reaches onSdkInitFinish.
        if (!CallerSPUtils.getBoolean("IS_READ_AGREEMENT", false)) {
            CallerApplication.context.sendBroadcast(Intent().apply { action = "ACTION_BROADCAST_INIT" })
        } else {
            CallerSPUtils.putBoolean("IS_READ_AGREEMENT", true)
            setWallPaper()
        }
    }

    private fun setWallPaper() {
        LogUtils.e(TAG, "setWallPaper: ")

        showSplashProgress()
    }

    /**
     * 按配置项决定是否去设置壁纸
     */
    private fun setWallpaperByConfig() {
        LogUtils.e(TAG, "已经load到买量 请求配置项")
        // A true config starts the wallpaper picker unless an ad was already marked shown. A false
        // one only allows the animation end to move on.
        presenter.getWallpaperConfig({
            LogUtils.e(TAG, "setWallpaperByConfig: 配置项switch true")
            if (!hasShowAd) {
                newUserReplaceWallpaper()
            } else {
                LogUtils.e(TAG, "setWallpaperByConfig: 但已经展示展示过广告了")
            }

        }, {
            LogUtils.e(TAG, "setWallpaperByConfig: 配置项switch false")
            if (!hasShowAd) {
                goMainAfterTimeout = true
            }
        })
    }


    fun showSplashProgress() {
        LogUtils.e(TAG, "showSplashProgress: ")
        val clProgressContent: RelativeLayout = findViewById(R.id.cl_progress_content)
        clProgressContent.visibility = View.VISIBLE
        // Animates from 0 to the bar's max over 2300 ms. With max 100, for example, each frame
        // writes the value and a label such as 42%.
        animator = ValueAnimator.ofInt(0, findViewById<ProgressBar>(R.id.splash_progress).max)
            .setDuration(2300).apply {
                addUpdateListener { valueAnimator ->
                    if (findViewById<ProgressBar>(R.id.splash_progress) == null) {
                        return@addUpdateListener
                    }
                    findViewById<ProgressBar>(R.id.splash_progress).progress = valueAnimator.animatedValue as Int
                    findViewById<TextView>(R.id.progressCount).text = "${findViewById<ProgressBar>(R.id.splash_progress).progress}%"
                    // On reaching max, waits another 300 ms (2600 ms from the start) before
                    // deciding where to go.
                    if (findViewById<ProgressBar>(R.id.splash_progress).progress == findViewById<ProgressBar>(R.id.splash_progress).max) {//enter main
                        LogUtils.e(TAG, "showSplashProgress: 超时")
                        // isAnimatorFinish is set just after posting, so only one delayed decision
                        // is posted even if max repeats in later frames.
                        if (isAnimatorFinish) return@addUpdateListener
                        MainHandler.getInstance().postDelayed({
                            when {
                                !hadStartedWallpaperProcess -> {//未发起壁纸流程 直接展示广告
                                    hadStartedWallpaperProcess = true
                                    tryToShowAd(true)
                                }
                                (!hadStartedWallpaperProcess || goMainAfterTimeout) && hasInitSdk -> {
                                    doBeforeGoMain()
                                }
                            }
                        }, 300)
                        isAnimatorFinish = true
                    }
                }
            }
        animator?.start()
    }

    private fun tryToShowAd(toNextIfNoAd: Boolean = false) {
        LogUtils.e(TAG, "tryToShowAd toNextIfNoAd $toNextIfNoAd hasTimeout $isAnimatorFinish")
        hasShowAd = true
        // Moves on only when forced or after the animation has ended. Otherwise it just sets
        // hasShowAd and leaves the decision to the animation end handler.
        if (toNextIfNoAd || isAnimatorFinish) {
            LogUtils.e(TAG, "adWrapper.optTikTokSplashAd is null, go to Main")

            doBeforeGoMain()
        }
    }

    private fun goMain() {
        LogUtils.e(TAG, "go to Main")
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Finishing the splash keeps it out of the back stack behind MainActivity.
        finish()
    }

    private fun getPermissionsAndShowAd() {
        LogUtils.e(TAG, "getPermissionsAndShowAd: ")
        // Marks the wallpaper flow as started, so the animation end handler takes its
        // goMainAfterTimeout branch instead of its first one.
        hadStartedWallpaperProcess = true
        tryToShowAd()
    }


}
