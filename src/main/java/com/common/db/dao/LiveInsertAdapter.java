/*
 * Writes StatisticLive entities into statistic_live, binding id, data, failed type and failed
 * count in column order, with data as NULL when missing.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticLive;

class LiveInsertAdapter extends androidx.room.EntityInsertionAdapter<StatisticLive> {
    final LiveDaoImpl dao;

    LiveInsertAdapter(LiveDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // An id of 0 becomes NULL through nullif; OR REPLACE replaces a row that already holds the
        // given id.
        return "INSERT OR REPLACE INTO `statistic_live`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticLive statisticLive) {
        statement.bindLong(1, statisticLive.getId());
        if (statisticLive.getData() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, statisticLive.getData());
        }
        statement.bindLong(3, statisticLive.getFailedType());
        statement.bindLong(4, statisticLive.getFailedCount());
    }
}
