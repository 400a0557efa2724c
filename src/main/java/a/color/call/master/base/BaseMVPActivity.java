/*
 * Activity base with one presenter, created lazily through createPresenter on first access. The
 * presenter is attached before super.onCreate and detached after super.onDestroy. BaseView methods
 * are forwarded to BaseActivity helpers.
 */
package a.color.call.master.base;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import a.color.call.master.mvp.BasePresenter;
import a.color.call.master.mvp.BaseView;
import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    /**
     * The lazy holder calls createPresenter once, on the first getValue, and reuses that instance
     * afterwards.
     */
    private final Lazy mPresenterLazy = LazyKt.lazy(new Function0<P>() {


        @Override
        public final P invoke() {
            return BaseMVPActivity.this.createPresenter();
        }
    });

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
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
        // Attaching before super.onCreate means createPresenter runs before any setup in
        // BaseActivity.onCreate, so it cannot rely on state set up there.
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
    public void starProgress() {
        showProgress();
    }

    @Override
    public void endProgress() {
        closeProgress();
    }
}
