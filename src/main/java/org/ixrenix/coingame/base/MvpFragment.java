package org.ixrenix.coingame.base;

import O0000O0o.O00000oo.O00000Oo.O0000o0o;

import android.content.Context;
import android.os.Bundle;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.BaseView2;

import java.util.HashMap;

/**
 * Each instance owns one presenter and one composite. The presenter is attached in
 * onActivityCreated and detached in onDestroyView.
 */
public abstract class MvpFragment<P extends BasePresenter2<?>> extends BaseFragment2 implements BaseView2 {

    public final P getPresenter() {
        return getMPresenter();
    }

    @Override
    public O00000oO.O000000o.O00000Oo.O000000o_2 getCompositeDisposable() {
        return this.composite;
    }

    public final O00000oO.O000000o.O00000Oo.O000000o_2 getComposite() {
        return this.composite;
    }

    public abstract P createPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching happens after super, once the host activity exists, so getActivityContext()
        // has a context to return.
        getMPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The composite is made once in the constructor and reused across views. Its call comes
        // before the presenter is detached.
        this.composite.O000000o();
        getMPresenter().detachView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public Context getActivityContext() {
        // getContext() is null while the fragment is detached. This method never returns null; it
        // throws instead.
        Context context = getContext();
        if (context != null) {
            return context;
        } else {
            O0000O0o.O00000oo.O00000Oo.O0000O0o_2.O000000o();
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
        O0000O0o.O00000oO_2 lazy = this.presenterLazy;
        O0000O0o.O0000OOo.O0000Oo0_2 property = presenterProperties[0];
        return (P) lazy.getValue();
    }

    private O00000oO.O000000o.O00000Oo.O000000o_2 composite;
    private HashMap findViewCache;
    private final O0000O0o.O00000oO_2 presenterLazy;
    static final O0000O0o.O0000OOo.O0000Oo0_2[] presenterProperties;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        // The null check lets this run whether or not the cache was ever created.
        if (cache != null) {
            cache.clear();
        }

    }

    // Property metadata for the lazily created presenter
    static {
        O0000O0o.O0000OOo.O0000Oo0_2[] properties = new O0000O0o.O0000OOo.O0000Oo0_2[1];
        O0000O0o.O00000oo.O00000Oo.O0000Ooo reference = new O0000O0o.O00000oo.O00000Oo.O0000Ooo(O0000o0o.O000000o(MvpFragment.class),
                "mPresenter", "getMPresenter()Lorg/ixrenix/coingame/mvp/BaseGamePresenter;");
        O0000o0o.O000000o(reference);
        properties[0] = reference;
        presenterProperties = properties;
    }

    public MvpFragment() {
        this.composite = new O00000oO.O000000o.O00000Oo.O000000o_2();
        this.presenterLazy = O0000O0o.O00000oo_2.O000000o(new FragmentPresenterFactory(this));
    }
}
