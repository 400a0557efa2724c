/*
 * Completion action for the third countdown, run through the listener's host: it empties the
 * number and suffix texts and makes tv_new_withdraw_3 visible. It does not hide linear_count_3, so
 * that row stays shown with empty text.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

final class HostCountdownEndTask3 implements Action {
    final WithdrawAdClickListener host;

    @Override
    public final void run() {
        TextView tv = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_3);
        tv.setText("");
        TextView tv3 = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_3333);
        tv3.setText("");
        TextView textView = (AppCompatTextView) host.host._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_new_withdraw_3);
        textView.setVisibility(View.VISIBLE);
    }

    HostCountdownEndTask3(WithdrawAdClickListener withdrawAdClickListener) {
        this.host = withdrawAdClickListener;
    }
}
