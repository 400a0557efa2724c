/*
 * Click listener that forwards every click to the fragment's netError handler, whichever view was
 * clicked.
 */
package org.ixrenix.coingame.base;

import android.view.View;

final class FragmentNetErrorClickListener implements View.OnClickListener {

    final BaseFragment2 fragment;

    @Override
    public final void onClick(View it) {
        this.fragment.netError();
    }

    FragmentNetErrorClickListener(BaseFragment2 baseFragment) {
        this.fragment = baseFragment;
    }
}
