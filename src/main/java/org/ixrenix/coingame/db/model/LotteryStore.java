/*
 * Stores lottery items in the lottery_item table and reads them back as LotteryItem objects.
 * insertAll writes a whole batch in one transaction and encodes each item's award list as Gson
 * JSON. Every read method goes through the private query, which orders rows by _id, so items come
 * back in insertion order. Each call asks the supplied SQLiteOpenHelper for a database instead of
 * keeping one open.
 */
package org.ixrenix.coingame.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.ixrenix.coingame.bean.LotteryDetailBean;
import org.ixrenix.coingame.bean.LotteryItem;

/**
 *
 * 抽奖池
 *
 */
public class LotteryStore {

    /**
     * _id is the autoincrement row key that fixes read order. The id column is the item's own id,
     * and since it has no unique constraint it may repeat. The awards column holds JSON text.
     */
    public static final String CREATE_TABLE = "CREATE TABLE lottery_item (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " id INTEGER, name TEXT, lottery_group INTEGER, sequence INTEGER,"
            + " max_per_day INTEGER, max_count INTEGER, awards TEXT)";

    private final SQLiteOpenHelper helper;

    public LotteryStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     *
     * 插入数据
     *
     */
    public void insertAll(List<LotteryItem> entries){
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction commits all rows together. If any put or insert throws, endTransaction
        // runs without the success mark and the whole batch rolls back. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
            for (LotteryItem item : entries) {
                ContentValues values = new ContentValues();
                values.put("id", item.getId());
                values.put("name", item.getName());
                values.put("lottery_group", item.getGroup());
                values.put("sequence", item.getSequence());
                values.put("max_per_day", item.getMax_lottery_count_per_day());
                values.put("max_count", item.getMax_lottery_count());
                // The award list becomes JSON text, which query decodes back with the same element
                // type.
                values.put("awards", new Gson().toJson(item.getAwards()));
                // insert reports a failed row by returning -1 rather than throwing, so that row is
                // left out while the others still commit.
                db.insert("lottery_item", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     *
     * 读取数据
     *
     */
    public List<LotteryItem> loadItems(int limit){
        // The limit is passed as SQL LIMIT text, so loadItems(5) returns at most the first five
        // rows by _id.
        return query(null, null, String.valueOf(limit));
    }

    /**
     *
     * 清空数据
     *
     */
    public void deleteAll(){
        // Removes every row. With AUTOINCREMENT, later inserts still get _id values above the
        // deleted ones, so read order stays the order of insertion.
        helper.getWritableDatabase().delete("lottery_item", null, null);
    }

    public LotteryItem getItem(int index){
        // SQLite reads the limit as "offset,count", so getItem(2) passes "2,1" and returns the
        // third row by _id. An index past the end yields null.
        List<LotteryItem> items = query(null, null, index + ",1");
        return items.isEmpty() ? null : items.get(0);
    }

    /** The items of one lottery group, in stored order. */
    public List<LotteryItem> findItems(int group){
        return query("lottery_group = ?", new String[]{String.valueOf(group)}, null);
    }

    /** The first item of one lottery group, or null. */
    public LotteryItem findItem(int group){
        // Limit "1" with _id order gives the earliest inserted item of the group.
        List<LotteryItem> items = query("lottery_group = ?", new String[]{String.valueOf(group)}, "1");
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * selection, args and limit may all be null, which reads every row.
     */
    private List<LotteryItem> query(String selection, String[] args, String limit) {
        List<LotteryItem> items = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("lottery_item", null, selection, args, null, null, "_id", limit);
        try {
            while (cursor.moveToNext()) {
                LotteryItem item = new LotteryItem();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                item.setGroup(cursor.getInt(cursor.getColumnIndexOrThrow("lottery_group")));
                int sequence = cursor.getColumnIndexOrThrow("sequence");
                // sequence is the only column read with a null check, so a stored NULL stays null
                // on the item.
                item.setSequence(cursor.isNull(sequence) ? null : cursor.getInt(sequence));
                item.setMax_lottery_count_per_day(cursor.getInt(cursor.getColumnIndexOrThrow("max_per_day")));
                item.setMax_lottery_count(cursor.getInt(cursor.getColumnIndexOrThrow("max_count")));
                // The TypeToken supplies the full List of Award type, which the erased runtime
                // type would lose.
                List<LotteryDetailBean.Award> awards = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("awards")),
                        new TypeToken<List<LotteryDetailBean.Award>>() { }.getType());
                item.setAwards(awards);
                items.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws for a
            // missing column.
            cursor.close();
        }
        return items;
    }

}
