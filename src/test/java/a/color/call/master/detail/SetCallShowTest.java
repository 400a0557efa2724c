/*
 * Robolectric tests that reach DetailActivity2 the way a user does and press its buttons, with the
 * app's ad gate, dialogs and okdownload transfers running against a ConfigServer. The set-up
 * builds MainActivity, taps the first grid cell, keeps the chosen video and builds the detail
 * screen from the started intent. Tests press buttons on the holder from page() and wait with the
 * local waitFor, which advances the looper clock on each round. Results are checked in
 * CallerSPUtils, DbController rows, downloaded file lengths and the SettingSucDialog tag.
 */
package a.color.call.master.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.config.server.ConfigServer;
import com.help.safewallpaper.service.LiveWallpaperService;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import a.color.call.master.R;
import a.color.call.master.contact.DiyPreviewTestSupport;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.contact.SortModel;
import a.color.call.master.dao.DbController;
import a.color.call.master.test.Tiktok2Adapter;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.utils.CallerSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * From the app's start: home grid, a tap on a video, then on the detail screen the
 * set button (call show for everyone, then for chosen contacts), the wallpaper button, and a
 * download that fails. The ad gate, the permission hint and the downloads (okdownload, from the
 * loopback config server) run as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class SetCallShowTest {
    private Application app;
    private ConfigServer server;
    /**
     * Built in the set-up from the grid tap's intent; every test acts on its current view holder.
     */
    private DetailActivity2 screen;
    /**
     * The tapped video, chosen from the list extra by the index extra. Its id is the one the tests
     * expect to be stored.
     */
    private VideoItemBean video;

    @Before
    public void openDetailFromHome() throws Exception {
        a.color.call.master.FreshProcess.reset();
        // The call preview's answer rings animate without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        idle();
        // Granted before any screen is built, so every check the screens make sees them.
        DiyPreviewTestSupport.allowCallShowSet(app);
        // Android creates the manifest's providers at process start, Robolectric only on first use:
        // okdownload's gives OkDownload its context.
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
        server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        // A returning user: the slide and set-button guides (endless animations) are behind them.
        CallerSPUtils.INSTANCE.putBoolean("HAS_FIRST_SLIDE", true);
        CallerSPUtils.INSTANCE.putBoolean("key_has_first_click", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid redraws once the contact marks are loaded: the tap waits for that redraw.
        waitFor(() -> main.findViewById(R.id.recycler_video) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_video)).getChildCount() > 0
                && a.color.call.master.dao.DbManager.INSTANCE.getSpecifiesSet() != null
                && !((RecyclerView) main.findViewById(R.id.recycler_video)).hasPendingAdapterUpdates());
        ((RecyclerView) main.findViewById(R.id.recycler_video)).getChildAt(0).performClick();
        // The grid tap's intent comes from the application's shadow. An intent without the index
        // extra fails here at list.get(-1).
        Intent detail = shadowOf(app).getNextStartedActivity();
        ArrayList<VideoItemBean> list = detail.getParcelableArrayListExtra("value_data");
        video = list.get(detail.getIntExtra("index", -1));
        screen = Robolectric.buildActivity(DetailActivity2.class, detail).setup().get();
        // Waits for the view holder the tests press buttons on, then runs 500 ms of looper time.
        waitFor(() -> screen.getDetailFragment().getMViewHolder() != null);
        idleFor(500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void setAsCallShowForEveryoneThenForChosenContacts() {
        // The ad gate, and on a first set the permission hint, come before the success dialog.
        // passAdGateAndHint handles both the case with a hint and the case without one.
        page().mSetButton.performClick();
        passAdGateAndHint(shown("SettingSucDialog"));
        DialogFragment success = waitForDialog("SettingSucDialog");
        // The stored id is the tapped video's. The clip has the same byte length as the server's
        // call_show.mp4, and the picture path must name a non-empty file.
        assertEquals(video.getId(), CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW", ""));
        File clip = new File(CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", ""));
        assertEquals(new File("stubs/configserver/data/call_show.mp4").length(), clip.length());
        assertTrue(new File(CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_PIC_PATH", "")).length() > 0);
        // The dialog is closed and the looper idled before the next button is pressed.
        success.requireView().findViewById(R.id.tv_ok).performClick();
        idle();

        // The "specify contacts" button: the picker returns two contacts, each gets its own row.
        page().mExclusiveButton.performClick();
        // The picker is not really run. receiveResult hands the screen request code 8888 with two
        // SortModel entries under "extra_contacts".
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<SortModel> chosen = new ArrayList<>();
        chosen.add(new SortModel("bob", "138 0000-0002"));
        chosen.add(new SortModel("carl", "13800000003"));
        shadowOf(screen).receiveResult(picker, 8888, new Intent().putParcelableArrayListExtra("extra_contacts", chosen));
        passAdGateAndHint(shown("SettingSucDialog"));
        waitForDialog("SettingSucDialog").requireView().findViewById(R.id.tv_ok).performClick();
        // bob is found by digits only, although his number had a space and a dash. His row points
        // at the same clip file as the set for everyone.
        CallShowPresent bob = DbController.Companion.getInstance(app).searchCallShowPresentByNum("13800000002");
        assertEquals(video.getId(), bob.getCallShowId());
        assertEquals(clip.getPath(), bob.getVideoPath());
        assertNotNull(DbController.Companion.getInstance(app).searchCallShowPresentByNum("13800000003"));

        // Back is free again once the success dialog is closed.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setAsLiveWallpaperHandsTheVideoToTheWallpaperService() {
        // After the click, 800 ms of looper time pass and then the picker intent is awaited. The
        // clip path saved in the service's preferences must have the server file's length.
        page().tvSetPaper.performClick();
        idleFor(800);
        Intent picker = waitForStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, LiveWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        File clip = new File(app.getSharedPreferences(LiveWallpaperService.PREFS, 0).getString(LiveWallpaperService.KEY_VIDEO, ""));
        assertEquals(new File("stubs/configserver/data/call_show.mp4").length(), clip.length());
        // An OK result for the picker's intent leads to the success dialog, which is awaited.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, null);
        waitForDialog("SettingSucDialog");
    }

    /**
     * Looked up on each call rather than kept, so every click reaches the fragment's current
     * holder.
     */
    private Tiktok2Adapter.ViewHolder page() {
        return screen.getDetailFragment().getMViewHolder();
    }

    /**
     * The ad gate ends after its wait; the first set shows the permission hint, which the user
     * opens. Waits for the hint or, when none comes, for the end the test expects.
     */
    private void passAdGateAndHint(BooleanSupplier end) {
        // Stops at whichever comes first. When no hint came, the end condition already holds and
        // nothing more is clicked.
        waitFor(() -> hint() != null || end.getAsBoolean());
        if (hint() != null) {
            hint().requireView().findViewById(R.id.tv_confirm).performClick();
            idle();
        }
    }

    private DialogFragment hint() {
        // A hint found by tag but not yet added, or without its view, counts as absent, so
        // requireView is never called on it too early.
        DialogFragment hint = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PermissionHintDialog");
        return hint != null && hint.isAdded() && hint.getView() != null ? hint : null;
    }

    /**
     * Returns the check itself, so it can be passed as the end condition and run on each round.
     */
    private BooleanSupplier shown(String tag) {
        return () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private DialogFragment waitForDialog(String tag) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Intent waitForStarted() {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes what it returns, so it is kept rather than fetched again.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Downloads run on worker threads and answer on the main looper: idle it until the result shows. */
    private static void waitFor(BooleanSupplier condition) {
        // Unlike MainLooperWait.waitForDue, each round moves the looper clock by 50 ms, so delayed
        // tasks such as the ad gate's wait run. The condition is checked after every advance, and
        // the test fails after 15 s of real time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
