/*
 * Runs MainActivity against a local ring-tone server, opens the ring-tone tab and works the 热门
 * page's rows. Setup makes every MediaPlayer source a 500 ms clip, creates OkDownload's provider
 * and grants storage. With that in place, a tap previews a row and the set button downloads the
 * tone into the media store and makes it the default ring tone. Separate tests cover stopping
 * playback, a download that fails because the server is gone, and a set that waits for the
 * write-settings system page and resumes when its result comes back.
 */
package a.color.call.master.ui.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import a.color.call.master.FreshProcess;
import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.ui.dialog.PermissionHintDialog;
import a.color.call.master.ui.dialog.SettingSucDialog;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.utils.CallerSPUtils;
import lib.ringtone.api.RingApi;
import lib.ringtone.api.RingServer;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** On the ring-tone tab a row previews its tone, and "set" makes it the phone's ring tone. */
@RunWith(RobolectricTestRunner.class)
public class RingtonePlayTest {
    private RingServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startApp() throws Exception {
        FreshProcess.reset();
        server = RingServer.start(new File(RingServer.DEFAULT_DATA), 0);
        RingApi.setBaseUrl(server.url());
        // Robolectric's MediaPlayer decodes nothing: every source is a half-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Android creates the manifest's providers as the process starts; Robolectric only on first use.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "a.color.call.master.com.liulishuo.okdownload");
        Application app = RuntimeEnvironment.getApplication();
        // The user has granted storage before (the set asks for it otherwise).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBar) controller.get().findViewById(R.id.bottomBar)).getTab(1).performClick();
        // Waits for position 1 as well as 0, because one test taps row 1 and the others use row 0.
        waitFor(() -> page() != null && page().findViewHolderForAdapterPosition(1) != null);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void tapPlaysTheRowAndTapAgainOrLeavingTheTabStops() {
        RingtoneFragment tab = ringtoneTab();
        RingtoneAdapter adapter = (RingtoneAdapter) page().getAdapter();
        // The first tap starts row 0. The fragment's MediaPlayer takes that row's audio URL as its
        // data source, and the row shows its playing GIF.
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getMediaPlayer().isPlaying());
        assertEquals(adapter.getData().get(0).getAudiourl(), tab.getMediaPlayer().getDataSource());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.gif_playing).getVisibility());

        // Tapping the playing row again stops playback and sets the adapter's playing position to
        // -1, meaning no row is playing.
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.getMediaPlayer().isPlaying());
        assertEquals(-1, adapter.getPlayingPosition());

        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getMediaPlayer().isPlaying());
        ((BottomBar) controller.get().findViewById(R.id.bottomBar)).getTab(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.getMediaPlayer().isPlaying());
        assertNull(tab.getMediaPlayer().getDataSource());
    }

    @Test
    public void setDownloadsTheToneAndMakesItTheRingTone() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has no media store: the first row inserted there takes id 1 and its bytes land here.
        Uri stored = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(stored, bytes);
        row(0).findViewById(R.id.fl_set_ringtone_only).performClick();
        // The download runs off the main thread, so the success dialog is polled for by its
        // fragment tag.
        waitFor(() -> shown("SettingSucDialog") instanceof SettingSucDialog);
        SettingSucDialog done = (SettingSucDialog) shown("SettingSucDialog");
        assertEquals("还能搭配来电视频使用哦~", ((TextView) done.requireView().findViewById(R.id.tv_sub)).getText().toString());

        assertEquals(stored, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)).findFirst().get().getContentValues();
        // 1101 is the first row's tone id; the file name and the stored KEY_CURRENT_RINGTONE_ID
        // are both expected to carry it.
        assertEquals("1101.wav", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        // The first four bytes "RIFF" show that a WAV file was written into the media-store row.
        assertEquals("RIFF", new String(bytes.toByteArray(), 0, 4, StandardCharsets.US_ASCII));
        assertEquals(1101L, CallerSPUtils.INSTANCE.getLong("KEY_CURRENT_RINGTONE_ID"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.fl_has_set_ringtone_only).getVisibility());
    }

    @Test
    public void failedDownloadToastsAndSetsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The server is stopped before the click, so the download cannot connect. The flow is
        // expected to end in the "设置失败" toast with no default ring tone and no success dialog.
        server.stop();
        row(0).findViewById(R.id.fl_set_ringtone_only).performClick();
        waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNull(shown("SettingSucDialog"));
    }

    @Test
    public void grantingWriteSettingsInTheSystemPageResumesTheSet() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppOpsManager ops = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // MODE_ERRORED for OPSTR_WRITE_SETTINGS means the app may not write system settings, so
        // the set stops at PermissionHintDialog instead of completing.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        row(0).findViewById(R.id.fl_set_ringtone_only).performClick();
        waitFor(() -> shown("PermissionHintDialog") != null);
        PermissionHintDialog hint = (PermissionHintDialog) shown("PermissionHintDialog");
        // Confirming the hint starts the system write-settings page; Robolectric records that
        // intent instead of running it.
        hint.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent systemPage = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, systemPage.getAction());
        // Allowing the op before delivering the result reproduces a user granting it on that page.
        // receiveResult then returns RESULT_OK to MainActivity, and the set is expected to finish
        // with the success dialog.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(controller.get()).receiveResult(systemPage, Activity.RESULT_OK, null);
        waitFor(() -> shown("SettingSucDialog") instanceof SettingSucDialog);
        assertEquals(1101L, CallerSPUtils.INSTANCE.getLong("KEY_CURRENT_RINGTONE_ID"));
    }

    /**
     * Finds a dialog fragment by the tag it was shown with; returns null while none is shown.
     */
    private Fragment shown(String tag) {
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the first RingtoneFragment in MainActivity's fragment manager, or null before the
     * tab has been created.
     */
    private RingtoneFragment ringtoneTab() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RingtoneFragment) {
                return (RingtoneFragment) f;
            }
        }
        return null;
    }

    /**
     * Returns null until the tab is added and its 热门 child has a view; row() calls this without a
     * null check.
     */
    private RecyclerView page() {
        RingtoneFragment tab = ringtoneTab();
        if (tab == null || !tab.isAdded()) {
            return null;
        }
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof RingToneChildFragment && "热门".equals(((RingToneChildFragment) child).getTabName())
                    && child.getView() != null) {
                return child.getView().findViewById(R.id.recycler_video);
            }
        }
        return null;
    }

    /**
     * Expects the row to be laid out. A position with no view holder makes this throw
     * NullPointerException.
     */
    private View row(int position) {
        return page().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The ring-tone server and the download run on threads of their own; the screen follows on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        MainLooperWait.waitFor(condition, 20_000);
    }
}
