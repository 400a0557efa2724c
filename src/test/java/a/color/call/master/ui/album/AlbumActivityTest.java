/*
 * Tests the album screens under Robolectric. The first test feeds MediaStore from a fake provider
 * with three picture rows, mounts storage and grants read permissions, then builds AlbumActivity
 * and polls until the grid shows the two model pictures and the three device pictures. It taps one
 * and follows the started intent into DiyPreviewActivity, meeting that screen's permission, dialer
 * and settings needs before pressing set. Finally it checks the stored picture path, the emptied
 * video path and the success dialog. The second test builds AlbumTestActivity with one model
 * resource and expects one grid item.
 */
package a.color.call.master.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telecom.TelecomManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

import a.color.call.master.R;
import a.color.call.master.contact.Contact;
import a.color.call.master.contact.DiyPreviewTestSupport;
import a.color.call.master.contact.FakeRowsProvider;
import a.color.call.master.contact.SortModel;
import a.color.call.master.ui.diy.DiyPreviewActivity;
import a.color.call.master.utils.CallerSPUtils;

/**
 * The album lists the two model pictures and then the device's pictures; picking one opens
 * the preview, which sets it as everyone's call show and shows the set-success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void pickedPictureBecomesEveryonesCallShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has agreed to the terms: the app finishes its start-up (statistics).
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Each row holds one column, a picture path; the provider reads this static field when it
        // is queried.
        FakeRowsProvider.rows = new String[][]{{"/sdcard/DCIM/a.jpg"}, {"/sdcard/DCIM/b.jpg"}, {"/sdcard/Pictures/c.png"}};
        // Registered under the MediaStore authority, so the album's image query reaches the fake
        // rows.
        Robolectric.setupContentProvider(FakeRowsProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, AlbumActivity.class).putExtra("single", true)
                .putExtra("contact", new Contact(new ArrayList<SortModel>()));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_image);
        // Pictures load asynchronously; this polls at most 50 times with 20 ms sleeps and a looper
        // idle each time, stopping as soon as five items are there.
        for (int i = 0; i < 50 && (grid.getAdapter().getItemCount() < 5); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two model pictures come first, then the three fake rows.
        assertEquals(2 + 3, grid.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs; the layout that follows gives the grid a 1080 x
        // 1920 area, so view holders exist for the positions clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Positions 0 and 1 are the model pictures, 2 is a.jpg and 3 is b.jpg, which is why b.jpg
        // is the expected selection.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent toPreview = shadowOf(app).getNextStartedActivity();
        assertEquals(DiyPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/b.jpg", toPreview.getStringExtra("select_result"));

        // These grants, the default dialer and the settings permission are set before the preview
        // is built so that pressing set can complete.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        DiyPreviewTestSupport.allowWriteSettings(app);
        DiyPreviewActivity diy = Robolectric.buildActivity(DiyPreviewActivity.class, toPreview).setup().get();
        diy.findViewById(R.id.tv_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/sdcard/DCIM/b.jpg", CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_PIC_PATH", ""));
        // The default is "x", so an absent key fails this check rather than passing as an empty
        // string.
        assertEquals("", CallerSPUtils.INSTANCE.getString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", "x"));
        assertTrue(diy.getSupportFragmentManager().findFragmentByTag("SettingSucDialog") != null);
    }

    /** The test album's grid shows the model picture that it is handed. */
    @Test
    public void testAlbumShowsTheModelPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumTestActivity.class).putExtra("is_model", true)
                .putExtra("model_picture_res_id", R.drawable.model_one);
        AlbumTestActivity album = Robolectric.buildActivity(AlbumTestActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_image);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
