/*
 * Zero-argument Kotlin function that MvpActivity uses as its lazy initializer, so invoke runs on
 * first presenter access and builds the presenter through the activity's createPresenter.
 */
package org.ixrenix.coingame.base;

import org.ixrenix.coingame.lottery.BasePresenter2;

final class ActivityPresenterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    final MvpActivity activity;

    @Override
    public final BasePresenter2 invoke() {
        return this.activity.createPresenter();
    }

    ActivityPresenterFactory(MvpActivity mvpActivity) {
        super(0);
        this.activity = mvpActivity;
    }
}
