/*
 * Reuses the ContactsActivity picker and changes only what the button does. Instead of returning a
 * result, it opens AlbumActivity for a single picture, with the choice wrapped in Contact. It does
 * not finish, so going back from the album returns here with the checks still set.
 */
package a.color.call.master.contact;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import a.color.call.master.ui.album.AlbumActivity;
import a.color.call.master.ui.dialog.DiyIntroduceDialog;
import a.color.call.master.utils.CallerSPUtils;

/**
 * First step of the DIY call show (opened by the home screen's DIY entrance): pick the contacts the
 * picture is for (none checked = everyone), then AlbumActivity picks the picture. The DIY
 * introduction is shown on the first visit only (HAS_SHOWN_DIY_INTRODUCE).
 */
public class ContactsForSelfMakeCallShowActivity extends ContactsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requiring savedInstanceState == null keeps the dialog from appearing again after a
        // configuration change recreates the screen.
        if (savedInstanceState == null && !CallerSPUtils.INSTANCE.getBoolean("HAS_SHOWN_DIY_INTRODUCE", false)) {
            new DiyIntroduceDialog().show(getSupportFragmentManager(), "DiyIntroduceDialog");
        }
    }

    @Override
    protected void onContactsChosen(ArrayList<SortModel> selected) {
        Intent intent = new Intent(this, AlbumActivity.class);
        // max_selected_count 1 together with single true asks the album for exactly one picture.
        intent.putExtra("max_selected_count", 1);
        intent.putExtra("single", true);
        intent.putExtra("column", 3);
        intent.putExtra("show_photo_model", true);
        intent.putExtra("contact", new Contact(selected));
        startActivity(intent);
    }
}
