/*
 * Kotlin no-argument function object that, when invoked, finds the lottery phone view through its
 * launcher's activity, calls runLottery(false) on it and returns Unit.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.view.lotteryphone.LotteryPhoneView;

final class LotteryPhoneHideLambda extends Lambda implements Function0 {

    final LotteryPhoneDialogLauncher owner;

    @Override
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        ((LotteryPhoneView) owner.activity.findViewById(IdRes.lottery_phone_view)).runLottery(false);
    }

    LotteryPhoneHideLambda(LotteryPhoneDialogLauncher owner) {
        // super(0) gives the lambda an arity of zero, matching Function0.
        super(0);
        this.owner = owner;
    }
}
