/*
 * Orders scratch cards so that those whose type equals the stored type come first, and never
 * returns 0. A null stored type matches only cards whose type is also null.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import org.ixrenix.coingame.bean.ScratchItemBean;

final class ScratchTypeComparator<T> implements Comparator<ScratchItemBean> {
    final String type;

    ScratchTypeComparator(String str) {
        this.type = str;
    }

    @Override
    public final int compare(ScratchItemBean card, ScratchItemBean card2) {
        // Cards of the given type go first.
        return Intrinsics.areEqual(card.getType(), this.type) ? -1 : 1;
    }
}
