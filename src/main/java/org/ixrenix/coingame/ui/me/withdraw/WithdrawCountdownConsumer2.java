package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.functions.Consumer;

/**
 * Shows the seconds left of the second countdown.
 */
final class WithdrawCountdownConsumer2<T> implements Consumer<Long> {
    final UnLockWithdrawDialog fragment;
    final long durationSeconds;

    @Override
    public final void accept(Long l) {
        TextView tv_count_down_2 = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_2);
        // Remaining seconds equal duration minus elapsed ticks. For example, a duration of 30 at
        // tick 5 shows "25".
        tv_count_down_2.setText(String.valueOf(durationSeconds - l));
        TextView tv2 = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_2222);
        tv2.setText("s后继续观看");
        LinearLayoutCompat view = (LinearLayoutCompat) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.linear_count_2);
        // It is set on every tick, so the row appears from the first tick on.
        view.setVisibility(View.VISIBLE);
    }

    WithdrawCountdownConsumer2(UnLockWithdrawDialog unLockWithdrawDialog, long j) {
        fragment = unLockWithdrawDialog;
        durationSeconds = j;
    }
}
