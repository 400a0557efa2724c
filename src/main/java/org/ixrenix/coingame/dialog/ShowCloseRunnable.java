/*
 * Action for the LuckPanDialog that ends the countdown display. It hides tv_count and shows the
 * iv_dismiss view, so the dialog can then be closed.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Action;
import org.ixrenix.coingame.R;

final class ShowCloseRunnable
implements Action {
    @Override
    public final void run() {
        TextView countView = (TextView)this.dialog.findViewById(R.id.tv_count);
        // GONE rather than INVISIBLE, so the count text stops taking layout space.
        countView.setVisibility(View.GONE);
        ImageView dismissView = (ImageView)this.dialog.findViewById(R.id.iv_dismiss);
        dismissView.setVisibility(View.VISIBLE);
    }

    ShowCloseRunnable(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    final LuckPanDialog dialog;
}
