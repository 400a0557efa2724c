/*
 * Updates AddTimeDialog's ring and remaining-time text on each countdown tick, using the elapsed
 * time captured when the dialog opened.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.ixrenix.coingame.view.RoundProgressView;

final class CountdownProgressConsumer<T> implements Consumer<Long> {
    final AddTimeDialog dialog;
    final long startMillis;
    final float totalMillis;

    @Override
    public final void accept(Long l) {
        RoundProgressView roundProgressView = (RoundProgressView) dialog.findViewById(IdRes.view_bt_double);
        // Each tick adds one second to the starting elapsed time. With start 60,000 and tick 10,
        // elapsed is 70,000 ms, so progress is about 23.3. That leaves 230,000 ms, which is
        // formatted as 230 seconds.
        long currentMillis = startMillis + l * 1000;
        roundProgressView.setProgress((float) currentMillis / totalMillis * 100.0F);
        float leftMillis = totalMillis - (startMillis + l * 1000);
        AppCompatTextView tv_add_gold = dialog.findViewById(IdRes.tv_add_gold);
        tv_add_gold.setText(TimeUtils2.instance.formatDuration((long) (leftMillis / 1000.0F)));
    }

    /**
     * j is the elapsed milliseconds when the dialog opened; f is the full wait in milliseconds.
     */
    CountdownProgressConsumer(AddTimeDialog addTimeDialog, long j, float f) {
        dialog = addTimeDialog;
        startMillis = j;
        totalMillis = f;
    }
}
