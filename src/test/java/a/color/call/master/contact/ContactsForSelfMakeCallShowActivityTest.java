/*
 * Robolectric end-to-end test of the DIY call-show flow. It drives a host activity holding
 * HomeFragment, then the contact chooser, the album hand-off and DiyPreviewActivity. Contacts come
 * from FakeRowsProvider registered under the contacts authority, and the outcome is read back
 * through DbController and CallerSPUtils. The steps must run in this order, because each screen is
 * built from the intent the previous one started, taken with getNextStartedActivity.
 */
package a.color.call.master.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import a.color.call.master.R;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.dao.DbController;
import a.color.call.master.ui.album.AlbumActivity;
import a.color.call.master.ui.diy.DiyPreviewActivity;
import a.color.call.master.ui.home.HomeFragment;
import a.color.call.master.utils.CallerSPUtils;

/**
 * The home screen's floating view opens, after the permission hint, the DIY
 * contact choice, which asks for the contacts and lists them sorted by letter, shows the DIY
 * introduction on the first visit only, and the contacts chosen reach the preview, which stores
 * one CALL_SHOW_PRESENT row per number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsForSelfMakeCallShowActivityTest {

    @Test
    public void chosenContactsGetTheirOwnCallShow() {
        Application app = RuntimeEnvironment.getApplication();
        // The user has agreed to the terms: the app finishes its start-up (statistics).
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // These are static rows that every contacts query answers with. They are given unsorted so
        // the chooser's letter sort shows in the assertions, and bob's number carries a space and
        // a dash.
        FakeRowsProvider.rows = new String[][]{{"bob", "138 0000-0002"}, {"张三", "13800000004"},
                {"Alice", "13800000001"}, {"carl", "13800000003"}};
        // Registering under ContactsContract.AUTHORITY routes the chooser's contacts queries to
        // FakeRowsProvider.
        Robolectric.setupContentProvider(FakeRowsProvider.class, ContactsContract.AUTHORITY);

        // A plain AppCompatActivity hosts HomeFragment. commitNow adds the fragment before the
        // looper idles and before expandAnimate is clicked.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.expandAnimate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the floating view first shows the permission hint. Only its confirm button
        // starts ContactsForSelfMakeCallShowActivity, whose intent is then taken from the
        // application shadow.
        DialogFragment hint = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PermissionHintDialog");
        hint.requireView().findViewById(R.id.tv_confirm).performClick();
        Intent toContacts = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsForSelfMakeCallShowActivity.class.getName(), toContacts.getComponent().getClassName());

        ContactsForSelfMakeCallShowActivity activity =
                Robolectric.buildActivity(ContactsForSelfMakeCallShowActivity.class, toContacts).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request instead of showing a dialog. The test grants
        // READ_CONTACTS on the application shadow and then calls onRequestPermissionsResult itself
        // with the recorded request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The introduction is shown after the grant because HAS_SHOWN_DIY_INTRODUCE is still
        // unset. Its confirm button stores that flag as true.
        Fragment intro = activity.getSupportFragmentManager().findFragmentByTag("DiyIntroduceDialog");
        assertNotNull(intro);
        intro.requireView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(CallerSPUtils.INSTANCE.getBoolean("HAS_SHOWN_DIY_INTRODUCE", false));

        // The chooser's views are reached by position: the content's first child is a LinearLayout
        // holding the ListView at index 0 and the confirm Button at index 1.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // All four rows are listed. The assertions fix the order: Alice first, bob under "B", and
        // the name with no Latin letter last under "#".
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Alice"));
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("B  bob"));
        assertTrue(list.getAdapter().getItem(3).toString().startsWith("#  张三"));
        // Checking positions 1 and 3 chooses bob and the last entry, while Alice at 0 and carl at
        // 2 stay unchosen. The button then starts AlbumActivity.
        list.setItemChecked(1, true);
        list.setItemChecked(3, true);
        ((Button) root.getChildAt(1)).performClick();

        Intent toAlbum = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        // Both chosen entries travel in one parcelable Contact, whose list must hold exactly two.
        Contact contact = toAlbum.getParcelableExtra("contact");
        assertEquals(2, contact.getContacts().size());

        // The album hands the contact on with the picked model picture (AlbumActivity.confirmModelPhoto).
        Intent preview = new Intent(app, DiyPreviewActivity.class)
                .putExtra("is_model", true).putExtra("model_picture_res_id", R.drawable.model_two)
                .putExtra("contact", contact);
        // Grants the permissions, the default-dialer role and the write-settings app-op before the
        // preview is built, so its set button can store rows.
        DiyPreviewTestSupport.allowCallShowSet(app);
        DiyPreviewActivity diy = Robolectric.buildActivity(DiyPreviewActivity.class, preview).setup().get();
        diy.findViewById(R.id.tv_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // bob is found under 13800000002 although his row held "138 0000-0002", so the stored
        // number has no space or dash. A model picture stores its resource id as the image path
        // with an empty video path, and Alice's unchosen number gets no row.
        DbController db = DbController.Companion.getInstance(app);
        CallShowPresent bob = db.searchCallShowPresentByNum("13800000002");
        assertNotNull(bob);
        assertEquals(String.valueOf(R.drawable.model_two), bob.getImagePath());
        assertEquals("", bob.getVideoPath());
        assertNotNull(db.searchCallShowPresentByNum("13800000004"));
        assertNull(db.searchCallShowPresentByNum("13800000001"));

        // A second visit shows no introduction.
        ContactsForSelfMakeCallShowActivity again =
                Robolectric.buildActivity(ContactsForSelfMakeCallShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("DiyIntroduceDialog"));
    }
}
