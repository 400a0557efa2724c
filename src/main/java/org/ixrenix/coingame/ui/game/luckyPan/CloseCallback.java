/*
 * Close listener that showRewardDialog gives the TYPE_888 reward dialog; it holds the activity and
 * onClose runs no code.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.CloseListener;

class CloseCallback implements CloseListener {
    final ExtraRewardsActivity activity;

    CloseCallback(ExtraRewardsActivity extraRewardsActivity) {
        activity = extraRewardsActivity;
    }

    @Override
    public void onClose() {

    }
}
