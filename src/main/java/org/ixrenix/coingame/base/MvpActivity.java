package org.ixrenix.coingame.base;

import O0000O0o.O00000oo.O00000Oo.O0000o0o;

import android.content.Context;
import android.os.Bundle;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.BaseView2;
import org.ixrenix.coingame.view.helper.VaryViewHelper2;

public abstract class MvpActivity<P extends BasePresenter2<?>> extends BaseActivity2 implements BaseView2 {

    public final P getPresenter() {
        return getMPresenter();
    }

    /**
     * The presenter comes from presenterLazy.getValue(). Its factory calls this activity's
     * createPresenter().
     */
    private final O0000O0o.O00000oO_2 presenterLazy = O0000O0o.O00000oo_2.O000000o(new ActivityPresenterFactory(this));

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // attachView runs before super.onCreate, so anything the base class does in onCreate
        // already sees an attached presenter.
        getMPresenter().attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy mirrors onCreate, where attaching comes before super.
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
    public O00000oO.O000000o.O00000Oo.O000000o_2 getCompositeDisposable() {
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
        O0000O0o.O00000oO_2 lazy = this.presenterLazy;
        O0000O0o.O0000OOo.O0000Oo0_2 property = presenterProperties[0];
        return (P) lazy.getValue();
    }

    static final O0000O0o.O0000OOo.O0000Oo0_2[] presenterProperties;

    // Property metadata for the lazily created presenter
    static {
        O0000O0o.O0000OOo.O0000Oo0_2[] properties = new O0000O0o.O0000OOo.O0000Oo0_2[1];
        O0000O0o.O00000oo.O00000Oo.O0000Ooo reference = new O0000O0o.O00000oo.O00000Oo.O0000Ooo(O0000o0o.O000000o(MvpActivity.class),
                "mPresenter", "getMPresenter()Lorg/ixrenix/coingame/mvp/BaseGamePresenter;");
        O0000o0o.O000000o(reference);
        properties[0] = reference;
        presenterProperties = properties;
    }
}
