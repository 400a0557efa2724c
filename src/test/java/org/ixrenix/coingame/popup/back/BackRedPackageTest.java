/*
 * Drives the idiom game's back press through the back red package. The test syncs with the game
 * server until the lottery list is stored, writes the remote-config and daily-count preferences,
 * presses back, takes the package, and checks the balance, the day's count and the result dialog's
 * text. The order matters: initModule comes first because it waits for the fetched config, and
 * only then do the preferences this test writes stay in place. waitFor pumps the main looper while
 * cancelling animations, and stopAnimations repeats the cancel after every test, failed ones
 * included.
 */
package org.ixrenix.coingame.popup.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.ui.game.idiom.IdiomGameActivity;
import org.ixrenix.coingame.utils.SpUtils2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the idiom game shows the back red package; taking it plays the reward video (the ad
 * stand-in) and adds the coins the game server gives. Within the package's interval back leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class BackRedPackageTest {

    /**
     * Polls done up to 100 times, so at most about 10 s of looper time. Each round cancels
     * animations, advances the looper clock by 100 ms and sleeps 20 ms of real time. On timeout it
     * returns silently, so the caller's next assertion is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // The popups' lights turn without end, and Robolectric's looper would run them without end.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            GameTestSupport.cancelAnimations();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor only runs what is already queued on the main looper. The real-time sleep
            // gives work on other threads time to post its results there.
            Thread.sleep(20);
        }
    }

    /**
     * Runs after each test, pass or fail, so animations left behind by a failed assertion don't
     * keep the looper busy in later tests of the same JVM.
     */
    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    @Test
    public void leavingAGameOffersTheRedPackage() throws Exception {
        GameTestSupport.initModule();
        // The game server's lotteries (the red package's among them) come with the sync.
        SyncManager.INSTANCE.refreshIfStale(RuntimeEnvironment.getApplication());
        // The lottery list arrives asynchronously. Waiting for a current item means it is stored
        // before the game screen is built.
        waitFor(() -> LotteryRepository.INSTANCE.getCurrentItem() != null);
        // Remote config: one idiom, and a red package on leaving the idiom game every 30 minutes.
        SpUtils2.putString2("IDIOM_DATA", "[{\"idiom\":\"一石二鸟\",\"answer\":\"石\",\"ans_1\":\"木\",\"ans_2\":\"水\",\"ans_3\":\"石\","
                + "\"ans_4\":\"火\",\"ans_5\":\"土\",\"ans_6\":\"金\",\"ans_7\":\"山\",\"ans_8\":\"云\",\"todayPlay\":false}]");
        SpUtils2.putString2("BACK_RED_PACKAGE", "[{\"quit\":\"2\",\"interval\":\"30\"}]");
        // Yesterday the player took the day's five packages; today counts afresh.
        SpUtils2.putInt2("GET_RP_TIME_IDIOM_GAME", 5);
        // A count of 5 with a last time 86,400,000 ms (24 h) earlier checks that the count starts
        // again when the stored time is not today. After one take the assertion below expects 1,
        // not 6.
        SpUtils2.putLong("LAST_RP_TIME_IDIOM_GAME", System.currentTimeMillis() - 86_400_000L);
        // Read after the sync has stored the lottery list, as the base against which the package's
        // coins are measured.
        int before = UserDataUtils.getUserInfo().getPoint();

        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        IdiomGameActivity game = controller.get();
        // Half a second of looper time lets the activity's start-up posts run before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        game.onBackPressed();
        GameTestSupport.cancelAnimations();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // While a package is due, back shows the RewardDialog instead of finishing the game.
        assertFalse(game.isFinishing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof RewardDialog);

        // iv_get_reward1 takes the package. The video and the server's lottery answer credit the
        // coins later, hence the wait on the balance.
        popup.findViewById(R.id.iv_get_reward1).performClick();
        waitFor(() -> UserDataUtils.getUserInfo().getPoint() > before);
        int won = UserDataUtils.getUserInfo().getPoint() - before;
        // The test accepts 30, 60 or 90 as the package's payout.
        assertTrue("red package coins: " + won, won == 30 || won == 60 || won == 90);
        // The stale count of 5 was reset, and this take makes it 1.
        assertEquals(1, SpUtils2.getIntOrDefault("GET_RP_TIME_IDIOM_GAME", 0));
        RewardVideoResultDialog result = null;
        // RewardVideoResultDialog is a Fragment, not a shown Dialog, so it is searched among the
        // activity's fragments; if several match, the last one wins.
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardVideoResultDialog) {
                result = (RewardVideoResultDialog) f;
            }
        }
        assertNotNull(result);
        String gold = ((TextView) result.requireView().findViewById(R.id.tv_gold)).getText().toString();
        // The gold line prints the new balance as a float followed by a space. For example, 1000
        // before plus 60 won must start with "我的金币：1060.0 ".
        assertTrue(gold, gold.startsWith("我的金币：" + (float) (before + won) + " "));
        result.dismiss();
        GameTestSupport.cancelAnimations();

        // The package was just shown: back now leaves the game.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        // Taking the controller through pause, stop and destroy tears the activity down so its
        // dialogs don't outlive the test.
        controller.pause().stop().destroy();
    }
}
