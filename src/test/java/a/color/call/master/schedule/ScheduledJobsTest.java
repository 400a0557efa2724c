/*
 * Checks, under Robolectric, that the init broadcast makes the app schedule its background jobs,
 * and then runs two of those jobs by hand against a local config server. The test sends the
 * broadcast, drains the main looper, and reads the requests back from JobManager by tag. It then
 * executes the one-off first 8-hour request and the TrackerJob request on the test thread through
 * JobProxy.Common, and polls for their side effects. The server must be running while the jobs
 * execute, and it is stopped in finally even when an assertion fails.
 */
package a.color.call.master.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.statistic.job.DailyUploadLiveJob;
import a.color.call.master.utils.TrackerJob;

import com.config.server.ConfigServer;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.techteam.common.schedule.ScheduleService;

import lib.stat.common.util.AbPreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobsTest {

    /**
     * Resets process-wide state before each test, so job requests and preferences left by an
     * earlier test cannot satisfy these assertions.
     */
    @Before
    public void freshProcess() throws Exception {
        a.color.call.master.FreshProcess.reset();
    }

    @Test
    public void startScheduleTheJobsAndTheEightHourTaskUploads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package, so only its receiver reacts. The idle
        // that follows runs the scheduling work the receiver posted to the main looper.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        JobManager jobs = JobManager.instance();
        // The periodic task is stored under the schedule prefix plus the task's class name. Its
        // one-off first run uses the same tag with "_first" appended, which is read below.
        String pre8 = ScheduleService.TAG_PREFIX + Pre8HourScheduleTask.class.getName();
        // Only the first request for the tag is checked. iterator().next() throws if nothing was
        // scheduled, which fails the test.
        assertTrue(jobs.getAllJobRequestsForTag(pre8).iterator().next().isPeriodic());
        assertFalse(jobs.getAllJobRequestsForTag(DailyUploadLiveJob.TAG).isEmpty());
        assertFalse(jobs.getAllJobRequestsForTag(TrackerJob.TAG).isEmpty());

        // Port 0 lets the server pick a free port; it serves the default data directory.
        ConfigServer server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        try {
            // The first 8-hour run (started at once) uploads the day's statistics.
            assertEquals(Job.Result.SUCCESS, run(jobs.getAllJobRequestsForTag(pre8 + "_first").iterator().next()));
            // Polls up to 100 times with 50 ms sleeps, about five seconds in all. The main looper
            // is drained each round so that work posted back from background threads can complete.
            for (int i = 0; i < 100 && !StatisticSdkHelper.isUploaded19Today(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(StatisticSdkHelper.isUploaded19Today());
            // The next-day retention job runs and marks its event sent.
            assertEquals(Job.Result.SUCCESS, run(jobs.getAllJobRequestsForTag(TrackerJob.TAG).iterator().next()));
            assertTrue(AbPreferenceStore.getInstance().getBoolean("sub_job_event", false));
        } finally {
            server.stop();
        }
    }

    /**
     * Runs a stored request on the calling thread, without going through the scheduler, and
     * returns the job's result so the test can compare it with SUCCESS.
     */
    private static Job.Result run(JobRequest request) {
        return new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"), request.getJobId())
                .executeJobRequest(request, null);
    }
}
