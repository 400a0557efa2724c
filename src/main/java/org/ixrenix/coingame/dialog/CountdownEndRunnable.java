/*
 * RxJava completion action for a CommonDialog countdown: it swaps the seconds label for the
 * dismiss icon, so the close icon appears once the countdown completes.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.R;

final class CountdownEndRunnable implements Action {
    final CommonDialog owner;

    CountdownEndRunnable(CommonDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppCompatTextView textView = (AppCompatTextView) this.owner.findViewById(R.id.tv_count);
        // GONE rather than INVISIBLE, so the label stops taking up layout space.
        textView.setVisibility(View.GONE);
        AppCompatImageView imageView = (AppCompatImageView) this.owner.findViewById(R.id.iv_dismiss);
        imageView.setVisibility(View.VISIBLE);
    }
}
