package org.ixrenix.coingame.ui.game.luckyPan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.utils.SpUtils;

import java.time.Duration;

import a.color.call.master.MainLooperWait;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.dialog.LuckPanDialog;
import org.ixrenix.coingame.dialog.LuckPanRewardDialog;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.sync.SyncManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        coinSlotsOnly("0-5", "6-100", "101-200");
    }

    /** Coin slots only, with the amount ranges of the prize dialog's direct, double and video modes. */
    private static void coinSlotsOnly(String direct, String doubled, String video) {
        turntable(direct, doubled, video, "0", "1");
    }

    /** The wheel's amount ranges, the weight of its gift slots (coin slots weigh 1) and that of the plain gift against the ad gift (1). */
    private static void turntable(String direct, String doubled, String video, String giftWeight, String plainGiftWeight) {
        SpUtils2.putString2("TURNTABLE_PROBABILITY", "[{\"coin_gain\":\"" + direct + "\",\"coin_double\":\"" + doubled + "\",\"coin_ad\":\"" + video + "\","
                + "\"limit\":\"100\",\"weight_coin\":\"1\",\"weight_gift\":\"" + giftWeight + "\",\"weight_gift_ad\":\"1\","
                + "\"weight_gift_gain\":\"" + plainGiftWeight + "\",\"balance\":\"0\"}]");
    }

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void startDrawsTheWheelAndAddsTheCoinsWon() throws Exception {
        GameTestSupport.initModule();
        // Every amount falls in the direct range, so each prize dialog's button goes on drawing.
        coinSlotsOnly("0-999", "1000-1000", "1001-1001");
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
        int points = UserDataUtils.getUserInfo().getPoint();
        assertTrue("coins after the draw", points > before);
        // The prize dialog's "我的金币" is the balance with this prize.
        android.app.Dialog prize = ShadowDialog.getLatestDialog();
        String gold = ((TextView) prize.findViewById(R.id.tv_gold)).getText().toString();
        assertTrue(gold, gold.startsWith("我的金币：" + points + " "));
        // After the countdown the line under the button names the next step.
        TextView addGold = prize.findViewById(R.id.tv_add_gold);
        MainLooperWait.waitFor(() -> addGold.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("继续抽奖", addGold.getText().toString());
        close(wheel);
    }

    @Test
    public void theDoubleButtonShowsAndItsVideoPaysTheDoubledReward() throws Exception {
        GameTestSupport.initModule();
        // Every amount falls in the double range, so each prize dialog offers the double video.
        coinSlotsOnly("1000-1000", "0-999", "1001-1001");
        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        wheel.get().findViewById(R.id.start).performClick();
        MainLooperWait.waitFor(() -> GameTestSupport.topDialog() instanceof LuckPanRewardDialog, 10_000);
        android.app.Dialog prize = GameTestSupport.topDialog();
        View doubleButton = prize.findViewById(R.id.view_bt_double);
        MainLooperWait.waitFor(() -> doubleButton.getVisibility() == View.VISIBLE, 8_000);
        assertEquals(View.VISIBLE, doubleButton.getVisibility());
        assertEquals(View.VISIBLE, prize.findViewById(R.id.linear_888).getVisibility());
        // After the countdown the line under the button shows the reward that the video doubles.
        TextView addGold = prize.findViewById(R.id.tv_add_gold);
        MainLooperWait.waitFor(() -> addGold.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("+" + ((TextView) prize.findViewById(R.id.tv_gold_count)).getText(), addGold.getText().toString());

        int before = UserDataUtils.getUserInfo().getPoint();
        doubleButton.performClick();
        runUntilBalanceAbove(before, 6000);
        int points = UserDataUtils.getUserInfo().getPoint();
        assertTrue("coins after the double video", points > before);
        View result = wheel.get().getSupportFragmentManager().findFragmentByTag("RewardVideoResultDialog").requireView();
        String gold = ((TextView) result.findViewById(R.id.tv_gold)).getText().toString();
        assertTrue(gold, gold.startsWith("我的金币：" + (float) points + " "));
        close(wheel);
    }

    @Test
    public void continuingFromTheExtraRewardsStartsADraw() throws Exception {
        GameTestSupport.initModule();
        coinSlotsOnly();
        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LuckyPanFragment fragment = (LuckyPanFragment) wheel.get().getSupportFragmentManager().findFragmentById(IdRes.cl_luck_pan);

        // The wheel's gift icon opens the extra-reward page over the wheel; "继续抽奖" leaves it and the
        // wheel comes back on top.
        fragment.extraIcon.performClick();
        android.content.Intent open = shadowOf(wheel.get()).getNextStartedActivity();
        assertEquals(ExtraRewardsActivity.class.getName(), open.getComponent().getClassName());
        wheel.pause();
        ActivityController<ExtraRewardsActivity> extra = Robolectric.buildActivity(ExtraRewardsActivity.class, open).setup();
        extra.get().exitPage();
        wheel.resume();
        extra.pause().stop().destroy();

        assertTrue("auto draw after continuing", fragment.luckPanView.isDrawing());
        close(wheel);
    }

    /** A gift ad that loads only after its draw has timed out leaves the next, coin draw turning. */
    @Test
    public void aLateGiftAdLeavesTheNextDrawTurning() throws Exception {
        GameTestSupport.initModule();
        // Gift and coin slots; every gift is the ad gift.
        turntable("0-5", "6-100", "101-200", "1", "0");
        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LuckyPanFragment fragment = (LuckyPanFragment) wheel.get().getSupportFragmentManager().findFragmentById(IdRes.cl_luck_pan);

        // Odd slots hold gifts and even ones coins. The gift draw ends with its ad.
        fragment.luckPanView.startRotate(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameTestSupport.topDialog() instanceof LuckPanDialog);
        assertFalse(fragment.luckPanView.isDrawing());
        // The coin draw waits for the server; meanwhile a gift-ad load that outlived its draw finishes.
        fragment.luckPanView.startRotate(0, false);
        AppAdManager.getInstance().loadAd(AdConfig.LUCKY_PAN_AD_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the coin draw still turns", fragment.luckPanView.isDrawing());
        close(wheel);
    }

    /** Stores today's draw count as the wheel's data source keeps it. */
    private static void drawnToday(int draws) {
        // The wheel tells today by DateUtils.isToday, which reads Robolectric's clock (set in 1970):
        // it is moved to the real time that the stored times use.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SpUtils.obtain().save("prize_draw_times_today", draws);
        SpUtils.obtain().save("last_prize_draw_time", System.currentTimeMillis());
    }

    @Test
    public void noDrawsLeftShowsTheNoticeAndTheWheelStaysStill() throws Exception {
        GameTestSupport.initModule();
        coinSlotsOnly();
        drawnToday(100);
        ActivityController<LuckyPanActivity> wheel = Robolectric.buildActivity(LuckyPanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LuckyPanFragment fragment = (LuckyPanFragment) wheel.get().getSupportFragmentManager().findFragmentById(IdRes.cl_luck_pan);

        wheel.get().findViewById(R.id.start).performClick();
        assertEquals("抽奖次数已经使用完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.luckPanView.isDrawing());
        close(wheel);
    }

    @Test
    public void extraRewardBoxesOpenAtTheirDrawCounts() throws Exception {
        GameTestSupport.initModule();
        coinSlotsOnly();
        // The boxes' coins come with the game server's lottery list.
        SyncManager.INSTANCE.refreshIfStale(RuntimeEnvironment.getApplication());
        for (int t = 0; t < 10000 && LotteryRepository.INSTANCE.getItemsBySequenceA().isEmpty(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        drawnToday(30);
        ActivityController<ExtraRewardsActivity> extra = Robolectric.buildActivity(ExtraRewardsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView boxes = extra.get().findViewById(IdRes.recycler);
        boxes.measure(0, 0);
        boxes.layout(0, 0, 1080, 600);
        // Boxes at 5, 30, 60 and 100 draws (count:state): after 30 draws the first two open (1), the others stay shut (0).
        StringBuilder boxStates = new StringBuilder();
        for (RewardItem box : extra.get().adapter.getData()) {
            boxStates.append(box.getProgress()).append(':').append(box.state).append(' ');
        }
        assertEquals("5:1 30:1 60:0 100:0 ", boxStates.toString());

        // Opening the 30 box draws its coins and marks it taken for today.
        int before = UserDataUtils.getUserInfo().getPoint();
        boxes.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.root).performClick();
        runUntilBalanceAbove(before, 6000);
        assertTrue("coins from the box", UserDataUtils.getUserInfo().getPoint() > before);
        assertEquals(2, extra.get().adapter.getData().get(1).state);
        GameTestSupport.cancelAnimations();
        extra.pause().stop().destroy();
    }
}
