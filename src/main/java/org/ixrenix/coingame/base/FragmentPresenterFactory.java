package org.ixrenix.coingame.base;

import org.ixrenix.coingame.lottery.BasePresenter2;

/**
 * Its invoke() simply returns the fragment's createPresenter(). The MvpFragment holds it for
 * presenterLazy.
 */
final class FragmentPresenterFactory extends O0000O0o.O00000oo.O00000Oo.O0000OOo_2 implements O0000O0o.O00000oo.O000000o.O000000o_2 {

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
