/*
 * Robolectric tests that drive the scratch-card list activity and its detail activity together.
 * Each test seeds preferences with a synced lottery list and card JSON, then taps a card row and
 * checks the started intent's card id. It then builds the detail page from that intent and wipes
 * the cover with synthetic touches. Finally it polls the looper until the coin balance, the reward
 * dialog or the list header change. The helpers share state through SpUtils2 and singletons, so
 * cards must run before any activity is built.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.dialog.RewardDialog2;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.view.ScratchCardView;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Robolectric runner puts the main looper under test control, so pending work runs only when a
 * test calls idle or idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    /**
     * Advances virtual time 100 ms per round, stopping when done is true or after ms/100 rounds,
     * for example 60 rounds for 6000. It never throws on timeout, so callers assert the condition
     * again afterwards.
     */
    private static void runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on other threads progress. It adds only ms/20 of real time,
            // so 30000 gives about 1.5 s, above the 500 ms timer the dialog waits on.
            Thread.sleep(5);
        }
    }

    @After
    public void stopAnimations() throws Exception {
        // Runs after every test, including one that fails before reaching its own cancelAnimations
        // call.
        GameTestSupport.cancelAnimations();
    }

    /** Card 8 may be played twice today and was played once; it opens after the time-limit video. */
    private static final String LIMITED_CARD = "[{\"id\":\"8\",\"playCount\":1,\"maxPlayCount\":2,\"type\":\"TYPE_A\","
            + "\"data\":{\"id\":\"8\",\"limit\":\"0\",\"banner\":\"\",\"cash\":\"5\"}}]";

    /** The game server's lottery list, a synced clock and the card type TYPE_A just switched in; then the cards. */
    private static void cards(String json) throws InterruptedException {
        GameTestSupport.initModule();
        // Kicks off the sync whose result is polled for up to 10 s on the next line. A sync that
        // never fills the list only makes later steps fail.
        SyncManager.INSTANCE.refreshIfStale(RuntimeEnvironment.getApplication());
        runUntil(() -> !LotteryRepository.INSTANCE.getItemsBySequenceC().isEmpty(), 10000);
        // Both times are set to now, so the clock counts as synced and the card type as just
        // switched.
        SpUtils2.putLong("SERVER_TIME", System.currentTimeMillis());
        SpUtils2.putLong("LAST_CHANGE_CARD_TYPE_TIME", System.currentTimeMillis());
        SpUtils2.putString2("LAST_SCRATCH_CARD_TYPE", "TYPE_A");
        // The card JSON is written last, after the type it names is stored.
        SpUtils2.putString2("SCRATCH_CARD", json);
    }

    /** A finger wipes the cover row by row. */
    private static void wipe(ScratchCardView cover) {
        // All events share one down time and event time. Only their coordinates differ.
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Steps 20 px on both axes and includes the edges through <=. For example, a 200 by 100
        // cover gets 6 rows of 11 moves.
        for (int y = 0; y <= cover.getHeight(); y += 20) {
            for (int x = 0; x <= cover.getWidth(); x += 20) {
                cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // Lifts the finger at the bottom-right corner, ending the single stroke begun by
        // ACTION_DOWN at the origin.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cover.getWidth(), cover.getHeight(), 0));
    }

    private static RecyclerView list(ScratchCardActivity list) {
        // Idling first runs the posts queued during setup, so the adapter holds its rows before
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.recycler_item);
        recycler.measure(0, 0);
        // Robolectric does no layout on its own. Measuring unspecified and laying out at 1080 by
        // 1920 creates the view holders, so findViewHolderForAdapterPosition does not return null.
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    @Test
    public void tappingACardOpensItAndScratchingItAddsCoins() throws Exception {
        cards("[{\"id\":\"7\",\"playCount\":0,\"maxPlayCount\":0,\"type\":\"TYPE_A\","
                + "\"data\":{\"id\":\"7\",\"limit\":\"0\",\"banner\":\"\",\"cash\":\"5\"}}]");
        ActivityController<ScratchCardActivity> listController = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity list = listController.get();
        // Row 0 is the header; row 1 is the card.
        list(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent from the queue, and that same intent starts
        // the detail page.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ScratchCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));

        // The balance is read before the detail page exists, so any later rise comes from the
        // scratch.
        int before = UserDataUtils.getUserInfo().getPoint();
        ActivityController<ScratchCardDetailActivity> pageController = Robolectric.buildActivity(ScratchCardDetailActivity.class, detail).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ScratchCardView cover = pageController.get().findViewById(R.id.scratch_card_view);
        wipe(cover);
        assertTrue("cover wiped", cover.isScratched());

        runUntil(() -> UserDataUtils.getUserInfo().getPoint() > before, 6000);
        assertTrue("coins after scratching", UserDataUtils.getUserInfo().getPoint() > before);
        // Animations are cancelled before destroy, so none outlive the activities.
        GameTestSupport.cancelAnimations();
        pageController.pause().stop().destroy();
        listController.pause().stop().destroy();
    }

    @Test
    public void aLimitedCardCountsItsPlaysShowsTheWinAndLeavesTheListWhenUsedUp() throws Exception {
        cards(LIMITED_CARD);
        ActivityController<ScratchCardActivity> listController = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity list = listController.get();
        RecyclerView recycler = list(list);
        TextView plays = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_play_time);
        // The text is playCount/maxPlayCount from LIMITED_CARD.
        assertEquals("今日 1/2", plays.getText().toString());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This tap starts nothing at once because the video comes first. peekNextStartedActivity
        // polls without consuming the intent that the next line takes.
        runUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 8000);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("8", detail.getStringExtra("id"));

        ActivityController<ScratchCardDetailActivity> pageController = Robolectric.buildActivity(ScratchCardDetailActivity.class, detail).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ScratchCardView cover = pageController.get().findViewById(R.id.scratch_card_view);
        wipe(cover);
        // The dialog follows the result on a 500 ms RxJava timer (real time).
        runUntil(() -> GameTestSupport.topDialog() instanceof RewardDialog2, 30000);
        // The win is shown with the balance it now makes (the coins are already in it).
        Dialog win = GameTestSupport.topDialog();
        String gold = ((TextView) win.findViewById(R.id.tv_gold)).getText().toString();
        // The balance appears as a float followed by a space. A balance of 105 must read
        // "我的金币：105.0 ".
        assertTrue(gold, gold.startsWith("我的金币：" + (float) UserDataUtils.getUserInfo().getPoint() + " "));
        // The list's header shows the balance with this win.
        assertEquals(String.valueOf(UserDataUtils.getUserInfo().getPoint()), ((TextView) list.findViewById(R.id.tv_coin)).getText().toString());
        // The second play used the card up, so the list drops it (only the header is left).
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The win's button plays the result video, which draws again; the header follows that draw too.
        int shown = UserDataUtils.getUserInfo().getPoint();
        win.findViewById(R.id.view_bt_double).performClick();
        // Waits up to 10 s for the second draw to raise the balance above the value read after the
        // first win.
        runUntil(() -> UserDataUtils.getUserInfo().getPoint() > shown, 10000);
        assertTrue("coins after the result video", UserDataUtils.getUserInfo().getPoint() > shown);
        assertEquals(String.valueOf(UserDataUtils.getUserInfo().getPoint()), ((TextView) list.findViewById(R.id.tv_coin)).getText().toString());
        GameTestSupport.cancelAnimations();
        pageController.pause().stop().destroy();
        listController.pause().stop().destroy();
    }

    /** The video's load outlives its 6.3 s wait and the card is tapped again meanwhile: the load still ends in the video, then the card. */
    @Test
    public void aLimitedCardTappedAgainAfterTheWaitOpensWhenTheVideoLoads() throws Exception {
        cards(LIMITED_CARD);
        ActivityController<ScratchCardActivity> listController = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity list = listController.get();
        RecyclerView recycler = list(list);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The wait runs out while the load goes on.
        ScratchCardFragment fragment = (ScratchCardFragment) list.getSupportFragmentManager().findFragmentById(R.id.cl_scratch);
        // Passing 0L to a FragmentAdConsumer wrapping the fragment in R.id.cl_scratch plays the
        // role of the wait ending.
        new FragmentAdConsumer<Long>(fragment).accept(0L);
        // The second tap lands while the first load is still pending.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        runUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 8000);
        // Only checks that some activity started. The card id is not compared here.
        assertTrue("the card opens", shadowOf(list).peekNextStartedActivity() != null);
        listController.pause().stop().destroy();
    }
}
