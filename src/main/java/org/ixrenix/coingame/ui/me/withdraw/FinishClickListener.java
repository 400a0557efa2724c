/*
 * Click handler that closes the given WithdrawRecordActivity by calling finish on it, whatever
 * view was clicked.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    FinishClickListener(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    final WithdrawRecordActivity activity;
}
