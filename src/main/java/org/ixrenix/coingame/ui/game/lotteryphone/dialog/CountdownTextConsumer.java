/*
 * Writes the GiftDialog countdown text on each tick, counting down from three seconds.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.IdRes;

final class CountdownTextConsumer<T> implements Consumer<Long> {
    final GiftDialog fragment;

    @Override
    public final void accept(Long l) {
        AppCompatTextView tv_count_down = (AppCompatTextView) fragment.findViewById(IdRes.tv_count_down);
        // The tick index is subtracted from 3, so tick 0 shows "3s", tick 1 "2s" and tick 2 "1s".
        tv_count_down.setText(3 - l.longValue() + "s");
    }

    CountdownTextConsumer(GiftDialog giftDialog) {
        fragment = giftDialog;
    }
}
