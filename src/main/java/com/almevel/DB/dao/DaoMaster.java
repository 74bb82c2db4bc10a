/*
 * Registers both DAO classes for schema version 3 against one open database and hands out
 * DaoSessions that share that database. Its static methods create or drop both tables. Its nested
 * helpers build the schema when the database file is new, and DevOpenHelper discards and rebuilds
 * it when the stored version is older.
 */
package com.almevel.DB.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 * 同时他也持有数据库操作对象（database object）并拥有管理DAO类（而不是对象）的静态方法。
 * 你可以用他来创建表或则删除表， 也有一些内部类来创建SQLiteOpenHelper
 */
public class DaoMaster extends AbstractDaoMaster {

    // 数据库版本号， 如果表结构有变动，在此增加版本号
    public static final int SCHEMA_VERSION = 3;

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase and continues in the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering a DAO class puts its config in daoConfigMap, which DaoSession looks up by
        // class. For a DAO left out of this list, that lookup returns null.
        registerDaoClass(AppBeanDao.class);
        registerDaoClass(UploadResInfoDao.class);
    }

    /**
     * 创建会话
     */
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * 以指定的IdentityScopeType创建会话
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 创建所有表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppBeanDao.createTable(db, ifNotExists);
        UploadResInfoDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppBeanDao.dropTable(db, ifExists);
        UploadResInfoDao.dropTable(db, ifExists);
    }

    /**
     * OpenHelper for default {@link Database}s.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine here because onCreate only runs on a database with no tables
            // yet, or right after dropAllTables in onUpgrade.
            createAllTables(db, false);
        }
    }

    /**
     * 宿主版本变化以后，进行数据迁移的最简单的方式， 先删除表，之后 再创建
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored row in both tables is lost when the version rises, for example from 2
            // to 3.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);  //这句话的意思就是 ： 每次数据库在升级后，先删除所有表，之后继续创建所需要的所有表格
            onCreate(db);
        }
    }

}
