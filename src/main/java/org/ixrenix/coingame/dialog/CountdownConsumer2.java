/*
 * RxJava consumer that turns each tick of a counter into the remaining-seconds text on a
 * RewardDialog2.
 */
package org.ixrenix.coingame.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.R;

final class CountdownConsumer2 implements Consumer<Long> {
    final RewardDialog2 dialog;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Long l) {
        TextView tvCount = (AppCompatTextView) dialog.findViewById(R.id.tv_count);
        // Counts down from 3: tick 0 shows "3s" and tick 2 shows "1s".
        tvCount.setText((3 - l.longValue()) + "s");
    }

    CountdownConsumer2(RewardDialog2 dialog) {
        this.dialog = dialog;
    }
}
