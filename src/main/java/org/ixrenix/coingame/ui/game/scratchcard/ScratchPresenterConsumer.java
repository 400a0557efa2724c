/*
 * Whenever the RxJava source emits, draws the lottery for the detail activity's current lottery id
 * through its presenter, ignoring the emitted value.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.lottery.presenter.lottery.LotteryPresenter;

final class ScratchPresenterConsumer<T> implements Consumer<Long> {
    final ScratchCardDetailActivity activity;

    ScratchPresenterConsumer(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public final void accept(Long l) {
        // Mask 2 leaves the second argument at the presenter's default.
        LotteryPresenter.drawLottery$default(this.activity.getPresenter(), ScratchCardDetailActivity.getLotteryId(this.activity), false, 2, null);
    }
}
