/*
 * Gives the app one shared Room database file named "statistic" that caches collected statistics
 * in five tables, each reached through an abstract DAO accessor that StatisticDatabase_Impl
 * implements. getInstance builds the database on the first call and returns the same instance
 * afterwards.
 */
package com.common.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import com.common.db.dao.ActionDao;
import com.common.db.dao.BuyDao;
import com.common.db.dao.CommerceDao;
import com.common.db.dao.LiveDao;
import com.common.db.dao.PropertyDao;

/**
 * desc   : 采集、缓存管理
 */
public abstract class StatisticDatabase extends RoomDatabase {

    private static StatisticDatabase instance;

    /**
     * Synchronized, so concurrent first calls build only one instance; the application context is
     * kept so the singleton holds no Activity, and later calls ignore their context argument.
     */
    public synchronized static StatisticDatabase getInstance(Context context) {
        if (instance == null) {

            RoomDatabase.Builder<StatisticDatabase> builder =
                    Room.databaseBuilder(context.getApplicationContext(), StatisticDatabase.class, "statistic");
            // The migrations chain: a version-1 database runs CommerceTableMigration then
            // PropertyTableMigration to reach version 3, while a version-2 database runs only the
            // second.
            builder.addMigrations(new CommerceTableMigration(1, 2));
            builder.addMigrations(new PropertyTableMigration(2, 3));
            instance = builder.build();
        }
        return instance;
    }

    public abstract ActionDao actionDao();

    public abstract BuyDao buyDao();

    public abstract LiveDao liveDao();

    public abstract CommerceDao commerceDao();

    public abstract PropertyDao propertyDao();


}
