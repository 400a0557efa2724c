/*
 * Runs the bottom tab bar of the main screen for the no-ad layout: it builds five tabs, and on
 * each selection it posts EventBus events, records tab clicks, and asks the activity to switch
 * fragments. It also subscribes to EventBus events that hide the bar, restyle it, select a tab, or
 * toggle the ring-tab hint. The hint is a gif over the ring tab plus a bubble. It depends on two
 * shared preference values: the launch counter and the IS_CLICK_RING_TAB flag. onCreate must run
 * before any subscriber touches the lateinit views.
 */
package a.color.call.master.ui.main

import lib.stat.statistic.entity.ProtocolActionEntity
import androidx.fragment.app.Fragment
import a.color.call.master.R
import a.color.call.master.bean.BottomHeightEvent
import a.color.call.master.event.CtrlMainTabEvent
import a.color.call.master.event.DetailBackEvent
import a.color.call.master.event.ExpandEvent
import a.color.call.master.event.MainTabEvent
import a.color.call.master.event.RingTabGifEvent
import a.color.call.master.event.StopPlayingRingtoneEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.home.TabFragment
import a.color.call.master.ui.mine.setting.SettingFragment
import a.color.call.master.ui.ringtone.RingtoneFragment
import a.color.call.master.utils.CallerSPUtils
import android.os.Bundle
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import org.ixrenix.coingame.functionlist.FunctionListFragment
import org.ixrenix.coingame.me.withdraw.MeFragment
import org.ixrenix.coingame.view.bottom_bar.BottomBar
import org.ixrenix.coingame.view.bottom_bar.BottomBarTab
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Supplies the layout, the fragment container id and the fragment array that MainActivity uses
 * through chooseFragment.
 */
class NoAdMainProxy(activity: MainActivity) : MainProxy(activity) {

    lateinit var bottomBar: BottomBar
    lateinit var spaceBottom: Space
    lateinit var ivRingTab: GifImageView
    lateinit var bubble: AppCompatImageView

    /**
     * The ring tab is kept in a field so its bubble can be shown or hidden later; its unselected
     * icon is chosen only once, when the tab is first accessed.
     */
    private val bottomBarTab by lazy {
        BottomBarTab(
            activity,
            R.drawable.ic_tab_ring_s, getRingUnSelectedIcon(),
            activity.getString(R.string.title_ring_tone)
        ).setTextSize(12)
    }

    /**
     * Returns the hint icon until the ring tab has been clicked once; after that click,
     * onTabSelected swaps the icons directly.
     */
    private fun getRingUnSelectedIcon(): Int {
        return if (!CallerSPUtils.getBoolean("IS_CLICK_RING_TAB", false)) R.drawable.ic_tab_ring_n else R.drawable.ic_tab_ring_n_default
    }

    /**
     * Counts launches across runs, e.g. a first launch reads 0 and stores 1, so the hint can
     * appear from the second launch onward.
     */
    var openAppTimes: Int = 0
    override fun getContentViewId() = R.layout.activity_main_none_ad
    override fun replaceLayout(): Int = R.id.fl_fragment

    /**
     * The array order must match the tab order added in onCreate, because the selected tab
     * position is passed straight to chooseFragment.
     */
    override fun getFragment(): Array<Fragment> {
        FunctionListFragment.setMaxRetries(2)
        MeFragment.setTabIndex(4)
        return arrayOf(TabFragment(), RingtoneFragment(), SettingFragment(), FunctionListFragment(), MeFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the stored count, increments it and writes it back, so each onCreate raises it by
        // one.
        openAppTimes = CallerSPUtils.getInt("OPEN_APP_TIMES") + 1
        CallerSPUtils.putInt("OPEN_APP_TIMES", openAppTimes)
        EventBus.getDefault().register(this)
        bottomBar = activity.findViewById(R.id.bottomBar)
        spaceBottom = activity.findViewById(R.id.space_bottom)
        ivRingTab = activity.findViewById(R.id.iv_ring_tab)
        // The gif is loaded up front but stays hidden until the hint conditions below are met.
        val gifFromAssets = GifDrawable(activity.assets, "bell.gif")
        ivRingTab.setImageDrawable(gifFromAssets)
        ivRingTab.visibility = View.GONE
        bottomBar
            .addTab(BottomBarTab(activity, R.drawable.ic_tab_home_s, R.drawable.ic_tab_home_n, activity.getString(R.string.title_home)).setTextSize(12))
            .addTab(bottomBarTab)
            .addTab(BottomBarTab(activity, R.drawable.ic_tab_personal_s, R.drawable.ic_tab_personal_n, activity.getString(R.string.title_mine)).setTextSize(12))
            .addTab(BottomBarTab(activity, R.drawable.ic_tab_earn_s, R.drawable.ic_tab_earn_n, activity.getString(R.string.title_earn)).setTextSize(12))
            .addTab(BottomBarTab(activity, R.drawable.ic_tab_wallet_s, R.drawable.ic_tab_wallet_n, activity.getString(R.string.title_wallet)).setTextSize(12))
        // Tabs were added home, ring, mine, earn, wallet, so positions 0 to 4 are those tabs in that order.
        bottomBar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabReselected(position: Int) {
            }

            override fun onTabUnselected(position: Int) {
            }

            // Only the home, ringtone and setting indexes add an analytics name; any other
            // position still switches fragment.
            override fun onTabSelected(position: Int, prePosition: Int): Boolean {
                val map = HashMap<String, String>()
                if (position == TabFragment.INDEX) {
                    map["name"] = "首页"
                    EventBus.getDefault().post(StopPlayingRingtoneEvent())
                    // This position is the home fragment's inner page and shadows the tab
                    // position; the bar is styled as shown only when that inner page is 0.
                    val tabFragment = activity.fragments[TabFragment.INDEX] as TabFragment
                    val position = tabFragment.getPosition()
                    EventBus.getDefault().post(BottomHeightEvent(position == 0))
                    // The first return to home posts ExpandEvent(true) and sets the flag, so every
                    // later return posts ExpandEvent(false).
                    if (CallerSPUtils.getBoolean("is_click_back_home_page", false)) {
                        EventBus.getDefault().post(ExpandEvent(false))
                    } else {
                        EventBus.getDefault().post(ExpandEvent(true))
                        CallerSPUtils.putBoolean("is_click_back_home_page", true)
                    }
                } else if (position == RingtoneFragment.INDEX) {
                    // The first click persists the flag and swaps the tab icon to the default one,
                    // so the hint never comes back after later launches.
                    if (!CallerSPUtils.getBoolean("IS_CLICK_RING_TAB", false)) {
                        CallerSPUtils.putBoolean("IS_CLICK_RING_TAB", true)
                        val tab = bottomBar.getTab(1)
                        if (tab != null) {
                            tab.setIcons(R.drawable.ic_tab_ring_s, R.drawable.ic_tab_ring_n_default)
                            tab.title = "铃声"
                        }
                    }
                    bottomBarTab.hideBubble()
                    ivRingTab.visibility = View.GONE
                    EventBus.getDefault().post(BottomHeightEvent(true))
                    map["name"] = "设铃声"
                } else if (position == SettingFragment.INDEX) {
                    map["name"] = "我的"
                    EventBus.getDefault().post(BottomHeightEvent(true))
                }
                // The map stays empty for unmatched positions, so those tabs send no tab_click
                // event.
                if (map.isNotEmpty()) {
                    UMSdkHelper.onEvent("tab_click", map)
                    val protocolActionEntity = ProtocolActionEntity("tab_click")
                    protocolActionEntity.name = map["name"]
                    StatisticSdkHelper.statisticActionRealTime(protocolActionEntity)
                }
                activity.chooseFragment(position)
                return true
            }
        })
        // Posting after layout means bottomBar.height is already measured when setBottomHeight
        // reads it.
        bottomBar.post {
            EventBus.getDefault().post(BottomHeightEvent(true))
        }
        // The hint shows only from the second launch on, and only while the ring tab has never
        // been clicked.
        if (openAppTimes >= 2 && !CallerSPUtils.getBoolean("IS_CLICK_RING_TAB", false)) {
            ivRingTab.visibility = View.VISIBLE
            bottomBarTab.showBubble()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun crtlTabLayout(event: CtrlMainTabEvent) {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        bottomBar.visibility = if (event.isShow) View.VISIBLE else View.INVISIBLE
    }

    override fun onResume() {

    }

    override fun onStop() {

    }

    /**
     * 铃声tab 上的gif动图显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ringTabGifLayout(event: RingTabGifEvent) {
        // Does nothing on the first launch. When isShow is true the gif is hidden, and when it is
        // false the gif is shown.
        if (openAppTimes >= 2) {
            if (!CallerSPUtils.getBoolean("IS_CLICK_RING_TAB", false)) {
                if(event.isShow) {
                    ivRingTab.visibility =     View.GONE
                }else{
                    ivRingTab.visibility = View.VISIBLE
                }
            } else {
                ivRingTab.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectTab(tab: MainTabEvent) {
        // Setting currentItem selects that tab on the bar.
        bottomBar.currentItem = tab.position
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setBottomHeight(event: BottomHeightEvent) {
        // When shown, the spacer takes the bar's height so content ends above the bar; at 0 the
        // content extends under it.
        val layoutParams = spaceBottom.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = if (event.isShow) bottomBar.height else 0
        // -1 as an ARGB int is opaque white; otherwise the bar gets a translucent black
        // background.
        bottomBar.setBackgroundColor(
            if (event.isShow) -1 else ContextCompat.getColor(
                activity,
                R.color.black_transparent_30
            )
        )
        // Shown mode uses the main and gray colours for selected and unselected states, and the
        // other mode uses white and translucent white.
        bottomBar.tabs.forEach { tab -> tab?.setColors(if (event.isShow) R.color.main_color else android.R.color.white, if (event.isShow) R.color.font_gray_99 else R.color.white_transparent_60) }
    }

    var hasShowBubble = false

    /**
     * 从详情页返回时，若未点击过铃声tab，显示铃声tab上的动图和气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRingTab(event: DetailBackEvent) {
        // Unlike onCreate, this ignores the launch count, so the hint can appear on the first
        // launch after returning from a detail page.
        if (!CallerSPUtils.getBoolean("IS_CLICK_RING_TAB", false)) {
            ivRingTab.visibility = View.VISIBLE
            bottomBarTab.showBubble()
        }
    }
}
