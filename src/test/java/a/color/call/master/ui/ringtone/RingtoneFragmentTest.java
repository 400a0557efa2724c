/*
 * Hosts RingtoneFragment alone in a bare AppCompatActivity and waits, through MainLooperWait, for
 * the ring-tone server's data to reach the screen: three category tabs in order, then the 热门 child
 * page filled with its first ten tones. No base URL is set here, so the fragment's requests go
 * wherever RingApi resolves on its own. The audio URL check compares against that resolved base.
 */
package a.color.call.master.ui.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.function.BooleanSupplier;

import a.color.call.master.MainLooperWait;
import a.color.call.master.R;
import lib.ringtone.api.RingApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ring-tone tab shows the server's categories and the first category's first page;
 * with no "ringapi.url" set, RingApi starts the server replacement itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneFragmentTest {

    /**
     * Runs before every test, so the SDKs are already initialised when the fragment is created.
     */
    @Before
    public void agree() {
        // The user has accepted the agreement, which starts the app's SDKs (as the splash does).
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast and runs its receiver before the activity
        // is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsAndFirstPageComeFromTheRingToneServer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RingtoneFragment fragment = new RingtoneFragment();
        // commitNow attaches the fragment and creates its view synchronously, so requireView() on
        // the next use does not throw.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("热门", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("搞笑", String.valueOf(tabs.getTabAt(2).getText()));

        // The first category has 12 ring tones; its first page holds 10 of them.
        waitFor(() -> firstPage(fragment) != null && firstPage(fragment).getAdapter().getItemCount() == 10);
        RingtoneAdapter adapter = (RingtoneAdapter) firstPage(fragment).getAdapter();
        assertEquals("清晨的风", adapter.getData().get(0).getTitle());
        // Passes only if the tone's audio URL sits under RingApi's current base URL followed by
        // "audio/".
        assertTrue(adapter.getData().get(0).getAudiourl().startsWith(RingApi.getBaseUrl() + "audio/"));
    }

    /**
     * Returns null until the 热门 child fragment exists and has a view; the name check skips the
     * other categories' pages.
     */
    private static RecyclerView firstPage(RingtoneFragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof RingToneChildFragment && "热门".equals(((RingToneChildFragment) child).getTabName())
                    && child.getView() != null) {
                return child.getView().findViewById(R.id.recycler_video);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Allows up to 10 s for the server responses to arrive and be laid out on the main looper.
        MainLooperWait.waitFor(condition, 10_000);
    }
}
