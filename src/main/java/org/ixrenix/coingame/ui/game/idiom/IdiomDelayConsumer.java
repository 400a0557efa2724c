/*
 * RxJava consumer that ignores the emitted Long value and, on each emission, asks the owner
 * fragment to show its network error for the stored option position.
 */
package org.ixrenix.coingame.ui.game.idiom;

import io.reactivex.functions.Consumer;

final class IdiomDelayConsumer<T> implements Consumer<Long> {

    final IdiomGameFragment owner;
    final int position;

    @Override
    public final void accept(Long it) {
        IdiomGameFragment.showNetworkError(owner, position);
    }

    IdiomDelayConsumer(IdiomGameFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
