/*
 * Click listener that closes its RewardDialog, which also cancels the dialog's light animation.
 */
package org.ixrenix.coingame.popup.back;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final RewardDialog dialog;

    DismissClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
