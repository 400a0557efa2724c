/*
 * A Kotlin no-argument function that builds a ScratchCardPresenter for the fragment, starting from
 * an empty list; each invoke creates a new presenter.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.ixrenix.coingame.scratchcard.ScratchCardPresenter;

final class ScratchListFactory extends Lambda<ScratchCardPresenter> implements Function0<ScratchCardPresenter> {
    final ScratchCardFragment fragment;

    ScratchListFactory(ScratchCardFragment scratchCardFragment) {
        // Arity 0 tells the Kotlin lambda base that invoke takes no arguments.
        super(0);
        this.fragment = scratchCardFragment;
    }

    @Override
    public final ScratchCardPresenter invoke() {
        return new ScratchCardPresenter(new ArrayList<>(), this.fragment);
    }
}
