/*
 * Click listener that only keeps the activity reference and delegates to its static
 * showTimeDialog, so the dialog logic stays in LotteryPhoneActivity.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import android.view.View;

/**
 * The "add time" button: opens the add-time dialog.
 */
final class LotteryPhoneTimeClickListener implements View.OnClickListener {
    final LotteryPhoneActivity activity;

    LotteryPhoneTimeClickListener(LotteryPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LotteryPhoneActivity.showTimeDialog(activity);
    }
}
