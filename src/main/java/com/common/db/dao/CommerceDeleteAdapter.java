/*
 * Deletes from statistic_commerce the row whose _id equals the entity's id; the only bound value
 * is getId at index 1, and an id with no row deletes nothing.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceDeleteAdapter(CommerceDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticCommerce statisticCommerce) {
        statement.bindLong(1, statisticCommerce.getId());
    }
}
