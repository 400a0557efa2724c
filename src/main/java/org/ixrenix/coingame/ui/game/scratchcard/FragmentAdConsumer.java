/*
 * Bridges an RxJava Long emission to the scratch-card fragment: each received value, whatever its
 * number, makes the fragment forward a reward ad with the time-limit ad id.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.ads.AdIds;

final class FragmentAdConsumer<T> implements Consumer<Long> {
    final ScratchCardFragment fragment;

    FragmentAdConsumer(ScratchCardFragment scratchCardFragment) {
        this.fragment = scratchCardFragment;
    }

    @Override
    public final void accept(Long l) {
        ScratchCardFragment.forwardRewardAd(this.fragment, AdIds.timeLimitAdId());
    }
}
