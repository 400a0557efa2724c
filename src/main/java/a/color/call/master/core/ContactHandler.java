/*
 * Resolves a phone number to a contact's id, name and photo through the contacts provider and
 * returns them as a ContactInfo. queryInfo captures the application context on the caller's thread
 * and runs query on one shared worker thread. It then posts the result to the main looper, so
 * callbacks always arrive on the main thread, in the order the queries were made.
 */
package a.color.call.master.core;

import a.color.call.master.CallerApplication;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks up the contact of a phone number (name, id, photo) on a worker thread and hands the result
 * to the callback on the main thread.
 */
public class ContactHandler {

    private static ContactHandler sInstance;

    /**
     * A single thread, so lookups run one at a time in submission order and never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized ContactHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ContactHandler();
        }
        return sInstance;
    }

    public void queryInfo(final String phone, final IContactCallback callback) {
        final Context context = CallerApplication.Companion.getContext();
        mExecutor.execute(() -> {
            final ContactInfo info = query(context, phone);
            // The callback must not be null. It is invoked on the main thread with a ContactInfo
            // that is never null.
            mMainHandler.post(() -> callback.onContactLoaded(info));
        });
    }

    private ContactInfo query(Context context, String phone) {
        ContactInfo info = new ContactInfo();
        info.mPhone = phone;
        // With no context or an empty number, no lookup is done and the result carries only the
        // number.
        if (context == null || TextUtils.isEmpty(phone)) {
            return info;
        }
        ContentResolver resolver = context.getContentResolver();
        // The number is URI-encoded so characters such as + or # stay within one path segment.
        // Only the first matching row is read.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                info.mId = String.valueOf(id);
                info.mName = cursor.getString(1);
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                // A failure while reading the photo falls to the catch below, leaving the id and
                // name already filled in. A contact without a photo leaves mPhoto null.
                try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contactUri)) {
                    if (in != null) {
                        info.mPhoto = BitmapFactory.decodeStream(in);
                    }
                }
            }
        } catch (Exception e) {
            // No permission or no contacts provider: the number alone is shown.
        }
        return info;
    }

    public interface IContactCallback {
        void onContactLoaded(ContactInfo contactInfo);
    }

    public static class ContactInfo {
        public Bitmap mPhoto;
        public String mPhone;
        public String mName;
        /**
         * The contact's row id as text, or null when the number matched no contact.
         */
        public String mId;

        public ContactInfo() {
        }

        public ContactInfo(Bitmap photo, String phone, String name, String id) {
            mPhoto = photo;
            mPhone = phone;
            mName = name;
            mId = id;
        }

        public Bitmap getPhoto() {
            return mPhoto;
        }

        public String getPhone() {
            return mPhone;
        }

        public String getName() {
            return mName;
        }

        /** The name when the number is a contact, else the number. */
        public String getTitle() {
            return TextUtils.isEmpty(mName) ? mPhone : mName;
        }

        /** The number under a contact's name; empty when the title is the number. */
        public String getSubTtiel() {
            return TextUtils.isEmpty(mName) ? "" : mPhone;
        }
    }
}
