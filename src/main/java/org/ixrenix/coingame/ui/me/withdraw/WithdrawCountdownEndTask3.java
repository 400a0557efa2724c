/*
 * Completion action for the dialog's third countdown: it empties the number and suffix texts and
 * makes tv_new_withdraw_3 visible. It leaves linear_count_3 shown, so the row stays on screen with
 * blank text.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

final class WithdrawCountdownEndTask3 implements Action {
    final UnLockWithdrawDialog fragment;

    @Override
    public final void run() {
        TextView tv = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_count_down_3);
        tv.setText("");
        TextView tv3 = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_3333);
        tv3.setText("");
        TextView textView = (AppCompatTextView) fragment._$_findCachedViewById(org.ixrenix.coingame.R.id.tv_new_withdraw_3);
        textView.setVisibility(View.VISIBLE);
    }

    WithdrawCountdownEndTask3(UnLockWithdrawDialog unLockWithdrawDialog) {
        fragment = unLockWithdrawDialog;
    }
}
