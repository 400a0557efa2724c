/*
 * RxJava consumer that closes the fragment's loading dialog whenever it receives a value; the
 * emitted number is ignored and a null dialog is skipped.
 */
package org.ixrenix.coingame.base;

import android.app.Dialog;

final class FragmentDismissProgressConsumer implements io.reactivex.functions.Consumer<Long> {

    final BaseFragment2 fragment;

    @Override
    public final void accept(Long it) {
        Dialog dialog = this.fragment.getLoadingDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    FragmentDismissProgressConsumer(BaseFragment2 baseFragment) {
        this.fragment = baseFragment;
    }
}
