/*
 * Hosts a SettingFragment in a bare AppCompatActivity and taps its rows in turn, reading each
 * started intent from the activity's shadow right after the click. My call shows and About us are
 * checked by target class, the two policy rows by the content extra they pass, and the About us
 * screen is then built from its intent to check the version text.
 */
package a.color.call.master.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import a.color.call.master.R;
import a.color.call.master.config.ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's rows open their screens; About us shows the version name. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void rowsOpenMyCallShowsPoliciesAndAboutUs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        // commitNow attaches the view synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.linear_mine_caller).performClick();
        assertEquals(MineCallerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        fragment.requireView().findViewById(R.id.linear_privacy_agreement).performClick();
        Intent privacy = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row passes the configured PRIVACY_POLICY value as content unchanged.
        assertEquals(ID.Config.INSTANCE.getPRIVACY_POLICY(), privacy.getStringExtra("content"));

        fragment.requireView().findViewById(R.id.linear_service_agreement).performClick();
        // For the service row only the content extra is checked, not the target class.
        assertEquals("http://download.example/resources/a.color.call.master/UserPolicy.html",
                nextStarted(activity).getStringExtra("content"));

        fragment.requireView().findViewById(R.id.linear_about_us).performClick();
        Intent about = nextStarted(activity);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("v1.34.0m", ((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString());
    }

    private static Intent nextStarted(AppCompatActivity activity) {
        // Each call consumes one recorded start, so calls pair one-to-one with clicks.
        return shadowOf(activity).getNextStartedActivity();
    }
}
