/*
 * Completion action for the dialog's second countdown: it empties the number and suffix texts and
 * makes tv_new_withdraw_2 visible. It leaves linear_count_2 shown, so the row stays on screen with
 * blank text.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

final class WithdrawCountdownEndTask2 implements Action {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void run() {
        TextView tv = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_2);
        tv.setText("");
        TextView tv2 = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_2222);
        tv2.setText("");
        TextView textView = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_new_withdraw_2);
        textView.setVisibility(View.VISIBLE);
    }

    WithdrawCountdownEndTask2(UnLockWithdrawDialog unLockWithdrawDialog) {
        fragment = unLockWithdrawDialog;
    }
}
