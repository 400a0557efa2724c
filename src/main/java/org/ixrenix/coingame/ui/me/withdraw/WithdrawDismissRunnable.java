/*
 * Runnable that, when run, passes its dialog to the static UnLockWithdrawDialog.animateIntroFor.
 */
package org.ixrenix.coingame.ui.me.withdraw;

final class WithdrawDismissRunnable implements Runnable {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void run() {
        UnLockWithdrawDialog.animateIntroFor(this.fragment);
    }

    WithdrawDismissRunnable(UnLockWithdrawDialog unLockWithdrawDialog) {
        this.fragment = unLockWithdrawDialog;
    }
}
