/*
 * Fragment base with one lazily created presenter, tied to the view's lifetime. It attaches in
 * onActivityCreated and detaches in onDestroyView, so the same presenter instance is attached
 * again whenever the view is recreated. BaseView methods are forwarded to BaseFragment helpers.
 */
package a.color.call.master.base;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import a.color.call.master.mvp.BasePresenter;
import a.color.call.master.mvp.BaseView;
import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseView{

    private final Lazy mPresenterLazy = LazyKt.lazy(new Function0<P>() {
        @Override
        public final P invoke() {
            return BaseMVPFragment.this.createPresenter();
        }
    });

    @Override
    public VaryViewHelper getViewHelper() {
        return getMVaryViewHelper();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return getComposite();
    }

    public final P getPresenter() {
        return getMPresenter();
    }

    private final P getMPresenter() {
        return (P) this.mPresenterLazy.getValue();
    }

    public abstract P createPresenter();


    public BaseMVPFragment(int layout_res) {
        // The layout resource is passed to BaseFragment.
        super(layout_res);
    }


    @Override
    public Context getActivityContext() {
        Context context = this.getContext();
        // Call only while attached; a null context goes to Intrinsics.throwNpe() before it is
        // returned.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        return context;
    }

    @Override
    public void starProgress() {
        this.showProgress();
    }

    @Override
    public void endProgress() {
        this.closeProgress();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching after super means the base fragment finishes its setup first.
        getMPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view binding ends here; the lazy holder keeps the presenter for the next
        // attach.
        getMPresenter().detachView();

    }
}
