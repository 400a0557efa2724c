/*
 * Tests the idiom quiz screen under Robolectric. Each test calls GameTestSupport.initModule,
 * stores a single question with oneIdiom, and then builds IdiomGameActivity, so the screen shows
 * that question. Coins are read from UserDataUtils before and after an action, and because rewards
 * arrive asynchronously the tests poll the main looper until the balance moves. Every test cancels
 * animations and destroys its activity itself, and the After method cancels animations again in
 * case a test stopped early. Cases cover a right answer and its doubled tier reward, a wrong
 * answer, recreation, detaching the game fragment, and a doubling video requested twice.
 */
package org.ixrenix.coingame.ui.game.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import a.color.call.master.MainLooperWait;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.dialog.CommonDialog;
import org.ixrenix.coingame.dialog.AnswerErrorDialog;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.view.idiom.IdiomSelectTextView;
import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class IdiomGameActivityTest {

    @After
    public void stopAnimations() throws Exception {
        GameTestSupport.cancelAnimations();
    }

    /** One question, 一石二鸟, whose right option 石 is the third of eight. */
    private static void oneIdiom() {
        // Stored as JSON under IDIOM_DATA before the activity is built; ans_3 equals answer, so
        // the third option view holds the right character.
        SpUtils2.putString2("IDIOM_DATA", "[{\"idiom\":\"一石二鸟\",\"answer\":\"石\",\"ans_1\":\"木\",\"ans_2\":\"水\",\"ans_3\":\"石\","
                + "\"ans_4\":\"火\",\"ans_5\":\"土\",\"ans_6\":\"金\",\"ans_7\":\"山\",\"ans_8\":\"云\",\"todayPlay\":false}]");
    }

    @Test
    public void rightAnswerAddsCoins() throws Exception {
        GameTestSupport.initModule();
        oneIdiom();
        // Read before the activity starts, so any rise comes from this test's answer.
        int before = UserDataUtils.getUserInfo().getPoint();

        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        IdiomGameActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        IdiomSelectTextView right = activity.findViewById(R.id.tv_select_3);
        assertEquals("石", right.getDefaultText());

        right.performClick();
        // Advances the looper clock 100 ms at a time for at most 6000 ms (60 rounds), sleeping 5
        // ms of real time each round so that background work can post back; it stops once the
        // balance rises.
        for (int t = 0; t < 6000 && UserDataUtils.getUserInfo().getPoint() <= before; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("coins after the right answer", UserDataUtils.getUserInfo().getPoint() > before);

        // One right answer reaches the first tier: claiming it offers to double its coins, shown
        // under the double button. The reward dialogs' light turns without end: with frames paused,
        // the looper runs only the frames that fall due.
        ShadowChoreographer.setPaused(true);
        // With frames paused, a bounded idleFor lets the tier dialog appear without the endless
        // light animation keeping the looper busy.
        activity.findViewById(R.id.tv_reward_count).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GameTestSupport.topDialog().findViewById(R.id.tv_get_1).performClick();
        // Waits up to 10 s for the dialog on top to be the double offer, identified by its
        // TYPE_DOUBLE type.
        MainLooperWait.waitFor(() -> GameTestSupport.topDialog() instanceof CommonDialog
                && "TYPE_DOUBLE".equals(((CommonDialog) GameTestSupport.topDialog()).getType()), 10_000);
        android.app.Dialog offer = GameTestSupport.topDialog();
        TextView addGold = offer.findViewById(R.id.tv_add_gold);
        MainLooperWait.waitFor(() -> addGold.getVisibility() == View.VISIBLE, 10_000);
        String reward = ((TextView) offer.findViewById(R.id.tv_gold_count)).getText().toString();
        // The line under the button is the reward with a plus sign: a reward of 50 would show
        // "+50".
        assertEquals("+" + reward, addGold.getText().toString());
        // Its button plays the video, and the doubled claim pays the reward again.
        int claimed = UserDataUtils.getUserInfo().getPoint();
        offer.findViewById(R.id.view_bt_double).performClick();
        MainLooperWait.waitFor(() -> UserDataUtils.getUserInfo().getPoint() > claimed, 10_000);
        // The doubled claim adds the reward exactly once more: with claimed 200 and reward 50, the
        // balance must be 250.
        assertEquals(claimed + Integer.parseInt(reward), UserDataUtils.getUserInfo().getPoint());
        GameTestSupport.cancelAnimations();
        // Torn down here, since the After method only cancels animations.
        controller.pause().stop().destroy();
    }

    @Test
    public void aWrongAnswerShowsTheErrorDialogAndAddsNoCoins() throws Exception {
        GameTestSupport.initModule();
        oneIdiom();
        int before = UserDataUtils.getUserInfo().getPoint();
        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The first option holds a wrong character, so this answer must not pay.
        controller.get().findViewById(R.id.tv_select_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog error = GameTestSupport.topDialog();
        assertTrue(error instanceof AnswerErrorDialog);
        assertEquals(before, UserDataUtils.getUserInfo().getPoint());
        assertEquals("继续答题", ((TextView) error.findViewById(R.id.tv_add_gold)).getText().toString());
        // After its countdown the dialog shows its button, which closes it (no double listener is set).
        View button = error.findViewById(R.id.view_bt_double);
        // The button stays hidden until the dialog's countdown ends.
        MainLooperWait.waitFor(() -> button.getVisibility() == View.VISIBLE, 10_000);
        button.performClick();
        assertFalse(error.isShowing());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecreatedScreenKeepsOneGame() throws Exception {
        GameTestSupport.initModule();
        oneIdiom();
        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity; restored fragments plus a newly added one
        // would make two games, and the assertion demands exactly one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IdiomGameFragment).count());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    /** The game's view goes and comes back while the game stays (detached, then attached): the question shows again. */
    @Test
    public void aGameWhoseViewComesBackShowsItsQuestion() throws Exception {
        GameTestSupport.initModule();
        oneIdiom();
        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment game = fragments.findFragmentById(R.id.fl_content);
        // commitNow detaches and then reattaches at once, destroying the game's view while the
        // fragment itself stays; the reattached view must show 石 again in the third option.
        fragments.beginTransaction().detach(game).commitNow();
        fragments.beginTransaction().attach(game).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("石", ((IdiomSelectTextView) controller.get().findViewById(R.id.tv_select_3)).getDefaultText());
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }

    /** The doubling video's load outlives its wait and the user asks again meanwhile: it still plays when it loads, and pays. */
    @Test
    public void aVideoAskedForAgainAfterItsWaitStillPays() throws Exception {
        GameTestSupport.initModule();
        oneIdiom();
        int before = UserDataUtils.getUserInfo().getPoint();
        ActivityController<IdiomGameActivity> controller = Robolectric.buildActivity(IdiomGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        IdiomGameFragment game = (IdiomGameFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The reward callback is built directly over the game fragment, asking for the doubling
        // video without going through a dialog.
        IdiomAdRewardCallback doubling = new IdiomAdRewardCallback(game);
        doubling.onDoubleReward();
        // The 6.3 s wait runs out while the load goes on.
        IdiomGameFragment.showNetworkError(game, AdConfig.AdIds.rewardAdIdB);
        doubling.onDoubleReward();

        // The balance must rise within 6000 ms, showing that the video asked for twice still paid.
        MainLooperWait.waitFor(() -> UserDataUtils.getUserInfo().getPoint() > before, 6000);
        GameTestSupport.cancelAnimations();
        controller.pause().stop().destroy();
    }
}
