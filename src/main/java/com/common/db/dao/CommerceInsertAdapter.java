/*
 * Builds the INSERT for statistic_commerce and fills its four placeholders from a
 * StatisticCommerce in column order: id, data, failed type, failed count.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticCommerce;

class CommerceInsertAdapter extends androidx.room.EntityInsertionAdapter<StatisticCommerce> {
    final CommerceDaoImpl dao;

    CommerceInsertAdapter(CommerceDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Passing through nullif means a fresh entity, whose id is still 0, is written with a NULL
        // id; OR REPLACE overwrites any row it conflicts with.
        return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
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
    }
}
