/*
 * Writes StatisticOther entities into statistic_property, binding id, data, failed_type and
 * failed_count into createQuery's four placeholders in that order.
 */
package com.common.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.common.db.statistic.StatisticOther;

class PropertyInsertAdapter extends EntityInsertionAdapter<StatisticOther> {
        final PropertyDaoImpl propertyDao;

        PropertyInsertAdapter(PropertyDaoImpl propertyDao, RoomDatabase database) {
                super(database);
                this.propertyDao = propertyDao;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StatisticOther value) {
                stmt.bindLong(1, value.getId());
                // A null data value is bound as SQL NULL.
                if (value.getData() == null) {
                        stmt.bindNull(2);
                } else {
                        stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
        }

        @Override
        public String createQuery() {
                // nullif turns an id of 0 into NULL, letting SQLite choose the key. Any other id
                // is used as is. OR REPLACE makes an insert with an existing _id replace that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `statistic_property`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
        }
}
