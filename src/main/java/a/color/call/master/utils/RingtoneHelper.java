/*
 * Turns a local audio or video file into a ring tone. Both setRing forms first run insertRingtone,
 * which registers the file in the media store and returns a content uri. The two-argument form
 * then makes that uri the system default; the three-argument form writes it into the custom ring
 * tone of each contact that matches the number. setAllEmptyCustomRing undoes the per-contact form
 * for all contacts at once. Failures are logged and reported as false or null.
 */
package a.color.call.master.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets a downloaded audio or video file as the phone's ring tone, for everyone or for the contacts
 * with one number.
 */
public final class RingtoneHelper {
    private static final String TAG = "RingtoneHelper";

    private RingtoneHelper() {
    }

    /**
     * Makes the file the default ring tone. Returns false when the file or the context is missing
     * or the system refuses.
     */
    public static boolean setRing(Context context, String path) {
        Uri uri = insertRingtone(context, path);
        if (uri == null) {
            return false;
        }
        try {
            // Setting the default ring tone writes Settings.System, which needs the write-settings
            // grant; a refusal surfaces as a RuntimeException here and gives false.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            return true;
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "setRing: " + e);
            return false;
        }
    }

    /**
     * Makes the file the ring tone of the contacts that have this phone number.
     */
    public static boolean setRing(Context context, String path, String number) {
        // An empty number returns before anything is inserted into the media store.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Uri uri = insertRingtone(context, path);
        if (uri == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        // PhoneLookup may match several contacts, and each one gets the ring tone; done turns true
        // on the first update. No match gives false, though the media store entry already exists.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        boolean done = false;
        try (Cursor cursor = resolver.query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                resolver.update(ContactsContract.Contacts.CONTENT_URI, values,
                        ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(cursor.getLong(0))});
                done = true;
            }
        } catch (RuntimeException e) {
            // A failure midway keeps the updates already made, and the result tells whether any
            // ran.
            LogUtils.e(TAG, "setRing for " + number + ": " + e);
        }
        return done;
    }

    /**
     * Clears every contact's own ring tone, so that the default ring tone plays for all callers.
     */
    public static void setAllEmptyCustomRing(Activity activity) {
        if (activity == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.putNull(ContactsContract.Contacts.CUSTOM_RINGTONE);
        try {
            // Only rows that have a custom ring tone are written, so contacts without one are left
            // untouched.
            activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts.CUSTOM_RINGTONE + " IS NOT NULL", null);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "setAllEmptyCustomRing: " + e);
        }
    }

    /**
     * Registers the file with the media store as a ring tone and returns its uri, or null.
     */
    private static Uri insertRingtone(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The MIME type comes from the extension, case-sensitively: song.wav gives audio/x-wav,
        // clip.mp4 gives video/mp4, and song.MP3 or song.WAV fall to audio/mpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
        // Flags the entry as a ring tone only, so it is not listed as a notification, alarm or
        // music track.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        ContentResolver resolver = context.getContentResolver();
        try {
            // From API 29 a new item is created under the Ringtones folder and the file's bytes
            // are copied into it; the Audio collection takes only audio MIME types, so an mp4 is
            // relabelled audio/mp4.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                if (name.endsWith(".mp4")) {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
                }
                Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    if (out != null) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at end of file, which ends the copy; each pass writes
                        // just the n bytes read.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                return uri;
            }
            // Before API 29 the entry points at the existing file through DATA, and any row
            // already holding that path is deleted first so the insert adds one fresh row.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            resolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            return resolver.insert(contentUri, values);
        } catch (Exception e) {
            LogUtils.e(TAG, "insertRingtone: " + e);
            return null;
        }
    }
}
