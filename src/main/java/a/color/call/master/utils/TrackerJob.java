/*
 * Schedules a one-off job for about 24 hours after first scheduling, which reports a next-day
 * retention event. The target time and two flags, scheduled and sent, live in AbPreferenceStore.
 * scheduleExactJob reads them to pick the delay, onRunJob sets the scheduled flag before reporting
 * and the sent flag after, and reset clears all three.
 */
package a.color.call.master.utils;

import lib.abtest.config.AbDefaults;
import lib.stat.common.util.AbPreferenceStore;

import a.color.call.master.CallerApplication;

import a.color.call.master.sdk.UMSdkHelper;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Nextday 留存统计打点
 */

public class TrackerJob extends Job {

    public static final String TAG = "track_log_job_tag";

    private static void uploadData(Context context, String event, Map<String, Object> values) {
    }

    /**
     * 获取需要执行的时间
     */
    public static long getScheduleJobTime() {
        // Returns -1 when no target time has been saved.
        return AbPreferenceStore.getInstance().getLong("sub_job_target_time", -1L);
    }

    private static boolean isSchedule() {
        return AbPreferenceStore.getInstance().getBoolean("sub_job_sechedule", false);
    }

    private static boolean isSendEvent() {
        return AbPreferenceStore.getInstance().getBoolean("sub_job_event", false);
    }

    /**
     * 对外部变量重置
     */
    public static void reset() {
        // Each value is written only when it differs from its default.
        if (getScheduleJobTime() != -1) AbPreferenceStore.getInstance().putLong("sub_job_target_time", -1L);
        if (isSendEvent()) sendEvent(false);
        if (isSchedule()) schedule(false);
    }

    /**
     * 保存需要执行的时间
     */
    public static void saveScheduleJobTime() {
        long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        AbPreferenceStore.getInstance().putLong("sub_job_target_time", time);
    }

    private static void schedule(boolean isSchedule) {
        AbPreferenceStore.getInstance().putBoolean("sub_job_sechedule", isSchedule);
    }

    /**
     * 根据保存的时间启动TrackerJob 任务。
     */
    public static void scheduleExactJob() {
        // The target time is saved only on the first call, so later calls keep aiming at the same
        // moment.
        if (!AbPreferenceStore.getInstance().getBoolean("is_save_job_target_time", false)) {
            saveScheduleJobTime();
            AbPreferenceStore.getInstance().putBoolean("is_save_job_target_time", true);
        }
        long startTime = 2000L;
        boolean isSchedule = isSchedule();
        boolean isSend = isSendEvent();
        if (isSend) {
            LogUtils.d("TrackerJob", "已经上传过不再上传 ");
            return;
        }

        // A run that started but never marked the event as sent is retried after just the 2000 ms
        // base delay.
        if (isSchedule) {
            LogUtils.d("TrackerJob", "执行过该定时任务，但是没上传成功 ");
        } else {
            long currentTime = System.currentTimeMillis();
            long saveTime = getScheduleJobTime();
            if (saveTime == -1) {
                LogUtils.e("TrackerJob", "执行出错 定时时间失效");
                return;
            }
            if (currentTime > saveTime) {
                LogUtils.d("TrackerJob", "超过要上传的时间，立即执行 ");
            } else {
                // Example: a saved target 10 minutes away gives 2000 + 600000 = 602000 ms, while a
                // target already past keeps 2000 ms.
                startTime += (saveTime - currentTime);
            }
        }
        JobRequest.Builder builder = new JobRequest.Builder(TAG);
        builder.setExact(startTime);
        // Replaces any pending request with the same tag instead of adding another.
        builder.setUpdateCurrent(true);
        builder.build().schedule();
    }

    private static void sendEvent(boolean isSend) {
        AbPreferenceStore.getInstance().putBoolean("sub_job_event", isSend);
    }

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        LogUtils.d("TrackerJob", "执行TrackerJob任务,开始24小时次日留存打点");
        // Marked as scheduled before reporting, so a run that stops early is retried soon; the
        // sent flag is set only after the event call returns.
        schedule(true);
        uploadData(CallerApplication.Companion.getContext(), "af_next_day_retain", null);

        HashMap map = new HashMap();
        map.put("ab", AbDefaults.getGroup() + "");
        UMSdkHelper.onEvent("af_next_day_retain", map);
        sendEvent(true);

        return Job.Result.SUCCESS;
    }

}
