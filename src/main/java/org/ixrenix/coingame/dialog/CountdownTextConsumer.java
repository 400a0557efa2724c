/*
 * Writes the seconds left into the dialog's count view for each tick it receives.
 */
package org.ixrenix.coingame.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import org.ixrenix.coingame.R;

final class CountdownTextConsumer implements io.reactivex.functions.Consumer<Long> {
    final AnswerErrorDialog dialog;

    @Override
    public final void accept(Long aLong) {
        TextView tvCount = (AppCompatTextView) dialog.findViewById(R.id.tv_count);
        // Tick 0 shows "3s" and tick 3 shows "0s". A tick above 3 would show a negative number.
        long remaining = 3L - aLong.longValue();
        StringBuilder text = new StringBuilder();
        text.append(remaining);
        text.append('s');
        tvCount.setText(text.toString());
    }

    CountdownTextConsumer(AnswerErrorDialog dialog) {
        this.dialog = dialog;
    }
}
