/*
 * Fetches ringtone data through RingApi and passes results to Kotlin function callbacks: a page of
 * ringtones for one category id and page number, or the list of category titles. Each success
 * handler logs the result as JSON before calling back. Each subscription's Disposable is added to
 * the attached view's CompositeDisposable when both exist; otherwise it is not tracked here.
 */
package a.color.call.master.ui.ringtone;

import com.google.gson.Gson;
import lib.ringtone.api.RingApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.color.call.master.utils.LogUtils;

import a.color.call.master.mvp.BasePresenter;
import a.color.call.master.mvp.BaseView;
import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import com.phone.ringtone.bean.BellTitleInfo;
import com.phone.ringtone.bean.PageInfo;

import java.util.List;

public final class RingtonePresenter extends BasePresenter {

    /**
     * id must be a decimal long string: for a value such as "abc" or null, Long.parseLong throws
     * NumberFormatException before any request is made.
     */
    public final void getRingtoneList(String id, int pageNum, Function1<? super PageInfo, Unit> dataResult, Function1<? super Throwable, Unit> onError) {
        LogUtils.d(getTAG(), "id = " + id + " , pageNum = " + pageNum + " ");
        //使用ringApi获取list数据
        Disposable disposable = RingApi.getPageInfo(Long.parseLong(id), pageNum).subscribe(new Consumer<PageInfo>() {
            @Override
            public final void accept(PageInfo it) {
                // Serialises the whole page with Gson for the debug log on every response.
                LogUtils.d(getTAG(), new Gson().toJson(it));
                Function1 handler = dataResult;
                handler.invoke(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // The Throwable is passed on unchanged, so the caller decides how to report it.
                Function1 handler = onError;
                handler.invoke(it);
            }
        });

        // The view is looked up after subscribing, so the disposable is added only if a view is
        // attached when subscribe returns.
        BaseView view = getView();
        if (view != null) {
            CompositeDisposable compositeDisposable = view.getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    public final void getTabList(Function1<? super List<? extends BellTitleInfo>, Unit> dataResult, Function0<Unit> tabError) {
        BaseView view = getView();
        if (view != null) {
            VaryViewHelper viewHelper = view.getViewHelper();
            if (viewHelper != null) {
                // The loading view is shown before the request starts, and this method never hides
                // it again.
                viewHelper.showLoadingView();
            }
        }
        //使用ringApi获取title数据
        Disposable disposable = RingApi.getBellTitleList().subscribe(new Consumer<List<BellTitleInfo>>() {
            @Override
            public final void accept(List<BellTitleInfo> it) {
                LogUtils.d(getTAG(), new Gson().toJson(it));
                Function1 handler = dataResult;
                handler.invoke(it);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // The Throwable is dropped, so tabError gets no detail about the failure.
                tabError.invoke();
            }
        });

        BaseView currentView = getView();
        if (currentView != null) {
            CompositeDisposable compositeDisposable = currentView.getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

}
