/*
 * Callback bound to the host fragment: when the Boolean it receives is false it starts the lucky
 * pan screen, and it does nothing if the fragment has no context.
 */
package org.ixrenix.coingame.functionlist;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.ui.game.luckyPan.LuckyPanActivity;

final class LuckyPanCallback extends Lambda implements Function1 {

    final FunctionListFragment host;

    LuckyPanCallback(FunctionListFragment host) {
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
            Context c = host.getContext();
            if (c != null) {
                LuckyPanActivity.companion.start(c);
            }
        }
    }
}
