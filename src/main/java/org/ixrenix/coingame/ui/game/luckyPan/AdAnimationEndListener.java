/*
 * Turns a finished wheel animation into a GIFT_B prize. It does nothing once the wheel view is
 * inactive or no listener is set. Otherwise it takes the wrapper's TikTok express view, binds the
 * dislike handler to the wheel's activity, detaches the view from any old parent and passes it to
 * the listener. It then clears the running flag after the presenter's startDelay.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.techteam.commerce.adhelper.AdUtils;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import org.ixrenix.coingame.ads.AdConfig;

class AdAnimationEndListener extends AnimatorListenerAdapter {
    final LuckPanPresenter fragment;
    final IAdWrapper adObject;

    AdAnimationEndListener(LuckPanPresenter activity, IAdWrapper adWrapper) {
        this.fragment = activity;
        this.adObject = adWrapper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!fragment.panView.isActive()) {
            return;
        }
        if (fragment.listener != null) {
            // Stays null when the wrapper holds no express ad, and the listener is still called
            // with a null view; a non-null view is detached because a view can have only one
            // parent.
            View adView = null;
            if (adObject.optTikTokNativeExpressAd() != null) {
                fragment.tikTokAd = adObject.optTikTokNativeExpressAd();
                AdUtils.bindDislike(fragment.tikTokAd, AdConfig.LUCKY_PAN_AD_ID, (Activity) fragment.panView.getContext(), false);
                adView = fragment.tikTokAd.getExpressView();
            }
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            fragment.listener.onGiftReady(GiftType.GIFT_B, adView, AdConfig.LUCKY_PAN_AD_ID);
            // Delaying by startDelay keeps the wheel flagged as running until that time has passed
            // after the gift is handed over.
            fragment.panView.postDelayed(() -> fragment.panView.setRunning(false), fragment.startDelay);
        }

    }
}
