/*
 * RxJava action that ends RewardDialog2's visible countdown: it removes tv_count from the layout
 * and makes the iv_dismiss close image visible.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.R;

final class CountdownFinishRunnable implements Action {
    final RewardDialog2 dialog;

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Both views are found through the dialog at run time, so this must run after the dialog's
        // content view is set.
        TextView tvCount = (AppCompatTextView) dialog.findViewById(R.id.tv_count);
        // The close button takes the counter's place.
        tvCount.setVisibility(View.GONE);
        ImageView ivDismiss = (AppCompatImageView) dialog.findViewById(R.id.iv_dismiss);
        ivDismiss.setVisibility(View.VISIBLE);
    }

    CountdownFinishRunnable(RewardDialog2 dialog) {
        this.dialog = dialog;
    }
}
