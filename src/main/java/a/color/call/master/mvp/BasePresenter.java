/*
 * Keeps one BaseView that subclasses read through getView, which is null before attachView or
 * after detachView, plus a tag taken from the concrete subclass name.
 */
package a.color.call.master.mvp;

public abstract class BasePresenter {

    private final String TAG = getClass().getSimpleName();
    private BaseView mMvpView;

    public final void attachView(BaseView view) {
        mMvpView = view;
    }

    public final void detachView() {
        this.mMvpView = null;
    }

    public final BaseView getView() {
        return mMvpView;
    }

    public final String getTAG() {
        return TAG;
    }

}
