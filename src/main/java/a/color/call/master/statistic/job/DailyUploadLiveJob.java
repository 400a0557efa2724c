/*
 * Android-Job job that performs the daily statistics upload and reschedules itself. Scheduling by
 * tag with update-current set replaces any pending request for this tag, so requests do not pile
 * up. Each run posts the work to TaskExecutor, uploads if today is not yet marked, and schedules
 * the next run for the window after the following midnight.
 */
package a.color.call.master.statistic.job;

import lib.stat.common.ApplicationHolder;
import lib.stat.common.util.TaskExecutor;

import a.color.call.master.statistic.StatisticSdkHelper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

public class DailyUploadLiveJob extends Job {

    public static final String TAG = "DailyUploadLiveJob";

    /**
     * after is the delay in milliseconds from now, as given by getNextTriggerTime.
     */
    public static void scheduleJobNext(long after) {
        JobRequest.Builder builder = new JobRequest.Builder(DailyUploadLiveJob.TAG);
        builder.setUpdateCurrent(true);
        long fromMs = after;
        builder.setExact(fromMs);
        builder.build()
                .schedule();
    }

    public static void scheduleJobNow() {
        JobRequest.Builder builder = new JobRequest.Builder(DailyUploadLiveJob.TAG);
        builder.setUpdateCurrent(true);
        // Exact start two seconds from now.
        builder.setExact(2000L);
        builder.build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        // The work goes to TaskExecutor and SUCCESS is returned at once, so the job result does
        // not reflect the upload's outcome.
        TaskExecutor.getInstance().post(() -> {
            if (!StatisticSdkHelper.isUploaded19Today()) {
                StatisticSdkHelper.upload19(ApplicationHolder.getInstance());
            }
            // Rescheduling happens whether or not an upload was needed, which keeps the daily
            // chain going.
            scheduleJobNext(StatisticSdkHelper.getNextTriggerTime());
        });
        return Result.SUCCESS;
    }
}
