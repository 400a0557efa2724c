/*
 * Wraps the StatisticManager statistics library: init configures it once, and onMainProcessCreate
 * registers a result listener and schedules the daily upload job. Upload results arrive as
 * UploadResultEvent on EventBus. StatisticCallback records the upload day on a result of 0 and
 * then runs the runnable given to init. The day of the last recorded upload is kept in the
 * "statistic" preference store, and isUploaded19Today checks it so the daily job and upload19 skip
 * repeat uploads.
 */
package a.color.call.master.statistic;

import lib.stat.common.util.AbPreferenceStore;
import lib.stat.statistic.entity.ProtocolActionEntity;
import lib.stat.statistic.entity.ProtocolPropertyEntity;
import lib.stat.statistic.entity.UploadEntity;
import lib.stat.statistic.StatisticManager;
import lib.stat.statistic.UploadResultEvent;

import a.color.call.master.statistic.job.DailyUploadLiveJob;
import a.color.call.master.utils.AppUtils;
import a.color.call.master.utils.LogUtils;
import a.color.call.master.utils.TrackerJob;

import android.content.Context;

import com.evernote.android.job.JobManager;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticSdkHelper {

    private static final String TAG = "StatisticSdkHelper";
    private static final String STATISTIC = "statistic";
    private static final String LAST_UPLOAD_DAY = "last_upload_day";

    /**
     * Set once by init, and run after each upload result of 0 or 1.
     */
    private static Runnable sBuyRefreshedTask;
    /**
     * Guards init so only the first call takes effect; it also keeps upload19 from doing anything
     * until init has run.
     */
    private static boolean sInit = false;

    // Delay until a random minute in the first ten after the next midnight
    public static long getNextTriggerTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        long now = calendar.getTimeInMillis();
        Random random = new Random();
        // Adding the day before zeroing the hour lands on the next midnight. For example, at 23:30
        // with a random minute of 7, the target is 00:07:00.000 the next day and the delay is 37
        // minutes.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, random.nextInt(10));
        calendar.set(Calendar.MILLISECOND, 0);
        long next = calendar.getTimeInMillis();
        // Clamps the delay so it is never negative.
        return Math.max(0, next - now);
    }

    public static void init(Context context, Runnable runnable) {
        if (!sInit) {
            sInit = true;
            sBuyRefreshedTask = runnable;
            // Later calls, even with a different runnable, are ignored because sInit is already
            // set.
            StatisticManager.init(context.getApplicationContext(), "http://stats.example/ss/cgi", context.getPackageName());

            StatisticManager.getInstance().setDebug(false);
        }
    }

    public static boolean isUploaded19Today() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        int lastDay = AbPreferenceStore.getInstance(STATISTIC).getInt(LAST_UPLOAD_DAY, -1);
        // Only the day-of-year number is stored and compared. The default of -1 never matches, so
        // this returns false until the first upload is marked.
        return calendar.get(Calendar.DAY_OF_YEAR) == lastDay;
    }

    private static void mark19Uploaded() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Chongqing"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        AbPreferenceStore.getInstance(STATISTIC).putInt(LAST_UPLOAD_DAY, calendar.get(Calendar.DAY_OF_YEAR));
    }

    public static void onMainProcessCreate() {
        LogUtils.d("dddd", "onMainProcessCreate");
        // Each call registers a new StatisticCallback instance with the default bus.
        EventBus.getDefault().register(new StatisticCallback());
        JobManager jobExecutor = JobManager.instance();
        // Maps job tags to new job instances; any other tag yields null, so no job is created for
        // it.
        jobExecutor.addJobCreator(tag -> {
            switch (tag) {
                case DailyUploadLiveJob.TAG:
                    return new DailyUploadLiveJob();
                case "track_log_job_tag":
                    return new TrackerJob();
            }
            return null;
        });
        TrackerJob.scheduleExactJob();
        // If today's upload has not been marked, the job runs in about two seconds; otherwise it
        // waits for the window just after the next midnight.
        if (!isUploaded19Today()) {
            DailyUploadLiveJob.scheduleJobNow();
        } else {
            DailyUploadLiveJob.scheduleJobNext(getNextTriggerTime());
        }
    }

    public static void statisticActionRealTime(ProtocolActionEntity actionEntity) {
        StatisticManager.getInstance().addAction(actionEntity);
        StatisticManager.getInstance().dispatchAction("action_action_force");
    }

    public static void upload19(Context context) {
        if (sInit) {
            // When today is already marked, a result of 0 is posted instead of uploading, so the
            // callback still runs the task just as after a real success.
            if (!isUploaded19Today()) {
                upload19Force(context);
            } else {
                EventBus.getDefault().post(new UploadResultEvent(0));
            }
        }
    }

    public static void upload19Force(Context context) {
        String channel = AppUtils.getChannel(context);
        // The channel comes from AppUtils; the other two constructor arguments are fixed.
        UploadEntity uploadEntity = new UploadEntity(channel, "", false);
        StatisticManager.getInstance().upload(uploadEntity);
    }

    public static void uploadProperty(String key, String value) {
        StatisticManager.getInstance().addProperty(new ProtocolPropertyEntity(key, value));
        StatisticManager.getInstance().dispatchAction("action_property_change");
    }

    // Public: EventBus calls the subscriber method by reflection from its own package.
    public static class StatisticCallback {

        /**
         * MAIN_ORDERED delivers on the main thread, queued rather than run inside the poster.
         * Result 0 marks today as uploaded before running the task; 1 runs the task without
         * marking; any other value returns without running it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onStatisticUploadSuc(UploadResultEvent uploadResultEvent) {
            switch (uploadResultEvent.result) {
                case 0:
                    mark19Uploaded();
                    break;
                case 1:
                    break;
                default:
                    return;
            }
            if (sBuyRefreshedTask != null) {
                sBuyRefreshedTask.run();
            }
        }
    }

}
