/*
 * Completion action for the second countdown, run through the listener's host: it empties the
 * number and suffix texts and makes tv_new_withdraw_2 visible. It does not hide linear_count_2, so
 * that row stays shown with empty text.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

final class HostCountdownEndTask2 implements Action {
    final WithdrawAdClickListener host;

    @Override
    public final void run() {
        TextView tv = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_2);
        tv.setText("");
        TextView tv2 = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_2222);
        tv2.setText("");
        TextView textView = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_new_withdraw_2);
        textView.setVisibility(View.VISIBLE);
    }

    HostCountdownEndTask2(WithdrawAdClickListener withdrawAdClickListener) {
        this.host = withdrawAdClickListener;
    }
}
