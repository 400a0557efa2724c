/*
 * Keeps the LotteryPhoneView and forwards every tap to runLottery(true); the tapped view is not
 * read, so one instance can serve any view.
 */
package org.ixrenix.coingame.view.lotteryphone;

import android.view.View;

/**
 * A tap on the run button ends the idle animation loop and runs one draw.
 */
final class RunButtonClickListener implements View.OnClickListener {

    private final LotteryPhoneView lotteryPhoneView;

    RunButtonClickListener(LotteryPhoneView lotteryPhoneView) {
        this.lotteryPhoneView = lotteryPhoneView;
    }

    @Override
    public void onClick(View v) {
        lotteryPhoneView.runLottery(true);
    }
}
