/*
 * Click listener that forwards every click to the activity's netError handler, whichever view was
 * clicked.
 */
package org.ixrenix.coingame.base;

import android.view.View;

final class ActivityNetErrorClickListener implements View.OnClickListener {

    final BaseActivity2 activity;

    @Override
    public final void onClick(View it) {
        this.activity.netError();
    }

    ActivityNetErrorClickListener(BaseActivity2 baseActivity) {
        this.activity = baseActivity;
    }
}
