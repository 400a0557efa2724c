/*
 * DAO for StatisticBuy rows in statistic_buy: each of insert, update and delete runs its adapter
 * inside one transaction that commits only if every entity is handled. queryByFailedTypes
 * assembles an IN query per call, binds the wanted types and the limit, and maps each cursor row
 * to a new StatisticBuy.
 */
package com.common.db.dao;

import android.database.Cursor;

import com.common.db.statistic.StatisticBuy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class BuyDaoImpl implements BuyDao {
    private final RoomDatabase database;
    /**
     * One adapter per kind of write, created in the constructor and shared by all later calls.
     */
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public BuyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new BuyInsertAdapter(this, database);
        this.deleteAdapter = new BuyDeleteAdapter(this, database);
        this.updateAdapter = new BuyUpdateAdapter(this, database);
    }

    @Override
    public long[] insert(StatisticBuy... statisticBuys) {
        this.database.beginTransaction();
        try {
            // If any insert fails, the exception skips setTransactionSuccessful, so the finally
            // block rolls back rows already inserted in this call.
            long[] result = this.insertAdapter.insertAndReturnIdsArray(statisticBuys);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(StatisticBuy... statisticBuys) {
        this.database.beginTransaction();
        try {
            // An entity whose id matches no row updates nothing; only a thrown conflict undoes the
            // batch.
            this.updateAdapter.handleMultiple(statisticBuys);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticBuy... statisticBuys) {
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(statisticBuys);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<StatisticBuy> queryByFailedTypes(int failedMax, Set<java.lang.Integer> failedTypes) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // With failedTypes {2} and failedMax 5 the text becomes SELECT * FROM  statistic_buy WHERE
        // failed_type IN(?) ORDER BY _id DESC LIMIT ? and argCount is 2.
        stringBuilder.append("SELECT * FROM  statistic_buy WHERE failed_type IN(");
        int length = failedTypes.size();
        StringUtil.appendPlaceholders(stringBuilder, length);
        stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        stringBuilder.append("?");
        String sql = stringBuilder.toString();
        // one argument per failed type, the last one is the limit
        int argCount = length + 1;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, argCount);
        int argIndex = 1;
        // argIndex starts at 1 because SQLite arguments are 1-based; a null type binds NULL and so
        // selects nothing.
        for (Integer num : failedTypes) {
            if (num == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindLong(argIndex, num);
            }
            argIndex++;
        }
        // In the example the limit 5 goes to index 2, just past the types.
        acquire.bindLong(argCount, failedMax);
        Cursor query = this.database.query(acquire);
        try {
            int idColumn = query.getColumnIndexOrThrow("_id");
            int dataColumn = query.getColumnIndexOrThrow("data");
            int failedTypeColumn = query.getColumnIndexOrThrow("failed_type");
            int failedCountColumn = query.getColumnIndexOrThrow("failed_count");
            // getCount sizes the list up front; rows arrive highest _id first.
            List<StatisticBuy> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                StatisticBuy statisticBuy = new StatisticBuy();
                statisticBuy.setId(query.getLong(idColumn));
                statisticBuy.setData(query.getString(dataColumn));
                statisticBuy.setFailedType(query.getInt(failedTypeColumn));
                statisticBuy.setFailedCount(query.getInt(failedCountColumn));
                arrayList.add(statisticBuy);
            }
            return arrayList;
        } finally {
            // Freed in finally, so an exception while reading rows still closes the cursor and
            // returns the query to its pool.
            query.close();
            acquire.release();
        }
    }
}
