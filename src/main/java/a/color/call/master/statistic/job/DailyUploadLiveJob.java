package a.color.call.master.statistic.job;

import lib.stat.common.ApplicationHolder;
import lib.stat.common.util.TaskExecutor;

import a.color.call.master.statistic.StatisticSdkHelper;

import com.evernote.android.newjob.Job;
import com.evernote.android.newjob.JobRequest;

public class DailyUploadLiveJob extends Job {

    public static final String TAG = "DailyUploadLiveJob";

    /**
     * after is a delay in milliseconds, as returned by getNextTriggerTime.
     */
    public static void scheduleJobNext(long after) {
        JobRequest.Builder builder = new JobRequest.Builder(DailyUploadLiveJob.TAG);
        builder.O000000o(true);
        long fromMs = after;
        builder.O000000o(fromMs);
        builder.O000000o()
                .O00oOoOo();
    }

    /**
     * Same request as scheduleJobNext, but with a fixed 2000 ms in place of the computed delay.
     */
    public static void scheduleJobNow() {
        JobRequest.Builder builder = new JobRequest.Builder(DailyUploadLiveJob.TAG);
        builder.O000000o(true);
        builder.O000000o(2000L);
        builder.O000000o()
                .O00oOoOo();
    }

    @Override
    protected Result onRunJob(Params params) {
        // The work runs on TaskExecutor and SUCCESS is returned at once, so the result does not
        // reflect the upload. Each run reschedules the next one, which keeps the daily chain
        // going.
        TaskExecutor.getInstance().post(() -> {
            if (!StatisticSdkHelper.isUploaded19Today()) {
                StatisticSdkHelper.upload19(ApplicationHolder.getInstance());
            }
            scheduleJobNext(StatisticSdkHelper.getNextTriggerTime());
        });
        return Result.SUCCESS;
    }
}
