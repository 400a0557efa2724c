/*
 * Updates one statistic_buy row per StatisticBuy, matching on _id and setting all four columns
 * from the entity's current values.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticBuy;

class BuyUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticBuy> {
    final BuyDaoImpl dao;

    BuyUpdateAdapter(BuyDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `statistic_buy` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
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
        // The WHERE key reuses getId, the same value set at index 1, so _id stays as it was; a row
        // missing that id is not touched.
        statement.bindLong(5, statisticBuy.getId());
    }
}
