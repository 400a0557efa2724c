package org.ixrenix.coingame.ui.game.luckyPan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ixrenix.coingame.IdRes;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuckyPanActivityTest {

    /** Runs the main looper (wheel animation, posted draw, server answer) for up to ms, until the balance moves. */
    private static void runUntilBalanceAbove(int points, long ms) throws InterruptedException {
        for (long t = 0; t < ms && UserDataUtils.getUserInfo().getPoint() <= points; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Stops the wheel (a spin waiting for its result turns without end, and so would every later
     * looper run) and closes the screen.
     */
    private static void close(ActivityController<LuckyPanActivity> wheel) throws Exception {
        LuckyPanFragment fragment = (LuckyPanFragment) wheel.get().getSupportFragmentManager().findFragmentById(IdRes.cl_luck_pan);
        fragment.luckPanView.release();
        GameTestSupport.cancelAnimations();
        wheel.pause().stop().destroy();
    }

    /** Gift slots weigh 0, so every draw lands on a coin slot and asks the game server for coins. */
    private static void coinSlotsOnly() {
        SpUtils2.putString2("TURNTABLE_PROBABILITY", "[{\"coin_gain\":\"0-5\",\"coin_double\":\"6-100\",\"coin_ad\":\"101-200\","
                + "\"limit\":\"100\",\"weight_coin\":\"1\",\"weight_gift\":\"0\",\"weight_gift_ad\":\"1\",\"weight_gift_gain\":\"1\",\"balance\":\"0\"}]");
    }

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void startDrawsTheWheelAndAddsTheCoinsWon() throws Exception {
        CoinGameSdk.init(RuntimeEnvironment.getApplication());
        coinSlotsOnly();
        int before = UserDataUtils.getUserInfo().getPoint();

        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        LuckyPanActivity activity = wheel.get();
        shadowOf(Looper.getMainLooper()).idle();
        View start = activity.findViewById(R.id.start);

        // A coin slot pays through the server in two of its three modes (the video mode shows a
        // fixed offer instead), so a few draws are allowed.
        for (int draw = 0; draw < 10 && UserDataUtils.getUserInfo().getPoint() <= before; draw++) {
            start.performClick();
            runUntilBalanceAbove(before, 6000);
        }
        assertTrue("coins after the draw", UserDataUtils.getUserInfo().getPoint() > before);
        close(wheel);
    }

    @Test
    public void continuingFromTheExtraRewardsStartsADraw() throws Exception {
        CoinGameSdk.init(RuntimeEnvironment.getApplication());
        coinSlotsOnly();
        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LuckyPanFragment fragment = (LuckyPanFragment) wheel.get().getSupportFragmentManager().findFragmentById(IdRes.cl_luck_pan);

        // The extra-reward page opens over the wheel; "继续抽奖" leaves it and the wheel comes back on top.
        wheel.pause();
        ActivityController<ExtraRewardsActivity> extra = Robolectric.buildActivity(ExtraRewardsActivity.class).setup();
        extra.get().exitPage();
        wheel.resume();
        extra.pause().stop().destroy();

        assertTrue("auto draw after continuing", fragment.luckPanView.isDrawing());
        close(wheel);
    }
}
