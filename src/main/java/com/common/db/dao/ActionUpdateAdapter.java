/*
 * Overwrites a statistic_actions row from a StatisticAction, found by its id: bind fills the four
 * SET values from the entity and then the WHERE key.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

class ActionUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticAction> {
    final ActionDaoImpl dao;

    ActionUpdateAdapter(ActionDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict, and the exception makes
        // ActionDaoImpl.update roll its transaction back.
        return "UPDATE OR ABORT `statistic_actions` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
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
        // Index 5 repeats the id of index 1, so the matched row keeps its _id.
        statement.bindLong(5, statisticAction.getId());
    }
}
