/*
 * Maps UploadResInfo objects to rows of the UPLOAD_RES_INFO table and back for greenDAO. Its
 * sixteen columns share one order across the Properties ordinals, the CREATE TABLE statement, the
 * 1-based bind positions and the 0-based cursor offsets. Unlike AppBean, the key is a primitive
 * long held at column 12 rather than first, so readKey and the bindings address it by that
 * position. The id is always bound, so an insert stores the entity's own id as _id, and
 * updateKeyAfterInsert copies the returned row id back. DaoMaster calls the static table methods;
 * greenDAO's AbstractDao calls the rest.
 */
package com.almevel.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.almevel.entity.UploadResInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 这里只是greenDao 生成的一张表， 实际 上做CRUD使用的是：  Dao，务必注意
 */
public class UploadResInfoDao extends AbstractDao<UploadResInfo, Long> {

    public static final String TABLENAME = "UPLOAD_RES_INFO";

    /**
     * Properties of entity UploadResInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals run in column order and double as cursor offsets. A new property must take the
         * next free ordinal, with a matching column, bind position and offset.
         */
        public final static Property fileName = new Property(0, String.class, "fileName", false, "FILE_NAME");
        public final static Property filePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property date = new Property(2, String.class, "date", false, "DATE");
        public final static Property fileCategory = new Property(3, int.class, "fileCategory", false, "FILE_CATEGORY");
        public final static Property fileSize = new Property(4, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property fileType = new Property(5, String.class, "fileType", false, "FILE_TYPE");
        public final static Property progress = new Property(6, int.class, "progress", false, "PROGRESS");
        public final static Property location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property state = new Property(8, int.class, "state", false, "STATE");
        public final static Property size = new Property(9, String.class, "size", false, "SIZE");
        public final static Property suffix = new Property(10, String.class, "suffix", false, "SUFFIX");
        public final static Property isSelected = new Property(11, boolean.class, "isSelected", false, "IS_SELECTED");
        /**
         * The primary key is ordinal 12, mapped to "_id". Its type is primitive long, so an entity
         * always holds some key value.
         */
        public final static Property id = new Property(12, long.class, "id", true, "_id");
        public final static Property fileId = new Property(13, String.class, "fileId", false, "FILE_ID");
        public final static Property thumbnails = new Property(14, String.class, "thumbnails", false, "THUMBNAILS");
        public final static Property chapterId = new Property(15, String.class, "chapterId", false, "CHAPTER_ID");
    }

    public UploadResInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement fails on an existing table. IS_SELECTED stores the
        // boolean as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_RES_INFO\" (" +
                "\"FILE_NAME\" TEXT," + // 0: fileName
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"DATE\" TEXT," + // 2: date
                "\"FILE_CATEGORY\" INTEGER NOT NULL ," + // 3: fileCategory
                "\"FILE_SIZE\" TEXT," + // 4: fileSize
                "\"FILE_TYPE\" TEXT," + // 5: fileType
                "\"PROGRESS\" INTEGER NOT NULL ," + // 6: progress
                "\"LOCATION\" TEXT," + // 7: location
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"SIZE\" TEXT," + // 9: size
                "\"SUFFIX\" TEXT," + // 10: suffix
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 11: isSelected
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 12: id
                "\"FILE_ID\" TEXT," + // 13: fileId
                "\"THUMBNAILS\" TEXT," + // 14: thumbnails
                "\"CHAPTER_ID\" TEXT);"); // 15: chapterId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_RES_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadResInfo resInfo) {

        // Clearing first stops a value bound for the previous entity from leaking into a column
        // whose field is null this time, since null strings are skipped below.
        stmt.clearBindings();

        String fileName = resInfo.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }

        String filePath = resInfo.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String date = resInfo.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // fileCategory, progress and state are NOT NULL int columns, so they are bound
        // unconditionally.
        stmt.bindLong(4, resInfo.getFileCategory());

        String fileSize = resInfo.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }

        String fileType = resInfo.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
        stmt.bindLong(7, resInfo.getProgress());

        String location = resInfo.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        stmt.bindLong(9, resInfo.getState());

        String size = resInfo.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }

        String suffix = resInfo.getSuffix();
        if (suffix != null) {
            stmt.bindString(11, suffix);
        }
        // The boolean becomes 1 or 0 to fit the INTEGER column; true is stored as 1.
        stmt.bindLong(12, resInfo.getIsSelected() ? 1L : 0L);
        // The key is always bound, at position 13 (ordinal 12 plus one), so the stored _id is the
        // entity's id. Two entities with the same id clash on the primary key.
        stmt.bindLong(13, resInfo.getId());

        String fileId = resInfo.getFileId();
        if (fileId != null) {
            stmt.bindString(14, fileId);
        }

        String thumbnails = resInfo.getThumbnails();
        if (thumbnails != null) {
            stmt.bindString(15, thumbnails);
        }

        String chapterId = resInfo.getChapterId();
        if (chapterId != null) {
            stmt.bindString(16, chapterId);
        }
    }

    /**
     * These are the same bindings as the SQLiteStatement version, for greenDAO's Database wrapper;
     * the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadResInfo resInfo) {
        stmt.clearBindings();

        String fileName = resInfo.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }

        String filePath = resInfo.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String date = resInfo.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, resInfo.getFileCategory());

        String fileSize = resInfo.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }

        String fileType = resInfo.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
        stmt.bindLong(7, resInfo.getProgress());

        String location = resInfo.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        stmt.bindLong(9, resInfo.getState());

        String size = resInfo.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }

        String suffix = resInfo.getSuffix();
        if (suffix != null) {
            stmt.bindString(11, suffix);
        }
        stmt.bindLong(12, resInfo.getIsSelected() ? 1L : 0L);
        stmt.bindLong(13, resInfo.getId());

        String fileId = resInfo.getFileId();
        if (fileId != null) {
            stmt.bindString(14, fileId);
        }

        String thumbnails = resInfo.getThumbnails();
        if (thumbnails != null) {
            stmt.bindString(15, thumbnails);
        }

        String chapterId = resInfo.getChapterId();
        if (chapterId != null) {
            stmt.bindString(16, chapterId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset 12 with no null check, since _id is NOT NULL. For a plain
        // query offset is 0, so column 12 is _id.
        return cursor.getLong(offset + 12);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UploadResInfo readEntity(Cursor cursor, int offset) {
        // Text columns keep NULL as null via isNull, and NOT NULL numbers are read directly.
        // IS_SELECTED turns back into a boolean: a stored 1 gives true and 0 gives false.
        UploadResInfo entity = new UploadResInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getInt(offset + 3), // fileCategory
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileSize
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileType
                cursor.getInt(offset + 6), // progress
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
                cursor.getInt(offset + 8), // state
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // size
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // suffix
                cursor.getShort(offset + 11) != 0, // isSelected
                cursor.getLong(offset + 12), // id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thumbnails
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // chapterId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UploadResInfo entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor form
        // above.
        entity.setFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileCategory(cursor.getInt(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.getInt(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSuffix(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSelected(cursor.getShort(offset + 11) != 0);
        entity.setId(cursor.getLong(offset + 12));
        entity.setFileId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumbnails(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChapterId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadResInfo entity, long rowId) {
        // rowId comes from the SQLite insert. Because _id is an INTEGER PRIMARY KEY, it equals the
        // bound id, so the entity keeps the id it was inserted with.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UploadResInfo entity) {
        // A null entity yields a null key. Otherwise the primitive id is boxed, so the result is
        // never null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(UploadResInfo entity) {
        // Every call throws UnsupportedOperationException, so any greenDAO operation that asks
        // whether an UploadResInfo already has a key fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables update and in-place refresh for UploadResInfo.
        return true;
    }

}
