/*
 * Builds one session's AppBeanDao and UploadResInfoDao from the configs that DaoMaster registered.
 * Each DAO gets its own clone of the config, so the identity scope chosen for this session is not
 * shared with other sessions. Callers reach the DAOs through the two getters.
 */
package com.almevel.DB.dao;

import com.almevel.entity.UploadResInfo;
import com.almevel.entity.applist.AppBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appBeanDaoConfig;
    private final DaoConfig uploadResInfoDaoConfig;

    private final AppBeanDao appBeanDao;
    private final UploadResInfoDao uploadResInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        appBeanDaoConfig = daoConfigMap.get(AppBeanDao.class).clone();
        appBeanDaoConfig.initIdentityScope(type);
        uploadResInfoDaoConfig = daoConfigMap.get(UploadResInfoDao.class).clone();
        uploadResInfoDaoConfig.initIdentityScope(type);

        appBeanDao = new AppBeanDao(appBeanDaoConfig, this);
        uploadResInfoDao = new UploadResInfoDao(uploadResInfoDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update, delete and load
        // methods find the right DAO.
        registerDao(AppBean.class, appBeanDao);
        registerDao(UploadResInfo.class, uploadResInfoDao);
    }

    public AppBeanDao getAppBeanDao() {
        return appBeanDao;
    }

    public UploadResInfoDao getUploadResInfoDao() {
        return uploadResInfoDao;
    }

}
