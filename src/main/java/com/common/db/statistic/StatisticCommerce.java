/*
 * Carries one statistic_commerce row for the Commerce adapters: an id, nullable data, and a failed
 * type and count that start at 0.
 */
package com.common.db.statistic;

public class StatisticCommerce implements StatisticRecord {
    /**
     * Left at 0 on a new object, so CommerceInsertAdapter inserts it as NULL instead.
     */
    private long id;
    private String data;
    private int failedType = 0;
    private int failedCount = 0;

    public void setId(long id) {
        this.id = id;
    }

    public void setFailedType(int failedType){
        this.failedType = failedType;
    }

    public long getId() {
        return id;
    }

    public int getFailedType() {
        return failedType;
    }

    public String getData() {
        return data;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }
}
