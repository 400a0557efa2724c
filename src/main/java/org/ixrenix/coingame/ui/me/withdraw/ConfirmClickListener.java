/*
 * Click handler for the dialog's confirm button: it reads the dialog's optional Function0
 * callback, invokes it only when it is set, and then dismisses the dialog.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class ConfirmClickListener implements View.OnClickListener {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void onClick(View view) {
        Function0<Unit> listener = fragment.getListener();

        if (listener != null) {
            listener.invoke();
        }
        // Reached with or without a callback, so the dialog always closes on confirm.
        fragment.dismiss();
    }

    ConfirmClickListener(UnLockWithdrawDialog unLockWithdrawDialog) {
        fragment = unLockWithdrawDialog;
    }
}
