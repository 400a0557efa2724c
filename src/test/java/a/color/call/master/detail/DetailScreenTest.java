/*
 * Runs the main screen under Robolectric against a config server started for each test, and checks
 * the home tab's video grid, the vertical detail pager, likes and category switching. Every test
 * begins in startApp, which resets state, sends the init broadcast, starts the server, builds
 * MainActivity and waits until the grid holds three items; stop tears these down again. The
 * helpers force layout so that the RecyclerView and ViewPager have child views to read. They find
 * the playing page as the pager child whose container holds a VideoView, and tests compare titles
 * from laid-out grid cells with the title on that page.
 */
package a.color.call.master.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.server.ConfigServer;
import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import a.color.call.master.CallerApplication;
import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.bean.LikeVideoItemBeanDao;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.dao.DbController;
import a.color.call.master.test.Tiktok2Adapter;
import a.color.call.master.ui.home.TabFragment;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.ui.mine.setting.LikesCallerActivity;
import a.color.call.master.ui.mine.setting.SettingFragment;
import org.ixrenix.coingame.view.bottom_bar.BottomBar;

/**
 * The feed, each case from the main screen's home tab with the config server serving the
 * categories: the recommend page, the detail screen opened from the grid, likes, and switching
 * categories in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * Started in startApp and stopped in stop, so each test gets its own server.
     */
    private ConfigServer server;
    /**
     * Controller for the main screen; stop drives it through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;
    /**
     * The app's database for the application context; tests read stored videos and likes through
     * its DAOs.
     */
    private DbController db;

    @Before
    public void startApp() throws Exception {
        // Runs first, before the init broadcast and the activity, so whatever it resets is in
        // place before start-up.
        a.color.call.master.FreshProcess.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package; idling the main looper afterwards
        // lets its receivers run before the server and activity start.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        server = ConfigServer.start(new File(ConfigServer.DEFAULT_DATA), 0);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        db = DbController.Companion.getInstance(CallerApplication.Companion.getContext());
        // grid() is null while the loading view stands in its place, so each check guards null
        // before reading the adapter; setup goes on only once the first category's three videos
        // are bound.
        MainLooperWait.waitForDue(() -> grid() != null && grid().getAdapter() != null && grid().getAdapter().getItemCount() == 3);
    }

    @After
    public void stop() {
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void recommendPageShowsEveryStoredVideo() {
        ViewGroup tabs = main.get().findViewById(R.id.tabLayout);
        // Clicks the second tab; the assertion checks that the view pager really moved to page
        // index 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.viewPager)).getCurrentItem());
        View page = tabFragment().getDetailFragment().requireView();
        // The recommend pager is filled asynchronously, so the test waits for a non-empty adapter
        // before reading its beans.
        MainLooperWait.waitForDue(() -> pager(page).getAdapter() != null && pager(page).getAdapter().getCount() > 0);
        List<String> shown = new ArrayList<>();
        for (VideoItemBean bean : ((Tiktok2Adapter) pager(page).getAdapter()).mVideoBeans) {
            // Ad pages are skipped, so only video ids are compared with the database.
            if (!VideoItemBean.TYPE_AD.equals(bean.TYPE)) shown.add(bean.getId());
        }
        List<String> stored = new ArrayList<>();
        for (VideoItemBean bean : db.getVideoItemBeanDao().loadAll()) stored.add(bean.getId());
        // Both lists are sorted because the pager's order need not match loadAll's; duplicates
        // still count, so eight stored ids must appear as exactly eight shown ids.
        Collections.sort(shown);
        Collections.sort(stored);
        assertEquals(8, stored.size());
        assertEquals(stored, shown);
        // A non-null title means some pager child holds the VideoView, so a page was set up for
        // playback.
        assertTrue(playingTitle(page) != null);
    }

    @Test
    public void gridTapOpensTheVideoSwipeGoesOnBackReturns() {
        // Titles are read before opening so they can be matched against the detail pages and
        // against the grid after returning.
        List<String> titles = gridTitles();
        DetailActivity2 detail = openDetail(1);
        View page = detail.getDetailFragment().requireView();
        assertEquals(titles.get(1), playingTitle(page));

        // One swipe moves from the second video (index 1) to the third (index 2).
        swipeUp(pager(page));
        assertEquals(titles.get(2), playingTitle(page));

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // The shared current position is left at 2, the last index shown; after a second of
        // idling, the grid must still list the same titles in the same order.
        assertEquals(2, DetailFragmentKt.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(titles, gridTitles());
    }

    /** With ads on, an ad page comes before the fourth video; opening the last of four opens it, not the ad. */
    @Test
    public void theLastVideoOpensPastTheAdBeforeIt() {
        ArrayList<VideoItemBean> four = new ArrayList<>(db.getVideoItemBeanDao().loadAll().subList(0, 4));
        // start only records the intent in Robolectric, so the activity is then built from that
        // intent by hand.
        DetailActivity2.start(main.get(), four, 3, true, false, false, false, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity2 detail = Robolectric.buildActivity(DetailActivity2.class, intent).setup().get();
        MainLooperWait.waitForDue(() -> detail.getDetailFragment().getView() != null
                && pager(detail.getDetailFragment().requireView()).getAdapter() != null);
        ViewPager vp = pager(detail.getDetailFragment().requireView());
        // Reads the bean under the pager's current item. Because an ad page sits before the fourth
        // video, this item is at position 4 rather than 3, and its id must still equal
        // four.get(3).
        VideoItemBean opened = (VideoItemBean) ((Tiktok2Adapter) vp.getAdapter()).mVideoBeans.get(vp.getCurrentItem());
        assertEquals(four.get(3).getId(), opened.getId());
    }

    @Test
    public void likeButtonStoresAndRemovesTheVideo() {
        // The id is taken from the adapter's data, not from the cell's views.
        String id = ((VideoItemBean) gridItem(0)).getId();
        View page = openDetail(0).getDetailFragment().requireView();
        View like = playingPage(page).findViewById(R.id.iv_like);
        // The first click stores one like row with this id and selects the button.
        like.performClick();
        assertEquals(1, db.getLikeVideoItemBeanDao().queryBuilder()
                .where(LikeVideoItemBeanDao.Properties.Id.eq(id)).count());
        assertTrue(like.isSelected());

        // The mine tab's row opens the liked videos; unliking takes the video out of that list.
        ((BottomBar) main.get().findViewById(R.id.bottomBar)).getTab(SettingFragment.INDEX).performClick();
        // Idling lets the tab switch commit the settings fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) f.requireView().findViewById(R.id.linear_mine_likes).performClick();
        }
        // The likes row started an activity from the main screen; the test builds it from that
        // intent.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        LikesCallerActivity likes = Robolectric.buildActivity(LikesCallerActivity.class, started).setup().get();
        MainLooperWait.waitForDue(() -> likes.findViewById(R.id.recycler_video) != null);
        RecyclerView liked = likes.findViewById(R.id.recycler_video);
        // The liked list loads asynchronously; it must reach exactly one item, the video liked
        // above.
        MainLooperWait.waitForDue(() -> liked.getAdapter().getItemCount() == 1);
        assertEquals(id, ((VideoItemBean) ((a.color.call.master.ui.home.VideoAdapter) liked.getAdapter()).getData().get(0)).getId());

        // A second click on the same button unlikes, emptying the like table; idling then lets the
        // likes list drop the item.
        like.performClick();
        assertEquals(0, db.getLikeVideoItemBeanDao().count());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, liked.getAdapter().getItemCount());
    }

    /** Each category tab loads its own videos, the second switch too (the list's disposables stay usable). */
    @Test
    public void switchingCategoriesLoadsEachOne() {
        RecyclerView tabs = main.get().findViewById(R.id.recycler_tab_all);
        // The tab RecyclerView has no children until it is measured and laid out, so getChildAt
        // would find nothing.
        tabs.measure(1080, 1000);
        tabs.layout(0, 0, 1080, 1000);
        // The second category has two videos, one titled 樱花; the third has three, one titled 雪山.
        tabs.getChildAt(1).performClick();
        MainLooperWait.waitForDue(() -> gridTitles().size() == 2);
        assertTrue(gridTitles().contains("樱花"));
        tabs.getChildAt(2).performClick();
        MainLooperWait.waitForDue(() -> gridTitles().contains("雪山"));
        assertEquals(3, gridTitles().size());
    }

    private TabFragment tabFragment() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFragment) return (TabFragment) f;
        }
        // Fails with an assertion instead of returning null, so a missing home tab cannot surface
        // later as a null pointer.
        throw new AssertionError("no home tab");
    }

    private RecyclerView grid() {
        return main.get().findViewById(R.id.recycler_video);
    }

    private Object gridItem(int i) {
        return ((a.color.call.master.ui.home.VideoAdapter) grid().getAdapter()).getData().get(i);
    }

    /**
     * index is a child index of the laid-out grid, which equals the adapter position only while
     * the grid is scrolled to its top.
     */
    private DetailActivity2 openDetail(int index) {
        layOut(grid());
        grid().getChildAt(index).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity2 detail = Robolectric.buildActivity(DetailActivity2.class, intent).setup().get();
        // Waits for the fragment's view and for a pager page holding the player, so callers can
        // read the playing title at once.
        MainLooperWait.waitForDue(() -> detail.getDetailFragment().getView() != null
                && playingPage(detail.getDetailFragment().requireView()) != null);
        return detail;
    }

    private List<String> gridTitles() {
        List<String> titles = new ArrayList<>();
        if (grid() == null) return titles; // the loading view stands in its place
        layOut(grid());
        // Only laid-out children are read, so the titles are those fitting in layOut's 4000 px
        // height.
        for (int i = 0; i < grid().getChildCount(); i++) {
            titles.add(((TextView) grid().getChildAt(i).findViewById(R.id.tv_video_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Exact 1080 x 4000 specs followed by layout make RecyclerView bind cells; without them it has
     * no children to click or read.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static ViewPager pager(View page) {
        return page.findViewById(R.id.vvp);
    }

    /** The page of the vertical pager that holds the player. */
    private static View playingPage(View page) {
        ViewPager vp = pager(page);
        // Scans the pager's current child views and returns the first whose container holds a
        // VideoView; returns null when none does, for example before the pager is filled.
        for (int i = 0; i < vp.getChildCount(); i++) {
            ViewGroup container = vp.getChildAt(i).findViewById(R.id.container);
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof VideoView) return vp.getChildAt(i);
            }
        }
        return null;
    }

    private static String playingTitle(View page) {
        View playing = playingPage(page);
        return playing == null ? null : ((TextView) playing.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A finger drags the vertical pager up by three quarters of its height. */
    private static void swipeUp(ViewPager vp) {
        int x = vp.getWidth() / 2;
        int h = vp.getHeight();
        long t = SystemClock.uptimeMillis();
        // With a height of 1920, the finger goes down at 1632 px, moves up 144 px every 20 ms for
        // ten steps and lifts at 192 px after 220 ms: 1440 px, or three quarters of the height.
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.85f, 0));
        for (int i = 1; i <= 10; i++) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, h * (0.85f - 0.075f * i), 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, h * 0.1f, 0));
        // One second of idling lets the pager settle on the next page before titles are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
