/*
 * Provides the concrete Room database behind StatisticDatabase. It builds the open helper with
 * StatisticDatabaseCallback at schema version 3, tracks changes to the five statistic tables,
 * creates each DAO lazily with this instance as its database, and clears all rows on request.
 * onDatabaseOpened and callbacks expose RoomDatabase's protected open state to
 * StatisticDatabaseCallback, which calls them when SQLite opens or creates the file.
 */
package com.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import com.common.db.dao.ActionDao;
import com.common.db.dao.ActionDaoImpl;
import com.common.db.dao.BuyDao;
import com.common.db.dao.BuyDaoImpl;
import com.common.db.dao.CommerceDao;
import com.common.db.dao.CommerceDaoImpl;
import com.common.db.dao.LiveDao;
import com.common.db.dao.LiveDaoImpl;
import com.common.db.dao.PropertyDao;
import com.common.db.dao.PropertyDaoImpl;

public class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * Each DAO field is volatile so that the unlocked first read in its accessor sees a fully
     * built DAO published by another thread.
     */
    private volatile ActionDao _actionDao;

    private volatile BuyDao _buyDao;

    private volatile LiveDao _liveDao;

    private volatile CommerceDao _commerceDao;

    private volatile PropertyDao _propertyDao;

    /**
     * Double-checked locking: once the DAO is set, the fast path returns it without locking, and
     * the recheck inside the lock makes concurrent first calls create a single ActionDaoImpl. The
     * other accessors follow the same pattern and share this instance's lock.
     */
    @Override
    public ActionDao actionDao() {
        if (_actionDao != null) {
            return _actionDao;
        } else {
            synchronized (this) {
                if (_actionDao == null) {
                    _actionDao = new ActionDaoImpl(this);
                }
                return _actionDao;
            }
        }
    }

    @Override
    public BuyDao buyDao() {
        if (_buyDao != null) {
            return _buyDao;
        } else {
            synchronized (this) {
                if (_buyDao == null) {
                    _buyDao = new BuyDaoImpl(this);
                }
                return _buyDao;
            }
        }
    }

    @Override
    public LiveDao liveDao() {
        if (_liveDao != null) {
            return _liveDao;
        } else {
            synchronized (this) {
                if (_liveDao == null) {
                    _liveDao = new LiveDaoImpl(this);
                }
                return _liveDao;
            }
        }
    }

    @Override
    public CommerceDao commerceDao() {
        if (_commerceDao != null) {
            return _commerceDao;
        } else {
            synchronized (this) {
                if (_commerceDao == null) {
                    _commerceDao = new CommerceDaoImpl(this);
                }
                return _commerceDao;
            }
        }
    }

    @Override
    public PropertyDao propertyDao() {
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized (this) {
                if (_propertyDao == null) {
                    _propertyDao = new PropertyDaoImpl(this);
                }
                return _propertyDao;
            }
        }
    }

    /**
     * These names must match the tables that StatisticDatabaseCallback creates.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "statistic_actions", "statistic_buy", "statistic_live", "statistic_commerce", "statistic_property");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 and the first hash must agree with StatisticDatabaseCallback, because the hash
        // is compared with the row that createAllTables writes to room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new StatisticDatabaseCallback(this, 3), "6647cac29d8e4de61e46b13d2beac2e2", "891d03d5da6f8a25f85b20931f54ebcb");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqLiteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqLiteConfigBuilder.name(configuration.name);
        _sqLiteConfigBuilder.callback(_openCallback);
        // The configuration's factory opens the file named "statistic", the name given in
        // StatisticDatabase.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteConfigBuilder.build());
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed on the builder, and
        // StatisticDatabase does not allow them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers all five deletes: if any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // every table back.
            super.beginTransaction();
            for (String table : new String[]{"statistic_actions", "statistic_buy", "statistic_live", "statistic_commerce", "statistic_property"}) {
                // DELETE empties the rows but keeps the tables; AUTOINCREMENT keeps counting from
                // the previous maximum, so rows added after clearing never reuse old _id values.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    // StatisticDatabaseCallback is no subclass of RoomDatabase, so it reaches the protected open
    // state through these.
    void onDatabaseOpened(SupportSQLiteDatabase db) {
        // Records the live connection on RoomDatabase, then lets the invalidation tracker prepare
        // on it; StatisticDatabaseCallback.onOpen calls this before any user callback.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    /**
     * Returns RoomDatabase's own list, which may be null; StatisticDatabaseCallback checks for
     * null before iterating.
     */
    List<Callback> callbacks() {
        return mCallbacks;
    }

}
