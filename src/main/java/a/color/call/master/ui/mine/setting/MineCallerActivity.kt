/*
 * Shows the user's current call show and the call shows assigned to contacts, each in its own
 * two-column grid. getData runs two database queries on the io scheduler, and each waits a further
 * second if it finished within a second. Their results go to videoAdapter and specifyAdapter on
 * the main thread. Each result handler hides its own section when it has nothing, and shows the
 * empty view only if the other adapter holds no data yet. Tapping an item opens DetailActivity2
 * with that adapter's list, and tapping the names label opens a dialog of contact names. The back
 * video ad proxy follows the activity's lifecycle callbacks.
 */
package a.color.call.master.ui.mine.setting

import a.color.call.master.CallerApplication
import a.color.call.master.R
import a.color.call.master.ads.AppAds
import a.color.call.master.base.BaseActivity
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.bean.VideoItemBeanDao
import a.color.call.master.dao.DbController
import a.color.call.master.detail.DetailActivity2
import a.color.call.master.ui.dialog.MyCallShowContactsListDialog
import a.color.call.master.ui.home.VideoAdapter
import a.color.call.master.utils.CallerSPUtils
import a.color.call.master.utils.LoadAdHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class MineCallerActivity : BaseActivity() {
    private var loadAdHelper = LoadAdHelper()
    val adId = AppAds.INSTANCE.getMY_CALL_SHOW_INTERACTION_AD()
    val timeOut = 16300L

    /**
     * Built on first use, which is the create call in initView.
     */
    private val backVideoAdProxy by lazy { BackVideoAdProxy() }

    companion object {
        fun start(context: Context?) {
            // With a null context nothing is started.
            context ?: return
            val starter = Intent(context, MineCallerActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mine_caller
    }

    override fun setMainView(): Int {
        return R.id.ns_main
    }


    /**
     * The query result for contact call shows: the distinct videos, plus a map from each video id
     * to the names of the contacts that use it.
     */
    class SpecifyCallShowResult(
        val videoItems: List<VideoItemBean>,
        val nameMap: Map<String, List<String>>
    )

    private fun getData() {
        mVaryViewHelper?.showLoadingView()
        val startTime = System.currentTimeMillis()
        val d = Observable.create<List<VideoItemBean>> {
            // The id comes from preferences, and the query returns every video row whose Id equals
            // it.
            val currentId = CallerSPUtils.getString("KEY_CURRENT_CALL_SHOW")
            val videos = DbController.getInstance(CallerApplication.context)
                .videoItemBeanDao.queryBuilder().where(
                    VideoItemBeanDao.Properties.Id.eq(
                        currentId
                    )
                ).build().list()
            // If the query took 200 ms, the thread sleeps a full 1000 ms, so loading shows for
            // about 1.2 s. If it took 1500 ms, there is no sleep.
            if (System.currentTimeMillis() - startTime < 1000L) {
                Thread.sleep(1000L)
            }
            it.onNext(videos)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing first means a rerun from netError replaces the section's items instead
                // of appending to them.
                videoAdapter.data.clear()
                if (it != null && it.isNotEmpty()) {
                    mVaryViewHelper?.showDataView()
                    videoAdapter.addData(it)
                } else {
                    // No current call show: hides this section's title and grid, which are found
                    // only while the data view is in place, then shows the empty view unless
                    // contacts' shows are listed already.
                    mVaryViewHelper?.showDataView()
                    findViewById<TextView>(R.id.tv_default_title).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_video).visibility = View.GONE
                    if (specifyAdapter.data.isEmpty()) mVaryViewHelper?.showEmptyView()
                }
            }, {
                it.printStackTrace()
                mVaryViewHelper?.showEmptyView()
            })
        composite?.add(d)

        // Call shows assigned to contacts, with the contact names for each video
        val startTime1 = System.currentTimeMillis()
        val d1 = Observable.create<SpecifyCallShowResult> {
            val callShowPresents = DbController.getInstance(CallerApplication.context)
                .callShowPresentDao.loadAll()
            // The set drops repeated videos, as judged by VideoItemBean equality. For example, if
            // contacts A and B both use video 7, the grid gets one item and nameMap["7"] is [A,
            // B].
            val videoSet = HashSet<VideoItemBean>()
            val nameMap = HashMap<String, MutableList<String>>()
            callShowPresents.forEach { callShowPresent ->
                val videoItemBean = DbController.getInstance(CallerApplication.context)
                    .videoItemBeanDao.queryBuilder().where(
                        VideoItemBeanDao.Properties.Id.eq(
                            callShowPresent.callShowId
                        )
                    ).build().unique() ?: return@forEach // a DIY picture has no video row
                videoSet.add(videoItemBean)
                // The list for a video id is created the first time that id is seen, and later
                // contacts append to it.
                if (nameMap[videoItemBean.id] == null) nameMap[videoItemBean.id] = mutableListOf()
                nameMap[videoItemBean.id]?.add(callShowPresent.name)
            }

            if (System.currentTimeMillis() - startTime1 < 1000L) {
                Thread.sleep(1000L)
            }

            it.onNext(SpecifyCallShowResult(videoSet.toList(), nameMap))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.videoItems.isNotEmpty()) {
                    mVaryViewHelper?.showDataView()
                    specifyAdapter.addData(it.videoItems)
                    specifyAdapter.setNameListMap1(it.nameMap)
                } else {
                    // The data view is shown before the title and grid lookups, the same way as in
                    // the current call show branch.
                    mVaryViewHelper?.showDataView()
                    findViewById<TextView>(R.id.tv_specify_title).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_video_specifies).visibility = View.GONE
                    // Each handler checks the other adapter only as it stands when this callback
                    // runs.
                    if (videoAdapter.data.isEmpty()) mVaryViewHelper?.showEmptyView()
                }
            }, {
                it.printStackTrace()
                mVaryViewHelper?.showEmptyView()
            })
        composite?.add(d1)
    }

    private val videoAdapter by lazy {
        VideoAdapter(
            this,
            mutableListOf<VideoItemBean>(), false
        )
    }

    /**
     * Unlike videoAdapter, this one is built with an extra map argument. Its name map is later set
     * from the query's nameMap.
     */
    private val specifyAdapter by lazy {
        VideoAdapter(
            this,
            mutableListOf<VideoItemBean>(), false,
            HashMap()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.mine_caller)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val rvVideo = findViewById<RecyclerView>(R.id.recycler_video)
        rvVideo.layoutManager = GridLayoutManager(rvVideo.context, 2)
        rvVideo.adapter = videoAdapter


        val rvVideoSpecifies = findViewById<RecyclerView>(R.id.recycler_video_specifies)
        rvVideoSpecifies.layoutManager = GridLayoutManager(rvVideoSpecifies.context, 2)
        rvVideoSpecifies.adapter = specifyAdapter

        videoAdapter.setOnItemClickListener { adapter, view, position ->
            val videoItems = videoAdapter.data as ArrayList<VideoItemBean>
            DetailActivity2.start(this, videoItems, position)
        }

        specifyAdapter.setOnItemClickListener { adapter, view, position ->
            val videoItems = specifyAdapter.data as ArrayList<VideoItemBean>
            DetailActivity2.start(this, videoItems, position)
        }

        specifyAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (view.id == R.id.tv_names) {
                    // Names are looked up by the tapped video's id in the map set by getData.
                    val data = specifyAdapter.getNameListMap()?.get(specifyAdapter.data[position].id)
                    MyCallShowContactsListDialog().apply {
                        setData(data!!)
                    }.show(supportFragmentManager, "MyCallShowContactsListDialog")
                }
            }
        })

        getData()

        // Sets the text of the empty view that getData may show.
        tvNoData.text = getString(R.string.no_set_caller)


        backVideoAdProxy.create()
        // Requests the back video ad only after the proxy has been created on the line above.
        backVideoAdProxy.getVideoAd(AppAds.INSTANCE.getMY_CALLER_BACK_VIDEO_AD())
    }

    override fun netError() {
        // Retrying reruns both queries.
        getData()
    }

    /**
     * Back closes the screen directly through finish.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad proxy and both adapters' bindings, and disposes the helper's work, when
        // the screen is destroyed.
        backVideoAdProxy.destroy()
        videoAdapter.unbind()
        specifyAdapter.unbind()
        loadAdHelper.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the ad proxy along with the activity. onStop below stops it to match.
        backVideoAdProxy.resume()
    }

    override fun onStop() {
        super.onStop()
        backVideoAdProxy.stop()
    }
}
