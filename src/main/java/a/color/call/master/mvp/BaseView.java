/*
 * Contract a presenter's view fulfils: start and end a progress display, and hand out its
 * VaryViewHelper, activity Context and RxJava CompositeDisposable.
 */
package a.color.call.master.mvp;

import io.reactivex.disposables.CompositeDisposable;

import a.color.call.master.widget.varyviewhepler.VaryViewHelper;

import android.content.Context;

public interface BaseView {

    void starProgress();

    void endProgress();

    VaryViewHelper getViewHelper();

    Context getActivityContext();

    CompositeDisposable getCompositeDisposable();
}
