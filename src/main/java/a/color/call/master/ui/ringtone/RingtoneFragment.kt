/*
 * Loads the ringtone category list through the presenter and shows one RingToneChildFragment per
 * category in a ViewPager2 linked to a TabLayout, switching the helper between loading, data and
 * error views. Tab selections are logged to analytics, except the first one, which firstTimeShow
 * absorbs, and each selection refreshes that tab's child page. onActivityCreated must run before
 * pause or hide, because it creates the shared mediaPlayer that those callbacks stop and reset.
 * The ad proxy follows the fragment's resume, stop and destroy callbacks.
 */
package a.color.call.master.ui.ringtone

import a.color.call.master.R
import a.color.call.master.base.BaseMVPFragment
import a.color.call.master.event.UnPlayingEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.toast
import a.color.call.master.ui.call.CallLoadingDialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import lib.stat.statistic.entity.ProtocolActionEntity
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class RingtoneFragment : BaseMVPFragment<RingtonePresenter>(R.layout.fragment_ringtone) {
    override fun createPresenter() = RingtonePresenter()
    override fun setMainView() = R.id.mContainer
    private val TAG = "RingtoneFragment"

    /**
     * A network error retries by reloading the whole tab list.
     */
    override fun netError() {
        getTab()
    }

    private fun getTab() {
        viewHelper?.showLoadingView()
        presenter.getTabList({
            val list = mutableListOf<Fragment>()
            it.forEach {
                // Children are built in the same order as the returned categories, so
                // list[position] and it[position] describe the same tab.
                list.add(RingToneChildFragment.newInstance(it.id.toString(), it.name))
            }
            // The listener is added before the mediator attaches, so the selection made while tabs
            // are populated also reaches it and only clears firstTimeShow.
            requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The initial selection is not reported as a click
                    if (firstTimeShow) {
                        firstTimeShow = false
                    } else {
                        UMSdkHelper.onEvent(
                            "ring_page_typeclick",
                            mapOf(
                                Pair(
                                    "name",
                                    (tab?.text ?: "").toString()
                                )
                            )
                        )
                    }
                    // Selecting a tab asks its child page to reload, even when that page already
                    // holds data.
                    if (tab != null) {
                        (list[tab.position] as? RingToneChildFragment)?.refreshData()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
            viewHelper?.showDataView()
            requireView().findViewById<ViewPager2>(R.id.viewPager).orientation =
                ViewPager2.ORIENTATION_HORIZONTAL
            // Hide the over-scroll effect of the pager's inner RecyclerView
            try {
                (requireView().findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as? RecyclerView)?.overScrollMode =
                    RecyclerView.OVER_SCROLL_NEVER
            } catch (e: Exception) {
            }
            // Up to two pages on each side of the current one stay created, so nearby tabs keep
            // their state.
            requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
            // Pages come from the prebuilt list rather than new instances, and this fragment is
            // their host.
            requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this){
                override fun createFragment(position: Int): Fragment {
                    return list[position] as Fragment
                }

                override fun getItemCount(): Int {
                    return list.size
                }

            }
            // Passing true rebuilds the tabs whenever the adapter's data changes.
            TabLayoutMediator(requireView().findViewById(R.id.tabLayout),
                requireView().findViewById(R.id.viewPager),
                true,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.text = it[position].name
                    }

                }).attach()
        }, {
            viewHelper?.showErrorView()
        })

    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        UMSdkHelper.onEvent("ring_page_show")
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("ring_page_show"))
        // activity!! throws if the fragment is not attached at this point.
        loginPd = CallLoadingDialog(activity!!)
        ringtoneAdProxy.create()
        mediaPlayer = IjkMediaPlayer()
        // Returning true marks the error as handled after the toast is shown.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            toast("播放失败，请重试")
            true
        }
        getTab()
    }

    /**
     * Created lazily on first use, which happens in onActivityCreated through create().
     */
    val ringtoneAdProxy: RingtoneAdProxy by lazy { RingtoneAdProxy(activity!!) }
    override fun onDestroy() {
        super.onDestroy()
        ringtoneAdProxy.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment stops playback: listeners get UnPlayingEvent, a pause is logged only
        // if audio was playing, then the player is reset.
        if (hidden) {
            EventBus.getDefault().post(UnPlayingEvent())
            if (mediaPlayer.isPlaying)
                UMSdkHelper.onEvent("ring_page_pause", mapOf(Pair("reason", "页面切换")))
            mediaPlayer.reset()
        }
    }

    companion object {
        val INDEX = 1

    }

    /**
     * Pausing does the same as hiding, but posts UnPlayingEvent after the reset.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying)
            UMSdkHelper.onEvent("ring_page_pause", mapOf(Pair("reason", "页面切换")))
        mediaPlayer.reset()
        EventBus.getDefault().post(UnPlayingEvent())
    }

    override fun onResume() {
        super.onResume()
        ringtoneAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        ringtoneAdProxy.stop()
    }

    lateinit var mediaPlayer: IMediaPlayer
    var firstTimeShow = true
}
