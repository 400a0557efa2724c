/*
 * Defines the greenDAO schema at version 4 for four entity tables and hands out sessions over it.
 * createAllTables and dropAllTables apply each DAO's static table statements; the open helpers run
 * them when Android creates or upgrades the database file; the constructor registers each DAO
 * class so newSession can build a DaoSession from the collected configs. newDevSession chains
 * these steps: open a writable database through DevOpenHelper, wrap it, start a session.
 */
package a.color.call.master.bean;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoMaster;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; a database file recorded with a lower version triggers onUpgrade
     * when opened.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        CallShowPresentDao.createTable(db, ifNotExists);
        LikeVideoItemBeanDao.createTable(db, ifNotExists);
        VideoItemBeanDao.createTable(db, ifNotExists);
        VideoTabDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CallShowPresentDao.dropTable(db, ifExists);
        LikeVideoItemBeanDao.dropTable(db, ifExists);
        VideoItemBeanDao.dropTable(db, ifExists);
        VideoTabDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a fresh database, so the plain CREATE TABLE is expected to
            // succeed.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row in all four tables is lost on any version change; ifExists true
            // tolerates tables missing from the old schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and defers to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig into daoConfigMap, which DaoSession later reads by
        // DAO class.
        registerDaoClass(CallShowPresentDao.class);
        registerDaoClass(LikeVideoItemBeanDao.class);
        registerDaoClass(VideoItemBeanDao.class);
        registerDaoClass(VideoTabDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope makes loads of the same key within one session return the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String name) {
        // Opens a new helper and writable database on each call, so repeated calls yield separate
        // sessions.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

}
