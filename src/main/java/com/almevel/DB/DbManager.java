/*
 * Gives the app one shared entry point for storing and loading AppBean and UploadResInfo records
 * in the SQLite database "mumu_db". The instance holds a single greenDAO open helper. Every
 * operation wraps the helper's writable or readable database in a fresh DaoMaster, opens a new
 * DaoSession and passes the work to that entity's DAO. No session outlives one call, so entities
 * loaded by one call are not cached for the next, and each returned list holds newly built
 * objects.
 */
package com.almevel.DB;

import android.content.Context;

import com.almevel.activity.MyApplication;
import com.almevel.DB.dao.DaoMaster;
import com.almevel.DB.dao.DaoSession;
import com.almevel.entity.UploadResInfo;
import com.almevel.entity.applist.AppBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 对外提供操作数据库的方法
 */

public class DbManager {

    private Context context;
    private DaoMaster.DevOpenHelper helper;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile DbManager instance;
    public DbManager() {
        context = MyApplication.getContext();
        // The helper opens lazily: the file is created or upgraded on the first
        // getWritableDatabase or getReadableDatabase call. A stored schema older than
        // DaoMaster.SCHEMA_VERSION drops and recreates every table.
        helper = new DaoMaster.DevOpenHelper(context, "mumu_db", null);
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null)
                    instance = new DbManager();
            }
        }
        return instance;
    }

    /**
     * 添加单个AppBean 数据
     *
     * @param resInfo 添加的实体
     */
    public void insertAppBean(AppBean resInfo) {
        // A new bean's id is null, so SQLite picks the key and the DAO writes it back into the
        // bean.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        session.getAppBeanDao().insert(resInfo);
    }

    /**
     * 添加多条数据集合
     *
     * @param lists 集合数据
     */
    public void insertAppBeans(List<AppBean> lists) {
        // Null or empty input returns before the database is opened.
        if (lists == null || lists.isEmpty())
            return;
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        // insertInTx writes every row in one transaction, so a failure on any row leaves none of
        // them inserted.
        session.getAppBeanDao().insertInTx(lists);
    }

    /**
     * 删除指定文件
     *
     * @param info 预删除文件
     */
    public void deleteUploadResInfo(UploadResInfo info) {
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        // The row is matched on the entity's _id key alone; the other fields are ignored.
        session.getUploadResInfoDao().delete(info);
    }

    /**
     * 查询数据库，读取所有AppBean数据
     *
     * @return 返回所有AppBean数据
     */
    public List<AppBean> loadAppBeans() {
        DaoMaster daoMaster = new DaoMaster(helper.getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        QueryBuilder<AppBean> appBeanQueryBuilder = session.getAppBeanDao().queryBuilder();
        // No ordering is set, and an empty table yields an empty list.
        return appBeanQueryBuilder.list();
    }

    /**
     * 更新单个AppBean 数据
     *
     * @param info 更新的实体
     */
    public void updateAppBean(AppBean info) {
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        // The update matches on the bean's id, so the bean must carry the key it was stored or
        // loaded with.
        session.getAppBeanDao().update(info);
    }

    /**
     * 更新单个UploadResInfo 数据
     *
     * @param resInfo 更新的实体
     */
    public void updateUploadResInfo(UploadResInfo resInfo) {
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        session.getUploadResInfoDao().update(resInfo);
    }

    /**
     * 添加多条数据集合
     *
     * @param resInfos 实体集合
     */
    public void insertUploadResInfos(List<UploadResInfo> resInfos) {
        if (resInfos == null || resInfos.isEmpty())
            return;
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        session.getUploadResInfoDao().insertInTx(resInfos);
    }

    /**
     * 查询数据库，读取所有UploadResInfo数据
     *
     * @return 返回所有UploadResInfo数据
     */
    public List<UploadResInfo> loadUploadResInfos() {
        DaoMaster daoMaster = new DaoMaster(helper.getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        QueryBuilder<UploadResInfo> builder = session.getUploadResInfoDao().queryBuilder();
        return builder.list();
    }

}
