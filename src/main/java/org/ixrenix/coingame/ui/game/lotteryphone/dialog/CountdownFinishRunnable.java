/*
 * Runs when a GiftDialog countdown completes. It hides the countdown text and shows the dismiss
 * icon in its place.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.IdRes;

final class CountdownFinishRunnable implements Action {
    final GiftDialog fragment;

    @Override
    public final void run() {
        AppCompatTextView tv_count_down = (AppCompatTextView) fragment.findViewById(IdRes.tv_count_down);
        tv_count_down.setVisibility(View.GONE);
        AppCompatImageView iv_dismiss = (AppCompatImageView) fragment.findViewById(IdRes.iv_dismiss);
        iv_dismiss.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the dialog whose views it changes; the views are looked up by id when it runs.
     */
    CountdownFinishRunnable(GiftDialog giftDialog) {
        fragment = giftDialog;
    }
}
