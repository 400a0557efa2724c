/*
 * Checks that the Room-backed StatisticDatabase upgrades a hand-built version-1 SQLite file. The
 * old schema and one live row are written with the platform SQLiteDatabase API and the handle is
 * closed. The file is then opened through StatisticDatabase.getInstance, whose migrations run on
 * first access. All DAO writes and reads run inside one FutureTask on a new thread, and their
 * results come back as an Object array that the asserts unpack by index.
 */
package com.common.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.common.db.statistic.StatisticAction;
import com.common.db.statistic.StatisticCommerce;
import com.common.db.statistic.StatisticLive;
import com.common.db.statistic.StatisticOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {

    /**
     * A version-1 "statistic" file (actions/buy/live only, one cached live row) is opened: the 1→2→3
     * migrations add the commerce and property tables, the old row stays, and a new event row is
     * stored and read back. Room refuses the main thread, so the DAO calls run on a worker.
     */
    @Test
    public void migratesVersion1AndStoresEventRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getDatabasePath places the file exactly where Room looks for the "statistic" database.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("statistic"), null);
        for (String t : new String[]{"statistic_actions", "statistic_buy", "statistic_live"}) {
            // Every version-1 table has the same four columns; the migrations start from this
            // shape.
            v1.execSQL("CREATE TABLE `" + t + "` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        }
        v1.execSQL("INSERT INTO statistic_live (data, failed_type, failed_count) VALUES (?, ?, ?)", new Object[]{"old", 1, 3});
        // setVersion writes SQLite's user_version, which Room reads to choose the migrations to
        // run, here 1 to 2 and then 2 to 3.
        v1.setVersion(1);
        // Closing releases this handle before Room opens the same file.
        v1.close();

        StatisticDatabase db = StatisticDatabase.getInstance(app);
        FutureTask<Object[]> work = new FutureTask<>(() -> {
            StatisticAction action = new StatisticAction();
            action.setData("{\"action\":\"click\"}");
            action.setFailedType(2);
            // insert returns one id per entity, so index 0 is the new action's id, compared later
            // with the row read back.
            long id = db.actionDao().insert(action)[0];
            StatisticCommerce commerce = new StatisticCommerce();
            commerce.setData("ad");
            db.commerceDao().insert(commerce);
            StatisticOther property = new StatisticOther();
            property.setData("prop");
            db.propertyDao().insert(property);
            // The array order fixes the casts below: 0 is the id, 1 the actions, 2 the live rows,
            // 3 commerce and 4 property. The commerce and property rows never set a failed type,
            // so the test expects them to be stored with 0.
            return new Object[]{id,
                    db.actionDao().queryByFailedTypes(10, Collections.singleton(2)),
                    db.liveDao().queryByFailedTypes(10, Collections.singleton(1)),
                    db.commerceDao().queryByFailedTypes(10, Collections.singleton(0)),
                    db.propertyDao().queryByFailedTypes(10, Collections.singleton(0))};
        });
        new Thread(work).start();
        // get blocks until the worker ends and rethrows any failure inside it wrapped in
        // ExecutionException.
        Object[] out = work.get();

        List<StatisticAction> actions = (List<StatisticAction>) out[1];
        assertEquals(1, actions.size());
        // The Object is cast to Long and then unboxed, so assertEquals compares two long values.
        assertEquals((long) (Long) out[0], actions.get(0).getId());
        assertEquals("{\"action\":\"click\"}", actions.get(0).getData());
        assertEquals("old", ((List<StatisticLive>) out[2]).get(0).getData());
        assertEquals("ad", ((List<StatisticCommerce>) out[3]).get(0).getData());
        assertEquals("prop", ((List<StatisticOther>) out[4]).get(0).getData());
    }
}
