/*
 * Gives one unit of work its own set of the five DAOs over the master's database. The constructor
 * first clones each config from the master's map and gives the clone an identity scope of the
 * requested type. It then builds each DAO on its clone and registers the DAO under its entity
 * class so generic session calls can find it.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity;
import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.UserAction;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig channelEntityDaoConfig;
    private final DaoConfig channelVisitorEntityDaoConfig;
    private final DaoConfig dBErrorInfoDaoConfig;
    private final DaoConfig documentInfoDaoConfig;
    private final DaoConfig userActionDaoConfig;

    private final ChannelEntityDao channelEntityDao;
    private final ChannelVisitorEntityDao channelVisitorEntityDao;
    private final DBErrorInfoDao dBErrorInfoDao;
    private final DocumentInfoDao documentInfoDao;
    private final UserActionDao userActionDao;

    /**
     * The map must hold a config for every one of the five DAO classes, as DaoMaster's constructor
     * provides; a missing entry makes get return null and the clone call throw. Cloning means the
     * scope set up here belongs to this session's copy rather than the master's config.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> next) {
        super(db);
        channelEntityDaoConfig = next.get(ChannelEntityDao.class).clone();
        channelEntityDaoConfig.initIdentityScope(type);

        channelVisitorEntityDaoConfig = next.get(ChannelVisitorEntityDao.class).clone();
        channelVisitorEntityDaoConfig.initIdentityScope(type);

        dBErrorInfoDaoConfig = next.get(DBErrorInfoDao.class).clone();
        dBErrorInfoDaoConfig.initIdentityScope(type);

        documentInfoDaoConfig = next.get(DocumentInfoDao.class).clone();
        documentInfoDaoConfig.initIdentityScope(type);

        userActionDaoConfig = next.get(UserActionDao.class).clone();
        userActionDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have scopes, since each DAO is constructed with
        // the config it will use.
        channelEntityDao = new ChannelEntityDao(channelEntityDaoConfig, this);
        channelVisitorEntityDao = new ChannelVisitorEntityDao(channelVisitorEntityDaoConfig, this);
        dBErrorInfoDao = new DBErrorInfoDao(dBErrorInfoDaoConfig, this);
        documentInfoDao = new DocumentInfoDao(documentInfoDaoConfig, this);
        userActionDao = new UserActionDao(userActionDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update, delete and load
        // methods route an entity, for example a DocumentInfo, to documentInfoDao.
        registerDao(ChannelEntity.class, channelEntityDao);
        registerDao(ChannelVisitorEntity.class, channelVisitorEntityDao);
        registerDao(DBErrorInfo.class, dBErrorInfoDao);
        registerDao(DocumentInfo.class, documentInfoDao);
        registerDao(UserAction.class, userActionDao);
    }

    /**
     * Calls clearIdentityScope() on every cloned config of this session only; the master's configs and other
     * sessions are not touched.
     */
    public void clear() {
        channelEntityDaoConfig.clearIdentityScope();
        channelVisitorEntityDaoConfig.clearIdentityScope();
        dBErrorInfoDaoConfig.clearIdentityScope();
        documentInfoDaoConfig.clearIdentityScope();
        userActionDaoConfig.clearIdentityScope();
    }

    public ChannelEntityDao getChannelEntityDao() {
        return channelEntityDao;
    }

    public ChannelVisitorEntityDao getChannelVisitorEntityDao() {
        return channelVisitorEntityDao;
    }

    public DBErrorInfoDao getDBErrorInfoDao() {
        return dBErrorInfoDao;
    }

    public DocumentInfoDao getDocumentInfoDao() {
        return documentInfoDao;
    }

    public UserActionDao getUserActionDao() {
        return userActionDao;
    }
}
