/*
 * Each time the RxJava source emits, plays the award at the index captured when the consumer was
 * built; the emitted Long itself is ignored.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import io.reactivex.functions.Consumer;

final class ScratchCountConsumer<T> implements Consumer<Long> {
    final ScratchCardDetailActivity activity;
    final int count;

    ScratchCountConsumer(ScratchCardDetailActivity scratchCardDetailActivity, int i) {
        this.activity = scratchCardDetailActivity;
        this.count = i;
    }

    @Override
    public final void accept(Long l) {
        ScratchCardDetailActivity.playAward(this.activity, this.count);
    }
}
