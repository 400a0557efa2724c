/*
 * When run, hides the countdown text, shows the dismiss button and the double-reward button, and
 * then has the dialog start its reward animations.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import org.ixrenix.coingame.R;

final class RevealRewardAction implements io.reactivex.functions.Action {
    final AnswerErrorDialog dialog;

    @Override
    public final void run() {
        // The views are used without null checks, so the layout must contain tv_count, iv_dismiss
        // and view_bt_double.
        TextView tvCount = (AppCompatTextView) dialog.findViewById(R.id.tv_count);
        tvCount.setVisibility(View.GONE);
        ImageView ivDismiss = (AppCompatImageView) dialog.findViewById(R.id.iv_dismiss);
        ivDismiss.setVisibility(View.VISIBLE);
        View viewBtDouble = dialog.findViewById(R.id.view_bt_double);
        viewBtDouble.setVisibility(View.VISIBLE);
        AnswerErrorDialog.startRewardAnimations(dialog);
    }

    RevealRewardAction(AnswerErrorDialog dialog) {
        this.dialog = dialog;
    }
}
