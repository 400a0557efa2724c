/*
 * Checks that the home tab fetches categories and videos from a local ConfigServer, stores them in
 * video.db and renders them, and still shows the stored rows after the server stops. Each test
 * starts with FreshProcess.reset and the init broadcast, and two CallShowPresent rows are inserted
 * first so the grid can mark a contact's video. showTabFragment hosts a new TabFragment.
 * gridTitles lays the grid out and joins each cell's title and visible mark into one string for
 * the waits and assertions to search. Last, a cell is tapped and DetailActivity2 is built from the
 * intent the grid started.
 */
package a.color.call.master.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.config.server.ConfigServer;

import java.io.File;

import a.color.call.master.CallerApplication;
import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.bean.VideoItemBeanDao;
import a.color.call.master.dao.DbController;
import a.color.call.master.detail.DetailActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home tab: the category list (config 1363) and each category's videos come from the config
 * server, go into video.db and show in HomeFragment's grid; once the server is gone, the stored
 * rows still show.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {

    @Before
    public void freshProcess() throws Exception {
        // Resets process-wide state so that rows and singletons left by other test classes do not
        // leak into video.db or the grid.
        a.color.call.master.FreshProcess.reset();
    }

    @Test
    public void categoriesAndVideosComeFromTheConfigServerAndStay() throws Exception {
        // The user has agreed to the terms: the app finishes its start-up (statistics, A/B group).
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // An earlier run set 星空 for one contact and a DIY picture (no video row) for another.
        DbController rows = DbController.Companion.getInstance(CallerApplication.Companion.getContext());
        // The diy row has no video path (see present), so only the first row points at a video
        // that the grid can mark.
        rows.getCallShowPresentDao().insertInTx(present("10086", "100103"), present("10010", "diy"));
        // Started before the fragment so its first fetch reaches the server; the finally block
        // stops it even when the wait fails.
        ConfigServer server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        RecyclerView grid;
        try {
            grid = showTabFragment();
            // Polls the main looper until the adapter exists and holds three items.
            MainLooperWait.waitForDue(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        } finally {
            server.stop();
        }
        DbController db = DbController.Companion.getInstance(CallerApplication.Companion.getContext());
        // One stored row per category from config 1363.
        assertEquals(3, db.getVideoTabDao().count());
        // 1364 holds 4 items; the one without any video URL is dropped.
        assertEquals(3, db.getVideoItemBeanDao().queryBuilder()
                .where(VideoItemBeanDao.Properties.TabId.eq(1364L)).count());
        assertTrue(gridTitles(grid).contains("夏日海浪"));
        // The contact marks are loaded on the grid's first bind; the grid redraws when they arrive.
        MainLooperWait.waitForDue(() -> gridTitles(grid).contains("星空|专属来电秀"));

        // The server is gone: a new home screen fails to fetch and shows what video.db holds, with
        // the contact's video marked.
        RecyclerView again = showTabFragment();
        // With the server stopped, these three items can only come from video.db.
        MainLooperWait.waitForDue(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
        assertTrue(gridTitles(again).contains("星空|专属来电秀"));

        // A tap on a video opens the detail screen with the grid's list.
        again.getChildAt(0).performClick();
        // Read from the application's shadow, which holds the start made by the tapped cell.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity2.class.getName(), detail.getComponent().getClassName());
        DetailActivity2 screen = Robolectric.buildActivity(DetailActivity2.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail fragment must be attached once setup has run and the looper has drained.
        assertTrue(screen.getDetailFragment().isAdded());
    }

    private static RecyclerView showTabFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TabFragment tab = new TabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MainLooperWait.waitForDue(() -> activity.findViewById(R.id.recycler_video) != null);
        return activity.findViewById(R.id.recycler_video);
    }

    private static String gridTitles(RecyclerView grid) {
        // Raw ints are taken as measure specs with zero mode bits, that is UNSPECIFIED; layout
        // then gives a 1080 by 4000 box, and only rows that fit in it become children.
        grid.measure(1080, 4000);
        grid.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_video_title);
            TextView mark = grid.getChildAt(i).findViewById(R.id.tv_current_theme);
            // Each cell adds title|mark when the mark is visible and title| otherwise, so 星空|专属来电秀
            // appears only for the marked video.
            sb.append(title.getText()).append('|').append(mark.getVisibility() == View.VISIBLE ? mark.getText() : "");
        }
        return sb.toString();
    }

    private static CallShowPresent present(String number, String callShowId) {
        CallShowPresent present = new CallShowPresent();
        present.setNum(number);
        present.setCallShowId(callShowId);
        // A DIY row gets an empty video path and the model picture's resource id as its image
        // path; a video row gets a video path and no image.
        present.setVideoPath("diy".equals(callShowId) ? "" : "/sdcard/show.mp4");
        present.setImagePath("diy".equals(callShowId) ? String.valueOf(R.drawable.model_one) : "");
        return present;
    }
}
