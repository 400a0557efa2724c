/*
 * Supplies the schema steps that RoomOpenHelper runs when the statistic database is opened. On a
 * fresh file it creates the five statistic tables plus Room's bookkeeping table; on a destructive
 * reset it drops the statistic tables; after migrations it checks that each table has exactly the
 * expected shape. The open and create hooks forward to the StatisticDatabase_Impl it holds, first
 * recording the opened connection there and then invoking the registered callbacks in list order.
 * All five tables share one layout, so any change to it must be made in createAllTables, in
 * validateMigration and in the migration that creates the table, together.
 */
package com.common.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Open-helper delegate that creates, drops and validates the statistic tables.
 */
class StatisticDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Owner database, used to record the opened connection and to reach the registered callbacks.
     */
    final StatisticDatabase_Impl database;

    /**
     * The version is the schema version the helper upgrades to; StatisticDatabase_Impl passes 3,
     * which matches the end version of PropertyTableMigration, the last registered migration.
     */
    StatisticDatabaseCallback(StatisticDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }


    /**
     * Runs only when the file is new, and builds it directly at the current schema without running
     * any migration, so a fresh install gets statistic_commerce and statistic_property here rather
     * than from the migration classes.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_actions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_buy` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_live` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        // Room's bookkeeping table holds a single row with the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper in
        // StatisticDatabase_Impl.createOpenHelper; if the two differ, Room rejects the database
        // when it is opened, so both literals change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6647cac29d8e4de61e46b13d2beac2e2\")");

    }

    /**
     * Drops only the five statistic tables and leaves room_master_table; Room then rebuilds the
     * tables through createAllTables.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `statistic_actions`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_buy`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_live`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_commerce`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_property`");

    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Runs before the callbacks so the database field and the invalidation tracker are ready
        // when user code first sees the connection.
        database.onDatabaseOpened(_db);
        // The list can be null when no callback was registered on the builder, and
        // StatisticDatabase registers none.
        if (database.callbacks() != null) {
            for (int i = 0, size = database.callbacks().size(); i < size; i++) {
                database.callbacks().get(i).onOpen(_db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The tables already exist here, because createAllTables runs before this hook; only the
        // registered callbacks are notified.
        if (database.callbacks() != null) {
            for (int i = 0, size = database.callbacks().size(); i < size; i++) {
                database.callbacks().get(i).onCreate(_db);
            }
        }
    }

    /**
     * Runs after migrations finish. For each table the expected layout is built in memory, read
     * back from SQLite with TableInfo.read and compared. The first mismatch throws
     * IllegalStateException carrying both descriptions, so the tables after it go unchecked.
     */
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the primary-key position: 1 marks _id as the first and only key
        // column and 0 marks a column outside the key, while true means NOT NULL.
        _columnsActions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsActions.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsActions.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsActions.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        // Empty sets state that the table is expected to carry no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActions = new TableInfo("statistic_actions", _columnsActions, _foreignKeysActions, _indicesActions);
        // A missing table reads back with no columns and so also fails, for example when an
        // upgrade from version 1 skipped CommerceTableMigration.
        final TableInfo _existingActions = TableInfo.read(_db, "statistic_actions");
        if (!_infoActions.equals(_existingActions)) {
            throw new IllegalStateException("Migration didn't properly handle statistic_actions(com.common.db.bean.ActionItem).\n"
                    + " Expected:\n" + _infoActions + "\n"
                    + " Found:\n" + _existingActions);
        }
        // statistic_buy, statistic_live, statistic_commerce and statistic_property repeat the same
        // four-column check; only the table name and the entity class named in the message change.
        final HashMap<String, TableInfo.Column> _columnsBuy = new HashMap<String, TableInfo.Column>(4);
        _columnsBuy.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsBuy.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsBuy.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsBuy.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuy = new TableInfo("statistic_buy", _columnsBuy, _foreignKeysBuy, _indicesBuy);
        final TableInfo _existingBuy = TableInfo.read(_db, "statistic_buy");
        if (!_infoBuy.equals(_existingBuy)) {
            throw new IllegalStateException("Migration didn't properly handle statistic_buy(com.common.db.bean.BuyItem).\n"
                    + " Expected:\n" + _infoBuy + "\n"
                    + " Found:\n" + _existingBuy);
        }
        final HashMap<String, TableInfo.Column> _columnsLive = new HashMap<String, TableInfo.Column>(4);
        _columnsLive.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsLive.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsLive.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsLive.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLive = new TableInfo("statistic_live", _columnsLive, _foreignKeysLive, _indicesLive);
        final TableInfo _existingLive = TableInfo.read(_db, "statistic_live");
        if (!_infoLive.equals(_existingLive)) {
            throw new IllegalStateException("Migration didn't properly handle statistic_live(com.common.db.bean.LiveItem).\n"
                    + " Expected:\n" + _infoLive + "\n"
                    + " Found:\n" + _existingLive);
        }
        // This is the same layout that CommerceTableMigration creates, so an upgrade from version
        // 1 depends on that SQL staying in step with these columns.
        final HashMap<String, TableInfo.Column> _columnsCommerce = new HashMap<String, TableInfo.Column>(4);
        _columnsCommerce.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCommerce.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsCommerce.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsCommerce.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommerce = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommerce = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommerce = new TableInfo("statistic_commerce", _columnsCommerce, _foreignKeysCommerce, _indicesCommerce);
        final TableInfo _existingCommerce = TableInfo.read(_db, "statistic_commerce");
        if (!_infoCommerce.equals(_existingCommerce)) {
            throw new IllegalStateException("Migration didn't properly handle statistic_commerce(com.common.db.bean.CommerceItem).\n"
                    + " Expected:\n" + _infoCommerce + "\n"
                    + " Found:\n" + _existingCommerce);
        }
        // This is the same layout that PropertyTableMigration creates; any column change there
        // must be mirrored here, or upgrades from version 2 throw.
        final HashMap<String, TableInfo.Column> _columnsProperty = new HashMap<String, TableInfo.Column>(4);
        _columnsProperty.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsProperty.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsProperty.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsProperty.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProperty = new TableInfo("statistic_property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
        final TableInfo _existingProperty = TableInfo.read(_db, "statistic_property");
        if (!_infoProperty.equals(_existingProperty)) {
            throw new IllegalStateException("Migration didn't properly handle statistic_property(com.common.db.bean.PropertyItem).\n"
                    + " Expected:\n" + _infoProperty + "\n"
                    + " Found:\n" + _existingProperty);
        }

    }
}
