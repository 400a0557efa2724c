/*
 * Launches MainActivity after init, registers the test itself on the default EventBus only around
 * a tap on tab 2, and checks that exactly one BottomHeightEvent with isShow true arrived and that
 * SettingFragment is visible. Because registration starts after launch and its looper drain,
 * events from start-up are not counted.
 */
package a.color.call.master.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import a.color.call.master.R;
import a.color.call.master.bean.BottomHeightEvent;
import a.color.call.master.ui.mine.setting.SettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the mine tab (third tab) runs the mine branch, which keeps the bottom bar's space. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Filled by onBottomHeight on the posting thread while this object is registered.
     */
    private final List<BottomHeightEvent> events = new ArrayList<>();

    @Subscribe
    public void onBottomHeight(BottomHeightEvent event) {
        events.add(event);
    }

    @Test
    public void mineTabRunsItsBranch() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.getDefault().register(this);
        BottomBar bottomBar = activity.findViewById(R.id.bottomBar);
        bottomBar.getTab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering keeps the process-wide default bus from holding this test object
        // afterwards.
        EventBus.getDefault().unregister(this);

        assertTrue(events.size() == 1 && events.get(0).isShow());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SettingFragment && f.isVisible()));
    }
}
