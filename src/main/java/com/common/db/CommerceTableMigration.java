/*
 * Adds the statistic_commerce table when Room upgrades the database across the versions given to
 * the constructor.
 */
package com.common.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 迁移，新增statistic_commerce 表
 */
final class CommerceTableMigration extends Migration {
    CommerceTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes a rerun harmless, and these columns must match what
        // StatisticDatabaseCallback.validateMigration expects for this table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
    }
}
