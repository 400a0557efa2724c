/*
 * Zero-argument supplier that parses a fixed #RRGGBB string into an opaque colour int; the lazy
 * delegate owning it runs it once and reuses the value.
 */
package org.ixrenix.coingame.view.coinbg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Red of the "?" text, kept only outside the cleared progress wedge. Computed once, on first use, by CoinProgressView's lazy delegate.
 */
final class TextFgRedColorInitializer extends Lambda<Integer> implements Function0<Integer> {

    private final CoinProgressView view;

    TextFgRedColorInitializer(CoinProgressView view) {
        // The arity passed to Lambda is 0, because invoke takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return android.graphics.Color.parseColor("#FF5A5A");
    }
}
