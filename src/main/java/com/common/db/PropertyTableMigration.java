/*
 * Adds the statistic_property table when Room upgrades the database across the versions given to
 * the constructor.
 */
package com.common.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 迁移，新增statistic_property 表
 */
final class PropertyTableMigration extends Migration {
    PropertyTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The columns must match the statistic_property check in
        // StatisticDatabaseCallback.validateMigration, or the upgrade fails after this runs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");

    }
}
