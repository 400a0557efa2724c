/*
 * Callback bound to the host fragment: the Boolean it receives is unboxed and, only when it is
 * false and the fragment still has a context, the scratch card screen is launched with that
 * context.
 */
package org.ixrenix.coingame.functionlist;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.ui.game.scratchcard.ScratchCardActivity;

final class ScratchCardCallback extends Lambda implements Function1 {

    final FunctionListFragment host;

    ScratchCardCallback(FunctionListFragment host) {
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
            Context context2 = host.getContext();
            // A missing context skips the launch quietly rather than throwing.
            if (context2 != null) {
                ScratchCardActivity.Companion companion = ScratchCardActivity.Companion;
                Intrinsics.checkExpressionValueIsNotNull(context2, "this");
                companion.launch(context2);
            }
        }
    }
}
