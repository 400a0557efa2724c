/*
 * Acts when the animator it listens to ends. Unless the dialog's ad position is the skip-preload
 * position, it requests an ad for that position along with a width hint. It then starts the
 * dialog's countdown in either case.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.graphics.Point;
import android.util.SparseArray;

import com.techteam.commerce.adhelper.AppAdManager;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.utils.DisplayUtils;

public final class AdAnimationListener implements Animator.AnimatorListener {
    final AnswerErrorDialog dialog;

    AdAnimationListener(AnswerErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (dialog.getAdPosId() != AdConfig.AdIds.getSkipPreloadAdPosId()) {
            // Size hint for the ad: 300dp wide
            Point point = new Point();
            // The width of 300 is converted to pixels and back through DisplayUtils, so the hint
            // is given in dp. The height stays 0.
            point.set(DisplayUtils.pxToDp(dialog.getContext(),DisplayUtils.dpToPx(dialog.getContext(),300f)), 0);
            SparseArray params = new SparseArray<>();
            // The hint is placed under key 2 of the parameters passed to loadAd.
            params.put(2, point);
            AppAdManager.getInstance().loadAd(dialog.getAdPosId(), params);
        }
        AnswerErrorDialog.startCountdownTask(dialog);
    }
}
