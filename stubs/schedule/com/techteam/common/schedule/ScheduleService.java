// Stand-in for the maker's schedule SDK (com.techteam.common.schedule.ScheduleService), which is
// not served: runs the task on the main thread every 8 hours while the process lives, first at
// once or (delayFirst) after one period.
package com.techteam.common.schedule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class ScheduleService {

    static final long PERIOD = TimeUnit.HOURS.toMillis(8);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, boolean delayFirst, final Runnable task) {
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                task.run();
                sHandler.postDelayed(this, PERIOD);
            }
        };
        sHandler.postDelayed(repeat, delayFirst ? PERIOD : 0);
    }
}
