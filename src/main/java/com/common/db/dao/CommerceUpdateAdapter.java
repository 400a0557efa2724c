/*
 * Rewrites the statistic_commerce row whose _id equals the entity's id, binding id, data, failed
 * type and failed count to SET and the id again to WHERE.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceUpdateAdapter(CommerceDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict raise an error for this statement rather than
        // ignore or replace the row.
        return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticCommerce statisticCommerce) {
        statement.bindLong(1, statisticCommerce.getId());
        if (statisticCommerce.getData() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, statisticCommerce.getData());
        }
        statement.bindLong(3, statisticCommerce.getFailedType());
        statement.bindLong(4, statisticCommerce.getFailedCount());
        // Binding the id twice leaves the primary key as it was.
        statement.bindLong(5, statisticCommerce.getId());
    }
}
