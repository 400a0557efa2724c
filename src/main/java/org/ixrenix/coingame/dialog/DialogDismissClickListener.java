/*
 * Click listener that closes the RewardVideoResultDialog it holds on any click, whichever view was
 * clicked.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final RewardVideoResultDialog dialog;
    
    DialogDismissClickListener(final RewardVideoResultDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
