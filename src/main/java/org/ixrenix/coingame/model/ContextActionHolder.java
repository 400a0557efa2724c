/*
 * Wraps one Kotlin function that takes a Context and returns Unit, so the action can be passed
 * around as a value; the holder itself never invokes it.
 */
package org.ixrenix.coingame.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

public final class ContextActionHolder {
    private final Function1<Context, Unit> action;

    public ContextActionHolder(Function1<Context, Unit> action) {
        this.action = action;
    }

    public final Function1<Context, Unit> getAction() {
        return action;
    }
}
