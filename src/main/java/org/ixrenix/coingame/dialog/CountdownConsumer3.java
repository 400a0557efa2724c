/*
 * Updates a CommonDialog's countdown label with each tick it receives from an RxJava stream.
 */
package org.ixrenix.coingame.dialog;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.R;

final class CountdownConsumer3 implements Consumer<Long> {
    final CommonDialog owner;

    CountdownConsumer3(CommonDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Long aLong) {
        // Subtraction runs before concatenation, so tick 0 shows "3s" and tick 2 shows "1s"; the
        // label is looked up again on every tick.
        AppCompatTextView textView = (AppCompatTextView) this.owner.findViewById(R.id.tv_count);
        // Remaining seconds of a three second countdown
        textView.setText(3 - aLong.longValue() + "s");
    }
}
