/*
 * Removes statistic_live rows by primary key. bind fills the only placeholder in createQuery's
 * statement from getId, so the other fields of the entity play no part.
 */
package com.common.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.common.db.statistic.StatisticLive;

class LiveDeleteAdapter extends EntityDeletionOrUpdateAdapter<StatisticLive> {
        final LiveDaoImpl liveDao;

        LiveDeleteAdapter(LiveDaoImpl liveDao, RoomDatabase database) {
                super(database);
                this.liveDao = liveDao;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StatisticLive value) {
                stmt.bindLong(1, value.getId());
        }

        @Override
        public String createQuery() {
                return "DELETE FROM `statistic_live` WHERE `_id` = ?";
        }
}
