/*
 * Zero-argument Kotlin function that MvpFragment uses as its lazy initializer, so invoke runs on
 * first presenter access and builds the presenter through the fragment's createPresenter.
 */
package org.ixrenix.coingame.base;

import org.ixrenix.coingame.lottery.BasePresenter2;

final class FragmentPresenterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    final MvpFragment fragment;

    @Override
    public final BasePresenter2 invoke() {
        return this.fragment.createPresenter();
    }

    FragmentPresenterFactory(MvpFragment mvpFragment) {
        super(0);
        this.fragment = mvpFragment;
    }
}
