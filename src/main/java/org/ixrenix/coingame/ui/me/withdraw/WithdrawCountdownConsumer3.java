package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.functions.Consumer;

/**
 * Shows the seconds left of the third countdown.
 */
final class WithdrawCountdownConsumer3<T> implements Consumer<Long> {
    final UnLockWithdrawDialog fragment;
    final long durationSeconds;

    @Override
    public final void accept(Long l) {
        TextView tv = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_3);
        // Remaining seconds equal duration minus elapsed ticks. For example, a duration of 15 at
        // tick 4 shows "11".
        tv.setText(String.valueOf(durationSeconds - l));
        TextView tv3 = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_3333);
        tv3.setText("s后继续观看");
        LinearLayoutCompat view = (LinearLayoutCompat) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.linear_count_3);
        // It is set on every tick, so the third row is shown from the first
        // tick.
        view.setVisibility(View.VISIBLE);
    }

    WithdrawCountdownConsumer3(UnLockWithdrawDialog unLockWithdrawDialog, long j) {
        fragment = unLockWithdrawDialog;
        durationSeconds = j;
    }
}
