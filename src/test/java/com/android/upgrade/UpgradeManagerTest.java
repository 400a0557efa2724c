/*
 * Exercises the upgrade module under Robolectric, with a fresh-process reset before each test and
 * then two paths through UpgradeManager. The first test points the config fetch at an error path
 * of a local ConfigServer. It checks that each failure raises a retry counter in shared
 * preferences and schedules a one-minute alarm whose firing fetches again. The second test parses
 * a config directly and checks the upgrade prompt. The reset must come first, or one test's
 * singleton would carry its init and stored config into the next.
 */
package com.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.upgrade.fetch.ServiceFactory;
import com.android.upgrade.fetch.config.ConfigParser;
import com.android.upgrade.fetch.config.UpgradeConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import prefs.proxy.core.SpProxy;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Before
    public void freshProcess() throws Exception {
        // Process-wide state of the app module is cleared before the upgrade singletons are
        // dropped.
        a.color.call.master.FreshProcess.reset();
        // Robolectric keeps static fields from test to test; the app builds these once per process.
        for (Class<?> singleton : new Class<?>[]{UpgradeConfigManager.class, UpgradeManager.class}) {
            // getDeclaredField throws NoSuchFieldException if the field is renamed, so setup fails
            // loudly instead of silently sharing an instance between tests.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting the static field to null makes the next init or getInstance build a new
            // object.
            instance.set(null, null);
        }
        Field proxy = ServiceFactory.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        // ServiceFactory gets a new preferences proxy bound to this test's Application, replacing
        // one built against an earlier test's context.
        proxy.set(null, new SpProxy.Builder(RuntimeEnvironment.getApplication()).build());
    }

    /** The start path's init, then the daily config fetch: when the server answers an error, the alarm retries it. */
    @Test
    public void initThenFailedFetchRetriesThroughAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the config server answers the fetch with an error (404)
        com.config.server.ConfigServer server = com.config.server.ConfigServer.start(new java.io.File(com.config.server.ConfigServer.DEFAULT_DATA), 0);
        // The property redirects the fetch to a path the server does not serve, so every fetch
        // receives the error answer.
        System.setProperty(com.config.server.ConfigServer.URL_PROPERTY, server.baseUrl() + "/missing");
        try {
        // init starts the fetch path, and the result arrives asynchronously, so the counter is
        // polled below rather than read at once.
        UpgradeManager.init(app, 1572);
        UpgradeManager.setDebug(false);

        UpgradeConfigManager.getInstance().detachActivity();
        SharedPreferences meta = app.getSharedPreferences("config_fetch_mate_data", Context.MODE_PRIVATE);
        // Blocks until the first failure is recorded, or about 5 seconds pass.
        waitForRetries(meta, 1);
        assertEquals(1, meta.getInt("SUPPORT_US_RETRY_TIMES", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Robolectric's clock does not advance between scheduling and this read, so the difference
        // equals the retry delay exactly.
        assertEquals(60_000, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime());

        // the alarm goes off: RetryReceiver fetches again 2 s later, which fails once more
        alarms.fireAlarm(alarm);
        // Three seconds of main-looper time cover the 2 s delay before the receiver fetches again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForRetries(meta, 2);
        assertEquals(2, meta.getInt("SUPPORT_US_RETRY_TIMES", 0));
        // The -1 default comes back because no update_version was ever stored: both fetches
        // failed.
        assertEquals(-1, app.getSharedPreferences("upgrade_config_sp", Context.MODE_PRIVATE).getInt("update_version", -1));
        } finally {
            // The server stops in finally, so a failed assertion still frees its port.
            server.stop();
        }
    }

    /** The fetch runs on the fetcher's thread and answers on the main looper. */
    private static void waitForRetries(SharedPreferences meta, int times) throws InterruptedException {
        // 100 rounds of 50 ms cap the wait at about 5 s. The loop leaves early once the counter
        // reaches times, and otherwise ends without error, leaving the caller's assertEquals to
        // fail.
        for (int i = 0; i < 100 && meta.getInt("SUPPORT_US_RETRY_TIMES", 0) < times; i++) {
            Thread.sleep(50);
            // Each idle delivers whatever the fetcher thread has posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A fetched config newer than the installed version (20004) brings up the prompt; "ignore" closes it. */
    @Test
    public void newerConfigShowsUpgradeDialog() {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeManager.init(app, 1572);
        // parse2 stores a config without any network call. Its update_version of 20005 is one
        // above the installed 20004, which is what makes an upgrade due.
        new ConfigParser().parse2("{\"i\":[{\"update_description\":\"<b>Fixes</b>\",\"update_version\":20005,"
                + "\"update_address\":\"https://upgrade.invalid/upgrade.apk\",\"update_vn\":\"1.35.0\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // checkUpgrade is expected to return true when it shows the prompt.
        assertTrue(UpgradeManager.checkUpgrade(activity, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the string resource formatted with update_vn, here "1.35.0".
        assertEquals(app.getString(a.color.call.master.R.string.upgrade_dialog_title, "1.35.0"),
                ((TextView) dialog.findViewById(IdRes.tv_title)).getText().toString());
        // The bold markup in the description is rendered, so the view's plain text is only
        // "Fixes".
        assertEquals("Fixes", ((TextView) dialog.findViewById(IdRes.tv_content)).getText().toString());
        dialog.findViewById(IdRes.tv_ignore).performClick();
        assertFalse(dialog.isShowing());
    }
}
