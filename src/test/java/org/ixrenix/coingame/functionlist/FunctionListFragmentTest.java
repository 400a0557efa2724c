/*
 * Drives FunctionListFragment inside a bare AppCompatActivity after GameTestSupport sets up the
 * module with ads enabled. The test checks the card views and waits for the video mission's action
 * text. It records the balance from UserDataUtils, clicks the mission and waits until the stored
 * points grow. It then compares the result dialog and the fragment's point and money texts with
 * the new balance. Sync and reward finish off the main thread and post back to the main looper, so
 * each step polls or idles before asserting.
 */
package org.ixrenix.coingame.functionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import kotlin.Unit;

import org.ixrenix.coingame.ui.game.GameTestSupport;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.model.ContextActionHolder;
import org.ixrenix.coingame.utils.CoinFormatUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The function list shows the balance, the game cards and (after the first sync with the game
 * server) the video mission; watching the mission video (the ad stand-in) adds the prize to the
 * balance shown, once, and the result dialog's "我的金币" is that balance.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionListFragmentTest {

    private static View find(FunctionListFragment f, int id) {
        // requireView throws IllegalStateException if the fragment has no view yet.
        return f.requireView().findViewById(id);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idling before each check lets posted work run first. 100 rounds of 50 ms cap the wait at
        // about 5 s, and a timeout ends quietly, leaving the next assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle delivers anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoMissionRewardRaisesTheBalance() throws Exception {
        GameTestSupport.initModule();
        CoinGameSdk.setHasAd(true);
        // The callback does nothing and returns Unit.INSTANCE, Kotlin's value for no result.
        CoinGameSdk.setFunctionListParams(new ContextActionHolder(context -> Unit.INSTANCE));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FunctionListFragment fragment = new FunctionListFragment();
        // commitNow attaches the fragment and creates its view before returning, so find works
        // right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Two seconds of looper time let delayed posts from the first load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, find(fragment, R.id.cl_scratch_card).getVisibility());
        assertEquals(View.VISIBLE, find(fragment, R.id.cl_idiom).getVisibility());

        TextView action = (TextView) find(fragment, R.id.tv_get_reward);
        waitFor(() -> "去完成".contentEquals(action.getText()));
        assertEquals(View.VISIBLE, find(fragment, R.id.cl_video_mission).getVisibility());
        assertEquals("去完成", action.getText().toString());

        // More idle time settles posted updates before the balance is read, so before matches what
        // the fragment shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int before = UserDataUtils.getUserInfo().getPoint();
        assertEquals(String.valueOf(before), ((TextView) find(fragment, R.id.tv_point)).getText().toString());
        // The money text is the point count passed through CoinFormatUtils.format with the yuan
        // suffix appended.
        assertEquals(CoinFormatUtils.format(before) + "元", ((TextView) find(fragment, R.id.tv_money)).getText().toString());

        find(fragment, R.id.cl_video_mission).performClick();
        // Polls the stored user info until the reward has raised its point count.
        waitFor(() -> UserDataUtils.getUserInfo().getPoint() > before);
        // The result dialog is found by its fragment tag; requireView fails if it has not been
        // shown.
        View result = activity.getSupportFragmentManager().findFragmentByTag("RewardVideoResultDialog").requireView();
        String gold = ((TextView) result.findViewById(R.id.tv_gold)).getText().toString();
        String prize = ((TextView) result.findViewById(R.id.tv_gold_count)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        int points = UserDataUtils.getUserInfo().getPoint();
        // The prize text parses as the exact integer added to the balance.
        assertEquals(before + Integer.parseInt(prize), points);
        // The balance is printed as a float, so 1234 points would read "1234.0" followed by a
        // space.
        assertTrue(gold, gold.startsWith("我的金币：" + (float) points + " "));
        // Whatever the prize text says, the reward must be at least 100 points.
        assertTrue("the prize was added: " + points, points >= before + 100);
        assertEquals(String.valueOf(points), ((TextView) find(fragment, R.id.tv_point)).getText().toString());
        assertEquals(CoinFormatUtils.format(points) + "元", ((TextView) find(fragment, R.id.tv_money)).getText().toString());
    }
}
