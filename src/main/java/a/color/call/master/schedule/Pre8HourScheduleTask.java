/*
 * Runnable whose run asks StatisticSdkHelper.upload19 for an upload with the application context.
 * That call does nothing before StatisticSdkHelper.init has run. After init, it uploads only when
 * no upload has been marked for the current day.
 */
package a.color.call.master.schedule;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.color.call.master.statistic.StatisticSdkHelper;

public final  class Pre8HourScheduleTask implements Runnable {

    public static final String TAG = "Pre8HourScheduleTask";
    public static final a.color.call.master.schedule.Pre8HourScheduleTask.Companion Companion =
            new a.color.call.master.schedule.Pre8HourScheduleTask.Companion((DefaultConstructorMarker)null);


    @Override
    public void run() {
        StatisticSdkHelper.upload19(a.color.call.master.CallerApplication.Companion.getContext());
    }


    /**
     * Empty holder whose public constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
