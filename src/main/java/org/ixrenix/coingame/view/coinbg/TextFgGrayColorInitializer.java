/*
 * Zero-argument supplier that returns a fixed opaque colour int parsed from a #RRGGBB string; the
 * lazy delegate that owns it calls it once and caches the result.
 */
package org.ixrenix.coingame.view.coinbg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Grey of the "?" text where the progress wedge has not cleared it. Computed once, on first use, by CoinProgressView's lazy delegate.
 */
final class TextFgGrayColorInitializer extends Lambda<Integer> implements Function0<Integer> {

    private final CoinProgressView view;

    TextFgGrayColorInitializer(CoinProgressView view) {
        // The arity given to Lambda is 0, in line with Function0's argument-free invoke.
        super(0);
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return android.graphics.Color.parseColor("#CCCCCC");
    }
}
