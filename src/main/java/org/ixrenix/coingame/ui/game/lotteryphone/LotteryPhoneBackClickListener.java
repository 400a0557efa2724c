/*
 * Back arrow listener. LotteryPhoneActivity.checkAndShowGuide decides whether the page may close,
 * and the activity finishes only when it returns true.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import android.view.View;

/**
 * The back arrow: leaves like the back key, after the one-time guide on "add time".
 */
final class LotteryPhoneBackClickListener implements View.OnClickListener {
    final LotteryPhoneActivity activity;

    LotteryPhoneBackClickListener(LotteryPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (LotteryPhoneActivity.checkAndShowGuide(activity)) {
            activity.finish();
        }
    }
}
