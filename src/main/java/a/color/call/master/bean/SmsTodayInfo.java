/*
 * Immutable snapshot of three values: a long duration, a count of showings today and a show-time
 * index, all fixed at construction.
 */
package a.color.call.master.bean;

public final class SmsTodayInfo {
    private final long currentDuration;
    private final int showTimeIndex;
    private final int todayShowTimes;

    public final long getCurrentDuration() {
        return this.currentDuration;
    }

    public final int getShowTimeIndex() {
        return this.showTimeIndex;
    }

    public final int getTodayShowTimes() {
        return this.todayShowTimes;
    }

    /**
     * Argument order is duration, count, index, which differs from the field declaration order.
     */
    public SmsTodayInfo(long currentDuration, int todayShowTimes, int showTimeIndex) {
        this.currentDuration = currentDuration;
        this.todayShowTimes = todayShowTimes;
        this.showTimeIndex = showTimeIndex;
    }
}
