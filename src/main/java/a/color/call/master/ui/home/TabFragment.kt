/*
 * Hosts a two-page ViewPager with a HomeFragment and a DetailFragment of videos, tied to a
 * SlidingTabLayout once the presenter's tab-list callback fires. After that setup it loads every
 * stored video on a background thread, orders the list and hands it to the detail page. Page
 * changes recolor the tab labels, log analytics events, write preference flags and post EventBus
 * events about expansion, bottom height and a tab GIF. EventBus registration starts in
 * onActivityCreated and ends in onDestroyView, which also drops the detail page reference.
 */
package a.color.call.master.ui.home

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.base.BaseMVPFragment
import a.color.call.master.bean.BottomHeightEvent
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.config.CallerEventConstant
import a.color.call.master.dao.DbController
import a.color.call.master.detail.DetailFragment
import a.color.call.master.event.CtrlMainTabEvent
import a.color.call.master.event.ExpandEvent
import a.color.call.master.event.RefreshRecommendDataEvent
import a.color.call.master.event.RingTabGifEvent
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.widget.tab.OnTabSelectListener
import a.color.call.master.widget.tab.SlidingTabLayout
import lib.stat.statistic.entity.ProtocolActionEntity
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabFragment : BaseMVPFragment<TabPresenter>(R.layout.fragment_tab) {
    /**
     * Null until the tab-list callback runs and again after onDestroyView; netError tests this
     * null to decide whether to repeat setup, and every other use goes through a safe call.
     */
    var detailFragment: DetailFragment? = null

    companion object {
        val INDEX = 0
    }

    @SuppressLint("CheckResult")
    private fun getVideoData() {
        presenter.getTabList {
            // The callback can arrive after the fragment left its host, and requireView below
            // would throw then, so both checks return before any view lookup.
            if (isDetached) return@getTabList
            if (!isAdded) return@getTabList
            val tabs = ArrayList<String>()
            tabs.add("分类")
            tabs.add("推荐")

            // Page order matches tab order: HomeFragment is index 0 under the first title and the
            // DetailFragment is index 1, which the listeners below rely on.
            val mAdapter = TabAdapter<Fragment>(childFragmentManager, tabs)
            mAdapter.addFragment(HomeFragment())

            // Starts with an empty list at index 0; the real list arrives later through setData in
            // refreshData.
            detailFragment = DetailFragment.newInstance(
                ArrayList(), 0,
                hasBackButton = false, isMainPage = true
            )
            mAdapter.addFragment(detailFragment!!)

            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                .setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
            // The first refresh waits 300 ms and runs whether the timer succeeds or fails;
            // refreshData clears composite, so a refresh started sooner disposes this timer.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshData()
                }, {
                    refreshData()
                }).apply {
                    composite.add(this)
                }

            requireView().findViewById<ViewPager>(R.id.viewPager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // onPageScrolled reports the left page of the visible pair, so position
                        // stays 0 for the whole swipe between the pages and the white colors apply
                        // only once page 1 has settled.
                        if (position == 0) {
                            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                                .textSelectColor = ContextCompat
                                .getColor(context!!, R.color.font_default)
                            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                                .textUnselectColor = ContextCompat
                                .getColor(context!!, R.color.font_gray_99)

                        } else {
                            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                                .textSelectColor = Color.WHITE
                            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                                .textUnselectColor = ContextCompat
                                .getColor(context!!, R.color.white_transparent_70)
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            UMSdkHelper.onEvent(CallerEventConstant.MAIN_TYPETAB_CLICK)
                            CallerSPUtils.putBoolean("is_first_click_video", false)
                            EventBus.getDefault().post(RingTabGifEvent(false))
                            // The stored flag is false only on the first selection of page 0, so
                            // ExpandEvent(true) is posted once and every later selection posts
                            // ExpandEvent(false).
                            if (CallerSPUtils.getBoolean("is_click_back_home_page", false)) {
                                EventBus.getDefault().post(ExpandEvent(false))
                            } else {
                                EventBus.getDefault().post(ExpandEvent(true))
                                CallerSPUtils.putBoolean("is_click_back_home_page", true)
                            }
                        } else {
                            UMSdkHelper.onEvent(CallerEventConstant.MAIN_RECOMMEND_PAGESHOW)
                            StatisticSdkHelper.statisticActionRealTime(
                                ProtocolActionEntity(
                                    CallerEventConstant.MAIN_RECOMMEND_PAGESHOW
                                )
                            )
                            CallerSPUtils.putBoolean("HAS_CLICK_THUMB", true)
                            CallerSPUtils.putBoolean("is_first_click_video", true)
                            detailFragment?.isLogVideoPageShow = true
                        }
                        requireView().findViewById<View>(R.id.view_bt_gradient).apply {
                            // The gradient shows only on page 1, where BottomHeightEvent(false) is
                            // posted; page 0 hides it and posts BottomHeightEvent(true).
                            visibility = if (position == 1){
                                EventBus.getDefault().post(BottomHeightEvent(false))
                                View.VISIBLE
                            }else {
                                EventBus.getDefault().post(BottomHeightEvent(true))
                                View.GONE
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })

            requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
                .setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                    }

                    override fun onTabReselect(position: Int) {
                        // Tapping the already selected tab reloads data only when the current page
                        // is index 1, the detail page.
                        if (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == 1) {
                            refreshData()
                        }
                    }
                })


            // The animation is started once here; ctrlRefreshLoading only toggles the view's
            // visibility, so the same animation is reused by every refresh.
            val anim = ContextCompat.getDrawable(
                context!!, R.drawable.animation_call_loading
            ) as AnimationDrawable
            requireView().findViewById<ImageView>(R.id.progressBar).background = anim
            anim.start()

        }
    }

    private fun ctrlRefreshLoading(isShow: Boolean) {
        requireView().findViewById<ImageView>(R.id.progressBar).visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    internal fun refreshData() {
        ctrlRefreshLoading(true)
        // Clearing disposes every subscription held in composite, such as an earlier refresh still
        // running or the startup timer, so only the newest refresh delivers its list.
        composite.clear()
        composite.add(
            Observable.create<ArrayList<VideoItemBean>> {
                // Runs on an io thread because of subscribeOn; the query loads every VideoItemBean
                // row, and a null result becomes an empty list.
                val dao = DbController.getInstance(CallerApplication.context).videoItemBeanDao
                val arrays =
                    dao.queryBuilder().build().list() ?: ArrayList()

                if (arrays.size > 1) {
                    // Likes are parsed after trimming, and a value that fails to parse sorts as 0,
                    // so " 35 " counts as 35 while "1.2k" counts as 0.
                    arrays.sortByDescending { video1 ->
                        try {
                            video1.likes.trim().toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    }
                }

                // The 50 most liked come first, then 50 random others, both shuffled; the rest follow shuffled.
                val tempList = ArrayList<VideoItemBean>()
                // Each loop moves at most 50 items from the front and does nothing once the list
                // is empty; with 70 videos the top 50 by likes are taken, then 20 random ones,
                // leaving nothing for the tail.
                for (i in 0 until 50) {
                    if (arrays.size != 0) {
                        tempList.add(arrays[0])
                        arrays.removeAt(0)
                    }
                }
                arrays.shuffle()
                for (i in 0 until 50) {
                    if (arrays.size != 0) {
                        tempList.add(arrays[0])
                        arrays.removeAt(0)
                    }
                }
                tempList.shuffle()

                arrays.shuffle()
                tempList.addAll(arrays)

                // Emits once and never completes, so the subscription stays in composite until the
                // next clear.
                it.onNext(tempList)
            }.subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Hides the loading image before replacing the detail page's list, which then
                    // starts at index 0.
                    ctrlRefreshLoading(false)
                    detailFragment?.setData(it, 0)

                }, {
                    // On failure the detail page keeps its previous list; only the loading image
                    // is hidden.
                    it.printStackTrace()
                    ctrlRefreshLoading(false)
                })
        )
    }

    override fun createPresenter(): TabPresenter {
        return TabPresenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun crtlTabLayout(event: CtrlMainTabEvent) {
        // Subscribers are unregistered in onDestroyView, so requireView here runs only while the
        // view exists.
        requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)?.visibility =
            if (event.isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun setMainView(): Int {
        return R.id.viewPager
    }

    fun getPosition(): Int {
        // Returns the current page index, or 0 when there is no view, because requireView throws
        // in that case.
        return try {
            val vp = requireView().findViewById<ViewPager>(R.id.viewPager)
            vp.currentItem
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration happens before setup, pairing with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        getVideoData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this makes netError treat the tabs as not set up, and the lambdas stop reaching
        // the old page.
        detailFragment = null
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden flag is passed on before pausing or resuming, so the detail page knows its
        // parent's state during either call.
        detailFragment?.parentFragmentHidden = hidden
        if (hidden) {
            detailFragment?.pauseVideo()
        } else {
            detailFragment?.resumeVideo()
        }
    }

    override fun netError() {
        super.netError()
        // This repeats the full setup only while no tabs have been set up yet.
        if (detailFragment == null) {
            getVideoData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshRecommendDataEvent) {
        // Another component can request the same reload that reselecting the detail tab performs.
        refreshData()
    }
}
