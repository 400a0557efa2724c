/*
 * Launches SplashActivity under Robolectric and follows the agreement flow. On a first launch
 * AgreementDialog appears; agreeing stores IS_READ_AGREEMENT, sends ACTION_BROADCAST_INIT and
 * opens MainActivity once the progress ends. Declining twice finishes the screen without storing
 * or opening anything. A launch with the flag already stored skips the dialog, and the dialog's
 * 《用户协议》 link opens WebActivity. Every launched controller is kept so @After can destroy it.
 */
package a.color.call.master.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import a.color.call.master.R;
import a.color.call.master.ui.dialog.AgreementDialog;
import a.color.call.master.ui.dialog.AgreementSecondDialog;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.ui.mine.setting.WebActivity;
import a.color.call.master.utils.CallerSPUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens, so the next test's EventBus (a process-wide default) holds none of them. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private SplashActivity launch() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(c);
        // Idling once lets the dialog transaction and other posted startup work run before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits out the splash progress (2.3 s + 0.3 s) and returns the activity it started. */
    private Intent nextAfterProgress(SplashActivity a) {
        // Forty steps of 100 ms advance the clock 4 s, more than the 2.6 s the progress takes.
        // Stepping runs each timed message in order.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(a).getNextStartedActivity();
    }

    private AgreementDialog agreementDialog(SplashActivity a) {
        // Returns null when no dialog was shown, which secondLaunchSkipsTheDialogAndOpensMain
        // relies on.
        return (AgreementDialog) a.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
    }

    @Test
    public void firstLaunchAgreeStoresFlagBroadcastsAndOpensMain() {
        SplashActivity a = launch();
        AgreementDialog dialog = agreementDialog(a);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        boolean sent = false;
        // ORs over every broadcast sent so far, so the init broadcast is found whatever else was
        // sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= "ACTION_BROADCAST_INIT".equals(i.getAction());
        }
        assertTrue(sent);
        Intent next = nextAfterProgress(a);
        assertTrue(CallerSPUtils.INSTANCE.getBoolean("IS_READ_AGREEMENT", false));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineTwiceClosesTheApp() {
        SplashActivity a = launch();
        agreementDialog(a).requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AgreementSecondDialog is a plain Dialog rather than a fragment, so it is found through
        // ShadowDialog and not through the fragment manager.
        AgreementSecondDialog second = (AgreementSecondDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Declining leaves the flag unset, so the next launch asks again.
        assertFalse(CallerSPUtils.INSTANCE.getBoolean("IS_READ_AGREEMENT", false));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void secondLaunchSkipsTheDialogAndOpensMain() {
        // As on a launch after agreeing: the flag is stored and the app has initialised.
        CallerSPUtils.INSTANCE.putBoolean("IS_READ_AGREEMENT", true);
        // Sent and idled before launch, so initialisation has already run when SplashActivity
        // starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_BROADCAST_INIT"));
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity a = launch();
        assertNull(agreementDialog(a));
        Intent next = nextAfterProgress(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void policyLinkOpensWebActivity() {
        SplashActivity a = launch();
        TextView content = agreementDialog(a).requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《用户协议》");
        // Asking for spans over the link's first character returns the ClickableSpan attached to
        // 《用户协议》. Calling onClick directly does what a tap on the text would.
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(content);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The policy address travels in the "content" extra, the same key WebActivityTest uses.
        assertEquals("http://download.example/resources/a.color.call.master/UserPolicy.html", web.getStringExtra("content"));
    }
}
