/*
 * Removes one statistic_buy row per StatisticBuy; bind puts only getId into the single WHERE
 * placeholder, so data and the failure fields play no part in matching.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticBuy;

class BuyDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticBuy> {
    final BuyDaoImpl dao;

    BuyDeleteAdapter(BuyDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `statistic_buy` WHERE `_id` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticBuy statisticBuy) {
        statement.bindLong(1, statisticBuy.getId());
    }
}
