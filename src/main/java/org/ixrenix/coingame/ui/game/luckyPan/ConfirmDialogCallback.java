/*
 * Opens a give-up-reward dialog with the stored message when a dialog closes; a
 * PrizeResultCallback reads this object's fragment and message to handle the user's choice.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.dialog.GiveUpRewardDialog;

class ConfirmDialogCallback implements CloseListener {

    final LuckyPanFragment fragment;
    final String message;

    ConfirmDialogCallback(LuckyPanFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClose() {
        new GiveUpRewardDialog(fragment.getActivity(), message, new PrizeResultCallback(this)).show();
    }
}
