/*
 * Base fragment that pairs itself with a presenter created lazily through
 * FragmentPresenterFactory, which calls the subclass's createPresenter on first access. The
 * presenter is attached in onActivityCreated, after the host activity is created. It is detached
 * in onDestroyView, where the fragment's own CompositeDisposable is also cleared and the view
 * lookup cache emptied. BaseView2 calls are answered with the fragment's context, this disposable
 * container, and the base class's showProgress and closeProgress.
 */
package org.ixrenix.coingame.base;

import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.os.Bundle;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.BaseView2;

import java.util.HashMap;

public abstract class MvpFragment<P extends BasePresenter2<?>> extends BaseFragment2 implements BaseView2 {

    public final P getPresenter() {
        return getMPresenter();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return this.composite;
    }

    public final io.reactivex.disposables.CompositeDisposable getComposite() {
        return this.composite;
    }

    public abstract P createPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the container usable, so a fragment
        // whose view is created again can add new ones.
        this.composite.clear();
        getMPresenter().detachView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public Context getActivityContext() {
        // getContext is null while the fragment is not attached to a host, and in that case a
        // NullPointerException is thrown instead of returning null.
        Context context = getContext();
        if (context != null) {
            return context;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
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
        kotlin.Lazy lazy = this.presenterLazy;
        kotlin.reflect.KProperty property = presenterProperties[0];
        return (P) lazy.getValue();
    }

    private io.reactivex.disposables.CompositeDisposable composite;
    private HashMap findViewCache;
    private final kotlin.Lazy presenterLazy;
    static final kotlin.reflect.KProperty[] presenterProperties;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // Property metadata for the lazily created presenter
    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        kotlin.jvm.internal.PropertyReference1Impl reference = new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MvpFragment.class),
                "mPresenter", "getMPresenter()Lorg/ixrenix/coingame/mvp/BaseGamePresenter;");
        Reflection.property1(reference);
        properties[0] = reference;
        presenterProperties = properties;
    }

    public MvpFragment() {
        // One composite per instance, returned by both getCompositeDisposable and getComposite.
        this.composite = new io.reactivex.disposables.CompositeDisposable();
        this.presenterLazy = kotlin.LazyKt.lazy(new FragmentPresenterFactory(this));
    }
}
