/*
 * Loads the home screen's tabs and per-tab video lists from the local database on an IO thread and
 * hands them to callbacks on the main thread, switching the view between loading, error, empty and
 * data states. getVideoList first fetches a tab's items by id, filters them and replaces that
 * tab's stored rows, then reads back through backVideoList. If the fetch fails, it still reads
 * local data, flagged as an error. cacheData keeps one shuffled list per tab between calls, and
 * every subscription is added to the view's compositeDisposable.
 */
package a.color.call.master.ui.home

import a.color.call.master.CallerApplication
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.bean.VideoItemBeanDao
import a.color.call.master.bean.VideoTab
import a.color.call.master.dao.DbController
import a.color.call.master.mvp.BasePresenter
import a.color.call.master.net.NetConfigManager
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.utils.CallerSPUtils
import android.text.TextUtils
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class HomePresenter constructor() : BasePresenter() {

    /**
     * Keyed by tabId truncated to Int. It holds the list object itself, so a later non-refresh
     * load reuses the same order.
     */
    val cacheData = SparseArray<List<VideoItemBean>>()

    private fun backTabData(dataResult: (List<VideoTab>) -> Unit, onComplete: () -> Unit) {
        val disposable = Observable.create<List<VideoTab>>{
            // The result is cast to ArrayList so it can be sorted in place by index; an index that
            // does not parse counts as 0.
            val dbController = DbController.getInstance(CallerApplication.context).searchAll() as ArrayList<VideoTab>
            if (dbController.size > 1) {
                dbController.sortBy { toInt(it.index) }
            }
            it.onNext(dbController)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { t ->
                    onComplete()
                    // onComplete runs before any view change on both paths, and an empty tab list
                    // shows the error view rather than an empty view.
                    if (t.isEmpty()) {
                        view?.viewHelper?.showErrorView()
                    } else {
                        view?.viewHelper?.showDataView()
                        dataResult.invoke(t)
                    }
                }
                , {
                    onComplete()
                    view?.viewHelper?.showErrorView()
                })
        view?.compositeDisposable?.add(disposable)
    }

    private fun backVideoList(index:Int , isRefreshData: Boolean , tabId : Long, dataResult: (List<VideoItemBean>) -> Unit, onComplete: () -> Unit ,isError:Boolean =false) {
        val disposable = Observable.create<List<VideoItemBean>>{
            val localData = cacheData[tabId.toInt()] ?: ArrayList()
            var arr: MutableList<VideoItemBean>
            // The database is read again only on refresh or when this tab has no cached list yet.
            if (isRefreshData || localData.isEmpty()) {
                val queryBuilder = DbController.getInstance(CallerApplication.context).videoItemBeanDao.queryBuilder()
                queryBuilder.where(VideoItemBeanDao.Properties.TabId.eq(tabId))
                arr = queryBuilder.build().list() ?: ArrayList()
                arr.shuffle()
                // The flag is global, so only the first tab list read after install is ordered by
                // weight. sortByDescending is stable, so items with equal weight keep their
                // shuffled order.
                if(CallerSPUtils.getBoolean("FIRST_TIME_ENTER" , true)){
                    if (arr.size > 1) {
                        arr.sortByDescending { toInt(it.weight) }
                    }
                    CallerSPUtils.putBoolean("FIRST_TIME_ENTER" , false)
                }
                cacheData.append(tabId.toInt() , arr)
            }else {
                arr = localData as MutableList<VideoItemBean>
            }
            // This copy lets the current item be removed without changing the cached list.
            val data = ArrayList<VideoItemBean>(arr)
            val iterator = data.iterator()
            var currentCallShow: VideoItemBean? = null
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Every item matching the stored id is removed, and the last match is kept; the
                // default "-1" matches nothing unless an item has that id.
                if (item.id == CallerSPUtils.getString("KEY_CURRENT_CALL_SHOW", "-1")) {
                    // The match is removed from a copy of the list, so the list held in cacheData
                    // still holds the current item; it is prepended again below.
                    iterator.remove()
                    currentCallShow = item
                }
            }
            // For index 0 only, an item that is not in this tab is looked up by id across all tabs
            // so it can lead the list.
            if (index == 0 && currentCallShow == null) {
                val id = CallerSPUtils.getString("KEY_CURRENT_CALL_SHOW")
                val queryBuilder = DbController.getInstance(CallerApplication.context).videoItemBeanDao.queryBuilder()
                queryBuilder.where(VideoItemBeanDao.Properties.Id.eq(id))
                val list = queryBuilder.build().list()
                if (list != null && !list.isEmpty()) {
                    currentCallShow = list[0]
                }
            }
            // Without a current item, arr is emitted unchanged, which may be the cached list
            // itself.
            if (currentCallShow != null){
                arr = arrayListOf()
                arr.add(currentCallShow!!)
                arr.addAll(data)
            }
            it.onNext(arr)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ t ->
            onComplete()
            // An empty list after a failed fetch counts as a load failure and is reported;
            // otherwise the tab is just empty.
            if (t.isEmpty()) {
                if (isError) {
                    UMSdkHelper.onEvent("main_typepage_showfail")
                    view?.viewHelper?.showErrorView()
                } else {
                    view?.viewHelper?.showEmptyView()
                }
            } else {
                view?.viewHelper?.showDataView()
                dataResult.invoke(t)
            }
        }, {
            it?.printStackTrace()
            UMSdkHelper.onEvent("main_typepage_showfail")
            view?.viewHelper?.showErrorView()
            onComplete()
        })
        view?.compositeDisposable?.add(disposable)
    }

    // 无法解析时返回 0
    fun toInt(value: String?): Int {
        // For example, "12" gives 12, while null or "1.5" gives 0.
        var result = 0
        if (value != null) {
            try {
                result = Integer.parseInt(value)
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun getTabList(dataResult: (List<VideoTab>) -> Unit, onComplete: () -> Unit){
        view?.viewHelper?.showLoadingView()
        backTabData(dataResult, onComplete)
    }

    fun getVideoList(index:Int ,id: String, isRefreshData: Boolean, delayTime: Long, dataResult: (List<VideoItemBean>) -> Unit, onComplete: () -> Unit) {
        val startTime = System.currentTimeMillis()
        // The id must be numeric, since toInt() throws on any other text.
        NetConfigManager.getInstance().getConfig(id.toInt(), {
            //获取text成功
            val arrayTypeToken = object : TypeToken<ArrayList<VideoItemBean>>() {}.type
            val arr: MutableList<VideoItemBean> = Gson().fromJson(it, arrayTypeToken) ?: ArrayList()
            val iterator = arr.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // An item is dropped only when all three of these URLs are empty.
                if (TextUtils.isEmpty(next.video_url_xhdpi) && TextUtils.isEmpty(next.video_preview_url) && TextUtils.isEmpty(next.flow_preview_url)) {
                    iterator.remove()
                }
            }
            // map is used only for its side effect of tagging each item with this tab.
            arr.map {
                it.tabId = id.toLong()
            }
            // An empty or fully filtered response leaves the tab's stored rows as they are.
            if (!arr.isEmpty()) {
                val queryBuilder = DbController.getInstance(CallerApplication.context).videoItemBeanDao.queryBuilder()
                queryBuilder.where(VideoItemBeanDao.Properties.TabId.eq(id.toLong()))
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
                DbController.getInstance(CallerApplication.context).videoItemBeanDao.insertInTx(arr)
            }
            val temp = System.currentTimeMillis() - startTime
            //请求耗时不足 delayTime 时补足剩余时间
            if (temp in 1 until delayTime)
                Thread.sleep(delayTime - temp)
            backVideoList(index ,isRefreshData, id.toLong(), dataResult, onComplete)
        }, {
            // On failure, the cached or stored data is still shown, and isError makes an empty
            // result show the error view.
            backVideoList(index ,isRefreshData, id.toLong(), dataResult, onComplete ,isError = true)
        })
    }

}
