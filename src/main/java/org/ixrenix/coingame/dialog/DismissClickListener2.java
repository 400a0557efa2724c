/*
 * Click listener that closes the RewardVideoResultDialog passed to its constructor, whichever view
 * it is attached to.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final RewardVideoResultDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissClickListener2(RewardVideoResultDialog dialog) {
        this.dialog = dialog;
    }
}
