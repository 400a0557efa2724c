package org.ixrenix.coingame.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

public final class ContextActionHolder {
    public final Function1<Context, Unit> getAction() {
        throw null;
    }
}
