/*
 * Writes the seconds left into RewardDialog's count view for each countdown tick.
 */
package org.ixrenix.coingame.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import org.ixrenix.coingame.R;

final class CountdownTextConsumerAlt<T> implements io.reactivex.functions.Consumer<Long> {
    final RewardDialog dialog;

    @Override
    public final void accept(Long aLong) {
        TextView tvCount = (AppCompatTextView) dialog.findViewById(R.id.tv_count);
        // RewardDialog sends ticks 0 to 3, so the text goes from "3s" down to "0s".
        long remaining = 3L - aLong.longValue();
        StringBuilder text = new StringBuilder();
        text.append(remaining);
        text.append('s');
        tvCount.setText(text.toString());
    }

    CountdownTextConsumerAlt(RewardDialog dialog) {
        this.dialog = dialog;
    }
}
