/*
 * Zero-argument supplier for a lazy value: invoke converts 1 dp to pixels with the view's context,
 * so the result follows screen density, about 2 px at density 2.0.
 */
package org.ixrenix.coingame.view.coinbg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Offset in px (1 dp) between the "?" text and its shadow. Computed once, on first use, by CoinProgressView's lazy delegate.
 */
final class ShadowTextYInitializer extends Lambda<Integer> implements Function0<Integer> {

    private final CoinProgressView view;

    ShadowTextYInitializer(CoinProgressView view) {
        // An arity of 0 matches Function0: invoke takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return org.ixrenix.coingame.utils.DisplayUtils.dpToPx(view.getContext(), 1f);
    }
}
