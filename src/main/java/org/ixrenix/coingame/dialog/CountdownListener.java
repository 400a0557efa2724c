/*
 * RxJava consumer that writes a seconds countdown into the tv_count view of its LuckPanDialog.
 */
package org.ixrenix.coingame.dialog;

import android.widget.TextView;

import io.reactivex.functions.Consumer;
import org.ixrenix.coingame.R;

final class CountdownListener<T>
implements Consumer<Long> {
    public final void accept(Long aLong) {
        TextView countView = (TextView)this.dialog.findViewById(R.id.tv_count);
        // Counts down from 3: tick 0 shows "3s" and tick 2 shows "1s". Ticks above 3 would show
        // negative numbers.
        countView.setText(3 - aLong + "s");
    }

    CountdownListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    final LuckPanDialog dialog;
}
