package org.ixrenix.coingame.base;

import android.app.Dialog;

/**
 * On each Long it receives, dismisses the dialog from BaseFragment2.getLoadingDialog. It does
 * nothing when that is null.
 */
final class FragmentDismissProgressConsumer<T> implements O00000oO.O000000o.O00000o.O00000oo_2<Long> {

    final BaseFragment2 fragment;

    @Override
    public final void accept(Long it) {
        Dialog dialog = BaseFragment2.getLoadingDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    FragmentDismissProgressConsumer(BaseFragment2 baseFragment) {
        this.fragment = baseFragment;
    }
}
