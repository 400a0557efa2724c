/*
 * Click listener that calls the activity's onBackPressed, so the close button takes the same path
 * as the back key.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.view.View;

/**
 * The close button of the extra-reward page: leaves it like a back press.
 */
class CloseClickListener implements View.OnClickListener {
    final ExtraRewardsActivity activity;

    CloseClickListener(ExtraRewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
