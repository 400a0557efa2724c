/*
 * Exercises MainActivity's bottom bar, the earn tab's cards and the double-back exit. Before each
 * test the process is reset and the init broadcast runs. After each test the controller takes the
 * screen through pause, stop and destroy. launch keeps the controller in a field for that
 * teardown, shown finds the visible tab page, and open taps a card and polls for the activity it
 * starts. Tab indices 0 to 4 are home, ringtone, mine, earn list and wallet.
 */
package a.color.call.master.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import org.ixrenix.coingame.functionlist.FunctionListFragment;
import org.ixrenix.coingame.me.withdraw.MeFragment;
import org.ixrenix.coingame.ui.game.idiom.IdiomGameActivity;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneActivity;
import org.ixrenix.coingame.ui.game.luckyPan.LuckyPanActivity;
import org.ixrenix.coingame.ui.game.scratchcard.ScratchCardActivity;
import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.ui.home.TabFragment;
import a.color.call.master.ui.mine.setting.SettingFragment;
import a.color.call.master.ui.ringtone.RingtoneFragment;
import a.color.call.master.utils.CallerSPUtils;
import org.ixrenix.coingame.holder.UserDataUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by launch, and destroyScreen dereferences it, so every test must call launch.
     */
    private ActivityController<MainActivity> controller;

    /** Ends the screen, so the next test's EventBus (a process-wide default) does not hold it. */
    @After
    public void destroyScreen() {
        controller.pause().stop().destroy();
    }

    /** The main screen comes after the app's init (agreement read), in a process of its own. */
    @Before
    public void initApp() throws Exception {
        // The reset comes before the init broadcast so that init starts from empty state.
        a.color.call.master.FreshProcess.reset();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new android.content.Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Pages that are hidden stay in the manager's list, so isAdded and not isHidden pick the one
     * on screen; null means no tab page is showing.
     */
    private static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the tab pages: Glide and dialogs add fragments of their own.
            boolean tabPage = f instanceof TabFragment || f instanceof RingtoneFragment || f instanceof SettingFragment
                    || f instanceof FunctionListFragment || f instanceof MeFragment;
            if (tabPage && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabTapSwitchesTheFragment() {
        MainActivity a = launch();
        shadowOf(Looper.getMainLooper()).idle();
        BottomBar bar = a.findViewById(R.id.bottomBar);
        // Five tabs, in the order the indices below rely on.
        assertEquals(5, bar.getTabs().size());
        assertTrue(shown(a) instanceof TabFragment);
        bar.getTab(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof RingtoneFragment);
        bar.getTab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof SettingFragment);
        bar.getTab(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof FunctionListFragment);
        bar.getTab(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MeFragment);
    }

    /** Taps a card once and waits for the screen it starts. */
    private static Intent open(MainActivity a, int card) throws InterruptedException {
        a.findViewById(card).performClick();
        // Up to 150 rounds of 100 ms looper time plus a 20 ms real sleep, about 3 s of real
        // waiting so background work can post the start; gives null after that.
        for (int wait = 0; wait < 150; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(a).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Once the config that the coin module fetches at its init has arrived, each earn-tab card opens its game at the first tap; the pig opens the wallet tab. */
    @Test
    public void earnTabOpensTheGamesAndTheWallet() throws Exception {
        MainActivity a = launch();
        BottomBar bar = a.findViewById(R.id.bottomBar);
        bar.getTab(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 15 s for the coin module's config, since the card taps below are checked
        // once that config is present.
        MainLooperWait.waitFor(() -> !UserDataUtils.INSTANCE.getLotteryPhoneProbability().isEmpty(), 15_000);
        int[] cards = {R.id.cl_lottery_phone, R.id.cl_scratch_card, R.id.cl_luck_pan, R.id.cl_idiom};
        Class<?>[] games = {LotteryPhoneActivity.class, ScratchCardActivity.class, LuckyPanActivity.class, IdiomGameActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // A null from open makes this line throw, failing the test at that card.
            assertEquals(games[i].getName(), open(a, cards[i]).getComponent().getClassName());
        }
        a.findViewById(R.id.iv_pig).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MeFragment);
        // The pig must also move the bar to item 4, not just show the wallet fragment.
        assertEquals(4, bar.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // Stores the current time under KEY_LAST_EXIT_TIME before the screen starts; after that
        // the first back press leaves the screen open and the second, made at once, finishes it.
        CallerSPUtils.INSTANCE.putLong("KEY_LAST_EXIT_TIME", System.currentTimeMillis());
        MainActivity a = launch();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
