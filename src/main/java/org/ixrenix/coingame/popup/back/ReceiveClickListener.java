/*
 * Click listener that closes its RewardDialog first and then, only if the dialog has a callback,
 * asks that callback for the double reward.
 */
package org.ixrenix.coingame.popup.back;

import android.view.View;

import org.ixrenix.coingame.listener.DoubleRewardListener;

final class ReceiveClickListener implements View.OnClickListener {

    final RewardDialog dialog;

    ReceiveClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
        DoubleRewardListener listener = dialog.getCallback();
        if (listener != null) listener.onDoubleReward();
    }
}
