/*
 * Click listener that dismisses the NotEnoughMoneyDialog it holds; that dialog attaches it to its
 * cl_bg background so a tap there closes it.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final NotEnoughMoneyDialog fragment;

    DismissDialogClickListener(final NotEnoughMoneyDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.dismiss();
    }
}
