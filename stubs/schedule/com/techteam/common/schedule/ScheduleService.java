// Stand-in for the maker's schedule SDK (com.techteam.common.schedule.ScheduleService), which is
// not served: runs the task every 8 hours through android-job's JobManager (a periodic job tagged
// "ScheduleService_<task class>"), and first at once unless delayFirst (a one-off job started now).
package com.techteam.common.schedule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class ScheduleService {

    static final long PERIOD = TimeUnit.HOURS.toMillis(8);
    public static final String TAG_PREFIX = "ScheduleService_";

    public static void start(Context context, boolean delayFirst, final Runnable task) {
        final String tag = TAG_PREFIX + task.getClass().getName();
        JobManager manager = JobManager.create(context.getApplicationContext());
        manager.addJobCreator(jobTag -> jobTag.startsWith(tag) ? new Job() {
            @NonNull
            @Override
            protected Result onRunJob(@NonNull Params params) {
                task.run();
                return Result.SUCCESS;
            }
        } : null);
        new JobRequest.Builder(tag).setPeriodic(PERIOD).setUpdateCurrent(true).build().schedule();
        if (!delayFirst) {
            new JobRequest.Builder(tag + "_first").startNow().build().schedule();
        }
    }
}
