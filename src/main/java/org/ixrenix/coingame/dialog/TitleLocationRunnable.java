/*
 * RxJava action that reads iv_title's on-screen position into a two-int array, then calls
 * RewardDialog2's runLightAnim followed by runHongBaoAnim.
 */
package org.ixrenix.coingame.dialog;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.R;

final class TitleLocationRunnable implements Action {
    final RewardDialog2 dialog;

    @Override // io.reactivex.functions.Action
    public final void run() {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] iArr = new int[2];
        ((AppCompatImageView) dialog.findViewById(R.id.iv_title)).getLocationOnScreen(iArr);
        RewardDialog2.runLightAnim(dialog);
        RewardDialog2.runHongBaoAnim(dialog);
    }

    TitleLocationRunnable(RewardDialog2 dialog) {
        this.dialog = dialog;
    }
}
