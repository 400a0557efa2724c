/*
 * Tracks page numbers for a SmartRefreshLayout and links its pull-to-refresh and load-more
 * gestures to caller lambdas. Construction turns both gestures off. Each setCall…Listener method
 * turns one gesture on, installs a header or footer and returns this for chaining. Refresh resets
 * currentPager to 1, and load-more moves it forward only while it is below totalPager, so the
 * caller must keep that total current through setTotalPager. The caller calls onComplete when a
 * request ends, to stop the spinners. The layout is held weakly, so once the view has been
 * collected every call does nothing.
 */
package a.color.call.master.utils

import androidx.core.content.ContextCompat

import a.color.call.master.R
import a.color.call.master.toast
import a.color.call.master.widget.MyClassicsFooter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.lang.ref.WeakReference

class SmartRefreshUtils constructor(smartRefreshLayout: SmartRefreshLayout) {


    /**
     * Starts at 1, so without a setTotalPager call the first load-more finds 1 > 1 false and
     * reports no more data.
     */
    private var totalPager: Int = 1
    var currentPager: Int = 1
    /**
     * Held weakly so this helper does not keep the view alive; each get() may return null, and the
     * call is then skipped.
     */
    private val smartRefreshLayout: WeakReference<SmartRefreshLayout> = WeakReference(smartRefreshLayout)

    init {
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
    }

    fun init() {
        // Resets paging and clears the no-more-data footer state, for example before reloading
        // from the first page.
        currentPager = 1
        smartRefreshLayout.get()?.setNoMoreData(false)
    }

    fun onComplete() {
        smartRefreshLayout.get()?.finishRefresh()
        smartRefreshLayout.get()?.finishLoadMore()
    }

    fun setCallLoadMoreListener(onLoadMore: (refreshlayout: RefreshLayout, pageIndex: Int, isLoadMore: Boolean) -> Unit): SmartRefreshUtils {
        val refreshLayout = smartRefreshLayout.get()
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    // With totalPager 3 and currentPager 2, the page becomes 3 and the callback
                    // gets (layout, 3, true). On the next pull 3 > 3 is false, so the footer shows
                    // no more data, a toast appears, and the callback still runs with (layout, 3,
                    // false).
                    var isLoadMore = false
                    if (totalPager > currentPager) {
                        currentPager++
                        isLoadMore = true
                    } else {
                        onComplete()
                        refreshLayout.setNoMoreData(true);//设置 Footer 为 没有更多数据 状态
                        refreshLayout.context.toast(refreshLayout.context.getString(R.string.no_more_data))
                    }
                    onLoadMore.invoke(refreshlayout, currentPager, isLoadMore)

                }
            })
            // finishLoadMore(0) ends any load-more state at once, with no delay.
            refreshLayout.finishLoadMore(0)
            var header = MyClassicsFooter(refreshLayout.context)
            header.setTextSizeTitle(14f)
            header.setArrowDrawable(ContextCompat.getDrawable(refreshLayout.context, R.drawable.ic_refresh_arrow_up))
            refreshLayout.setRefreshFooter(header)
        }
        return this
    }

    fun setCallRefreshListener(onRefresh: (refreshlayout: RefreshLayout, pageIndex: Int) -> Unit): SmartRefreshUtils {
        val refreshLayout = smartRefreshLayout.get()
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    currentPager = 1
                    // Clears the no-more-data state so load-more works again after a refresh.
                    refreshLayout.setNoMoreData(false)
                    onRefresh.invoke(refreshlayout, currentPager)

                }
            })

            var header = ClassicsHeader(refreshLayout.context)
            header.setTextSizeTitle(14f)
            header.setArrowDrawable(ContextCompat.getDrawable(refreshLayout.context, R.drawable.ic_refresh_arrow_down))
            refreshLayout.setRefreshHeader(header)

            // Ends any refresh animation at once, with no delay.
            refreshLayout.finishRefresh(0)
        }

        return this
    }

    /**
     * Returns this; the page total from each response should be passed here so load-more can tell
     * when to stop.
     */
    fun setTotalPager(totalPager: Int): SmartRefreshUtils {
        this.totalPager = totalPager
        return this
    }

    interface CallLoadmoreListener {
        /**
         *
         * @param refreshLayout RefreshLayout
         * @param pageIndex Int
         * @param isLoadMore Boolean  是否加载了下一页
         */
        fun onRefresh(refreshLayout: RefreshLayout, pageIndex: Int, isLoadMore: Boolean)
    }
}
