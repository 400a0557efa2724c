package com.common.db.dao;

import com.common.db.statistic.StatisticBuy;

import java.util.List;
import java.util.Set;

public interface BuyDao {
    /**
     * An id of 0 is inserted as NULL. A nonzero id replaces any conflicting row.
     */
    long[] insert(StatisticBuy... statisticBuys);

    void update(StatisticBuy... statisticBuys);

    // newest records first, whose failed type is one of failedType, at most limit of them
    List<StatisticBuy> queryByFailedTypes(int limit, Set<Integer> failedType);

    void delete(StatisticBuy... statisticBuys);
}
