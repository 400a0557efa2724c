/*
 * Declares batch insert, update and delete of StatisticLive entities, plus a limited lookup by a
 * set of failure types.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticLive;

import java.util.List;
import java.util.Set;

public interface LiveDao {
    long[] insert(StatisticLive... others);

    void update(StatisticLive... others);

    void delete(StatisticLive... others);

    List<StatisticLive> queryByFailedTypes(int limit, Set<Integer> failedTypes);
}
