/*
 * Gives greenDAO's AbstractDao what it needs to store VideoTab in a four-column table. createTable
 * and dropTable manage the schema, and the bindValues overloads fill parameters 1 to 4. readKey
 * and readEntity read cursor offsets offset + 0 to offset + 3. updateKeyAfterInsert, getKey and
 * hasKey keep the bean's id in step with the row's _id. Unlike VIDEO_ITEM_BEAN, _id has no
 * AUTOINCREMENT here, so when no id is bound SQLite may reuse the id of a deleted last row.
 */
package a.color.call.master.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "VIDEO_TAB".
*/
public class VideoTabDao extends AbstractDao<VideoTab, Long> {

    public static final String TABLENAME = "VIDEO_TAB";

    /**
     * Properties of entity VideoTab.
     */
    public static class Properties {
        /**
         * id is the only key property. A null id is left unbound on insert, so SQLite chooses the
         * row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * INDEX is an SQL keyword, which is why createTable quotes it; any hand-written query on
         * this table has to quote it as well. Its values are TEXT, so ordering by it puts "10"
         * before "9".
         */
        public final static Property Index = new Property(3, String.class, "index", false, "INDEX");
    }


    public VideoTabDao(DaoConfig config) {
        super(config);
    }

    public VideoTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_TAB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: category_id
                "\"NAME\" TEXT," + // 2: name
                "\"INDEX\" TEXT);"); // 3: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoTab entity) {
        // Clearing first means a field that is null below is stored as NULL instead of a value
        // left over from the previous bean on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(4, index);
        }
    }

    /**
     * This overload must bind the same indexes as the DatabaseStatement one above. The statement
     * type decides which one runs, so a change made to only one of them shows up on only one path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoTab entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(4, index);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoTab readEntity(Cursor cursor, int offset) {
        VideoTab entity = new VideoTab( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // index
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoTab entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoTab entity, long rowId) {
        // From here on, hasKey is true and updates address the newly inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoTab entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoTab entity) {
        // Any non-null id counts, including 0 or a negative value.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
