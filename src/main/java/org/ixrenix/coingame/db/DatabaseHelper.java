package org.ixrenix.coingame.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.ixrenix.coingame.db.model.LotteryStore;
import org.ixrenix.coingame.db.model.PrizeList;

/**
 * SQLite 操作 单例
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public LotteryStore lotteryStore;
    public PrizeList prizeList;

    protected DatabaseHelper(){
        // Only the superclass is set up here, with no context, name or version, and the lottery
        // and prize fields stay unset.
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }

    private static DatabaseHelper instance;
    /**
     * Never creates the instance. It throws RuntimeException while the instance is null, so setup
     * must happen before any call.
     */
    public static DatabaseHelper getInstance(){
        if (instance==null){
            throw new RuntimeException("not init MySQLiteHelper");
        }
        return instance;
    }
}
