/*
 * RxJava consumer that records the current time through the fragment's setShowProgressTime and
 * then shows its loading dialog; the emitted value is ignored and a null dialog is skipped.
 */
package org.ixrenix.coingame.base;

import android.app.Dialog;

final class FragmentShowProgressConsumer implements io.reactivex.functions.Consumer<Long> {

    final BaseFragment2 fragment;

    @Override
    public final void accept(Long it) {
        this.fragment.setShowProgressTime(System.currentTimeMillis());
        Dialog dialog = this.fragment.getLoadingDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    FragmentShowProgressConsumer(BaseFragment2 baseFragment) {
        this.fragment = baseFragment;
    }
}
