package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

import java.util.List;
import java.util.Set;

public interface ActionDao {
    /**
     * An id of 0 is inserted as NULL. A nonzero id replaces any conflicting row.
     */
    long[] insert(StatisticAction... statisticActions);

    void update(StatisticAction... statisticActions);

    // newest records first, whose failed type is one of failedTypes, at most limit of them
    List<StatisticAction> queryByFailedTypes(int limit, Set<Integer> failedTypes);

    void delete(StatisticAction... statisticActions);
}
