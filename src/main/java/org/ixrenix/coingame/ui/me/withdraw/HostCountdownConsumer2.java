/*
 * Per-tick handler for the second countdown, reaching the views through the listener's own host
 * field. Each tick writes the seconds left, sets the suffix label and makes the countdown row
 * visible, so repeated calls are harmless. A lookup that returns a view of another type throws
 * ClassCastException at the cast.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.functions.Consumer;

final class HostCountdownConsumer2<T> implements Consumer<Long> {
    final WithdrawAdClickListener host;
    final long durationSeconds;

    @Override
    public final void accept(Long l) {
        TextView tv = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_2);
        // Seconds left are durationSeconds minus the tick value; with 30 seconds, tick 0 shows
        // "30" and tick 29 shows "1".
        tv.setText(String.valueOf(durationSeconds - l));
        TextView tv2 = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_2222);
        tv2.setText("s后继续观看");
        LinearLayoutCompat view = (LinearLayoutCompat) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.linear_count_2);
        // Visibility is set on every tick, so the row appears from the first value on.
        view.setVisibility(View.VISIBLE);
    }

    HostCountdownConsumer2(WithdrawAdClickListener withdrawAdClickListener, long durationSeconds) {
        host = withdrawAdClickListener;
        this.durationSeconds = durationSeconds;
    }
}
