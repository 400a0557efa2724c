/*
 * Click listener that dismisses the LuckPanDialog it was created with.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class CloseClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    CloseClickListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    final LuckPanDialog dialog;
}
