/*
 * Maps CallShowPresent objects to rows of table CALL_SHOW_PRESENT for greenDAO. createTable and
 * dropTable manage the schema; the two bindValues overloads write an entity's fields into an
 * insert or update statement; readEntity and readKey read a cursor row back; updateKeyAfterInsert
 * stores the generated row id into the entity. All of them share one column order: the Properties
 * ordinals, the CREATE TABLE column list, bind indexes (ordinal plus one) and cursor positions
 * (offset plus ordinal) must stay aligned, or values land in the wrong fields.
 */
package a.color.call.master.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CALL_SHOW_PRESENT".
*/
public class CallShowPresentDao extends AbstractDao<CallShowPresent, Long> {

    public static final String TABLENAME = "CALL_SHOW_PRESENT";

    /**
     * Properties of entity CallShowPresent.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; true marks this property as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Num = new Property(1, String.class, "num", false, "NUM");
        public final static Property VideoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property AudioPath = new Property(4, String.class, "audioPath", false, "AUDIO_PATH");
        public final static Property CallShowId = new Property(5, String.class, "callShowId", false, "CALL_SHOW_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
    }


    public CallShowPresentDao(DaoConfig config) {
        super(config);
    }
    
    public CallShowPresentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NUM is UNIQUE: SQLite rejects a second row with an equal non-null num under its default
        // conflict handling, while several NULL nums are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_SHOW_PRESENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NUM\" TEXT UNIQUE ," + // 1: num
                "\"VIDEO_PATH\" TEXT," + // 2: videoPath
                "\"IMAGE_PATH\" TEXT," + // 3: imagePath
                "\"AUDIO_PATH\" TEXT," + // 4: audioPath
                "\"CALL_SHOW_ID\" TEXT," + // 5: callShowId
                "\"NAME\" TEXT);"); // 6: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_SHOW_PRESENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallShowPresent entity) {
        // Clearing first matters because a reused statement could still hold the previous entity's
        // values; after clearing, each field left unbound below is written as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind positions are one-based, so ordinal 0 binds at index 1; when _id is null the
            // slot stays NULL and AUTOINCREMENT picks the key.
            stmt.bindLong(1, _id);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(2, num);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(3, videoPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }
 
        String callShowId = entity.getCallShowId();
        if (callShowId != null) {
            stmt.bindString(6, callShowId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both must
     * be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallShowPresent entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(2, num);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(3, videoPath);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }
 
        String callShowId = entity.getCallShowId();
        if (callShowId != null) {
            stmt.bindString(6, callShowId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
    }

    @Override
    public Long getKey(CallShowPresent entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallShowPresent entity) {
        // True only once a key has been set, as after an insert or a load.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO the entity's fields can be set in place, which the three-argument
        // readEntity below relies on.
        return true;
    }
    
    @Override
    public CallShowPresent readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, with SQL NULL mapped to Java null;
        // offset lets the row start partway into a wider cursor, e.g. with offset 3 num comes from
        // column 4.
        CallShowPresent entity = new CallShowPresent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audioPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // callShowId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallShowPresent entity, int offset) {
        // Overwrites every field of the given entity, including _id, in the same column order.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCallShowId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallShowPresent entity, long rowId) {
        // Copies the new row id into the entity, so hasKey turns true and later updates or deletes
        // address this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, by the same offset rule as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
