package org.ixrenix.coingame.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function0 that builds a new O000000o_2 on every invoke, so callers never share one.
 */
final class DefaultInfoFactory extends Lambda<O00000oO.O000000o.O00000Oo.O000000o_2> implements Function0<O00000oO.O000000o.O00000Oo.O000000o_2> {
    public static final DefaultInfoFactory instance = new DefaultInfoFactory();

    @Override // kotlin.jvm.functions.Function0
    public final O00000oO.O000000o.O00000Oo.O000000o_2 invoke() {
        return new O00000oO.O000000o.O00000Oo.O000000o_2();
    }

    DefaultInfoFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
