/*
 * Maps a StatisticBuy onto an INSERT into statistic_buy, binding its four fields in column order;
 * a null data string is bound as NULL.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticBuy;

class BuyInsertAdapter extends androidx.room.EntityInsertionAdapter<StatisticBuy> {
    final BuyDaoImpl dao;

    BuyInsertAdapter(BuyDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // An id of 0 is turned into NULL by nullif rather than stored as 0; a clash on an existing
        // row replaces it.
        return "INSERT OR REPLACE INTO `statistic_buy`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticBuy statisticBuy) {
        statement.bindLong(1, statisticBuy.getId());
        if (statisticBuy.getData() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, statisticBuy.getData());
        }
        statement.bindLong(3, statisticBuy.getFailedType());
        statement.bindLong(4, statisticBuy.getFailedCount());
    }
}
