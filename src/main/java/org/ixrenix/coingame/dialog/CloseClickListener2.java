/*
 * Click handler that closes the RewardVideoResultDialog it was built with by calling its dismiss
 * method.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
    final RewardVideoResultDialog dialog;

    CloseClickListener2(RewardVideoResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
