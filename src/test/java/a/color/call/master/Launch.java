/*
 * Diagnostic Robolectric test with no assertions. It resolves the launcher activity through the
 * package manager, builds it through its lifecycle, runs pending main-looper work and prints the
 * visible view tree to standard out. The optional steps are read from system properties and build
 * on each other: the tab step runs only after the agree step has produced a started activity.
 */
package a.color.call.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: the Application from the manifest, then its LAUNCHER activity, and
 * prints what the screen shows (and the dialog on top, if one is up). Run with: mvn -q test -Dtest=Launch
 * With -Dagree=true it then taps the dialog's view of that id ("tv_confirm" by default, -Dclick=NAME) and
 * prints the screen that opens next; with -Dtab=N it then taps the main screen's bottom tab N and prints
 * the screen again once its data has come in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, and the
        // next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the screen is laid out before it is
        // printed.
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(a);
        if (Boolean.getBoolean("agree")) {
            Dialog d = ShadowDialog.getLatestDialog();
            // The name is looked up as an id resource at run time; an unknown name gives 0.
            int id = app.getResources().getIdentifier(System.getProperty("click", "tv_confirm"), "id", app.getPackageName());
            d.findViewById(id).performClick();
            // Advances the main-looper clock by 5 seconds, so delayed posts after the tap can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Robolectric records started activities instead of launching them, so the intent is
            // read from the shadow and the activity is built by hand.
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("\n== after the tap, started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nc = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity n = Robolectric.buildActivity(nc, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(n);
                if (System.getProperty("tab") != null) {
                    ((BottomBar) n.findViewById(R.id.bottomBar)).getTab(Integer.getInteger("tab")).performClick();
                    // 50 rounds of 100 ms of looper time with a 20 ms real sleep each: 5 s on the
                    // looper clock and about 1 s of wall time, so work on other threads can post
                    // its results back.
                    for (int i = 0; i < 50; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(20);
                    }
                    System.out.println("\n== after tapping tab " + System.getProperty("tab"));
                    print(n);
                }
            }
        }
    }

    private static void print(Activity a) {
        System.out.println("Activity: " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "  ");
        // Only the newest dialog is checked, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("Dialog: " + d.getClass().getName());
            dump(d.getWindow().getDecorView(), "  ");
        }
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry, such as one made in code, prints as the raw number.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        // Text is printed for TextView and its subclasses, buttons included.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
