/*
 * Per-tick handler for the third countdown, reaching the views through the listener's own host
 * field. Each tick writes the seconds left, sets the suffix label and makes the third countdown
 * row visible, so repeated calls are harmless. A lookup that returns a view of another type throws
 * ClassCastException at the cast.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.functions.Consumer;

final class HostCountdownConsumer3<T> implements Consumer<Long> {
    final WithdrawAdClickListener host;
    final long durationSeconds;

    @Override
    public final void accept(Long l) {
        TextView tv = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_3);
        // Seconds left are durationSeconds minus the tick value; with 15 seconds, tick 0 shows
        // "15" and tick 14 shows "1".
        tv.setText(String.valueOf(durationSeconds - l));
        TextView tv3 = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_3333);
        tv3.setText("s后继续观看");
        LinearLayoutCompat view = (LinearLayoutCompat) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.linear_count_3);
        // Visibility is set on every tick, so the third row appears from the first value on.
        view.setVisibility(View.VISIBLE);
    }

    HostCountdownConsumer3(WithdrawAdClickListener withdrawAdClickListener, long durationSeconds) {
        this.host = withdrawAdClickListener;
        this.durationSeconds = durationSeconds;
    }
}
