/*
 * Resolves a phone number to a contact's display name through the contacts PhoneLookup filter, as
 * a process-wide singleton with no state; every failure gives an empty string.
 */
package a.color.call.master.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Looks a phone number up in the contacts, on the calling thread.
 */
public class ContactHelper {
    private static final ContactHelper sInstance = new ContactHelper();

    public static ContactHelper getInstance() {
        return sInstance;
    }

    /** The contact's display name, or "" when the number is unknown or contacts can't be read. */
    public String getContactName(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return "";
        }
        // The number is URI-encoded so characters such as + or # stay inside the one path segment
        // the filter reads.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first matching row is used; a row with a null name falls through to the
            // empty result.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.e("ContactHelper", e.getMessage());
        }
        return "";
    }
}
