/*
 * Builds its layout in code: a multi-choice ListView above a button. On create it checks
 * READ_CONTACTS and either loads the contacts at once or asks for the permission, in which case
 * the grant callback loads them. Loading queries phone rows, one per number, so a contact with two
 * numbers appears twice; it then sorts them and shows one text row per entry. The checked
 * positions of the ListView index straight into contacts, so the two must stay in the same order.
 * The result goes through onContactsChosen, which a subclass overrides to continue somewhere else.
 */
package a.color.call.master.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import a.color.call.master.ui.dialog.ContactsBackConfirmDialog;
import kotlin.Unit;

/**
 * Picks the contacts an exclusive call show is set for. The phone's contacts are listed with a
 * check box each, sorted by SortModel's letter; "确定" returns the checked ones with result code 8888 under "extra_contacts"
 * (SortModel list). Back returns nothing. Without the contacts permission the screen asks for it
 * and lists the contacts once it is granted; refused, the list stays empty.
 */
public class ContactsActivity extends AppCompatActivity {
    public static final int RESULT_CONTACTS = 8888;
    public static final String EXTRA_CONTACTS = "extra_contacts";
    private static final int REQUEST_READ_CONTACTS = 1;

    /**
     * Shared by loading, display and selection: row i of the ListView is contacts.get(i).
     */
    private final ArrayList<SortModel> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A height of 0 with weight 1 lets the list take all the space the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> finishWithSelection());
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request arrives with an empty grantResults, and the length check then leaves
        // the list without an adapter.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }

    private void showContacts() {
        // loadContacts appends to contacts without clearing it first, so this is expected to run
        // once per screen.
        loadContacts();
        ArrayList<String> rows = new ArrayList<>();
        for (SortModel m : contacts) {
            // For a contact Anna with number 555 the row reads "A  Anna  555".
            rows.add(m.getLetter() + "  " + m.getName() + "  " + m.getNumber());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    private void loadContacts() {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            // query may return null, for example when the provider is unavailable, and the loop
            // then adds nothing.
            while (c != null && c.moveToNext()) {
                contacts.add(new SortModel(c.getString(0), c.getString(1)));
            }
        } catch (SecurityException e) {
            // No READ_CONTACTS: nothing to list.
        }
        // This sort replaces the DISPLAY_NAME order the query asked for.
        sortByLetter(contacts);
    }

    /** A to Z by SortModel's letter ("#" last), then by name. */
    static void sortByLetter(ArrayList<SortModel> list) {
        Collections.sort(list, (a, b) -> {
            String la = a.getLetter(), lb = b.getLetter();
            // Example: letters "#" and "B" return 1, so the "#" contact goes after B. Equal
            // letters fall through to the name comparison.
            if (!la.equals(lb)) {
                if (la.equals("#")) return 1;
                if (lb.equals("#")) return -1;
                return la.compareTo(lb);
            }
            // String.valueOf turns a null name into "null", so comparing never throws here. Such a
            // contact already has the letter "#".
            return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving with contacts checked asks first (ContactsBackConfirmDialog); confirm leaves.
        if (listView.getCheckedItemCount() > 0) {
            ContactsBackConfirmDialog dialog = new ContactsBackConfirmDialog();
            dialog.setOnConfirm(() -> {
                finish();
                return Unit.INSTANCE;
            });
            dialog.show(getSupportFragmentManager(), "ContactsBackConfirmDialog");
            return;
        }
        super.onBackPressed();
    }

    private void finishWithSelection() {
        ArrayList<SortModel> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walking contacts in order keeps the sorted order in the result, whatever order the rows
        // were checked in.
        for (int i = 0; i < contacts.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(contacts.get(i));
            }
        }
        onContactsChosen(selected);
    }

    /** Returns the checked contacts to the caller. */
    protected void onContactsChosen(ArrayList<SortModel> selected) {
        // The list travels as Parcelable extras because SortModel is Parcelable.
        setResult(RESULT_CONTACTS, new Intent().putParcelableArrayListExtra(EXTRA_CONTACTS, selected));
        finish();
    }
}
