/*
 * Deletes statistic_property rows by key. bind puts getId into the single placeholder of
 * createQuery's statement, so every other field is ignored.
 */
package com.common.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.common.db.statistic.StatisticOther;

class PropertyDeleteAdapter extends EntityDeletionOrUpdateAdapter<StatisticOther> {
        final PropertyDaoImpl propertyDao;

        PropertyDeleteAdapter(PropertyDaoImpl propertyDao, RoomDatabase database) {
                super(database);
                this.propertyDao = propertyDao;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StatisticOther value) {
                stmt.bindLong(1, value.getId());
        }

        @Override
        public String createQuery() {
                return "DELETE FROM `statistic_property` WHERE `_id` = ?";
        }
}
