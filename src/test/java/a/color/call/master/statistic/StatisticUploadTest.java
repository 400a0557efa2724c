/*
 * Checks the path a real-time statistic event takes: it is stored in the action table, kept and
 * marked failed when the upload cannot reach a server, and deleted once the daily job reaches a
 * live server. The upload target is switched through the system property, first to a stopped
 * server and then to a running one. DailyUploadLiveJob is run synchronously after each switch, and
 * the Room DAO is polled from a worker thread until the rows reach the expected state. The helpers
 * runJob, rows and waitFor are package-visible.
 */
package a.color.call.master.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import a.color.call.master.statistic.job.DailyUploadLiveJob;

import com.common.db.StatisticDatabase;
import com.common.db.dao.ActionDao;
import com.common.db.statistic.StatisticAction;
import com.config.server.ConfigServer;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StatisticUploadTest {

    @Before
    public void freshProcess() throws Exception {
        a.color.call.master.FreshProcess.reset();
    }

    /**
     * Failed-type values for queryByFailedTypes. ALL selects rows of type 0 or 1, while the later
     * query with only 1 picks out the rows whose upload failed.
     */
    private static final Set<Integer> ALL = new HashSet<>(Arrays.asList(0, 1));

    @Test
    public void eventsAreStoredKeptOnFailedUploadAndSentByTheDailyJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Starting and then stopping a server leaves a URL with nothing listening on it, which
        // serves as the unreachable endpoint.
        ConfigServer dead = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        dead.stop();
        ConfigServer server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        try {
            // has() looks for this event name, in quotes, inside each row's stored data.
            StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("ops_test_click").setTab("3"));
            ActionDao dao = StatisticDatabase.getInstance(app).actionDao();
            // The row is written off the calling thread, so the test polls until it appears with
            // either failed type.
            waitFor(() -> has(rows(dao, ALL), "ops_test_click"));

            // The statistics server can't be reached: the rows stay, marked failed.
            System.setProperty(ConfigServer.URL_PROPERTY, dead.configUrl());
            runJob(DailyUploadLiveJob.TAG);
            // Only type-1 rows are queried, so this passes only once the failed upload has
            // re-marked the event's row.
            waitFor(() -> has(rows(dao, new HashSet<>(Arrays.asList(1))), "ops_test_click"));
            assertEquals(0, server.receivedCount());

            // The next daily run sends them; the server counts them and the rows go.
            System.setProperty(ConfigServer.URL_PROPERTY, server.configUrl());
            // The count is taken before the upload so the server total can be checked against it.
            // The check uses >= because the server may count more than these rows.
            int stored = rows(dao, ALL).size();
            runJob(DailyUploadLiveJob.TAG);
            waitFor(() -> rows(dao, ALL).isEmpty());
            assertTrue(server.receivedCount() >= stored);
            // A successful run also sets today's upload flag.
            waitFor(StatisticSdkHelper::isUploaded19Today);
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the first request stored under the tag synchronously and ignores its result.
     * iterator().next() throws if nothing was scheduled under the tag.
     */
    static void runJob(String tag) {
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"), request.getJobId())
                .executeJobRequest(request, null);
    }

    /** Room refuses queries on the main thread. */
    static List<StatisticAction> rows(ActionDao dao, Set<Integer> types) {
        try {
            // A new single-thread executor runs the query off the test thread, and get() blocks
            // until it returns. At most 100 rows are read.
            return java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> dao.queryByFailedTypes(100, types)).get();
        } catch (Exception e) {
            // A query failure or an interruption becomes an AssertionError, so callers declare no
            // checked exceptions and the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    private static boolean has(List<StatisticAction> rows, String name) {
        for (StatisticAction row : rows) {
            // The name is matched with its surrounding quotes, so it hits a whole quoted value; a
            // longer name that merely contains it does not match.
            if (row.getData().contains("\"" + name + "\"")) return true;
        }
        return false;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, draining the main looper each round. The final
        // assert fails the test if the condition never held within about five seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
