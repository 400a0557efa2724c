/*
 * Keeps rows of code, name, label and value in the prize_entry table. addEntry inserts one Entry,
 * and getEntries reads every row back with the newest first. Entry is a value holder whose fields
 * are set only by its constructor.
 */
package org.ixrenix.coingame.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PrizeList {

    public static final String CREATE_TABLE = "CREATE TABLE prize_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " code INTEGER, name TEXT, label TEXT, value TEXT)";

    private final SQLiteOpenHelper helper;

    public PrizeList(SQLiteOpenHelper helper) {
        this.helper = helper;
    }


    /**
     * The code field has no getter. addEntry reads all four fields directly, which the enclosing
     * class is allowed to do.
     */
    public static class Entry {
        private int code;
        private String name;
        private String label;
        private String value;

        public Entry(int code, String name, String label, String value) {
            this.code = code;
            this.name = name;
            this.label = label;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }
    }

    /** The withdraw records, newest first. */
    public List<Entry> getEntries(){
        List<Entry> entries = new ArrayList<>();
        // _id DESC puts the most recently inserted row first.
        Cursor cursor = helper.getReadableDatabase().query("prize_entry", null, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                entries.add(new Entry(cursor.getInt(cursor.getColumnIndexOrThrow("code")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("label")),
                        cursor.getString(cursor.getColumnIndexOrThrow("value"))));
            }
        } finally {
            // The finally block closes the cursor even if building an Entry throws.
            cursor.close();
        }
        return entries;
    }

    public boolean addEntry(Entry entry){
        ContentValues values = new ContentValues();
        values.put("code", entry.code);
        values.put("name", entry.name);
        values.put("label", entry.label);
        values.put("value", entry.value);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing. This method therefore
        // returns false when the row was not stored and true otherwise.
        return helper.getWritableDatabase().insert("prize_entry", null, values) != -1;
    }

}
