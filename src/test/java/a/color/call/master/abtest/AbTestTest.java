/*
 * Checks that the init broadcast assigns an AB group and saves it as "old_ab_user" in the AB
 * preference store. It also checks that a statistics row carrying that group is stored in
 * StatisticDatabase, which happens asynchronously.
 */
package a.color.call.master.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.db.StatisticDatabase;
import com.common.db.statistic.StatisticOther;

import lib.abtest.config.AbDefaults;
import lib.stat.common.util.AbPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbTestTest {

    @Test
    public void startAssignsTheGroupAndStoresItsUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling the looper, so the broadcast's receivers have already run.
        int group = AbDefaults.getAbType();
        // AbLocalProvider: two groups (1, 2) while its test runs, group 0 after it
        assertTrue(group >= 0 && group <= new AbLocalProvider().getAbCount());
        assertEquals(group, AbPreferenceStore.getInstance().getInt("old_ab_user", -1));
        String expected = "\"ab_user\":\"" + group + "\"";
        boolean stored = false;
        // Polls up to 100 times with a 50 ms sleep each, about 5 s in all, and stops at the first
        // row whose data contains, for group 1, "ab_user":"1". Each poll runs the DAO query on a
        // new single-thread executor and blocks on its result.
        for (int i = 0; i < 100 && !stored; i++) {
            Thread.sleep(50);
            // Room refuses queries on the main thread
            List<StatisticOther> rows = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                    StatisticDatabase.getInstance(app).propertyDao().queryByFailedTypes(100, new HashSet<>(Arrays.asList(0, 1)))).get();
            for (StatisticOther row : rows) stored |= row.getData().contains(expected);
        }
        assertTrue(stored);
    }
}
