/*
 * Click handler that only dismisses the dialog it was built with, running no callback.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }

    DismissClickListener(UnLockWithdrawDialog unLockWithdrawDialog) {
        fragment = unLockWithdrawDialog;
    }
}
