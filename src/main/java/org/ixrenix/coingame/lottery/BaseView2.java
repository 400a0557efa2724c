/*
 * Defines the view side a presenter drives: showing and ending progress, giving a context, a
 * CompositeDisposable and a VaryViewHelper2.
 */
package org.ixrenix.coingame.lottery;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import org.ixrenix.coingame.view.helper.VaryViewHelper2;

public interface BaseView2 {

    void starProgress();

    void endProgress();

    Context getActivityContext();

    CompositeDisposable getCompositeDisposable();

    VaryViewHelper2 getViewHelper();
}
