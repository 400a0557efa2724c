/*
 * On a click on the rules control, this reports tab "1" to the tracker and opens a web dialog
 * showing the phone lottery rule page.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import android.view.View;

import org.ixrenix.coingame.dialog.WebRuleDialog;

final class LotteryPhoneRuleClickListener implements View.OnClickListener {

    final LotteryPhoneActivity activity;

    @Override
    public final void onClick(View it) {
        LotteryPhoneTracker.instance.reportTabSelected("1");
        new WebRuleDialog(activity, "http://download.example/resources/sample.app/html/phone_rule.html").show();
    }

    LotteryPhoneRuleClickListener(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
