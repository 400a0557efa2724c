/*
 * Orders LotteryItem values by ascending sequence. A null item counts as a null sequence, and
 * compareValues puts nulls before numbers. For example, sequences 3, null and 1 sort as null, 1,
 * 3.
 */
package org.ixrenix.coingame.holder;

import java.util.Comparator;

import org.ixrenix.coingame.bean.LotteryItem;

public final class LotterySequenceComparatorA<T> implements Comparator<T> {
  @Override public final int compare(T t1, T t2) {
    LotteryItem firstItem = (LotteryItem) t1;
    Integer secondSequence = null;
    Integer firstSequence = firstItem != null ? firstItem.getSequence() : null;
    LotteryItem secondItem = (LotteryItem) t2;

    if (secondItem != null) secondSequence = secondItem.getSequence();
    return kotlin.comparisons.ComparisonsKt.compareValues(firstSequence, secondSequence);
  }
}
