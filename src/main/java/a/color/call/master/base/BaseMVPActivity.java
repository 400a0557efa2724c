package a.color.call.master.base;

import O0000O0o.O00000oO_2;
import O0000O0o.O00000oo_2;

import a.color.call.master.mvp.BasePresenter;
import a.color.call.master.mvp.BaseView;
import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    /**
     * createPresenter supplies the presenter through this holder, and getMPresenter reads it with
     * getValue.
     */
    private final O00000oO_2 mPresenterLazy = O00000oo_2.O000000o(new O0000O0o.O00000oo.O000000o.O000000o_2<P>() {


        @Override
        public final P invoke() {
            return BaseMVPActivity.this.createPresenter();
        }
    });

    @Override
    public O00000oO.O000000o.O00000Oo.O000000o_2 getCompositeDisposable() {
        return getComposite();
    }

    @Override
    public VaryViewHelper getViewHelper() {
        return getMVaryViewHelper();
    }

    public final P getPresenter() {
        return getMPresenter();
    }

    private final P getMPresenter() {
        return (P) this.mPresenterLazy.getValue();
    }

    public abstract P createPresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is attached before super.onCreate, so the presenter is ready during
        // BaseActivity setup; createPresenter cannot rely on anything set up there.
        getMPresenter().attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached only after BaseActivity has finished its own teardown.
        super.onDestroy();
        getMPresenter().detachView();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    @Override
    public void starProgress() {
        showProgress();
    }

    @Override
    public void endProgress() {
        closeProgress();
    }
}
