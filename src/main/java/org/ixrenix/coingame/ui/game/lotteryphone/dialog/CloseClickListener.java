/*
 * Click listener that only dismisses the given AddTimeDialog. Any cleanup is left to that dialog's
 * own dismiss.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

/**
 * The close button of the add-time dialog.
 */
final class CloseClickListener implements View.OnClickListener {
    final AddTimeDialog dialog;

    CloseClickListener(AddTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
