/*
 * Drives DiyPreviewActivity through its set button under Robolectric and checks which dialog or
 * settings screen each permission state leads to. setUp sends the init broadcast, drains the main
 * looper, then grants the call-show prerequisites through DiyPreviewTestSupport, so every test
 * starts after init. preview() builds the activity in model mode with an empty contact. Each test
 * taps tv_set and idles the looper, then looks dialogs up by fragment tag and reads started
 * intents from the activity's shadow.
 */
package a.color.call.master.ui.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

import a.color.call.master.R;
import a.color.call.master.contact.Contact;
import a.color.call.master.contact.DiyPreviewTestSupport;
import a.color.call.master.contact.FakeRowsProvider;
import a.color.call.master.contact.SortModel;
import a.color.call.master.ui.main.MainActivity;

/** The permission checklist of the set flow, and the lock-screen prompt after setting. */
@RunWith(RobolectricTestRunner.class)
public class DiyPreviewActivityTest {
    /**
     * Robolectric's application, fetched again in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers; the idle right after lets them
        // finish before the support call runs.
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        idle();
        DiyPreviewTestSupport.allowCallShowSet(app);
    }

    private DiyPreviewActivity preview() {
        // is_model together with model_picture_res_id selects the built-in picture; the contact
        // wraps an empty list, so no single contact is targeted.
        Intent intent = new Intent(app, DiyPreviewActivity.class).putExtra("is_model", true)
                .putExtra("model_picture_res_id", R.drawable.model_one)
                .putExtra("contact", new Contact(new ArrayList<SortModel>()));
        // setup() runs create, start, resume and visible, so views such as tv_set exist on return.
        return Robolectric.buildActivity(DiyPreviewActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far; dialogs committed or shown from a
        // click land only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vivoChecklistOpensTheMissingPermission() {
        // This manufacturer plus a missing overlay grant send the set flow to the checklist dialog
        // instead of the success dialog.
        ShadowBuild.setManufacturer("vivo");
        ShadowSettings.setCanDrawOverlays(false);
        DiyPreviewActivity activity = preview();
        activity.findViewById(R.id.tv_set).performClick();
        idle();

        DialogFragment checklist = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VivoPermissionDialog");
        assertNotNull(checklist);
        RecyclerView list = checklist.requireView().findViewById(R.id.rv_list);
        // Five rows here, against six in the home repair flow.
        assertEquals(5, list.getAdapter().getItemCount());
        checklist.requireView().findViewById(R.id.tv_confirm).performClick();
        // tv_confirm opens the overlay settings screen for the missing grant, not a
        // runtime-permission request.
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // The user allows the overlay and comes back: nothing is missing, the picture is set.
        ShadowSettings.setCanDrawOverlays(true);
        // Returning a result for the same intent makes the activity check the grants again; with
        // overlay now allowed, nothing is missing.
        shadowOf(activity).receiveResult(overlay, android.app.Activity.RESULT_OK, null);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SettingSucDialog"));
    }

    @Test
    public void lockScreenPromptWhenOnlyLockDisplayIsMissing() {
        ShadowSettings.setCanDrawOverlays(true);
        // FakeRowsProvider answers queries with one row whose currentstate is 1, and the authority
        // below makes it the permission store that the lock-screen check reads.
        FakeRowsProvider.columns = new String[]{"currentstate"};
        FakeRowsProvider.rows = new String[][]{{"1"}};
        Robolectric.setupContentProvider(FakeRowsProvider.class, "com.vivo.permissionmanager.provider.permission");
        DiyPreviewActivity activity = preview();
        activity.findViewById(R.id.tv_set).performClick();
        idle();

        DialogFragment success = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SettingSucDialog");
        success.requireView().findViewById(R.id.tv_ok).performClick();
        idle();
        // The success dialog's ok starts MainActivity, and the start is read from the
        // application's shadow rather than the activity's.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The lock prompt appears only after the success dialog closes, on the same fragment
        // manager.
        DialogFragment lock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SetLockShowDialog");
        assertNotNull(lock);
        lock.requireView().findViewById(R.id.tv_ok).performClick();
        Intent vivo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vivo.permissionmanager.activity.SoftPermissionDetailActivity", vivo.getComponent().getClassName());
    }
}
