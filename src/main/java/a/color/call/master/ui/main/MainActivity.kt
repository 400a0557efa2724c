/*
 * Hosts the app's tabbed main screen and hands the layout id, the fragment array and the container
 * layout to a MainProxy, which also gets the create, resume, stop and destroy calls. The proxy
 * must be assigned before any of those overrides runs. EventBus events on the main thread keep the
 * unlock-dialog and auto-clean flags current. The back key uses a two-step exit scheme timed
 * through values kept in CallerSPUtils, and it reports exits to the UM and statistic SDKs.
 */
package a.color.call.master.ui.main

import lib.core.util.handler.MainHandler
import lib.stat.statistic.entity.ProtocolActionEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.toast
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.bean.VideoItemBeanDao
import a.color.call.master.dao.DbController
import a.color.call.master.detail.DetailActivity2
import a.color.call.master.event.BeanCountEvent
import a.color.call.master.event.CloseUnlockDialog
import a.color.call.master.event.ExitByThanksEvent
import a.color.call.master.event.OpenUnlockDialog
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LoadAdHelper
import a.color.call.master.utils.LogUtils
import a.color.call.master.widget.UpgradeHelper
import org.ixrenix.coingame.base.TabFragmentActivity
import org.ixrenix.coingame.utils.TimeUtils2

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : TabFragmentActivity() {
    /**
     * Assigned in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, and the three overrides below read it.
     */
    lateinit var mainProxy: MainProxy

    // 广告加载
    private val loadAdHelper = LoadAdHelper()

    val timeOutTab: Long = 4300L
    val timeOutDetailBack: Long = 4300L
    val timeOutVideoUpdate: Long = 4300L

    var firstTime: Long = 0

    /**
     * focusable is true between onResume and onPause, and isForeground is true between onStart and
     * onStop.
     */
    private var focusable: Boolean = false
    private var isForeground = false

    var isCanShowAd = true

    /**
     * 是否在显示解锁对话框
     */
    var isUnlockDialogShowing: Boolean = false

    /**
     * 是否在结束应用后自动清理
     */
    var showAutoCleanAfterFinish = true

    override fun getContentViewId(): Int {
        return mainProxy.getContentViewId()
    }

    override fun getFragments(): Array<Fragment> {
        return mainProxy.getFragment()
    }

    override fun replaceLayout(): Int {
        return mainProxy.replaceLayout()
    }

    /**
     * 处理“点缩略图保存”的对话框显示逻辑
     */
    private fun handleSaveVideoDialog() {
        // With no stored time the default is 0, so the same-day check below fails and the flag is
        // left as it is.
        val lastShowTime = CallerSPUtils.getLong("LAST_SHOW_SAVE_VIDEO_TIME", 0)
        // Clears HAS_CLICK_THUMB only when the last save-video dialog was shown earlier on the
        // current calendar day.
        if (TimeUtils2.INSTANCE.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            CallerSPUtils.putBoolean("HAS_CLICK_THUMB", false)
        }
    }

    private fun showUpgrade() {
        // Runs 500 ms later on the main handler, and every onResume posts a fresh UpgradeHelper.
        MainHandler.getInstance().postDelayed({
            val upgrade = UpgradeHelper()
            upgrade.initUpgrade(this)
        }, 500)
    }

    /**
     * 根据tabId进入推荐场景,传入当前点击item的id并定位到该item
     */
    private fun toRecommendVideo(tabId: String, id: String) {
        LogUtils.e(TAG, "tabId" + tabId + " id" + id)
        var toIndex = 0
        val disposable = Observable.create<ArrayList<VideoItemBean>> {
            val queryBuilder = DbController.getInstance(CallerApplication.context).videoItemBeanDao.queryBuilder()
            queryBuilder.where((VideoItemBeanDao.Properties.TabId.eq(tabId)))
            val list = queryBuilder.build().list() ?: ArrayList()
            Collections.shuffle(list)
            list.forEachIndexed { index, videoItemBean ->
                if (videoItemBean.id == id) {
                    toIndex = index
                }
            }
            it.onNext(list as ArrayList<VideoItemBean>)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            DetailActivity2.start(this, it, toIndex)
        }, {

        })
        composite?.add(disposable)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.e(TAG, "BuildConfig.AD_RELEASE:true")
        // Must come before super.onCreate, so the proxy is already set if the base class asks for
        // the layout or fragments while it is being created.
        mainProxy = NoAdMainProxy(this)
        super.onCreate(savedInstanceState)
        mainProxy.onCreate(savedInstanceState)
        setSwipeBackEnable(false)
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // while registered.
        EventBus.getDefault().register(this)
        LogUtils.e("AutoOpen", "the MainActivity's autoOpen is ${false}")
        handleSaveVideoDialog()
    }

    override fun onStart() {
        super.onStart()
        isForeground = true
    }

    override fun onResume() {
        super.onResume()
        focusable = true
        mainProxy.onResume()
        showUpgrade()
        LogUtils.d(TAG, "onResume")

    }

    fun getRunningActivityName(): String {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns the class name of the top activity in the most recent task.
        val runningActivity = activityManager.getRunningTasks(1)[0].topActivity.className
        return runningActivity
    }

    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed: " + MainActivityKt.getBannerCount())
        val currentTime = System.currentTimeMillis()
        // Written only in the else branch below, so the 10-minute window counts from the last back
        // press that landed there.
        val lastTime = CallerSPUtils.getLong("KEY_LAST_EXIT_TIME", 0)
        //离上次退出app如果小于10分钟
        if (System.currentTimeMillis() - lastTime < 10 * 60 * 1000) {
            // firstTime starts at 0, so the first press in this branch always shows the toast and
            // does not exit.
            if (currentTime - firstTime > 2000) {
                toast(getString(R.string.click_to_exit))
                firstTime = currentTime
            } else {
                val paramsL = HashMap<String, String>()
                // The banner count is sent to both the UM event and the real-time statistic
                // entity.
                paramsL["amount"] = MainActivityKt.getBannerCount().toString()
                UMSdkHelper.onEvent("appexit_photoamount", paramsL)


                val entity = ProtocolActionEntity("appexit_photoamount")
                entity.setActionValue(MainActivityKt.getBannerCount().toString())
                StatisticSdkHelper.statisticActionRealTime(entity)
                exit()

                finish()
            }

        } else {
            // Presses more than 10 minutes after the stored exit time are reported as
            // appexit_doubleback and never finish the activity.
            UMSdkHelper.onEvent("appexit_doubleback")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("appexit_doubleback"))

            val currentTimeMillis = System.currentTimeMillis()
            CallerSPUtils.putLong("KEY_LAST_EXIT_TIME", currentTimeMillis)
            // On the first such press of a new day, the four per-day HAS_SHOWN flags are reset to
            // false so they can show again.
            if (!TimeUtils2.INSTANCE.isSameDay(currentTimeMillis, lastTime)) {
                CallerSPUtils.putBoolean("HAS_SHOWN_DAZHUANPAN", false)
                CallerSPUtils.putBoolean("HAS_SHOWN_CHENGYU", false)
                CallerSPUtils.putBoolean("HAS_SHOWN_GUAGUAKA", false)
                CallerSPUtils.putBoolean("HAS_SHOWN_CHOUSHOUJI", false)

            }
        }
    }

    private fun exit() {
    }

    override fun onPause() {
        super.onPause()
        focusable = false
        LogUtils.d(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
        mainProxy.onStop()
        LogUtils.d(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        mainProxy.onDestroy()
        EventBus.getDefault().unregister(this)
        // Disposes the work held by the ad helper once the activity is destroyed.
        loadAdHelper.disposeAll()
        LogUtils.d(TAG, "onDestroy")
    }

    override fun finish() {
        super.finish()
        if (showAutoCleanAfterFinish) {

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.e("AutoOpen", "onNewIntent")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThanksHandleExit(event: ExitByThanksEvent) {
        // Sent from outside this class when exiting via the thanks flow, so the finish() check
        // sees false.
        showAutoCleanAfterFinish = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnlockDialogDismiss(event: CloseUnlockDialog) {
        // Together with onUnlockDialogShow, this keeps isUnlockDialogShowing matching the latest
        // open or close event.
        isUnlockDialogShowing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnlockDialogShow(event: OpenUnlockDialog) {
        isUnlockDialogShowing = true
    }

    companion object {
        val TAG = "MainActivity"

        fun newIntent(context: Context): Intent {
            val intent = Intent()
            // An explicit component built from the fixed package name and this class's canonical
            // name, so the intent targets this activity directly.
            intent.component = ComponentName("a.color.call.master", MainActivity::class.java.canonicalName!!)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed to start an activity from a non-activity context, such as a
            // service or receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            return intent
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCountIndex(event: BeanCountEvent) {
        if (event.position > 20) {

        }
    }

}
