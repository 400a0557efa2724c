/*
 * Shows the user's liked videos in a two-column grid. On start it reads every liked record from
 * the local database on an IO thread, sorts them newest first, converts each to a VideoItemBean
 * and hands the list to the adapter on the main thread. Along the way it switches between the
 * loading, empty, data and error views. While the screen lives it listens for LikeEvent posts to
 * add or remove single items. It reloads when the grid becomes empty, and tapping an item opens
 * the detail screen with the whole list and the tapped position.
 */
package a.color.call.master.ui.mine.setting

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.dao.DbController
import a.color.call.master.base.BaseActivity
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.detail.DetailActivity2
import a.color.call.master.event.LikeEvent
import a.color.call.master.ui.home.VideoAdapter
import a.color.call.master.dp2px
import a.color.call.master.toLikeVideoItem

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikesCallerActivity : BaseActivity() {
    private val videoAdapter by lazy {
        VideoAdapter(this@LikesCallerActivity, ArrayList())
    }

    private fun getData() {
        mVaryViewHelper?.showLoadingView()
        val beginTime = System.currentTimeMillis()
        val subscribe: Disposable = Observable.create(ObservableOnSubscribe<ArrayList<VideoItemBean>?> { emitter ->
            val likeList = DbController.getInstance(CallerApplication.context).likeVideoItemBeanDao.queryBuilder().build().list()
                    ?: ArrayList()
            // Orders by timeStamp, largest first, so stamps 5, 9, 7 become 9, 7, 5.
            if (likeList.size > 1) {
                likeList.sortByDescending { likeVideoItemBean ->
                    likeVideoItemBean.timeStamp
                }
            }
            val list = ArrayList<VideoItemBean>(likeList.size)
            for (likeVideoItemBean in likeList) {
                val videoItemBean = likeVideoItemBean.toLikeVideoItem()
                list.add(videoItemBean)
            }
            val endTime = System.currentTimeMillis()
            // If the query took under one second, the thread sleeps a full extra second rather
            // than the remainder, so a 200 ms load keeps the loading view up for about 1.2 s.
            if (endTime - beginTime < 1000) {
                Thread.sleep(1000)
            }
            emitter.onNext(list)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result shows the empty view and leaves the adapter untouched.
                    if (null == it || it.isEmpty()) {
                        mVaryViewHelper?.showEmptyView()
                        return@subscribe
                    }
                    mVaryViewHelper?.showDataView()
                    // addData appends, so a reload gives a single copy only when the adapter is
                    // already empty, as it is when refreshLike triggers it.
                    videoAdapter.addData(it)
                },
                        {
                            mVaryViewHelper?.showErrorView()
                        })
        composite?.add(subscribe)
    }

    override fun setMainView(): Int {
        return R.id.recycler_video
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.mine_likes)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val recyclerVideo = findViewById<RecyclerView>(R.id.recycler_video)
        recyclerVideo.layoutManager = GridLayoutManager(recyclerVideo.context, 2)
        recyclerVideo.adapter = videoAdapter
        videoAdapter.setOnItemClickListener { _, _, position ->
            DetailActivity2.start(this@LikesCallerActivity, videoAdapter.data as ArrayList<VideoItemBean>, position, false)
        }
        // The result is delivered through the main thread's queue after initView returns, so the
        // empty-view setup below is in place before the callback runs.
        getData()
        tvNoData.text = getString(R.string.mine_likes_empty)
        mVaryViewHelper?.mEmptyView?.let {
            val ivNoData = it.findViewById<ImageView>(R.id.iv_no_data)
            ivNoData?.let {
                (it.layoutParams as LinearLayoutCompat.LayoutParams).apply {
                    width = this@LikesCallerActivity.dp2px(this@LikesCallerActivity, 90f)
                    height = this@LikesCallerActivity.dp2px(this@LikesCallerActivity, 84f)
                }
                it.setImageResource(R.drawable.ic_empty_liked)
            }
        }
        EventBus.getDefault().register(this)
    }

    override fun netError() {
        getData()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_likes_caller
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        videoAdapter.unbind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLike(event: LikeEvent) {
        val videoItemBean = event.likeVideoItemBean.toLikeVideoItem()
        val data = videoAdapter.data
        if (event.addOrRemove) {
            // New likes go to the end, not to the top where the newest-first load order would put
            // them.
            videoAdapter.addData(videoItemBean)
        } else {
            // Walking the indices backwards keeps earlier indices valid after a removal; matches
            // at 1 and 3 are removed as 3, then 1.
            data.indices.reversed().forEach {
                if (data[it].id == videoItemBean.id) {
                    videoAdapter.remove(it)
                }
            }
            // Removing the last item reruns getData, which then shows the empty view.
            if (videoAdapter.data.isEmpty()) {
                netError()
            }
        }

    }
}
