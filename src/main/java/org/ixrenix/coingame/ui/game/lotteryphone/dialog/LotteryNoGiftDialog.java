/*
 * Full-screen dialog with no state. It inflates the no-prize layout, stretches its window over the
 * screen and swallows the back key through DialogKeyListener. Only its one button, view_bt_double
 * in this layout, dismisses it.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.StyleRes;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneActivity;

/**
 * 未中奖 (gift "5"): tells the player this run won nothing; the button closes it.
 */
public final class LotteryNoGiftDialog extends Dialog {

    public LotteryNoGiftDialog(LotteryPhoneActivity activity) {
        super(activity, StyleRes.game_dialog);
        setContentView(LayoutInflater.from(activity).inflate(LayoutRes.game_dialog_lottery_no_gift, null));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setOnKeyListener(DialogKeyListener.instance);
        findViewById(IdRes.view_bt_double).setOnClickListener(v -> dismiss());
    }
}
