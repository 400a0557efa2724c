/*
 * Walks the upgrade flow against a local config server in two phases. First the default data
 * offers the app's own version, so initUpgrade only stores update_version and shows no dialog.
 * Then a server offering a newer version is reached through a failing URL, which schedules a
 * FETCHER_UPGRADE_CONFIG alarm; firing that alarm after the URL is corrected shows UpgradeDialog2.
 * Clicking upgrade enqueues one DownloadManager request. The test fetches that file itself,
 * broadcasts completion and expects a package-install intent.
 */
package com.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import a.color.call.master.widget.UpgradeHelper;

import com.config.server.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpgradeFlowTest {

    @Before
    public void freshProcess() throws Exception {
        // Called before the test, ahead of the init broadcast.
        a.color.call.master.FreshProcess.reset();
    }

    @Test
    public void failedFetchRetriesByAlarmThenNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The default data offers the app's own version 20004: nothing to offer, no dialog.
        ConfigServer server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new UpgradeHelper().initUpgrade(activity);
            // The stored update_version shows the fetch has completed; it finishes off the main
            // thread, hence the polling.
            waitFor(() -> app.getSharedPreferences("upgrade_config_sp", Context.MODE_PRIVATE).getInt("update_version", -1) == 20004);
            // Meaningful only after the wait above: the fetch has finished and still no dialog
            // appeared.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
        // Version 20005 is offered, but the first fetch gets an error: the alarm retries it.
        server = ConfigServer.start(0, new File(ConfigServer.DEFAULT_MODULES), new File("stubs/configserver/data/upgrade_newer.json"));
        try {
            // Pointing the config URL property at a path the server does not serve makes the first
            // fetch fail, and the failure is what schedules the retry alarm.
            System.setProperty(ConfigServer.URL_PROPERTY, server.baseUrl() + "/missing");
            new UpgradeHelper().initUpgrade(activity);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            waitFor(() -> retryAlarm(alarms) != null);
            // The URL is corrected before the alarm fires, so the retry reaches the real config.
            System.setProperty(ConfigServer.URL_PROPERTY, server.configUrl());
            alarms.fireAlarm(retryAlarm(alarms));
            // RetryReceiver fetches again 2 s later
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpgradeDialog2);
            assertTrue(((TextView) dialog.findViewById(IdRes.tv_content)).getText().toString().contains("来电秀加载更快"));

            // "upgrade": the APK named by the config is downloaded into upgrade.apk
            dialog.findViewById(IdRes.tv_upgrade).performClick();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            // Falls back to index 1 if index 0 holds no request; the count check above still
            // requires exactly one request.
            DownloadManager.Request request = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
            assertNotNull(request);
            assertEquals(server.baseUrl() + "/media/upgrade.apk", shadowOf(request).getUri().toString());
            // the download manager's part: fetch the file to the destination and announce it
            File target = new File(shadowOf(request).getDestination().getPath());
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The completion broadcast is what the app answers by starting the installer for the
            // downloaded file.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent carries the FETCHER_UPGRADE_CONFIG
     * action, or null while none is scheduled. Alarms with no operation are skipped.
     */
    private static ShadowAlarmManager.ScheduledAlarm retryAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && "FETCHER_UPGRADE_CONFIG".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Up to 100 rounds of 50 ms, idling the main looper each time, then a hard assert on the
     * condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
