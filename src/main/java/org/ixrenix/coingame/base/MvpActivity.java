/*
 * Base activity that pairs itself with a presenter built lazily by the subclass's createPresenter
 * through ActivityPresenterFactory. The first access, in onCreate, creates the presenter and
 * attaches this view; onDestroy detaches it after the base teardown. The BaseView2 methods return
 * the activity as context, along with the base class's view helper and disposable container, and
 * map starProgress and endProgress onto showProgress and closeProgress.
 */
package org.ixrenix.coingame.base;

import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.os.Bundle;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.BaseView2;
import org.ixrenix.coingame.view.helper.VaryViewHelper2;

public abstract class MvpActivity<P extends BasePresenter2<?>> extends BaseActivity2 implements BaseView2 {

    public final P getPresenter() {
        return getMPresenter();
    }

    private final kotlin.Lazy presenterLazy = kotlin.LazyKt.lazy(new ActivityPresenterFactory(this));

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaching before super.onCreate means the presenter already holds this view when the
        // base class's creation code runs.
        getMPresenter().attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMPresenter().detachView();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public VaryViewHelper2 getViewHelper() {
        return getMVaryViewHelper();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return getComposite();
    }

    @Override
    public void starProgress() {
        showProgress();
    }

    @Override
    public void endProgress() {
        closeProgress();
    }


    private final P getMPresenter() {
        // The KProperty lookup is only delegate metadata; the value comes from the lazy, whose
        // first read calls createPresenter and whose later reads return that same presenter.
        kotlin.Lazy lazy = this.presenterLazy;
        kotlin.reflect.KProperty property = presenterProperties[0];
        return (P) lazy.getValue();
    }

    static final kotlin.reflect.KProperty[] presenterProperties;

    // Property metadata for the lazily created presenter
    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        kotlin.jvm.internal.PropertyReference1Impl reference = new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MvpActivity.class),
                "mPresenter", "getMPresenter()Lorg/ixrenix/coingame/mvp/BaseGamePresenter;");
        Reflection.property1(reference);
        properties[0] = reference;
        presenterProperties = properties;
    }
}
