/*
 * Builds an ExpandAnimationView in a bare activity. It checks that a click reaches its
 * OnExpandViewClickListener and that startAnimation toggles the first child, the text bar, between
 * open and fully closed.
 */
package a.fm.floatingactionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpandAnimationViewTest {

    /** A tap goes to the listener; startAnimation opens the text bar, and a second call closes it. */
    @Test
    public void tapReachesListenerAndBarOpensAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandAnimationView bar = new ExpandAnimationView(activity);
        activity.setContentView(bar);
        // A one-element array lets the lambda increment a count that a captured local variable
        // could not.
        int[] taps = {0};
        bar.setOnExpandViewClickListener(() -> taps[0]++);
        bar.performClick();
        assertEquals(1, taps[0]);

        View textBar = bar.getChildAt(0);
        bar.startAnimation();
        // Advancing the main looper 3 s lets the animation run to its end before width and alpha
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(textBar.getLayoutParams().width > 0);
        assertEquals(1f, textBar.getAlpha(), 0.01f);

        // A second call runs the closing direction, which is expected to leave the width at 0.
        bar.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, textBar.getLayoutParams().width);
    }
}
