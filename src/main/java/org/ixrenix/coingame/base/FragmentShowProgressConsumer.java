package org.ixrenix.coingame.base;

import android.app.Dialog;

final class FragmentShowProgressConsumer<T> implements O00000oO.O000000o.O00000o.O00000oo_2<Long> {

    final BaseFragment2 fragment;

    @Override
    public final void accept(Long it) {
        // The time is stored before the null check, so it is updated even when the fragment has no
        // loading dialog.
        BaseFragment2.setShowProgressTime(this.fragment, System.currentTimeMillis());
        Dialog dialog = BaseFragment2.getLoadingDialog(this.fragment);
        if (dialog != null) {
            dialog.show();
        }
    }

    FragmentShowProgressConsumer(BaseFragment2 baseFragment) {
        this.fragment = baseFragment;
    }
}
