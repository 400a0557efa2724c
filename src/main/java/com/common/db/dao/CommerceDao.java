package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

import java.util.List;
import java.util.Set;

public interface CommerceDao {
    /**
     * An id of 0 is inserted as NULL. A nonzero id replaces any conflicting row, keeping that id.
     */
    long[] insert(StatisticCommerce... statisticCommerces);

    void update(StatisticCommerce... statisticCommerces);

    void delete(StatisticCommerce... statisticCommerces);

    // newest records first, whose failed type is one of failedTypes, at most limit of them
    List<StatisticCommerce> queryByFailedTypes(int limit, Set<Integer> failedTypes);
}
