/*
 * Plain holder of an id, a data string, a failed type and a failed count, each with a getter and
 * setter; the two ints start at 0 and data at null.
 */
package com.common.db.statistic;

public class StatisticOther implements StatisticRecord {
    /**
     * A long field, so it reads 0 until setId is called.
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
