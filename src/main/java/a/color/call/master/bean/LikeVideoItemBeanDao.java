/*
 * Maps LikeVideoItemBean objects to rows of the LIKE_VIDEO_ITEM_BEAN SQLite table through
 * greenDAO's AbstractDao. Properties, createTable, both bindValues overloads and both readEntity
 * methods share one column order, with positions 0 to 15 running from _id to TIME_STAMP. Each
 * statement bind index is that position plus one. On insert, a null id_ is left unbound so SQLite
 * assigns the key, and updateKeyAfterInsert then copies the new row id back into the bean. Reading
 * reverses the mapping, turning each NULL column into a null field.
 */
package a.color.call.master.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

public class LikeVideoItemBeanDao extends AbstractDao<LikeVideoItemBean, Long> {

    /**
     * This name must match the quoted table name that createTable and dropTable repeat as literal
     * text.
     */
    public static final String TABLENAME = "LIKE_VIDEO_ITEM_BEAN";

    /**
     * Each Property records an ordinal, the Java type, the field name, a primary-key flag and the
     * column name. The ordinals must equal the positions used in createTable, bindValues and
     * readEntity.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key, and its column _id is the one that
         * readKey and updateKeyAfterInsert work with.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id"    );

        public final static Property TabId  = new Property(1, Long.class,"tabId",false,"TAB_ID");

        public final static Property Video_url_xhdpi = new Property(2, String.class, "video_url_xhdpi", false, "VIDEO_URL_XHDPI");

        public final static Property Weight = new Property(3, String.class, "weight", false, "WEIGHT");

        public final static Property Music_author = new Property(4, String.class, "music_author", false, "MUSIC_AUTHOR");

        public final static Property Video_author = new Property(5, String.class, "video_author", false, "VIDEO_AUTHOR");

        public final static Property Video_url_hdpi = new Property(6, String.class, "video_url_hdpi", false, "VIDEO_URL_HDPI");

        public final static Property Music_url = new Property(7, String.class, "music_url", false, "MUSIC_URL");

        public final static Property Video_preview_url = new Property(8, String.class, "video_preview_url", false, "VIDEO_PREVIEW_URL");

        public final static Property Name = new Property(9, String.class, "name", false, "NAME");

        public final static Property Music_name = new Property(10, String.class, "music_name", false, "MUSIC_NAME");

        public final static Property Video_url_mdpi = new Property(11, String.class, "video_url_mdpi", false, "VIDEO_URL_MDPI");

        /**
         * A plain TEXT column holding the bean's String id. It is distinct from the numeric key
         * Id_.
         */
        public final static Property Id = new Property(12, String.class, "id", false, "ID");

        public final static Property Flow_preview_url = new Property(13, String.class, "flow_preview_url", false, "FLOW_PREVIEW_URL");

        public final static Property  Likes = new Property(14,String.class,"likes",false,"LIKES");

        public final static Property TimeStamp = new Property(15, Long.class, "timeStamp", false, "TIME_STAMP");
    }


    public LikeVideoItemBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the base class the DaoSession. The single-argument form passes only the
     * config.
     */
    public LikeVideoItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "LIKE_VIDEO_ITEM_BEAN"
        // (...), which does nothing when the table already exists. With false, a second call fails
        // because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder result = new StringBuilder();
        result.append("CREATE TABLE " + constraint + "\"LIKE_VIDEO_ITEM_BEAN\" (");
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so an insert that leaves _id NULL
        // receives a new value. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        result.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        result.append("\"TAB_ID\" INTEGER,");
        result.append("\"VIDEO_URL_XHDPI\" TEXT,");
        result.append("\"WEIGHT\" TEXT,");
        result.append("\"MUSIC_AUTHOR\" TEXT,");
        result.append("\"VIDEO_AUTHOR\" TEXT,");
        result.append("\"VIDEO_URL_HDPI\" TEXT,");
        result.append("\"MUSIC_URL\" TEXT,");
        result.append("\"VIDEO_PREVIEW_URL\" TEXT,");
        result.append("\"NAME\" TEXT,");
        result.append("\"MUSIC_NAME\" TEXT,");
        result.append("\"VIDEO_URL_MDPI\" TEXT,");
        result.append("\"ID\" TEXT,");
        result.append("\"FLOW_PREVIEW_URL\" TEXT,");
        result.append("\"LIKES\" TEXT,");
        // The last column also closes the parenthesis and ends the statement. A column inserted in
        // the middle would shift every later position in bindValues and readEntity.
        result.append("\"TIME_STAMP\" INTEGER);");

        db.execSQL(result.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, the drop raises an error when the table is absent. With true, it
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_VIDEO_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeVideoItemBean entity) {
        // Clearing first resets every slot to NULL. Null fields are skipped below, so without this
        // step a reused statement would keep the previous entity's value for any field that is now
        // null.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        // A null id_ leaves slot 1 as NULL, which lets SQLite assign the row id on insert.
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(2, tabId);
        }

        String video_url_xhdpi = entity.getVideo_url_xhdpi();
        if (video_url_xhdpi != null) {
            stmt.bindString(3, video_url_xhdpi);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }

        String music_author = entity.getMusic_author();
        if (music_author != null) {
            stmt.bindString(5, music_author);
        }

        String video_author = entity.getVideo_author();
        if (video_author != null) {
            stmt.bindString(6, video_author);
        }

        String video_url_hdpi = entity.getVideo_url_hdpi();
        if (video_url_hdpi != null) {
            stmt.bindString(7, video_url_hdpi);
        }

        String music_url = entity.getMusic_url();
        if (music_url != null) {
            stmt.bindString(8, music_url);
        }

        String video_preview_url = entity.getVideo_preview_url();
        if (video_preview_url != null) {
            stmt.bindString(9, video_preview_url);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(11, music_name);
        }

        String video_url_mdpi = entity.getVideo_url_mdpi();
        if (video_url_mdpi != null) {
            stmt.bindString(12, video_url_mdpi);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }

        String flow_preview_url = entity.getFlow_preview_url();
        if (flow_preview_url != null) {
            stmt.bindString(14, flow_preview_url);
        }

        String likes = entity.getLikes();
        if (likes != null) {
            stmt.bindString(15, likes);
        }


        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // Index 16 is position 15 plus one, because SQLite parameter indexes start at 1 while
            // cursor columns start at 0.
            stmt.bindLong(16, timeStamp);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is the first
        // of them. The isNull check returns null for a NULL _id instead of the 0 that getLong
        // would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LikeVideoItemBean readEntity(Cursor cursor, int offset) {
        // Builds a bean through the 16-argument constructor, reading column offset + k for
        // position k. For example, with offset 0, likes comes from column 14 and timeStamp from
        // column 15. The isNull checks keep NULL INTEGER columns as null rather than 0.
        LikeVideoItemBean entity = new LikeVideoItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tabId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // video_url_xhdpi
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weight
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // music_author
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video_author
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video_url_hdpi
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // music_url
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_preview_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // music_name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // video_url_mdpi
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // flow_preview_url
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),// likes
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // timeStamp
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LikeVideoItemBean entity, int offset) {
        // Overwrites every field of the given bean from the row at the same offsets, so no value
        // set before the call survives.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTabId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVideo_url_xhdpi(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusic_author(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo_author(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_url_hdpi(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMusic_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_preview_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMusic_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideo_url_mdpi(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFlow_preview_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLikes(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimeStamp(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LikeVideoItemBean entity, long rowId) {
        // Stores the row id SQLite assigned into id_, so the same bean can later be found, updated
        // or deleted by key. The returned value is the key greenDAO records for it.
        entity.setId_(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LikeVideoItemBean entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LikeVideoItemBean entity) {
        // Unlike getKey, this needs a non-null entity because it calls getId_ directly. It returns
        // true only once id_ is set, for example after an insert.
        return entity.getId_() != null;
    }


    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }

    /**
     * Applies the same bindings as the DatabaseStatement overload, but to Android's
     * SQLiteStatement type. Both overloads must change together whenever a column is added or
     * moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeVideoItemBean entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(2, tabId);
        }

        String video_url_xhdpi = entity.getVideo_url_xhdpi();
        if (video_url_xhdpi != null) {
            stmt.bindString(3, video_url_xhdpi);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }

        String music_author = entity.getMusic_author();
        if (music_author != null) {
            stmt.bindString(5, music_author);
        }

        String video_author = entity.getVideo_author();
        if (video_author != null) {
            stmt.bindString(6, video_author);
        }

        String video_url_hdpi = entity.getVideo_url_hdpi();
        if (video_url_hdpi != null) {
            stmt.bindString(7, video_url_hdpi);
        }

        String music_url = entity.getMusic_url();
        if (music_url != null) {
            stmt.bindString(8, music_url);
        }

        String video_preview_url = entity.getVideo_preview_url();
        if (video_preview_url != null) {
            stmt.bindString(9, video_preview_url);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(11, music_name);
        }

        String video_url_mdpi = entity.getVideo_url_mdpi();
        if (video_url_mdpi != null) {
            stmt.bindString(12, video_url_mdpi);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }

        String flow_preview_url = entity.getFlow_preview_url();
        if (flow_preview_url != null) {
            stmt.bindString(14, flow_preview_url);
        }

        String likes = entity.getLikes();
        if (likes != null) {
            stmt.bindString(15, likes);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(16, timeStamp);
        }
    }

}
