package org.ixrenix.coingame.holder;

import org.ixrenix.coingame.bean.FullVideoAdInfo;

/**
 * Fixes the type argument; the package-private constructor limits creation to this package.
 */
public final class FullVideoAdInfoHolder extends O00000o0.O00000oo.O00000o0.O00000Oo.O000000o_2<FullVideoAdInfo> {
    FullVideoAdInfoHolder() {
    }
}
