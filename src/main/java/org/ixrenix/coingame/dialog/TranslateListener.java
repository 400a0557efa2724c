/*
 * Second link of the gift-box chain: the end of the lid bounce, which a cancel also reaches,
 * passes the dialog to LuckPanDialog.postTopFade.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Gift box step 2 done (the lid bounced): the lid fades.
 */
final class TranslateListener extends AnimatorListenerAdapter {
    final LuckPanDialog dialog;

    TranslateListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LuckPanDialog.postTopFade(dialog);
    }
}
