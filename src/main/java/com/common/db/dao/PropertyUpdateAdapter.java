/*
 * Overwrites all columns of a statistic_property row chosen by the entity's id. bind fills
 * createQuery's five placeholders in order, with data bound as NULL when it is null.
 */
package com.common.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.common.db.statistic.StatisticOther;

class PropertyUpdateAdapter extends EntityDeletionOrUpdateAdapter<StatisticOther> {
        final PropertyDaoImpl propertyDao;

        PropertyUpdateAdapter(PropertyDaoImpl propertyDao, RoomDatabase database) {
                super(database);
                this.propertyDao = propertyDao;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StatisticOther value) {
                // The id goes into slot 1 and again into slot 5. For id 12 this gives SET _id = 12
                // ... WHERE _id = 12, so the key never changes.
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
                // OR ABORT makes any constraint violation throw, and the calling DAO's transaction
                // then rolls back.
                return "UPDATE OR ABORT `statistic_property` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
        }
}
