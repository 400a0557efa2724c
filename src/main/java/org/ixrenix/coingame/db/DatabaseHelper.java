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

    protected DatabaseHelper(Context context){
        // One database file holds the lottery list and the withdraw records.
        super(context, "coin_game.db", null, 1);
        lotteryStore = new LotteryStore(this);
        prizeList = new PrizeList(this);
    }

    public static DatabaseHelper instance;

    /**
     * Creates the instance once; CoinGameSdk.init calls it with the application context.
     */
    public static synchronized void init(Context context){
        if (instance==null){
            instance = new DatabaseHelper(context.getApplicationContext());
        }
    }

    /**
     * It throws RuntimeException while the instance is null, so init must happen before any call.
     */
    public static DatabaseHelper getInstance(){
        if (instance==null){
            throw new RuntimeException("not init MySQLiteHelper");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LotteryStore.CREATE_TABLE);
        db.execSQL(PrizeList.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
