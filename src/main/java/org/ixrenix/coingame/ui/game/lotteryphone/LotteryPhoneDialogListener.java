/*
 * Reacts to taps on a circular guide overlay on the lottery screen. Either tap logs with the
 * activity's tag and removes the overlay from the main ConstraintLayout, and only a tap inside
 * also opens the activity's time dialog.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.view.CircleGuideView;

public final class LotteryPhoneDialogListener implements CircleGuideView.GuideClickListener {

    final LotteryPhoneActivity activity;
    final CircleGuideView popup;

    @Override
    public void onClickInside() {
        LogUtils2.debug(activity.getTAG(), "clickInSide");
        ((ConstraintLayout) activity.findViewById(IdRes.cl_main)).removeView(popup);
        // This is the same time dialog that the lottery view's onShowAd callback opens.
        LotteryPhoneActivity.showTimeDialog(activity);
    }

    @Override
    public void onClickOutside() {
        LogUtils2.debug(activity.getTAG(), "clickOutSide");
        ((ConstraintLayout) activity.findViewById(IdRes.cl_main)).removeView(popup);
    }

    LotteryPhoneDialogListener(LotteryPhoneActivity activity, CircleGuideView popup) {
        this.activity = activity;
        this.popup = popup;
    }
}
