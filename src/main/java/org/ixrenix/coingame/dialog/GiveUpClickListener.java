/*
 * Click listener for the give-up button. It dismisses the dialog first and then calls onGiveUp on
 * the callback.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import org.ixrenix.coingame.callback.RewardCallback;

final class GiveUpClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
        this.callback.onGiveUp();
    }

    GiveUpClickListener(GiveUpRewardDialog dialog, RewardCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    final GiveUpRewardDialog dialog;

    final RewardCallback callback;
}
