/*
 * Kotlin one-argument callback bound to the host fragment: the boxed Boolean it receives is
 * unboxed and, only when it is false, the idiom game screen is launched with the fragment's
 * context.
 */
package org.ixrenix.coingame.functionlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.ixrenix.coingame.ui.game.idiom.IdiomGameActivity;

final class IdiomGameCallback extends Lambda implements Function1 {

    final FunctionListFragment host;

    IdiomGameCallback(FunctionListFragment host) {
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
            IdiomGameActivity.COMPANION.launch(host.getContext());
        }
    }
}
