/*
 * Deletes statistic_actions rows by primary key: createQuery gives the statement with one
 * placeholder and bind fills it with the entity's id, so no other field affects which row goes.
 */
package com.common.db.dao;

import com.common.db.statistic.StatisticAction;

class ActionDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<StatisticAction> {
    final ActionDaoImpl dao;

    ActionDeleteAdapter(ActionDaoImpl dao, androidx.room.RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, StatisticAction statisticAction) {
        statement.bindLong(1, statisticAction.getId());
    }
}
