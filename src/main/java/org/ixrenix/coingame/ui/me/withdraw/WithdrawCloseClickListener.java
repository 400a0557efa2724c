/*
 * Finishes the withdraw status activity given at construction when the view this listener is
 * attached to is clicked.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

final class WithdrawCloseClickListener implements View.OnClickListener {

    final WithDrawStatusActivity activity;

    WithdrawCloseClickListener(WithDrawStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.finish();
    }
}
