/*
 * Action that swaps a LuckPanRewardDialog's countdown for its close button: tv_count is hidden and
 * iv_dismiss is made visible.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.R;

final class ShowDismissRunnable2 implements Action
{
    final LuckPanRewardDialog dialog;
    
    ShowDismissRunnable2(final LuckPanRewardDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        final TextView tv_count = (AppCompatTextView)this.dialog.findViewById(R.id.tv_count);
        // GONE rather than INVISIBLE also frees the space the label took in the layout.
        tv_count.setVisibility(View.GONE);
        final ImageView iv_dismiss = (AppCompatImageView)this.dialog.findViewById(R.id.iv_dismiss);
        iv_dismiss.setVisibility(View.VISIBLE);
    }
}
