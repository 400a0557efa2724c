/*
 * Kotlin no-argument function object given to the double dialog. Invoking it walks the callback
 * chain to the activity, calls runLottery(false) on the lottery phone view and returns Unit.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.view.lotteryphone.LotteryPhoneView;

final class LotteryPhoneDialogHideLambda extends Lambda implements Function0 {

    final LotteryPhoneDialogCallback owner;

    @Override
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        ((LotteryPhoneView) owner.owner.activity.findViewById(IdRes.lottery_phone_view)).runLottery(false);
    }

    LotteryPhoneDialogHideLambda(LotteryPhoneDialogCallback owner) {
        // super(0) declares the lambda's arity as zero, matching Function0.
        super(0);
        this.owner = owner;
    }
}
