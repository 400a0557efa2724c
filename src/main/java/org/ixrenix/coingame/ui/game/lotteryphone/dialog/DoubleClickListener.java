/*
 * Click handler for the dialog's button that reports the click to LotteryPhoneTracker, runs the
 * supplied callback, then dismisses the dialog.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneTracker;

final class DoubleClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Function0<Unit> clickStar;

    @Override
    public final void onClick(View view) {
        LotteryPhoneTracker.instance.reportAdClick();
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        clickStar.invoke();
        dialog.dismiss();
    }

    DoubleClickListener(Dialog dialog, Function0<Unit> clickStar) {
        this.dialog = dialog;
        this.clickStar = clickStar;
    }
}
