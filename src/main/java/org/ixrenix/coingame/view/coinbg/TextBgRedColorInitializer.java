/*
 * Zero-argument supplier that parses a six-digit hex string into an opaque colour int each time
 * invoke runs; the lazy delegate calls it once and keeps the result.
 */
package org.ixrenix.coingame.view.coinbg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Red of the "?" text shadow, kept only outside the cleared progress wedge. Computed once, on first use, by CoinProgressView's lazy delegate.
 */
final class TextBgRedColorInitializer extends Lambda<Integer> implements Function0<Integer> {

    private final CoinProgressView view;

    TextBgRedColorInitializer(CoinProgressView view) {
        // The 0 passed up is the arity, as Function0's invoke takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return android.graphics.Color.parseColor("#B71C1C");
    }
}
