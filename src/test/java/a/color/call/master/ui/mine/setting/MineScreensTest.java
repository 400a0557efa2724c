/*
 * Checks the My call shows screen and the liked-videos screen against rows written straight into
 * the database. initApp resets the process, runs init and stores three videos, v1 to v3, which the
 * screens look up by id. Tests build the screens either from MainActivity's mine tab or directly,
 * then wait until the grids have bound rows on the main looper. They read titles through row and
 * title, and tap a row so that assertDetailOpens can check that DetailActivity2 got the list and
 * the index of the tapped video.
 */
package a.color.call.master.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import a.color.call.master.FreshProcess;
import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.bean.LikeVideoItemBean;
import a.color.call.master.bean.VideoItemBean;
import a.color.call.master.dao.DbController;
import a.color.call.master.detail.DetailActivity2;
import a.color.call.master.ui.dialog.MyCallShowContactsListDialog;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.utils.CallerSPUtils;

import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the mine tab to My call shows (current and per-contact shows), and the liked-videos list. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Set in initApp; tests insert their fixtures through it.
     */
    private DbController db;

    @Before
    public void initApp() throws Exception {
        FreshProcess.reset();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        db = DbController.Companion.getInstance(app);
        // The home tab stores the server's videos in VIDEO_ITEM_BEAN.
        db.getVideoItemBeanDao().insertInTx(video("v1", "海浪"), video("v2", "星空"), video("v3", "樱花"));
    }

    @Test
    public void myCallShowsListTheCurrentShowAndTheContactsShows() {
        // Set as everyone's call show: v1; set for contacts: v2 (two contacts), v3 (one).
        CallerSPUtils.INSTANCE.putString("KEY_CURRENT_CALL_SHOW", "v1");
        // Two presents share v2 and one uses v3, so the contacts grid should hold two rows, one
        // per video, with the v2 names joined.
        db.insertOrReplaceCallShowPresents(Arrays.asList(present("10086", "v2", "张三"),
                present("10010", "v2", "李四"), present("95588", "v3", "王五")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getTab(SettingFragment.INDEX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping linear_mine_caller on the visible mine tab starts MineCallerActivity; that
        // intent is reused to build the screen.
        mineTab(main).requireView().findViewById(R.id.linear_mine_caller).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MineCallerActivity.class.getName(), started.getComponent().getClassName());

        MineCallerActivity mine = Robolectric.buildActivity(MineCallerActivity.class, started).setup().get();
        // The grids join the screen when the loading view goes.
        waitFor(() -> shows(mine, R.id.recycler_video, 1) && shows(mine, R.id.recycler_video_specifies, 2));
        RecyclerView current = mine.findViewById(R.id.recycler_video);
        RecyclerView contacts = mine.findViewById(R.id.recycler_video_specifies);
        assertEquals("海浪", title(current, 0));
        // Either order of the two contacts' videos passes; the v2 row is picked by its title.
        View v2 = title(contacts, 0).equals("星空") ? row(contacts, 0) : row(contacts, 1);
        // Each contact name sharing the video is followed by a semicolon.
        assertEquals("张三;李四;", ((TextView) v2.findViewById(R.id.tv_names)).getText().toString());

        v2.findViewById(R.id.tv_names).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyCallShowContactsListDialog names = (MyCallShowContactsListDialog) mine.getSupportFragmentManager()
                .findFragmentByTag("MyCallShowContactsListDialog");
        // getData holds the tapped row's contact names as a list.
        assertEquals(Arrays.asList("张三", "李四"), names.getData());
        assertEquals(2, ((RecyclerView) names.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        row(current, 0).performClick();
        assertDetailOpens(mine, "v1");
    }

    /** Only contacts' shows (one of them a DIY picture, with no video row): no current-show section, no empty view. */
    @Test
    public void contactsShowsWithoutACurrentShow() {
        // The diy id has no VIDEO_ITEM_BEAN row, so only v2 can yield a grid row: one row, not
        // two.
        db.insertOrReplaceCallShowPresents(Arrays.asList(present("10086", "v2", "张三"), present("10010", "diy", "李四")));
        MineCallerActivity mine = Robolectric.buildActivity(MineCallerActivity.class).setup().get();
        // The empty-state title must also be gone, since contact rows exist.
        waitFor(() -> shows(mine, R.id.recycler_video_specifies, 1)
                && mine.findViewById(R.id.tv_default_title).getVisibility() == View.GONE);
        assertEquals(View.GONE, mine.findViewById(R.id.recycler_video).getVisibility());
        assertEquals("星空", title(mine.findViewById(R.id.recycler_video_specifies), 0));
    }

    @Test
    public void likedVideosNewestFirst() {
        // The mine tab's row opens this screen (DetailScreenTest); the detail page's like button fills its table.
        db.getLikeVideoItemBeanDao().insertInTx(like("v1", "海浪", 100L), like("v3", "樱花", 300L), like("v2", "星空", 200L));
        // Rows go in out of time order; newest first means timeStamp 300, 200, 100, that is v3,
        // v2, v1.
        LikesCallerActivity likes = Robolectric.buildActivity(LikesCallerActivity.class).setup().get();
        waitFor(() -> shows(likes, R.id.recycler_video, 3));
        RecyclerView list = likes.findViewById(R.id.recycler_video);
        assertEquals(Arrays.asList("樱花", "星空", "海浪"), Arrays.asList(title(list, 0), title(list, 1), title(list, 2)));

        // After sorting, position 1 is v2, so the detail intent's index must point at v2 in the
        // passed list.
        row(list, 1).performClick();
        assertDetailOpens(likes, "v2");
    }

    private static void assertDetailOpens(Activity from, String videoId) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailActivity2.class.getName(), detail.getComponent().getClassName());
        List<VideoItemBean> shown = detail.getParcelableArrayListExtra("value_data");
        // The -1 default makes get throw when the index extra is missing.
        assertEquals(videoId, shown.get(detail.getIntExtra("index", -1)).getId());
    }

    /**
     * Returns the SettingFragment and asserts that it is visible; throws if the mine tab was never
     * added.
     */
    private static SettingFragment mineTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                assertTrue(f.isVisible());
                return (SettingFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static boolean shows(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // A missing list counts as not shown yet; requiring a bound holder for the last position
        // means layout has run, not just that the data arrived.
        return list != null && list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound holder, so callers wait with
        // shows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_video_title)).getText().toString();
    }

    /**
     * Each video is placed in tab 1 and gets likes and a preview URL ending in its id plus .png.
     */
    private static VideoItemBean video(String id, String name) {
        VideoItemBean bean = new VideoItemBean();
        bean.setId(id);
        bean.setName(name);
        bean.setTabId(1L);
        bean.setLikes("12");
        bean.setFlow_preview_url("http://127.0.0.1:9/" + id + ".png");
        return bean;
    }

    private static LikeVideoItemBean like(String id, String name, long time) {
        LikeVideoItemBean bean = new LikeVideoItemBean();
        bean.setId(id);
        bean.setName(name);
        bean.setLikes("12");
        bean.setFlow_preview_url("http://127.0.0.1:9/" + id + ".png");
        bean.setTimeStamp(time);
        return bean;
    }

    /**
     * Only number, video id and contact name are set; the paths keep their defaults.
     */
    private static CallShowPresent present(String number, String videoId, String name) {
        CallShowPresent present = new CallShowPresent();
        present.setNum(number);
        present.setCallShowId(videoId);
        present.setName(name);
        return present;
    }

    /** The screens load on Rx io threads (holding the loading view at least a second); the result lands on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Twenty seconds leaves room for the loading view's minimum second plus Rx scheduling.
        MainLooperWait.waitFor(condition, 20_000);
    }
}
