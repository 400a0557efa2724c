/*
 * Rx action that hides the fragment's withdraw item layout when it runs, and does nothing when the
 * fragment returns no layout.
 */
package org.ixrenix.coingame.me.withdraw;

import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Action;

final class HideViewRunnable implements Action {
    final MeFragment fragment;

    @Override
    public final void run() {
        ViewGroup withdrawItemLayout = fragment.getWithdrawItemLayout();
        if (withdrawItemLayout != null) {
            withdrawItemLayout.setVisibility(View.GONE);
        }
    }

    HideViewRunnable(MeFragment fragment) {
        this.fragment = fragment;
    }
}
