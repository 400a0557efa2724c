/*
 * Counts how often an event happens per day, storing the last call time and the running count
 * under the two given preference keys.
 */
package a.color.call.master.utils;

import org.ixrenix.coingame.utils.TimeUtils2;

public final class StaticsHelper {

    public static final StaticsHelper INSTANCE = new StaticsHelper();

    private StaticsHelper() {
    }

    public final int getEventTimes(String timeKey, String countKey) {
        long lastTime = CallerSPUtils.INSTANCE.getLong(timeKey, 0L);
        long nowTime = System.currentTimeMillis();
        CallerSPUtils.INSTANCE.putLong(timeKey, nowTime);
        boolean isSameDay = TimeUtils2.INSTANCE.isSameDay(nowTime, lastTime);
        // After a call yesterday, calls at 9:00 and 15:00 today return 1 then 2.
        int times = isSameDay ? CallerSPUtils.INSTANCE.getInt(countKey) + 1 : 1;
        CallerSPUtils.INSTANCE.putInt(countKey, times);
        return times;
    }
}
