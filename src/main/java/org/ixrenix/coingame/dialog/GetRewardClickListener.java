/*
 * Click listener for the get-reward button. It calls onGetReward first and then dismisses the
 * dialog, the reverse of the give-up order.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import org.ixrenix.coingame.callback.RewardCallback;

final class GetRewardClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.callback.onGetReward();
        this.dialog.dismiss();
    }

    GetRewardClickListener(GiveUpRewardDialog dialog, RewardCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    final GiveUpRewardDialog dialog;

    final RewardCallback callback;
}
