/*
 * Rewrites every column of a statistic_live row, finding the row by the entity's id. bind supplies
 * five values in the placeholder order of createQuery's statement.
 */
package com.common.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.common.db.statistic.StatisticLive;

class LiveUpdateAdapter extends EntityDeletionOrUpdateAdapter<StatisticLive> {
        final LiveDaoImpl liveDao;

        LiveUpdateAdapter(LiveDaoImpl liveDao, RoomDatabase database) {
                super(database);
                this.liveDao = liveDao;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StatisticLive value) {
                // The id fills both slot 1 and slot 5, so the key stays the same. For id 7 this
                // yields SET _id = 7 ... WHERE _id = 7.
                stmt.bindLong(1, value.getId());
                if (value.getData() == null) {
                        stmt.bindNull(2);
                } else {
                        stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
                stmt.bindLong(5, value.getId());
        }

        @Override
        public String createQuery() {
                // With OR ABORT, a constraint violation fails the statement with an exception.
                // That exception leaves the caller's transaction unmarked, so it rolls back.
                return "UPDATE OR ABORT `statistic_live` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
        }
}
