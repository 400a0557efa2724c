/*
 * Callback bound to the host fragment: it unboxes the Boolean it receives and, only when that is
 * false, starts the lottery phone screen through its launcher with the fragment's context.
 */
package org.ixrenix.coingame.functionlist;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneActivity;

final class LotteryPhoneCallback extends Lambda implements Function1 {

    final FunctionListFragment host;

    LotteryPhoneCallback(FunctionListFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean it) {
        if (!it) {
            LotteryPhoneActivity.Launcher launcher = LotteryPhoneActivity.Companion;
            Context context2 = host.getContext();
            // A null context, as when the fragment is not attached, throws a NullPointerException
            // here instead of skipping the launch.
            if (context2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
            launcher.start2(context2);
        }
    }
}
