/*
 * Close listener that showNextDialog gives the continue-drawing dialog; it holds the activity and
 * onClose runs no code.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.CloseListener;

class DismissCallback implements CloseListener {
    final ExtraRewardsActivity activity;

    DismissCallback(ExtraRewardsActivity extraRewardsActivity) {
        activity = extraRewardsActivity;
    }


    @Override
    public void onClose() {
    }
}
