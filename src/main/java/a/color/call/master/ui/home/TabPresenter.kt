/*
 * Fetches the video tab list from remote config 1363, replaces the stored tabs with it, then reads
 * the tabs back from the database sorted by index. For each tab it fetches that tab's videos by
 * tab id and replaces that tab's stored videos. One counter, shared by all the per-tab callbacks,
 * runs showDataView and successLoad once every tab request has answered, whether it succeeded or
 * failed. A failed or unparsable tab fetch falls back to the stored tabs. An empty or failed
 * database read shows the error view.
 */
package a.color.call.master.ui.home

import com.android.upgrade.MainThreadHandler

import a.color.call.master.CallerApplication
import a.color.call.master.bean.VideoItemBean
import a.color.call.master.bean.VideoItemBeanDao
import a.color.call.master.bean.VideoTab
import a.color.call.master.dao.DbController
import a.color.call.master.mvp.BasePresenter
import a.color.call.master.net.NetConfigManager
import a.color.call.master.utils.LogUtils

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TabPresenter : BasePresenter() {
    fun getTabList(successLoad: () -> Unit) {
        view?.viewHelper?.showLoadingView()
        NetConfigManager.getInstance().getConfig(1363, { msg ->
            val type = object : TypeToken<ArrayList<VideoTab>>() {}.type
            val tabData = Gson().fromJson<List<VideoTab>>(msg, type)
            // A null parse result, such as from an empty message, leaves the stored tabs as they
            // are and loads them instead.
            if (tabData == null) {
                backTabData(successLoad)
                return@getConfig
            }
            val temp = ArrayList<VideoTab>()
            for (tab in tabData) {
                // The database key is set to category_id so that getVideoList can use it as the
                // config id for this tab's videos.
                tab.id = tab.category_id.toLong()
                temp.add(tab)
            }
            //首先删除本地视频tab数据库表
            DbController.getInstance(CallerApplication.context).videoTabDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities()
            DbController.getInstance(CallerApplication.context).videoTabDao.insertInTx(temp)
            backTabData(successLoad)
        }, { backTabData(successLoad) })
    }

    private fun backTabData(successLoad: () -> Unit) {
        val subscribe = Observable.create<List<VideoTab>> {
            // The cast assumes searchAll returns an ArrayList of VideoTab.
            var data = DbController.getInstance(CallerApplication.context).searchAll() as ArrayList<VideoTab>

            if (data.size > 1) {
                // Index strings that do not parse sort as 0. For example, indexes "2", "x" and "1"
                // sort as "x", "1", "2".
                data.sortBy { toInt(it.index) }
            }
            it.onNext(data)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isEmpty()) {
                        view?.viewHelper?.showErrorView()
                    } else {
                        getVideoList(it, successLoad)
                    }
                }, {
                    view?.viewHelper?.showErrorView()
                })
        // The subscription is registered with the view's composite disposable so that it can be
        // disposed along with the view.
        view?.compositeDisposable?.add(subscribe)
    }

    //获取该tab下的数据
    fun getVideoList(tabData: List<VideoTab>, successLoad: () -> Unit) {
        // The counter counts answers, not successes. With 3 tabs, the third callback to run brings
        // it to 3 and triggers completion.
        var listCount = 0
        for (it in tabData) {
            val id = it.id
            NetConfigManager.getInstance().getConfig(id.toInt(), { msg ->
                val type = object : TypeToken<ArrayList<VideoItemBean>>() {}.type
                var data = Gson().fromJson<ArrayList<VideoItemBean>>(msg, type) ?: ArrayList()
                data.let {
                    val iterator = data.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        // Items with none of the three video URLs are dropped.
                        if (TextUtils.isEmpty(bean.getVideo_url_xhdpi()) && TextUtils.isEmpty(bean.getVideo_preview_url())
                                && TextUtils.isEmpty(bean.getFlow_preview_url())) {
                            iterator.remove()
                        }
                    }

                    for (bean in data) bean.tabId = id

                    // A tab whose new list is empty keeps its previously stored videos.
                    if (!data.isEmpty()) {
                        //通过id删除
                        val queryBuilder = DbController.getInstance(CallerApplication.context).videoItemBeanDao.queryBuilder()
                        queryBuilder.where(VideoItemBeanDao.Properties.TabId.eq(id))
                        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
                        DbController.getInstance(CallerApplication.context).videoItemBeanDao.insertInTx(data)
                    }
                    listCount += 1
                    LogUtils.e(getTAG(), "listCount = $listCount , tabData.size = ${tabData.size}")
                    if (listCount == tabData.size)
                        // The completion UI work is posted to the main thread handler.
                        MainThreadHandler.getHandler().post {
                            run {
                                view?.viewHelper?.showDataView()
                                successLoad()
                            }
                        }
                }
            }, {
                // A failed request still counts, so completion fires even if some tabs fail.
                listCount++
                LogUtils.e(getTAG(), "listCount = $listCount , tabData.size = ${tabData.size}")
                if (listCount == tabData.size)
                    MainThreadHandler.getHandler().post {
                        run {
                            view?.viewHelper?.showDataView()
                            successLoad()
                        }
                    }
            })
        }
    }

    /**
     * Returns 0 for null or non-numeric input. For example, "12" gives 12 and "abc" gives 0.
     */
    internal fun toInt(str: String?): Int {
        var ret: Int = 0
        if (str != null) {
            try {
                ret = Integer.parseInt(str);
            } catch (e: Exception) {
            }

        }
        return ret;
    }
}
