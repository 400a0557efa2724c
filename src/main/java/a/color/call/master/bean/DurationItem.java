/*
 * Immutable pair of a duration and an accumulated time point, with toString rendering both as
 * text.
 */
package a.color.call.master.bean;

import a.color.call.master.utils.TimeUtils;

public final class DurationItem {
    private final long accumulateTime;
    private final long duration;

    public DurationItem(long duration, long accumulateTime) {
        this.duration = duration;
        this.accumulateTime = accumulateTime;
    }

    public final long getAccumulateTime() {
        return this.accumulateTime;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Override
    public String toString() {
        // Duration is taken as milliseconds and truncated to whole minutes, e.g. 150000 becomes 2;
        // accumulateTime is formatted by TimeUtils.
        return "累计时长 " + (this.duration / 1000 / 60) + "分钟，累计时间点 " + TimeUtils.INSTANCE.getTimeFormatted(this.accumulateTime);
    }
}
