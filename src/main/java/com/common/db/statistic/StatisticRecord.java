package com.common.db.statistic;

/**
 * Common type of the rows of the statistic tables (StatisticAction, StatisticBuy, StatisticLive,
 * StatisticCommerce, StatisticOther).
 */
public interface StatisticRecord {
}
