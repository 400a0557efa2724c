/*
 * Walks the home screen's repair banner from a failed-grant state to success. The test marks
 * IS_GRANT_FAILED, turns overlay access off, hosts HomeFragment in a bare AppCompatActivity and
 * taps the banner twice. The first tap must open the checklist dialog and lead to a
 * runtime-permission request. Every runtime permission, overlay access and write-settings are
 * granted between the taps, so the second tap ends in the success dialog, clears the flag and
 * hides the banner.
 */
package a.color.call.master.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import a.color.call.master.R;
import a.color.call.master.contact.DiyPreviewTestSupport;
import a.color.call.master.utils.CallerSPUtils;

/**
 * On a vivo phone whose last set failed for want of permissions, the home screen's repair
 * banner opens VivoPermissionDialog with the checklist; once everything is granted the banner
 * shows RepairGrantSuccessDialog and goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRepairGrantTest {

    @Test
    public void repairBannerWalksThePermissionsUntilAllGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Init runs before the flag and the fakes below are set, so start-up code cannot overwrite
        // them.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBuild.setManufacturer("vivo");
        ShadowSettings.setCanDrawOverlays(false);
        // The banner is visible only if this flag is already true when the fragment builds its
        // view.
        CallerSPUtils.INSTANCE.putBoolean("IS_GRANT_FAILED", true);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously; the idle after it flushes whatever the
        // fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.findViewById(R.id.cl_repair_grant);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The checklist shows all six permissions and asks for the first missing one.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VivoPermissionDialog");
        assertNotNull(dialog);
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Measured at exactly 1080 px wide with unbounded height so every row is laid out; without
        // measure and layout the RecyclerView has no children and getChildCount gives 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(6, list.getChildCount());
        TextView steps = dialog.requireView().findViewById(R.id.tv_not_grant_count);
        // The displayed text doubles as the failure message, so a mismatch shows what was on
        // screen.
        assertTrue(steps.getText().toString(), steps.getText().toString().startsWith("还差"));
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Robolectric records the last permissions asked for through requestPermissions; a
        // non-null value proves confirm took the runtime path.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // Exactly six runtime permissions; with overlay and write-settings granted below, nothing
        // is left missing for the second tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        DiyPreviewTestSupport.allowWriteSettings(app);
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RepairGrantSuccessDialog"));
        // The default of true makes this fail when the key is absent, so it proves that false was
        // stored.
        assertFalse(CallerSPUtils.INSTANCE.getBoolean("IS_GRANT_FAILED", true));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
