/*
 * Shows a video detail screen that hosts a DetailFragment over a list of VideoItemBean handed in
 * through the launching Intent. The start method packs the list, the index and several flags into
 * extras, and initView reads them back to build the fragment. While the screen is alive it is
 * registered on EventBus from initView until onDestroy, and it sets firstBeanClick when an
 * OnClickFirstEvent arrives. Pausing and going back post events that tell the home screens to show
 * their tabs, expand, and scroll to the position reached here. Back presses also record one-time
 * flags in CallerSPUtils.
 */
package a.color.call.master.detail

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.R
import a.color.call.master.base.BaseActivity
import a.color.call.master.bean.BottomHeightEvent
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.event.CtrlMainTabEvent
import a.color.call.master.event.DetailBackEvent
import a.color.call.master.event.ExpandEvent
import a.color.call.master.event.OnClickFirstEvent
import a.color.call.master.event.ScrollPositionEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LoadAdHelper
import a.color.call.master.utils.LogUtils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailActivity2 : BaseActivity() {

    companion object {

        /**
         * These keys are shared by start and initView, so both must use the same names for the
         * extras to round-trip.
         */
        private var KEY_INDEX = "index"
        private var VALUE_DATA = "value_data"
        private var VALUE_HAS_AD = "value_has_ad"
        private var KEY_HAS_VIDEO_UPDATE_AD = "key_has_video_update_ad"
        private var KEY_HAS_INTERACTION_AD = "key_has_interaction_ad"
        private var KEY_FROM_UNLOCK = "key_from_unlock"
        private var KEY_FROM_HOME_CLICK = "key_from_home_click"

        @JvmStatic
        fun start(
                context: Context, data: ArrayList<VideoItemBean>, index: Int, hasAd: Boolean = true,
                hasVideoUpdateAd: Boolean = false, hasInteractionAd: Boolean = false,
                fromUnlock: Boolean = false, fromHomeClick: Boolean = false
        ) {
            LogUtils.e(DetailActivity2::class.java.simpleName, index)
            data.forEach { LogUtils.e(DetailActivity2::class.java.simpleName, it) }
            val intent = Intent(context, DetailActivity2::class.java)
            intent.putParcelableArrayListExtra(VALUE_DATA, data)
            intent.putExtra(KEY_INDEX, index)
            intent.putExtra(VALUE_HAS_AD, hasAd)
            intent.putExtra(KEY_HAS_VIDEO_UPDATE_AD, hasVideoUpdateAd)
            intent.putExtra(KEY_HAS_INTERACTION_AD, hasInteractionAd)
            intent.putExtra(KEY_FROM_UNLOCK, fromUnlock)
            intent.putExtra(KEY_FROM_HOME_CLICK, fromHomeClick)
            context.startActivity(intent)
        }


        /**
         * Builds an explicit launcher-style intent for this activity by package and class name.
         * FLAG_ACTIVITY_NEW_TASK lets it be started from a non-Activity context.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent()
            val cmp = ComponentName("a.color.call.master", DetailActivity2::class.java.canonicalName!!)
            intent.component = cmp
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    private var loadAdHelper = LoadAdHelper()
    var detailFragment: DetailFragment? = null
    var firstBeanClick = false

    override fun getContentViewId(): Int = R.layout.activity_detail

    var isHomeUp = false


    override fun initView(savedInstanceState: Bundle?) {
        val hasVideoUpdateAd: Boolean = intent.getBooleanExtra(KEY_HAS_VIDEO_UPDATE_AD, false)
        EventBus.getDefault().register(this)
        // A missing list extra falls back to an empty list, so the fragment is always created.
        val arrayList: ArrayList<VideoItemBean> = intent.getParcelableArrayListExtra(VALUE_DATA) ?: ArrayList<VideoItemBean>()
        // The defaults here, index 0 and hasAd true, match the defaults that start puts in the
        // extras.
        detailFragment = DetailFragment.newInstance(arrayList, intent.getIntExtra(KEY_INDEX, 0), has_ad = intent.getBooleanExtra(VALUE_HAS_AD, true))
        detailFragment?.isLogVideoPageShow = true
        val transaction = supportFragmentManager.beginTransaction()
        // replace swaps out whatever fragment is already in fl_container instead of stacking a new
        // one on top.
        transaction.replace(R.id.fl_container, detailFragment!!)
        transaction.commit()

        val hasInteractionAd: Boolean = intent.getBooleanExtra(KEY_HAS_INTERACTION_AD, false)
        // switchCount is still its initial 0 here, so the first ad request is made for item
        // position 0.
        showInteractionAd(switchCount)

    }


    private fun toastUnlockSuccess() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstBeanClick(event: OnClickFirstEvent) {
        firstBeanClick = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only isHomeUp is read from the new intent. Because setIntent is not called, getIntent
        // still returns the intent that first created the activity.
        isHomeUp = intent.getBooleanExtra("isHomeUp", false)
        intent.getStringExtra("type")
    }

    override fun onPause() {
        super.onPause()
        // These events fire on every pause, not only when the screen is closing.
        EventBus.getDefault().post(BottomHeightEvent(true))
        //显示主页tab
        EventBus.getDefault().post(CtrlMainTabEvent(true))
    }

    override fun onResume() {
        super.onResume()
    }


    var canBack = true
    var switchCount: Int = 0
    var isShowInteractionAd: Boolean = true

    fun showInteractionAd(itemPosition: Int) {
        // The ad type passed on is 2 when the stored first-click flag reads true, and 3 otherwise.
        if (CallerSPUtils.getBoolean("is_first_bean_click")) {
            loadAdProxy(2, itemPosition)
        } else {
            loadAdProxy(3, itemPosition)
        }

    }

    private fun loadAdProxy(adType: Int, itemPosition: Int) {
    }


    override fun onBackPressed() {

        // When canBack is false, the press is swallowed and none of the events below are posted.
        // Otherwise the activity finishes first and the events are posted after.
        if (canBack) super.onBackPressed() else return

        EventBus.getDefault().post(DetailBackEvent())
        // Only the first back press ever posts ExpandEvent(true), because the flag saved right
        // after makes every later press post ExpandEvent(false).
        if (CallerSPUtils.getBoolean("is_click_back_home_page", false)) {
            EventBus.getDefault().post(ExpandEvent(false))
        } else {
            EventBus.getDefault().post(ExpandEvent(true))
            CallerSPUtils.putBoolean("is_click_back_home_page", true)
        }
        UMSdkHelper.onEvent("video_backclick")
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("video_backclick"))

        CallerSPUtils.putBoolean("HAS_SHOWN_DETAIL_VIDEO", true)
        // Reports the fragment's current position and switch state so the list screen can scroll
        // to match.
        EventBus.getDefault().post(ScrollPositionEvent(DetailFragmentKt.getCurrentPosition(), DetailFragmentKt.isSwitchVideo()))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in initView. disposeAll then releases
        // the ad loads held by loadAdHelper.
        EventBus.getDefault().unregister(this)
        loadAdHelper.disposeAll()
    }

    val timeOutSuoluetu = 4300L
    val timeOutScroll = 6300L
    val timeOutVideoUpdate = 4300L


}
