/*
 * Handles the reward button: it first runs the double-reward callback while the dialog is still
 * showing, then dismisses the dialog.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import org.ixrenix.coingame.callback.DoubleRewardCallback;

final class CallDoubleClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final DoubleRewardCallback callDouble;

    @Override
    public final void onClick(View view) {
        callDouble.onDoubleReward();
        dialog.dismiss();
    }

    CallDoubleClickListener(RewardDialog dialog, DoubleRewardCallback callDouble) {
        this.dialog = dialog;
        this.callDouble = callDouble;
    }
}
