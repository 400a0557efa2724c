/*
 * Shared listener that does nothing. Setting it on the button replaces the real listener, so taps
 * have no effect until a working listener is set again.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

/**
 * Placeholder on the add-time button while its countdown runs: a tap does nothing.
 */
final class ProgressClickListener implements View.OnClickListener {
    static final ProgressClickListener INSTANCE = new ProgressClickListener();

    private ProgressClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
