/*
 * Stub ContentProvider whose rows and fallback columns are static, so a test sets them before
 * registering it and every instance shares them. Writes change nothing and report zero rows or a
 * null uri.
 */
package a.color.call.master.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A content provider for the tests (contacts, MediaStore): it answers every query with the rows given, in that order. */
public class FakeRowsProvider extends ContentProvider {
    /**
     * Empty by default, so a query made before a test sets rows returns an empty cursor.
     */
    public static String[][] rows = {};
    /** The columns when the query names none. */
    public static String[] columns = {};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri, selection, arguments and sort order are ignored, so every caller gets all rows
        // unfiltered and in array order. Each row must have as many values as the column list, or
        // MatrixCursor.addRow throws.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
        for (String[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
