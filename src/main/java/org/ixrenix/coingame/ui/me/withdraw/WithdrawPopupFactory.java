package org.ixrenix.coingame.ui.me.withdraw;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.dialog.LoadingDialog;

/**
 * Creates the loading dialog for the dialog's host activity; fails if the dialog is not attached.
 */
final class WithdrawPopupFactory extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {
    final UnLockWithdrawDialog fragment;

    @Override
    public final LoadingDialog invoke() {
        // getActivity is null while the fragment is detached, so invoke only works while the
        // dialog is attached.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            return new LoadingDialog(activity);
        }
        throw new NullPointerException();
    }

    WithdrawPopupFactory(UnLockWithdrawDialog unLockWithdrawDialog) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        fragment = unLockWithdrawDialog;
    }
}
