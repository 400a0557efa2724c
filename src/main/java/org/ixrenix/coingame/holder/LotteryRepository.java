/*
 * Reads lottery data through the single shared INSTANCE. Each getter looks up a key from
 * LotteryConfig.INSTANCE and passes it to the lotteryStore of DatabaseHelper's instance;
 * getCurrentCount is the exception and returns the config value directly. The three list getters
 * sort items by sequence with this package's comparators, which put nulls first. When the store
 * returns null, these getters return an empty list instead. getFirstItem turns any failure into
 * null.
 */
package org.ixrenix.coingame.holder;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.db.DatabaseHelper;
import org.ixrenix.coingame.lottery.config.LotteryConfig;

public final class LotteryRepository {
  public static final LotteryRepository INSTANCE = new LotteryRepository();

  private LotteryRepository() {}

  public final LotteryItem getCurrentItem() {
    return DatabaseHelper.getInstance().lotteryStore.findItem(
        LotteryConfig.INSTANCE.currentItemKey());
  }

  public final int getCurrentCount() {
    return LotteryConfig.INSTANCE.currentCount();
  }

  public final List<LotteryItem> getItemsBySequenceA() {
    List<LotteryItem> items = DatabaseHelper.getInstance().lotteryStore.findItems(
        LotteryConfig.INSTANCE.listKeyA());
    List<LotteryItem> sortedItems;

    if (items != null) {
      sortedItems = kotlin.collections.CollectionsKt.sortedWith(items, new LotterySequenceComparatorB());
    } else {
      sortedItems = null;
    }
    // A null from the branch above fails this instanceof test, so it also ends up as the empty
    // list below.
    if (!(sortedItems instanceof List)) {
      sortedItems = null;
    }
    return sortedItems == null ? new ArrayList<>() : sortedItems;
  }

  public final List<LotteryItem> getItemsBySequenceB() {
    List<LotteryItem> items = DatabaseHelper.getInstance().lotteryStore.findItems(
        LotteryConfig.INSTANCE.listKeyB());
    List<LotteryItem> sortedItems;

    if (items != null) {
      sortedItems = kotlin.collections.CollectionsKt.sortedWith(items, new LotterySequenceComparatorA());
      if (sortedItems != null) {
        return sortedItems;
      }
    }
    sortedItems = new ArrayList<>();
    return sortedItems;
  }

  public final List<LotteryItem> getItemsBySequenceC() {
    List<LotteryItem> items = DatabaseHelper.getInstance().lotteryStore.findItems(
        LotteryConfig.INSTANCE.listKeyC());
    List<LotteryItem> sortedItems;

    if (items != null) {
      sortedItems = kotlin.collections.CollectionsKt.sortedWith(items, new LotterySequenceComparatorC());
      if (sortedItems != null) {
        return sortedItems;
      }
    }
    sortedItems = new ArrayList<>();
    return sortedItems;
  }

  /**
   * Any exception is printed and turns into a null return, so callers must check for null.
   * Examples are findItems returning null, an empty list whose get(0) throws, or an element that
   * is not a LotteryItem.
   */
  public final LotteryItem getFirstItem() {
    LotteryItem item;

    try {
      item = (LotteryItem) DatabaseHelper.getInstance().lotteryStore.findItems(
          LotteryConfig.INSTANCE.firstItemListKey()).get(0);
    } catch (Exception e) {
      e.printStackTrace();
      item = null;
    }
    return item;
  }
}
