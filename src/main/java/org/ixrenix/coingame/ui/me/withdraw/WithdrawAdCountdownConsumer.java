/*
 * Tick handler that ignores the value and asks the dialog, through its static onAdShowRequest, to
 * show the reward ad id from AdConfig.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.ads.AdConfig;

final class WithdrawAdCountdownConsumer<T> implements Consumer<Long> {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void accept(Long l) {
        UnLockWithdrawDialog.onAdShowRequest(this.fragment, AdConfig.AdIds.getRewardAdId());
    }

    WithdrawAdCountdownConsumer(UnLockWithdrawDialog unLockWithdrawDialog) {
        this.fragment = unLockWithdrawDialog;
    }
}
