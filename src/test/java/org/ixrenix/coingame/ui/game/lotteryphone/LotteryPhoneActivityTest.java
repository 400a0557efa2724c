/*
 * Robolectric tests of the phone-shard lottery screen. open() inits the module, stores the server
 * time, and writes a prize config in which only one gift has weight. It then builds the activity
 * and waits for the new round's LotteryDoubleDialog. Tests click the run button or a dialog button
 * and poll LotteryPrefs or the top dialog through runUntil. Every config change is followed by
 * pause and resume before the next run. Each test ends by cancelling animations and destroying the
 * activity.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.dialog.CommonDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.AddTimeDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.GiftDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryDoubleDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryNextDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryNoGiftDialog;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LotteryPhoneActivityTest {

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void aRunSpendsAPlayAndCreditsTheShardWon() throws Exception {
        // Only gift "1" (one Huawei shard) can be drawn.
        ActivityController<LotteryPhoneActivity> controller = open("1");
        // A new round starts with 5 plays and 10 to 15 shards of each phone.
        assertEquals(5, LotteryPrefs.INSTANCE.getRemaining());
        // Both shard counts are read after open, so the checks below compare against this round's
        // random starting amounts.
        int huawei = LotteryPrefs.INSTANCE.getHuaweiShards();
        int iphone = LotteryPrefs.INSTANCE.getIphoneShards();

        controller.get().findViewById(IdRes.run_lottery).performClick();
        // Waits in 100 ms looper steps, up to 10 s of looper time, for the play count to drop from
        // 5.
        for (int t = 0; t < 10000 && LotteryPrefs.INSTANCE.getRemaining() == 5; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(4, LotteryPrefs.INSTANCE.getRemaining());
        // Gift 1 is the only weighted prize, so the first shard count rises by exactly one and the
        // second stays as it was.
        assertEquals(huawei + 1, LotteryPrefs.INSTANCE.getHuaweiShards());
        assertEquals(iphone, LotteryPrefs.INSTANCE.getIphoneShards());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    /** The six prizes as the config sends them; only the given gift can be drawn. */
    private static void onlyGift(String gift) {
        // Builds six entries with gifts 1 to 6. Gifts 1 to 4 get limit "50" and gifts 5 and 6 an
        // empty limit, and only the chosen gift gets weight 1. For gift "1" the first entry is
        // {"limit":"50","gift":"1","weight":"1"} and the sixth is
        // {"limit":"","gift":"6","weight":"0"}.
        StringBuilder json = new StringBuilder("[");
        for (int g = 1; g <= 6; g++) {
            json.append(g > 1 ? "," : "").append("{\"limit\":\"").append(g <= 4 ? "50" : "").append("\",\"gift\":\"").append(g)
                    .append("\",\"weight\":\"").append(String.valueOf(g).equals(gift) ? 1 : 0).append("\"}");
        }
        SpUtils2.putString2("LOTTERY_PHONE_PROBABILITY", json.append("]").toString());
    }

    private static ActivityController<LotteryPhoneActivity> open(String gift) throws InterruptedException {
        GameTestSupport.initModule();
        SpUtils2.putLong("SERVER_TIME", System.currentTimeMillis());
        onlyGift(gift);
        // The config is written before the activity is built so that its first run reads it.
        ActivityController<LotteryPhoneActivity> controller = Robolectric.buildActivity(LotteryPhoneActivity.class).setup();
        // A first visit starts a round; its dialog comes up after a second (an RxJava timer, real time).
        runUntil(() -> latest() instanceof LotteryDoubleDialog);
        return controller;
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Unlike the loop in the first test, this one also sleeps 20 ms per step. The round
        // dialog's timer runs in real time, which looper time alone does not advance.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Dialog latest() {
        // Delegates to topDialog, which skips the loading dialog and may return null.
        return GameTestSupport.topDialog();
    }

    private static String text(Dialog dialog, int id) {
        // The cast is unchecked: the id must name a TextView inside that dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewRoundAndAnEndedRoundShowTheirDialogs() throws Exception {
        ActivityController<LotteryPhoneActivity> controller = open("1");
        // The new round's dialog shows the stored first shard count as plain text.
        assertEquals(String.valueOf(LotteryPrefs.INSTANCE.getHuaweiShards()), text(latest(), R.id.tv_hua_wei_count_s));

        // Eight days later the round is over: "next round" leads to the new round's dialog.
        LotteryPrefs.INSTANCE.setLastRoundTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        controller.pause().resume();
        runUntil(() -> latest() instanceof LotteryNextDialog);
        latest().findViewById(IdRes.view_bt_double).performClick();
        // The click swaps in the new round's dialog at once, with no looper run, and the new round
        // resets the plays to 5.
        assertTrue(latest() instanceof LotteryDoubleDialog);
        assertEquals(5, LotteryPrefs.INSTANCE.getRemaining());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoPlaysLeftTheAddTimeVideoGivesFiveAndThenAWait() throws Exception {
        ActivityController<LotteryPhoneActivity> controller = open("1");
        latest().dismiss();
        LotteryPrefs.INSTANCE.setRemaining(0);
        controller.pause().resume();

        controller.get().findViewById(IdRes.run_lottery).performClick();
        // With no plays left, the run button opens AddTimeDialog at once instead of spinning.
        assertTrue(latest() instanceof AddTimeDialog);
        latest().findViewById(IdRes.view_bt_double).performClick();
        // The add-time video refills the plays to exactly 5.
        runUntil(() -> LotteryPrefs.INSTANCE.getRemaining() == 5);
        assertEquals(5, LotteryPrefs.INSTANCE.getRemaining());

        // Right after a video the next one waits for five minutes.
        controller.get().findViewById(R.id.linear_get_time).performClick();
        assertEquals("你已领取\n请耐心等待下一轮领取机会", text(latest(), IdRes.tv_title));
        latest().dismiss();
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    @Test
    public void aShardWinDoublesWithAVideoANoGiftRunSaysSoAndCellSixPaysCoins() throws Exception {
        ActivityController<LotteryPhoneActivity> controller = open("1");
        latest().dismiss();
        int huawei = LotteryPrefs.INSTANCE.getHuaweiShards();
        controller.get().findViewById(IdRes.run_lottery).performClick();
        // A won shard opens GiftDialog, whose double button plays the video and adds a second
        // shard.
        runUntil(() -> latest() instanceof GiftDialog);
        assertEquals("恭喜获得：华为碎片", text(latest(), IdRes.tv_title));
        latest().findViewById(IdRes.view_bt_double).performClick();
        runUntil(() -> LotteryPrefs.INSTANCE.getHuaweiShards() == huawei + 2);
        assertEquals(huawei + 2, LotteryPrefs.INSTANCE.getHuaweiShards());
        // After the video the same dialog's title switches to the doubled wording.
        assertEquals("奖励翻倍：华为碎片", text(latest(), IdRes.tv_title));

        onlyGift("5");
        controller.pause().resume();
        controller.get().findViewById(IdRes.run_lottery).performClick();
        runUntil(() -> latest() instanceof LotteryNoGiftDialog);
        assertTrue(latest() instanceof LotteryNoGiftDialog);
        // Cell 5, where the run stopped, says that it pays nothing.
        TextView cell = controller.get().findViewById(IdRes.lottery_item_5).findViewById(IdRes.tv_item_name);
        assertEquals("谢谢参与", cell.getText().toString());
        // Plays: 5 at the start, 4 after the shard run and 3 after this no-gift run. The no-gift
        // run leaves the shard count unchanged.
        assertEquals(3, LotteryPrefs.INSTANCE.getRemaining());
        assertEquals(huawei + 2, LotteryPrefs.INSTANCE.getHuaweiShards());

        // Cell 6 pays coins from the game server's lottery; its play is spent once, and the label says so.
        onlyGift("6");
        controller.pause().resume();
        controller.get().findViewById(IdRes.run_lottery).performClick();
        runUntil(() -> latest() instanceof CommonDialog);
        assertTrue(latest() instanceof CommonDialog);
        TextView coinCell = controller.get().findViewById(IdRes.lottery_item_6).findViewById(IdRes.tv_item_name);
        assertEquals("大量金币", coinCell.getText().toString());
        // The coin run leaves 2 plays and tv_run_time reads "剩余 2 次", so cell 6 spends one play,
        // not two.
        assertEquals(2, LotteryPrefs.INSTANCE.getRemaining());
        assertEquals("剩余 2 次", ((TextView) controller.get().findViewById(IdRes.tv_run_time)).getText().toString());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }
}
