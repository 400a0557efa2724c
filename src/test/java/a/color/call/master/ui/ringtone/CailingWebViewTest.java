/*
 * Drives the real MainActivity against a local ring-tone server: it sets the 彩铃 switch, sends the
 * app-wide init broadcast, opens the ring-tone tab and clicks the first row's ring-back button.
 * The intent that click starts is fed to CailingWebViewActivity, whose WebView must load the order
 * URL for bell 1101. Back presses go through the WebView's own key listener, so the first back
 * walks the page history and the second finishes the activity.
 */
package a.color.call.master.ui.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.function.BooleanSupplier;

import a.color.call.master.FreshProcess;
import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import a.color.call.master.ui.main.MainActivity;
import a.color.call.master.utils.CallerSPUtils;
import lib.ringtone.api.RingApi;
import lib.ringtone.api.RingServer;

import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A row's 彩铃 button opens the ring-back page in the web page class registered with the ring-tone SDK. */
@RunWith(RobolectricTestRunner.class)
public class CailingWebViewTest {
    private RingServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts and the base URL is set, so whatever it resets cannot undo
        // them.
        FreshProcess.reset();
        // The address is read back through server.url(), so no host or port is written into the
        // test.
        server = RingServer.start(new File(RingServer.DEFAULT_DATA), 0);
        RingApi.setBaseUrl(server.url());
    }

    @After
    public void stop() {
        // controller is assigned only inside the test body. The screen is destroyed before the
        // server it loads from is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void ringBackButtonOpensTheOrderPageAndBackWalksItsHistory() {
        // The switch that shows the 彩铃 button; nothing in the tree writes it (a remote switch would).
        CallerSPUtils.INSTANCE.putBoolean("KEY_IS_SHOW_CAILING", true);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app. The idle that follows lets the
        // receiver's main-thread work finish before MainActivity is built.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBar) controller.get().findViewById(R.id.bottomBar)).getTab(1).performClick();
        // Row 0 has a view holder only after the list data has arrived and been laid out, hence
        // polling instead of an immediate lookup.
        waitFor(() -> page() != null && page().findViewHolderForAdapterPosition(0) != null);

        page().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.set_ringback_tone).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and started by hand below.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CailingWebViewActivity.class.getName(), started.getComponent().getClassName());

        CailingWebViewActivity web = Robolectric.buildActivity(CailingWebViewActivity.class, started).setup().get();
        // The WebView is found as the first child of fl_container rather than by an id.
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.fl_container)).getChildAt(0);
        String order = server.url() + "cailing/order?bellId=1101";
        assertEquals(order, shadowOf(view).getLastLoadedUrl());

        // The user follows a link on the page, then presses back twice.
        shadowOf(view).pushEntryToHistory(order);
        // Two history entries give the WebView one page to go back to. The assertions expect the
        // first back to be used by goBack and the second to reach the activity.
        shadowOf(view).pushEntryToHistory(server.url() + "cailing/order?bellId=1101&step=2");
        pressBack(web, view);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        pressBack(web, view);
        assertTrue(web.isFinishing());
    }

    /** A focused WebView (Chromium) hands keys to its OnKeyListener first; Robolectric's WebView has no engine, so this does. */
    private static void pressBack(CailingWebViewActivity web, WebView view) {
        // mListenerInfo and mOnKeyListener are private fields of android.view.View. Reading them
        // by reflection reaches the key listener that the activity installed on the WebView.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // If the listener returns false, the key falls through to the activity as a full down/up
        // pair, which is the path that lets it finish.
        if (!listener.onKey(view, KeyEvent.KEYCODE_BACK, down)) {
            web.dispatchKeyEvent(down);
            web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null until the tab, its child fragments and the 热门 child's view all exist, so
     * waitFor can poll it without a NullPointerException.
     */
    private RecyclerView page() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RingtoneFragment && f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof RingToneChildFragment && child.getView() != null
                            && "热门".equals(((RingToneChildFragment) child).getTabName())) {
                        return child.getView().findViewById(R.id.recycler_video);
                    }
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        MainLooperWait.waitFor(condition, 20_000);
    }
}
