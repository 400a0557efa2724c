/*
 * Click handler for the withdraw form's back icon: any click finishes the
 * SubmitWithDrawInfoActivity it was built with, closing that form.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

/**
 * The back icon of the withdraw form closes it.
 */
final class BackClickListener implements View.OnClickListener {
    final SubmitWithDrawInfoActivity activity;

    BackClickListener(SubmitWithDrawInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
