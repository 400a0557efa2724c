/*
 * Inserts one statistic_actions row per StatisticAction: bind writes id, data, failed type and
 * failed count into the four placeholders in that order, with missing data stored as NULL.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

class ActionInsertAdapter extends androidx.room.EntityInsertionAdapter<StatisticAction> {
    final ActionDaoImpl dao;

    ActionInsertAdapter(ActionDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif makes an unset id of 0 insert as NULL instead of 0, and OR REPLACE lets an entity
        // with an existing id overwrite that row.
        return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticAction statisticAction) {
        statement.bindLong(1, statisticAction.getId());
        if (statisticAction.getData() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, statisticAction.getData());
        }
        statement.bindLong(3, statisticAction.getFailedType());
        statement.bindLong(4, statisticAction.getFailedCount());
    }
}
