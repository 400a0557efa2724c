package org.ixrenix.coingame.ui.game.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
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

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    private static void runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void tappingACardOpensItAndScratchingItAddsCoins() throws Exception {
        CoinGameSdk.init(RuntimeEnvironment.getApplication());
        // The game server's lottery list (with the scratch-card lottery) comes in through the sync.
        SyncManager.INSTANCE.refreshIfStale(RuntimeEnvironment.getApplication());
        runUntil(() -> !LotteryRepository.INSTANCE.getItemsBySequenceC().isEmpty(), 10000);
        SpUtils2.putLong("SERVER_TIME", System.currentTimeMillis());
        // The playable card type switches every two hours; it has just switched to TYPE_A.
        SpUtils2.putLong("LAST_CHANGE_CARD_TYPE_TIME", System.currentTimeMillis());
        SpUtils2.putString2("LAST_SCRATCH_CARD_TYPE", "TYPE_A");
        SpUtils2.putString2("SCRATCH_CARD", "[{\"id\":\"7\",\"playCount\":0,\"maxPlayCount\":0,\"type\":\"TYPE_A\","
                + "\"data\":{\"id\":\"7\",\"limit\":\"0\",\"banner\":\"\",\"cash\":\"5\"}}]");

        ActivityController<ScratchCardActivity> listController = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity list = listController.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.recycler_item);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // Row 0 is the header; row 1 is the card.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ScratchCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));

        int before = UserDataUtils.getUserInfo().getPoint();
        ActivityController<ScratchCardDetailActivity> pageController = Robolectric.buildActivity(ScratchCardDetailActivity.class, detail).setup();
        ScratchCardDetailActivity page = pageController.get();
        shadowOf(Looper.getMainLooper()).idle();
        ScratchCardView cover = page.findViewById(R.id.scratch_card_view);
        // A finger wipes the cover row by row.
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= cover.getHeight(); y += 20) {
            for (int x = 0; x <= cover.getWidth(); x += 20) {
                cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cover.getWidth(), cover.getHeight(), 0));
        assertTrue("cover wiped", cover.isScratched());

        runUntil(() -> UserDataUtils.getUserInfo().getPoint() > before, 6000);
        assertTrue("coins after scratching", UserDataUtils.getUserInfo().getPoint() > before);
        GameTestSupport.cancelAnimations();
        pageController.pause().stop().destroy();
        listController.pause().stop().destroy();
    }
}
