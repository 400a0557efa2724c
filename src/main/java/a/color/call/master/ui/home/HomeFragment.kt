/*
 * Drives the home screen: a strip of video category tabs and a two-column grid of videos for the
 * selected tab, both loaded through HomePresenter. The tabs show as a horizontal row while the
 * header is closed and as a five-column grid while it is open. Tab clicks, pull-to-refresh,
 * network-error retries and EventBus events all lead into getTab or getVideoList, which replace
 * the adapters' data and end the refresh animation. A permission-repair banner starts a loop:
 * showVivoPermissionDialogOrNot shows a dialog, toOpenPermission opens one request or settings
 * screen, and the result callbacks re-check and call continueSetOnVivo. That call either finishes
 * with a success dialog or asks for the next missing permission.
 */
package a.color.call.master.ui.home

import lib.abtest.config.AbDefaults
import lib.stat.statistic.entity.ProtocolActionEntity
import com.android.upgrade.MainThreadHandler
import a.color.call.master.R
import a.color.call.master.base.BaseMVPFragment
import a.color.call.master.bean.PermissionBean
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.bean.ShowTab
import a.color.call.master.bean.VideoTab
import a.color.call.master.detail.DetailActivity2
import a.color.call.master.event.ExpandEvent
import a.color.call.master.event.RefreshGrantBanner
import a.color.call.master.event.ScrollPositionEvent
import a.color.call.master.event.ToBeautyTabEvent
import a.color.call.master.getDp
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.call.CallLoadingDialog
import a.color.call.master.ui.dialog.PermissionDialog
import a.color.call.master.ui.dialog.RepairGrantSuccessDialog
import a.color.call.master.ui.dialog.VivoPermissionDialog
import a.color.call.master.ui.dialog.initPermissionList
import a.color.call.master.ui.dialog.notGrantCount
import a.color.call.master.ui.dialog.permissionList
import a.color.call.master.ui.main.MainActivity
import a.color.call.master.ui.main.MainActivityKt
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LogUtils
import a.color.call.master.utils.Matchine
import a.color.call.master.utils.PermissionUtils
import a.color.call.master.utils.PermissionUtils2
import a.color.call.master.utils.SmartRefreshUtils
import a.color.call.master.utils.UserDataHelper
import a.color.call.master.widget.headbar.behavior.HeaderBehavior
import a.fm.floatingactionbar.ExpandAnimationView
import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_home.*
import org.ixrenix.coingame.utils.DisplayUtils
import org.ixrenix.coingame.utils.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseMVPFragment<HomePresenter>(R.layout.fragment_home) {

    /**
     * Shared by both tab views, recycler_tab and recycler_tab_all. Its currentPosition is the
     * single record of the selected tab that every load, click handler and analytics map reads.
     */
    private lateinit var videoTabAdapter: VideoTabAdapter
    /**
     * Horizontal manager for the collapsed tab row. It is lazy because context is only non-null
     * once the fragment is attached.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL,
                false)
    }

    /**
     * Holds the video grid data. getVideoList and selectBeautyTab clear and refill it, and
     * goDetailVideo passes its whole list to the detail screen.
     */
    private val videoAdapter: VideoAdapter by lazy {
        VideoAdapter(context!!, ArrayList())
    }

    /**
     * Two-column grid for recycler_video, created in onActivityCreated. isShowRepairGrant scrolls
     * it back to the top.
     */
    private lateinit var videoItemManager: GridLayoutManager
    /**
     * Taken from head_bar_layout's CoordinatorLayout params. That view's behavior must be a
     * HeaderBehavior, or the cast in onActivityCreated throws.
     */
    private lateinit var mHeaderBehavior: HeaderBehavior

    /**
     * Packed value from PermissionDialog.countFullPermission, decoded by the modulo chain in
     * toOpenPermission. Zero means nothing is missing.
     */
    var hasNotGrantPermission = 0

    private var canShake = true
    /**
     * Time of the previous grid click. It starts at fragment creation, so the first click's "time"
     * bucket measures from when the fragment was built.
     */
    private var clickItemTime = System.currentTimeMillis()

    private lateinit var smartRefreshUtils: SmartRefreshUtils
    /**
     * Set when an expand animation came due while HomeFragmentKt.isScroll() was false. The next
     * SCROLL_STATE_IDLE plays the animation and clears the flag.
     */
    var isAlreadyExpand = false
    var homeClick = false

    override fun setMainView(): Int = R.id.recycler_video

    override fun createPresenter(): HomePresenter = HomePresenter()

    companion object {
        val INDEX = 0
    }

    /**
     * Wires all views, listeners and EventBus, then loads the tabs. This runs once per created
     * view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 适配安卓8.0接听电话的权限
            permissions2[4] = Manifest.permission.ANSWER_PHONE_CALLS
        }
        // Tapping the repair banner logs the click and starts the permission repair loop.
        cl_repair_grant.setOnClickListener {

            UMSdkHelper.onEvent("authorityfix_dialog_goclick")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("authorityfix_dialog_goclick"))

            showVivoPermissionDialogOrNot()
        }

        // Closing the banner only hides it. IS_GRANT_FAILED is left as it is, so a later
        // handleRepairGrantBanner call can show the banner again.
        iv_repair_banner_close.setOnClickListener {
            UMSdkHelper.onEvent("authorityfix_dialog_closeclick")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("authorityfix_dialog_closeclick"))
            isShowRepairGrant(false)
        }
        loginPd = CallLoadingDialog(activity!!)

        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while the view exists.
        EventBus.getDefault().register(this)

        mHeaderBehavior =
                (head_bar_layout.layoutParams as CoordinatorLayout.LayoutParams).behavior as HeaderBehavior

        videoItemManager = GridLayoutManager(context!!, 2)
        recycler_video.layoutManager = videoItemManager
        recycler_video.adapter = videoAdapter

        // Each collapsed tab and the "more" button share one width: the screen width minus two
        // space_18 margins, split into five. For a 1080 px screen with 54 px margins, (1080 - 108)
        // / 5 = 194 px, matching the five columns of recycler_tab_all.
        val lp1 = (resources.getDimension(R.dimen.space_18) * 2).toInt()
        val moreWidth = (DisplayUtils.getScreenWidth(context) - lp1) / 5
        linear_more.layoutParams.width = moreWidth
        videoTabAdapter = VideoTabAdapter(moreWidth, arrayListOf())
        // Selecting a tab resets the video list. A re-tap on the current tab is ignored; otherwise
        // the header closes, the row scrolls, the grid jumps to the top and the loading view shows
        // before the new tab's videos are requested.
        videoTabAdapter.setOnItemClickListener { adapter, view, position ->
            if (videoTabAdapter.currentPosition == position) return@setOnItemClickListener

            val map = HashMap<String, String>()
            map["type"] = videoTabAdapter.getItem(position)!!.name
            UMSdkHelper.onEvent("main_eachtype_click", map)
            composite.clear()
            mHeaderBehavior.closeHeader()
            // Keeps one tab to the left of the selection in view. Position 3 scrolls the row so
            // tab 2 sits at the left edge; position 0 stays at 0 so the index never goes negative.
            linearLayoutManager.scrollToPositionWithOffset(
                    if (position == 0) 0 else (position - 1), 0)
            videoItemManager.scrollToPositionWithOffset(0, 0)
            // Action code 3 is MotionEvent.ACTION_CANCEL. Sending it ends any touch or fling still
            // in progress on the grid, so it does not fight the programmatic scroll.
            recycler_video.dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3,
                            0f, 0f, 0))
            viewHelper?.showLoadingView()
            videoTabAdapter.currentPosition = position
            val tabId = videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id ?: 0L


            // Per-tab timestamps keyed by the tab id as a string. A tab with no entry uses "0".
            val tabTimeStr = UserDataHelper.getTabAdBean()
            LogUtils.e("CCCCDDD", Gson().toJson(tabTimeStr))
            val lastTimeStr = tabTimeStr[videoTabAdapter.getItem(videoTabAdapter.currentPosition)!!.id?.toString()]
                    ?: "0"
            val hasLe30Minute =
                    TimeUtils.isWithinInterval(System.currentTimeMillis(), (lastTimeStr).toLong())

            // The delay is handed to the presenter. It is 3000 ms when TimeUtils.isWithinInterval
            // is false for the tab's stored time; otherwise the request goes at once.
            val delayTimeTemp = if (!hasLe30Minute) {
                activity as MainActivity
                3000L
            } else {
                0L
            }

            // isHead is false here, unlike the refresh and retry paths, which use the default
            // true.
            getVideoList(tabId.toString(), false, delayTimeTemp)
        }
        recycler_tab.layoutManager = linearLayoutManager
        recycler_tab.adapter = videoTabAdapter
        // The collapsed row starts hidden. The header listener below toggles it against
        // recycler_tab_all.
        recycler_tab.visibility = View.GONE

        recycler_tab_all.layoutManager = GridLayoutManager(recycler_tab_all.context, 5)
        recycler_tab_all.adapter = videoTabAdapter

        // Pull-to-refresh reloads the tabs when none have loaded yet, and otherwise reloads the
        // current tab's videos. Load-more is enabled but marked as having no more data, so the
        // footer never fetches.
        smartRefreshUtils = SmartRefreshUtils(smartRefreshLayout).setCallRefreshListener { refreshLayout, position ->
            if (videoTabAdapter.data.isEmpty()) {
                getTab()
            } else {
                val map = HashMap<String, String>()
                map["from"] = videoTabAdapter.getItem(videoTabAdapter.currentPosition)!!.name
                UMSdkHelper.onEvent("main_typepage_refresh", map)
                getVideoList(videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id.toString())
            }
            smartRefreshLayout.setNoMoreData(true)
            // openHeader is only called when the header is not already closed, so a refresh does
            // not expand a collapsed header.
            if (!mHeaderBehavior.isClosed()) {
                mHeaderBehavior.openHeader()
            }
        }
                .setCallLoadMoreListener(NoOpRefreshListener)

        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setNoMoreData(true)

        linear_more.setOnClickListener {
            openHeader()
        }

        // A grid click records analytics, then uses the stored item-ad record to choose between
        // the two goDetailVideo paths. Any exception in that choice still opens the detail screen
        // through the plain path.
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                // Only the first grid position sets is_first_bean_click to true; every other
                // position sets it to false.
                CallerSPUtils.putBoolean("is_first_bean_click", true)
            } else {
                CallerSPUtils.putBoolean("is_first_bean_click", false)
            }
            CallerSPUtils.putBoolean("HAS_CLICK_THUMB", true)
            val map = HashMap<String, String>()
            map["type"] = videoTabAdapter.getItem(videoTabAdapter.currentPosition)!!.name
            val lastPhotoClickTime = CallerSPUtils.getLong("KEY_LAST_TYPEPAGE_PHOTOCLICK_TIME", 0L)

            val currentClickTime = System.currentTimeMillis()

            CallerSPUtils.putLong("KEY_LAST_TYPEPAGE_PHOTOCLICK_TIME", currentClickTime)

            // The click counter grows while the previous click is within TimeUtils' interval of
            // this one, and restarts at 1 otherwise. The new time is saved first, so the next
            // click compares against this one.
            val timeCount = if (TimeUtils.isWithinInterval(currentClickTime, lastPhotoClickTime)) {
                CallerSPUtils.getInt("TYPEPAGE_PHOTOCLICK_COUNT") + 1
            } else {
                1
            }

            val clickTime = System.currentTimeMillis()
            // Seconds since the previous click, rounded down to a multiple of five and then raised
            // by five. For 12,300 ms: 12 / 5 = 2, then 2 * 5 + 5 = 15. For 0 ms the result is 5.
            val second = ((clickTime - clickItemTime) / 1000 / 5) * 5 + 5

            map["time"] = second.toString()
            map["amount"] = timeCount.toString()
            UMSdkHelper.onEvent("main_typepage_photoclick", map)


            val oo2 = ProtocolActionEntity("main_typepage_photoclick").apply {
                setType(map["type"])
                setResult(map["amount"])
                setRemark(map["time"])
            }
            StatisticSdkHelper.statisticActionRealTime(oo2)
            clickItemTime = clickTime

            CallerSPUtils.putInt("TYPEPAGE_PHOTOCLICK_COUNT", timeCount)
            try {
                val itemAdData = UserDataHelper.getItemAdBean()
                val currentTabId =
                        videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id
                 // Without a current tab id the item-ad bookkeeping cannot be keyed. The click
                 // stops with a data-error toast and opens nothing.
                 if (null == currentTabId) {
                    toast(getString(R.string.data_error))
                    return@setOnItemClickListener
                }
                var hasEnterDirect = true
                // Inside the interval, the plain path is taken for a click within 5000 ms of
                // lastShowTime, or for a tab already counted two or more times in showTab. Outside
                // the interval, the record is reset to the current time and an empty list, then
                // saved.
                if (TimeUtils.isWithinInterval(itemAdData.lastShowTime, System.currentTimeMillis())) {

                    val lastTime = itemAdData.lastShowTime
                    if (System.currentTimeMillis() - lastTime > 5000) {
                        val list = itemAdData.showTab
                        list.forEach {
                            val tabId = it.tabId
                            if (tabId == currentTabId) {
                                if (it.showTime >= 2) {
                                    hasEnterDirect = false
                                }
                            }
                        }
                    } else {
                        hasEnterDirect = false
                    }

                } else {
                    itemAdData.lastShowTime = System.currentTimeMillis()
                    itemAdData.showTab.clear()
                    UserDataHelper.putItemAdBean(itemAdData)
                }

                // Only the isEnter path calls saveTabId, which adds one to the current tab's count
                // in showTab.
                if (!hasEnterDirect) {
                    goDetailVideo(position)
                } else {
                    goDetailVideo(position, isEnter = true)
                    saveTabId()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                goDetailVideo(position)
            }
        }

        // The collapsed row carries a trailing VideoTab with an empty name. Opening the header
        // removes the last item and closing it appends a new one, so the placeholder is present
        // only while the header is closed.
        mHeaderBehavior.setHeaderStateListener(object : HeaderBehavior.OnHeaderStateListener {
            override fun onHeaderOpened() {
                // The synthetic view lookups are used with ?., so a callback after the view is
                // gone does nothing instead of throwing.
                recycler_tab?.visibility = View.GONE
                recycler_tab_all?.visibility = View.VISIBLE
                linear_more?.visibility = View.GONE
                videoTabAdapter.remove(videoTabAdapter.data.size - 1)
            }

            override fun onHeaderClosed() {
                recycler_tab?.visibility = View.VISIBLE
                recycler_tab_all?.visibility = View.GONE
                linear_more?.visibility = View.VISIBLE
                videoTabAdapter.addData(VideoTab().apply { name = "" })
            }
        })

        // Initial load. Tabs come first, and getTab's success callback then loads the first tab's
        // videos.
        getTab()

        MainThreadHandler.getHandler().postDelayed({
            if (canShake) {
            }
        }, 300)


        // Captured by the scroll listener below. It holds the highest "last fully visible position
        // + 1" seen so far.
        var startHomeFragment = 0
        var layoutManager: LinearLayoutManager? = null
        if (layoutManager is LinearLayoutManager) {
            val end = layoutManager.findLastCompletelyVisibleItemPosition() + 1
            LogUtils.d("startHomeFragment", "onActivityCreated: firstComplete:${end}")

            startHomeFragment = end
            LogUtils.d("startHomeFragment", "onActivityCreated:${startHomeFragment}")
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                    val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
                        // 返回：滑过1px时经历的时间(ms)。
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            return 100f / displayMetrics.densityDpi
                        }
                    }
                    linearSmoothScroller.targetPosition = position
                    startSmoothScroll(linearSmoothScroller)
                }
            }
            recycler_video.layoutManager = layoutManager
        }

        recycler_video.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager ?: return)?.let { layoutManager ->
                    if (layoutManager is LinearLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so this runs for the
                        // video grid. end counts the items up to and including the last fully
                        // visible one.
                        var end = layoutManager.findLastCompletelyVisibleItemPosition() + 1
                        LogUtils.d(
                            "startHomeFragment",
                            "onScrolledLinearLayout: end:${end}"
                        )

                        // The count only grows. With the last fully visible item at position 7 it
                        // becomes 8, and scrolling back up to position 3 keeps 8; that value is
                        // passed to MainActivityKt.setBannerCount.
                        if (end > startHomeFragment) {
                            startHomeFragment = end
                        }
                        LogUtils.d(
                            "startHomeFragment",
                            "onScrolled:result:${startHomeFragment} "
                        )
                        MainActivityKt.setBannerCount(startHomeFragment)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Second half of smoothMoveToPosition's far-target case. The first state change
                // after that scroll repeats the move, which now lands in the on-screen branch and
                // aligns the item to the top.
                if(mShouldScroll){
                    mShouldScroll=false
                    smoothMoveToPosition(recyclerView, mToPosition)
                }
                when(newState){
                    // When scrolling stops, the header snaps through handleActionUp, the scroll
                    // flag is set true and any deferred expand animation plays.
                    RecyclerView.SCROLL_STATE_IDLE->{
                        mHeaderBehavior.handleActionUp(head_bar_layout)
                        HomeFragmentKt.setScroll(true)
                        if(isAlreadyExpand){
                            expandAnimate.startAnimation()
                            isAlreadyExpand=false
                        }
                        LogUtils.d("startHomeFragment","RecyclerVier.SCROLL_STATE_NEWSTATE")
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING->{
                        LogUtils.d("startHomeFragment","RecyclerVier.SCROLL_STATE_DRAGGING")
                    }
                    RecyclerView.SCROLL_STATE_SETTLING->{
                        LogUtils.d("startHomeFragment"," RecyclerView.SCROLL_STATE_SETTLING")
                    }
                }

            }
        })

        // Shows or hides the repair banner from the stored IS_GRANT_FAILED flag.
        handleRepairGrantBanner()
        // Tapping the expanded floating view logs the tap and hands off to
        // DiyEntranceClickListener.
        expandAnimate.setOnExpandViewClickListener {
            UMSdkHelper.onEvent("homefloat_open")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("homefloat_open"))
            DiyEntranceClickListener(this).onClick()
        }
    }

    var countDownTimer: CountDownTimer? = null

    /**
     * Builds a 5 s timer that ticks each second but only acts when it finishes. At that point it
     * plays the expand animation if HomeFragmentKt.isScroll() is true, and otherwise sets
     * isAlreadyExpand so the next idle scroll plays it.
     */
    private fun expandCountDown() {
        countDownTimer =
                object : CountDownTimer(5000L, 1000L) {
                    override fun onFinish() {
                        LogUtils.e("HomeFragment", "handleAlphaGone:onFinish:${HomeFragmentKt.isScroll()} ")
                        if (HomeFragmentKt.isScroll()) {
                            expandAnimate?.startAnimation()
                        } else {
                            isAlreadyExpand = true
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }
                }
    }

    /**
     * A retry after a network error follows the same rule as refresh. With no tabs it reloads the
     * tabs; otherwise it reloads the current tab's videos.
     */
    override fun netError() {
        viewHelper?.showLoadingView()
        if (videoTabAdapter.itemCount == 0) {
            getTab()
        } else {
            getVideoList(videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id.toString())
        }
    }

    /**
     * Replaces the tab list with the presenter's result, selects tab 0 and loads its videos. The
     * second callback ends the refresh animation.
     */
    private fun getTab() {
        presenter.getTabList({
            videoTabAdapter.data.clear()
            videoTabAdapter.addData(it)
            videoTabAdapter.currentPosition = 0
            viewHelper?.showLoadingView()
            getVideoList(videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id.toString())
        }, {
            smartRefreshUtils.onComplete()
        })
    }


    /**
     * Logs a tab-show event with the tab name and AB group, then asks the presenter for the tab's
     * videos. The success callback replaces the grid data and the second callback ends the refresh
     * animation. A current tab must exist, since its name is read with !!.
     */
    private fun getVideoList(id: String, isHead: Boolean = true, delayTime: Long = 0) {

        val map = HashMap<String, String>()
        map["from"] = videoTabAdapter.getItem(videoTabAdapter.currentPosition)!!.name
        map["ab"] = AbDefaults.getAbGroup().toString()
        UMSdkHelper.onEvent("main_typepage_show", map)

        val oo = ProtocolActionEntity("main_typepage_show").apply {
            setResult(map["from"])
        }
        StatisticSdkHelper.statisticActionRealTime(oo)

        presenter.getVideoList(videoTabAdapter.currentPosition, id, isHead, delayTime, {

            UMSdkHelper.onEvent("main_typepage_refreshsuccess", map)
            videoAdapter.data.clear()
            videoAdapter.addData(it)
        }, {
            smartRefreshUtils.onComplete()
        })
    }

    /**
     * Opens DetailActivity2 with the whole current video list and the clicked index.
     */
    private fun goDetailVideo(position: Int, isGiftRelate: Boolean = false,
                              isEnter:Boolean = false,
                              isFloatBar:Boolean = false) {
        DetailActivity2.start(activity!!,
                videoAdapter.data as ArrayList<VideoItemBean>,
                position, fromHomeClick = true)
    }



    /**
     * Only REQUEST_CODE_PHONE_CONTACT results are handled. An empty result array, as when the
     * request is interrupted, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PHONE_CONTACT) {
            val countNoGrant = grantResults.size
            if (countNoGrant != 0) {

                var isAllGrant = true
                grantResults.forEach {
                    if (it == PackageManager.PERMISSION_DENIED) {
                        isAllGrant = false
                    }
                }
                // Logs a success event for each of the phone, contacts and storage permissions the
                // user granted, even when others were denied.
                permissions.forEachIndexed { index, it ->
                    if (it == Manifest.permission.READ_PHONE_STATE) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            // permission authorize
                            val map = HashMap<String, String>()
                            map["result"] = "电话"
                            map["fix"] = "1"
                            UMSdkHelper.onEvent("set_authority_success", map)


                            val oo = ProtocolActionEntity("set_authority_success").apply {
                                setResult(map["result"])
                                setRemark("0")
                            }
                            StatisticSdkHelper.statisticActionRealTime(oo)
                        }
                    } else if (it == Manifest.permission.READ_CONTACTS) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {

                            // permission authorize
                            val map = HashMap<String, String>()
                            map["result"] = "通讯录"
                            map["fix"] = "1"
                            UMSdkHelper.onEvent("set_authority_success", map)


                            val oo = ProtocolActionEntity("set_authority_success").apply {
                                setResult(map["result"])
                                setRemark("0")
                            }
                            StatisticSdkHelper.statisticActionRealTime(oo)
                        }
                    } else if (it == Manifest.permission.READ_EXTERNAL_STORAGE) {
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            // permission authorize
                            val map = HashMap<String, String>()
                            map["result"] = "存储"
                            map["fix"] = "1"
                            UMSdkHelper.onEvent("set_authority_success", map)

                            val oo2 = ProtocolActionEntity("set_authority_success").apply {
                                setResult(map["result"])
                                setRemark("0")
                            }
                            StatisticSdkHelper.statisticActionRealTime(oo2)
                        }
                    }
                }
                // If everything was granted, the loop moves on to the next missing permission. Any
                // denial shows the permission dialog again.
                if (isAllGrant) {
                    // permission authorize
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
        }
    }

    /**
     * Every settings screen returns here, and each request code re-checks its own permission. A
     * granted permission continues the repair loop; a missing one reopens the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removes the guidance toast that the check methods show over the settings screen.
        PermissionUtils2.INSTANCE.cancelFadeInToast()
        LogUtils.e("HomeFragment", "onActivityResult: requestCode:$requestCode  resultCode:$resultCode data $data")
        when (requestCode) {
            REQUEST_CODE_LOCK_SHOW -> {
                UMSdkHelper.onEvent("authoritylock_success", mapOf("entrance" to "1"))
                val oo = ProtocolActionEntity("authoritylock_success").apply {
                    setEntrance("1")
                }
                StatisticSdkHelper.statisticActionRealTime(oo)
                if (PermissionUtils.getVivoLockStatus(context) == 0) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
            REQUEST_CODE_OVERLAY_PERMISSION -> {
                if (PermissionUtils.hasOverlayPermission(activity!!)) {
                    val map = HashMap<String, String>()
                    map["result"] = "悬浮窗"
                    map["fix"] = "1"
                    UMSdkHelper.onEvent("set_authority_success", map)

                    val oo = ProtocolActionEntity("set_authority_success").apply {
                        setResult(map["result"])
                        setRemark("0")
                    }
                    StatisticSdkHelper.statisticActionRealTime(oo)
                    continueSetOnVivo()
                } else {
                    val map = HashMap<String, String>()
                    map["type"] = "3"
                    UMSdkHelper.onEvent("set_authority_stayshow", map)

                    val oo = ProtocolActionEntity("set_authority_stayshow").apply {
                        setResult(map["type"])
                    }
                    StatisticSdkHelper.statisticActionRealTime(oo)
                    showVivoPermissionDialogOrNot()
                }
            }
            4 -> {
                if (PermissionUtils.isSettingsEnabled(context)) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
            REQUEST_CODE_XIAOMI_BACKGROUND_SHOW -> {
                if (PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(activity!!)) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
            REQUEST_CODE_XIAOMI_LOCK_SHOW -> {
                if (PermissionUtils.hasXiaomiShowOnLockScreenPermission(context)) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
            REQUEST_CODE_DEFAULT_CALL -> {
                if (PermissionUtils.isDefaultPhoneCallApp(context)) {
                    continueSetOnVivo()
                } else {
                    showVivoPermissionDialogOrNot()
                }
            }
        }
    }

    private fun toastUnlockSuccess() {
        val toast = Toast.makeText(activity, R.string.unlock_suc, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, getDp(220).toInt())
        toast.show()
    }

    /**
     * Adapter cleanup waits for onDestroy, while the EventBus registration is already dropped in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoAdapter.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Scrolls the grid so item n ends at the top, and closes the header. With items 4 to 9 on
     * screen: n = 2 smooth-scrolls straight to it; n = 6 scrolls by the top of child 6 - 4 = 2; n
     * = 15 scrolls until it appears and sets mShouldScroll so onScrollStateChanged repeats the
     * move.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, n: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView
            .getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n)
            mHeaderBehavior.closeHeader()
        } else if (n <= lastItem) {
            val i = n - firstItem
            if (i >= 0 && i < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(i).top
                mRecyclerView.smoothScrollBy(0, top)
            }
            mHeaderBehavior.closeHeader()
        } else {
            mRecyclerView.smoothScrollToPosition(n)
            mHeaderBehavior.closeHeader()
            mToPosition = n
            mShouldScroll = true
        }
    }
    /**
     * Target and pending flag for the two-step far scroll. They are set only in
     * smoothMoveToPosition and consumed in onScrollStateChanged.
     */
    private var mToPosition = 0
    private var mShouldScroll = false

    /**
     * Cancels any touch on the grid, closes the refresh header or footer, jumps to the top, then
     * expands the header that shows all tabs.
     */
    private fun openHeader() {
        recycler_video.dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3,
                        0f, 0f, 0))
        smartRefreshLayout.closeHeaderOrFooter()
        recycler_video.layoutManager?.scrollToPosition(0)
        mHeaderBehavior.openHeader()
    }

    private var hideAnimator: Animator? = null

    /**
     * Waits 700 ms before scrolling, and skips the scroll if the view has been destroyed in the
     * meantime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollView(event: ScrollPositionEvent) {
        MainThreadHandler.getHandler().postDelayed({
            if (event.isSwitch) {

                /**判断是否需要滑动**/
                smoothMoveToPosition(recycler_video ?: return@postDelayed, event.position)
            }
        }, 700)
    }

    /**
     * Plays the expand animation at once. After 5 s it plays again if HomeFragmentKt.isScroll() is
     * true; otherwise isAlreadyExpand defers it to the next idle scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExpandAnimationView(event: ExpandEvent) {
        if(event.isExpand){
            requireView().findViewById<ExpandAnimationView>(R.id.expandAnimate)?.startAnimation()
            MainThreadHandler.getHandler().postDelayed({
                if(HomeFragmentKt.isScroll()){
                    view?.findViewById<ExpandAnimationView>(R.id.expandAnimate)?.startAnimation()
                }else{
                    isAlreadyExpand=true
                }
            },5000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshGrantBanner(event: RefreshGrantBanner) {
        handleRepairGrantBanner()
    }

    /**
     * Selects the tab with id 1373 and loads its videos directly through the presenter. This skips
     * the analytics, header changes and row scroll that a tab click performs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectBeautyTab(event: ToBeautyTabEvent) {
        videoTabAdapter.data.forEachIndexed { index, videoTab ->
            if (videoTab.id == 1373L) {
                videoTabAdapter.currentPosition = index
                presenter.getVideoList(videoTabAdapter.currentPosition, 1373L.toString(), true, 0L, {
                    videoAdapter.data.clear()
                    videoAdapter.addData(it)
                }, {
                    smartRefreshUtils.onComplete()
                })
            }
        }
    }

    /**
     * Counts one direct entry for the current tab: it bumps that tab's showTime or adds a new
     * entry with 1, stamps lastShowTime, and stores the record as JSON under KEY_TAB_SELECT_JSON.
     * It returns without saving when there is no current tab id.
     */
    private fun saveTabId() {
        val bean = UserDataHelper.getItemAdBean()

        val tabId = videoTabAdapter.getItem(videoTabAdapter.currentPosition)?.id

        if (null == tabId) {
            return
        }
        bean.lastShowTime = System.currentTimeMillis()
        var hasMatchId = false
        bean.showTab.forEach {
            if (it.tabId == tabId) {

                it.showTime += 1
                hasMatchId = true
            }
        }

        if (!hasMatchId) {
            bean.showTab.add(ShowTab(1, tabId))
        }

        CallerSPUtils.putString("KEY_TAB_SELECT_JSON", Gson().toJson(bean))
    }

    /**
     * Only the two device kinds checked through Matchine change the banner. On other devices the
     * banner keeps its current visibility.
     */
    private fun handleRepairGrantBanner() {

        if (Matchine.isFloatingViewDevice() || Matchine.xiaomi()) {
            val isGrantFailed = CallerSPUtils.getBoolean("IS_GRANT_FAILED", false)
            if (isGrantFailed) {
                LogUtils.e("HomeFragment", "handleRepairGrantBanner: Constant.IS_GRANT_FAILED true")
                UMSdkHelper.onEvent("authorityfix_dialog_show")
                StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("authorityfix_dialog_show"))
                isShowRepairGrant(true)
            } else {
                LogUtils.e("HomeFragment", "handleRepairGrantBanner: Constant.IS_GRANT_FAILED false")
                isShowRepairGrant(false)
            }
        }
    }

    /**
     * Shows or hides the banner and pads the grid by the banner's current height so the first row
     * is not covered. It then returns the grid to the top.
     */
    private fun isShowRepairGrant(isShow: Boolean) {
        if (isShow) {
            // The lock-screen message is used only when exactly one permission is missing and it
            // is permissionList[5]. Any other mix gets the general message.
            if (notGrantCount == 1 && !permissionList[5].hasGrant) {
                tv_repair_text.text = "权限未开启，锁屏时无法展示来电视频"
            } else {
                tv_repair_text.text = "权限未开启，无法正常设置来电视频"
            }
        }
        cl_repair_grant.visibility = if (isShow) View.VISIBLE else View.GONE

        recycler_video.setPadding(0, if (isShow) {
            cl_repair_grant.height
        } else {
            0
        }, 0, 0)
        videoItemManager.scrollToPosition(0)
    }

    /**
     * Request codes must stay distinct, since onActivityResult tells the settings screens apart
     * only by these values.
     */
    private val REQUEST_CODE_DEFAULT_CALL = 555

    /**
     * Returns true after starting a default-call-app request, or false when the app already holds
     * that role.
     */
    private fun checkIsDefaultPhoneCallApp(): Boolean {
        if (!PermissionUtils.isDefaultPhoneCallApp(activity!!)) {
            val map = HashMap<String, String>()
            map["result"] = "修改默认电话"
            map["fix"] = "0"
            UMSdkHelper.onEvent("set_authority_request", map)

            val oo = ProtocolActionEntity("set_authority_request").apply {
                setResult(map["result"])
                setRemark(map["fix"])
            }
            StatisticSdkHelper.statisticActionRealTime(oo)
            PermissionUtils.requestCallPermission(this, REQUEST_CODE_DEFAULT_CALL)
            return true
        }
        return false
    }

    private val REQUEST_CODE_OVERLAY_PERMISSION = 444

    /**
     * Returns true after sending the user to the overlay settings with a guidance toast, or false
     * when overlay permission is already granted.
     */
    private fun checkChangeOverlayEnable(): Boolean {
       activity!!.let {
            if (!PermissionUtils.hasOverlayPermission(it)) {
                val map = HashMap<String, String>()
                map["result"] = "悬浮窗"
                map["fix"] = "1"
                UMSdkHelper.onEvent("set_authority_request", map)

                val oo = ProtocolActionEntity("set_authority_request").apply {
                    setResult(map["result"])
                    setRemark(map["fix"])
                }
                StatisticSdkHelper.statisticActionRealTime(oo)
                PermissionUtils.requestOverlay(this, REQUEST_CODE_OVERLAY_PERMISSION)
                PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_OVERLAY(),
                        activity!!, composite)
                return true
            }
        }
        return false
    }

    private val REQUEST_CODE_PHONE_CONTACT = 666

    /**
     * Runtime permissions that toOpenPermission asks for in one batch. Index 4 is filled in
     * onActivityCreated on newer platforms.
     */
    private val permissions2 = arrayOf(Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            "",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Same pattern as checkChangeOverlayEnable, for the modify-system-settings permission.
     * onActivityResult re-checks it with isSettingsEnabled under request code 4.
     */
    private fun checkChangeSettingEnable(): Boolean {
        activity!!.let {
            if (!PermissionUtils.isSettingsEnabled(it)) {
                val map = HashMap<String, String>()
                map["result"] = "修改系统设置"
                map["fix"] = "1"
                UMSdkHelper.onEvent("set_authority_request", map)

                val oo = ProtocolActionEntity("set_authority_request").apply {
                    setResult(map["result"])
                    setRemark(map["fix"])
                }
                StatisticSdkHelper.statisticActionRealTime(oo)
                PermissionUtils.requestSettings(this)
                PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_CHANGE_SETTINT(),
                        activity!!, composite)
                return true
            }
        }
        return false
    }

    private val REQUEST_CODE_XIAOMI_BACKGROUND_SHOW = 999

    /**
     * Returns false when background-show permission is already granted. Otherwise it opens the
     * permission editor with a guidance toast and returns true.
     */
    private fun checkBackgroundShowSurface(context: Context): Boolean {
        if (PermissionUtils.hasXiaomiBackgroundShowSurfacePermission(context)) {
            return false
        }
        PermissionUtils.jumpToXiaomiPermissionsEditorActivity(this, REQUEST_CODE_XIAOMI_BACKGROUND_SHOW)
        PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_MI_BG_SHOW(),
                activity!!, composite)
        return true
    }

    private val REQUEST_CODE_XIAOMI_LOCK_SHOW = 1000

    /**
     * Same as checkBackgroundShowSurface, for showing on the lock screen.
     */
    private fun checkShowOnLockScreen(context: Context): Boolean {
        if (PermissionUtils.hasXiaomiShowOnLockScreenPermission(context)) {
            return false
        }
        PermissionUtils.jumpToXiaomiPermissionsEditorActivity(this, REQUEST_CODE_XIAOMI_LOCK_SHOW)
        PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_MI_LOCK_SHOW(),
                activity!!, composite)
        return true
    }

    private val REQUEST_CODE_LOCK_SHOW = 777

    /**
     * Opens the lock-screen permission page of a system permission app by explicit component. If
     * that activity cannot be started, the exception is logged and false is returned so
     * toOpenPermission can try the next entry.
     */
    private fun toOpenLockShow(): Boolean {
        try {
            val intent = Intent()
                    .setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
            intent.putExtra("packagename", context!!.packageName)
            intent.putExtra("tabId", "1")
            startActivityForResult(intent, REQUEST_CODE_LOCK_SHOW)
            PermissionUtils2.INSTANCE.toastOnSetting(PermissionUtils2.INSTANCE.getTOAST_TYPE_LOCK_SHOW(),
                    activity!!, composite)
            return true
        } catch (e: Exception) {
            LogUtils.e("HomeFragment", "checkPermission: ${e.printStackTrace()}")
        }
        return false
    }

    /**
     * Opens one request per call, for the first missing permission. The result callbacks then call
     * continueSetOnVivo, which comes back here for the next one.
     */
    private fun toOpenPermission() {
        if (Matchine.isFloatingViewDevice()) {
            // Walks permissionList in order and stops at the first ungranted entry it can act on.
            // Ids 0 to 2 share one runtime request, 3 opens overlay settings, 4 system settings
            // and 5 the lock-screen page; if that page fails to open, later entries are tried.
            permissionList.forEach { permissionBean: PermissionBean ->
                if (!permissionBean.hasGrant) {
                    when (permissionBean.id) {
                        0, 1, 2 -> {
                            val map = HashMap<String, String>()
                            map["result"] = "通讯录"
                            map["fix"] = "1"
                            UMSdkHelper.onEvent("set_authority_request", map)
                            val oo = ProtocolActionEntity("set_authority_request").apply {
                                setResult(map["result"])
                                setRemark("0")
                            }
                            StatisticSdkHelper.statisticActionRealTime(oo)
                            requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
                            return
                        }
                        3 -> {
                            checkChangeOverlayEnable()
                            return
                        }
                        4 -> {
                            checkChangeSettingEnable()
                            return
                        }
                        5 -> {
                            if (toOpenLockShow()) {
                                return
                            }
                        }
                    }
                }
            }
        } else if (Matchine.xiaomi()) {
            // hasNotGrantPermission 每个十六进制位对应一项未开启的权限
            if (hasNotGrantPermission % 16 == 1) {
                // Reached only when the lowest hexadecimal digit is exactly 1.
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
            } else if (hasNotGrantPermission % 256 >= 16) {
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
            } else if (hasNotGrantPermission % 4096 >= 256) {
                // Lower digits win. For 0x1100 (4352): 4352 % 16 = 0 and 4352 % 256 = 0, but 4352
                // % 4096 = 256, so this branch sends the runtime request.
                requestPermissions(permissions2, REQUEST_CODE_PHONE_CONTACT)
            } else if (hasNotGrantPermission % 65536 >= 4096) {
                // 缺设置默认拨号应用

                checkIsDefaultPhoneCallApp()
            } else if (hasNotGrantPermission % 1048576 >= 65536) {
                // 缺悬浮窗
                checkChangeOverlayEnable()
            } else if (hasNotGrantPermission % 16777216 >= 1048576) {
                // 缺修改系统设置

                checkChangeSettingEnable()
            } else if (hasNotGrantPermission % 268435456 >= 16777216) {
                // 缺后台显示界面

                checkBackgroundShowSurface(context!!)
            } else if (hasNotGrantPermission >= 268435456) {
                // 缺锁屏界面

                checkShowOnLockScreen(context!!)
            }
        }
    }

    /**
     * Re-checks after a request. With nothing missing it clears IS_GRANT_FAILED, hides the banner
     * and shows the success dialog; otherwise it opens the next missing permission without showing
     * a dialog first.
     */
    private fun continueSetOnVivo() {
        if (Matchine.isFloatingViewDevice()) {
            initPermissionList(context!!)
            if (notGrantCount == 0) {
                CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
                handleRepairGrantBanner()
                RepairGrantSuccessDialog().show(activity!!.supportFragmentManager,
                        "RepairGrantSuccessDialog")

            } else {
                toOpenPermission()
            }
        } else if (Matchine.xiaomi()) {
            hasNotGrantPermission = PermissionDialog.countFullPermission(context!!)
            if (hasNotGrantPermission == 0) {
                CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
                handleRepairGrantBanner()
                RepairGrantSuccessDialog().show(activity!!.supportFragmentManager,
                        "RepairGrantSuccessDialog")

            } else {
                toOpenPermission()
            }
        }
    }

    /**
     * Entry point of the repair loop. Unlike continueSetOnVivo, it shows a dialog when permissions
     * are missing, and only that dialog's open button starts toOpenPermission.
     */
    private fun showVivoPermissionDialogOrNot() {
        if (Matchine.isFloatingViewDevice()) {
            initPermissionList(context!!)
            if (notGrantCount == 0) {
                CallerSPUtils.putBoolean("IS_GRANT_FAILED", false)
                handleRepairGrantBanner()
                RepairGrantSuccessDialog().show(activity!!.supportFragmentManager,
                        "RepairGrantSuccessDialog")

            } else {
                val map = HashMap<String, String>()
                map["type"] = "4"
                UMSdkHelper.onEvent("set_authority_stayshow", map)

                val oo2 = ProtocolActionEntity("set_authority_stayshow").apply {
                    setResult(map["type"])
                }
                StatisticSdkHelper.statisticActionRealTime(oo2)
                VivoPermissionDialog().apply {
                    setOnToOpenClick {
                        toOpenPermission()
                    }
                    // Closing this dialog does nothing, so the banner stays up.
                    setOnCloseClick {

                    }
                    setFromDetail(false)
                }.show(activity!!.supportFragmentManager, "VivoPermissionDialog")
            }
        } else if (Matchine.xiaomi()) {
            hasNotGrantPermission = PermissionDialog.countFullPermission(context!!)
            showFullPermissionDialog()
        }
    }

    /**
     * Shows PermissionDialog with the packed missing-permission value when anything is missing. At
     * zero it calls toOpenPermission instead, where no digit test matches, so nothing opens.
     */
    private fun showFullPermissionDialog() {
        // 小米手机，调出弹框提示打开权限
        if (hasNotGrantPermission > 0) {
            PermissionDialog().apply {

                setHasNotGrantPermission(this@HomeFragment.hasNotGrantPermission)
                setOnToOpenClick {
                    toOpenPermission()
                }
                setOnCloseClick {
                    UMSdkHelper.onEvent("authorityfix_credit_close")
                    StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("authorityfix_credit_close"))
                }
            }.show(activity!!.supportFragmentManager, "PermissionDialog")

        } else {
            toOpenPermission()
        }
    }

}
