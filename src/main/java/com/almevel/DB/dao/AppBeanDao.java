/*
 * Maps AppBean objects to rows of the APP_BEAN table and back for greenDAO. DaoMaster calls the
 * static createTable and dropTable to build or remove the schema. greenDAO's AbstractDao calls the
 * instance methods during insert, update and query. Four places keep the same ten-column order:
 * the Properties ordinals, the CREATE TABLE statement, the 1-based bind positions and the 0-based
 * cursor offsets. Adding or moving a field means changing all four together. The nullable Long id
 * is the key: a null id lets SQLite assign the row id on insert, which is then copied back into
 * the bean.
 */
package com.almevel.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.almevel.entity.applist.AppBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 这里只是greenDao 生成的一张表， 实际 上做CRUD使用的是：  Dao，务必注意
 */
public class AppBeanDao extends AbstractDao<AppBean, Long> {

    public static final String TABLENAME = "APP_BEAN";

    /**
     * Properties of entity AppBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key, stored in the "_id" column; each
         * ordinal below equals the cursor offset that readEntity reads.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property appId = new Property(1, int.class, "appId", false, "APP_ID");
        public final static Property packeName = new Property(2, String.class, "packeName", false, "PACKE_NAME");
        public final static Property appName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property downloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property iconUrl = new Property(5, String.class, "iconUrl", false, "ICON_URL");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property appSize = new Property(7, int.class, "appSize", false, "APP_SIZE");
        public final static Property progress = new Property(8, int.class, "progress", false, "PROGRESS");
        public final static Property localPath = new Property(9, String.class, "localPath", false, "LOCAL_PATH");
    }

    public AppBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if APP_BEAN already exists. _id is INTEGER
        // PRIMARY KEY without AUTOINCREMENT, so a NULL key on insert takes a new row id from
        // SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_ID\" INTEGER NOT NULL ," + // 1: appId
                "\"PACKE_NAME\" TEXT," + // 2: packeName
                "\"APP_NAME\" TEXT," + // 3: appName
                "\"DOWNLOAD_URL\" TEXT," + // 4: downloadUrl
                "\"ICON_URL\" TEXT," + // 5: iconUrl
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"APP_SIZE\" INTEGER NOT NULL ," + // 7: appSize
                "\"PROGRESS\" INTEGER NOT NULL ," + // 8: progress
                "\"LOCAL_PATH\" TEXT);"); // 9: localPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppBean bean) {

        // Clearing first matters because greenDAO reuses compiled statements. A null field skipped
        // below must end up as NULL, not as the value bound for the previous bean.
        stmt.clearBindings();

        // Leaving position 1 unbound for a null id inserts NULL into _id, so SQLite chooses the
        // key. For example, with rows 1 to 5 present the new row usually gets 6.
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int columns are declared NOT NULL and bound unconditionally, so a bean's default 0
        // is stored rather than NULL.
        stmt.bindLong(2, bean.getAppId());

        String packeName = bean.getPackeName();
        if (packeName != null) {
            stmt.bindString(3, packeName);
        }

        String appName = bean.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }

        String downloadUrl = bean.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }

        String iconUrl = bean.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
        stmt.bindLong(7, bean.getType());
        stmt.bindLong(8, bean.getAppSize());
        stmt.bindLong(9, bean.getProgress());

        String localPath = bean.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    /**
     * These are the same bindings as the SQLiteStatement version, for greenDAO's Database wrapper;
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppBean bean) {
        stmt.clearBindings();

        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, bean.getAppId());

        String packeName = bean.getPackeName();
        if (packeName != null) {
            stmt.bindString(3, packeName);
        }

        String appName = bean.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }

        String downloadUrl = bean.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }

        String iconUrl = bean.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(6, iconUrl);
        }
        stmt.bindLong(7, bean.getType());
        stmt.bindLong(8, bean.getAppSize());
        stmt.bindLong(9, bean.getProgress());

        String localPath = bean.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so a NULL _id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AppBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table. Text columns go through isNull so NULL stays null, while the NOT NULL int columns
        // are read directly.
        AppBean entity = new AppBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // appId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packeName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconUrl
                cursor.getInt(offset + 6), // type
                cursor.getInt(offset + 7), // appSize
                cursor.getInt(offset + 8), // progress
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // localPath
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AppBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.getInt(offset + 1));
        entity.setPackeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setAppSize(cursor.getInt(offset + 7));
        entity.setProgress(cursor.getInt(offset + 8));
        entity.setLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AppBean entity, long rowId) {
        // rowId is the SQLite row id returned by the insert. Because _id is an INTEGER PRIMARY KEY
        // it is the stored key, so the bean and its row now agree.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AppBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AppBean entity) {
        // greenDAO uses this to tell a stored bean from a new one; an id set by insert or load
        // counts as present.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and in-place refresh of AppBean rows.
        return true;
    }

}
