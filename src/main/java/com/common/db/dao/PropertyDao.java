/*
 * Declares batch insert, delete and update of StatisticOther entities, plus a lookup by failure
 * types capped by a limit.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticOther;

import java.util.List;
import java.util.Set;

public interface PropertyDao {
    long[] insert(StatisticOther... others);

    void delete(StatisticOther... others);

    void update(StatisticOther... others);

    List<StatisticOther> queryByFailedTypes(int limit, Set<Integer> failedTypes);
}
