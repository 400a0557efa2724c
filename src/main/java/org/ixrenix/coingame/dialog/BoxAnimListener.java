/*
 * First link of the gift-box chain: the entrance's end passes the dialog to
 * LuckPanDialog.postTopBounce. Cancelling a running Animator also fires onAnimationEnd, so the
 * chain moves on even then.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Gift box step 1 done (the box came in): the lid bounces.
 */
final class BoxAnimListener extends AnimatorListenerAdapter {
    final LuckPanDialog dialog;

    BoxAnimListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LuckPanDialog.postTopBounce(dialog);
    }
}
