package org.ixrenix.coingame.base;

import org.ixrenix.coingame.lottery.BasePresenter2;

/**
 * Its invoke() simply returns the activity's createPresenter(). The MvpActivity holds it for
 * presenterLazy.
 */
final class ActivityPresenterFactory extends O0000O0o.O00000oo.O00000Oo.O0000OOo_2 implements O0000O0o.O00000oo.O000000o.O000000o_2 {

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
