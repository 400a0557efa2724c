package com.common.db.dao;

import android.database.Cursor;

import com.common.db.statistic.StatisticBuy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import O00000Oo.O0000o0o.O00000Oo.O000000o_2;
import O00000Oo.O0000o0o.O00000Oo_2;
import O00000Oo.O0000o0o.O00000o0_2;
import O00000Oo.O0000o0o.O0000O0o_2;
import O00000Oo.O0000o0o.O0000Oo_2;

public class BuyDaoImpl implements BuyDao {
    private final O0000O0o_2 database;
    private final O00000o0_2 insertAdapter;
    private final O00000Oo_2 deleteAdapter;
    private final O00000Oo_2 updateAdapter;

    public BuyDaoImpl(O0000O0o_2 database) {
        this.database = database;
        this.insertAdapter = new BuyInsertAdapter(this, database);
        this.deleteAdapter = new BuyDeleteAdapter(this, database);
        this.updateAdapter = new BuyUpdateAdapter(this, database);
    }

    @Override
    public long[] insert(StatisticBuy... statisticBuys) {
        // The first call, the call after the adapter, and the finally call bracket every batch.
        // The finally call runs even if the adapter throws, and the middle call is then skipped.
        this.database.O00000Oo();
        try {
            long[] result = this.insertAdapter.O000000o(statisticBuys);
            this.database.O0000Oo();
            return result;
        } finally {
            this.database.O00000o();
        }
    }

    @Override
    public void update(StatisticBuy... statisticBuys) {
        this.database.O00000Oo();
        try {
            this.updateAdapter.O000000o(statisticBuys);
            this.database.O0000Oo();
        } finally {
            this.database.O00000o();
        }
    }

    @Override
    public void delete(StatisticBuy... statisticBuys) {
        this.database.O00000Oo();
        try {
            this.deleteAdapter.O000000o(statisticBuys);
            this.database.O0000Oo();
        } finally {
            this.database.O00000o();
        }
    }

    @Override
    public List<StatisticBuy> queryByFailedTypes(int failedMax, Set<java.lang.Integer> failedTypes) {
        StringBuilder stringBuilder = O000000o_2.O000000o();
        stringBuilder.append("SELECT * FROM  statistic_buy WHERE failed_type IN(");
        // The IN list must end up with exactly length placeholders, or every position bound below
        // shifts by one.
        int length = failedTypes.size();
        O000000o_2.O000000o(stringBuilder, length);
        // Newest first by _id. In SQLite a negative limit means no limit.
        stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        stringBuilder.append("?");
        String sql = stringBuilder.toString();
        // one argument per failed type, the last one is the limit
        int argCount = length + 1;
        // Example: failedTypes {1, 4, 7} gives argCount 4. The types go to positions 1 to 3, the
        // limit to 4.
        O0000Oo_2 acquire = O0000Oo_2.O000000o(sql, argCount);
        int argIndex = 1;
        for (Integer num : failedTypes) {
            // A null element is bound as SQL NULL, which never matches under IN.
            if (num == null) {
                acquire.O000000o(argIndex);
            } else {
                acquire.O000000o(argIndex, num);
            }
            argIndex++;
        }
        acquire.O000000o(argCount, failedMax);
        Cursor query = this.database.O000000o(acquire);
        try {
            // Columns are found by name, so SELECT * column order does not matter. A missing
            // column throws, and finally still runs.
            int idColumn = query.getColumnIndexOrThrow("_id");
            int dataColumn = query.getColumnIndexOrThrow("data");
            int failedTypeColumn = query.getColumnIndexOrThrow("failed_type");
            int failedCountColumn = query.getColumnIndexOrThrow("failed_count");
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
            // Both run on every exit, including exceptions while reading rows.
            query.close();
            acquire.O00000Oo();
        }
    }
}
