/*
 * Builds one DAO per entity for a single session, each with its own copy of the config from
 * DaoMaster's map and its own identity scope of the requested type. The DAOs are registered by
 * entity class with the base session, so generic entity operations find the right DAO, while typed
 * getters return them directly.
 */
package a.color.call.master.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding one DAO per entity of the schema, each with its own config.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones; clear() empties their identity scopes, leaving the master's configs
     * untouched.
     */
    private final DaoConfig callShowPresentDaoConfig;
    private final DaoConfig likeVideoItemBeanDaoConfig;
    private final DaoConfig videoItemBeanDaoConfig;
    private final DaoConfig videoTabDaoConfig;

    private final CallShowPresentDao callShowPresentDao;
    private final LikeVideoItemBeanDao likeVideoItemBeanDao;
    private final VideoItemBeanDao videoItemBeanDao;
    private final VideoTabDao videoTabDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions; get returns null
        // for an unregistered DAO class and clone() would then throw, so the map must come from a
        // DaoMaster that registered all four.
        callShowPresentDaoConfig = daoConfigMap.get(CallShowPresentDao.class).clone();
        callShowPresentDaoConfig.initIdentityScope(type);

        likeVideoItemBeanDaoConfig = daoConfigMap.get(LikeVideoItemBeanDao.class).clone();
        likeVideoItemBeanDaoConfig.initIdentityScope(type);

        videoItemBeanDaoConfig = daoConfigMap.get(VideoItemBeanDao.class).clone();
        videoItemBeanDaoConfig.initIdentityScope(type);

        videoTabDaoConfig = daoConfigMap.get(VideoTabDao.class).clone();
        videoTabDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope initialised, and each keeps a
        // reference to this session.
        callShowPresentDao = new CallShowPresentDao(callShowPresentDaoConfig, this);
        likeVideoItemBeanDao = new LikeVideoItemBeanDao(likeVideoItemBeanDaoConfig, this);
        videoItemBeanDao = new VideoItemBeanDao(videoItemBeanDaoConfig, this);
        videoTabDao = new VideoTabDao(videoTabDaoConfig, this);

        // Maps entity classes to DAOs for the base class's generic insert, load and delete calls.
        registerDao(CallShowPresent.class, callShowPresentDao);
        registerDao(LikeVideoItemBean.class, likeVideoItemBeanDao);
        registerDao(VideoItemBean.class, videoItemBeanDao);
        registerDao(VideoTab.class, videoTabDao);
    }
    
    /**
     * Calls clearIdentityScope on every config. A DAO added to the schema needs its own line here.
     */
    public void clear() {
        callShowPresentDaoConfig.clearIdentityScope();
        likeVideoItemBeanDaoConfig.clearIdentityScope();
        videoItemBeanDaoConfig.clearIdentityScope();
        videoTabDaoConfig.clearIdentityScope();
    }

    public CallShowPresentDao getCallShowPresentDao() {
        return callShowPresentDao;
    }

    public LikeVideoItemBeanDao getLikeVideoItemBeanDao() {
        return likeVideoItemBeanDao;
    }

    public VideoItemBeanDao getVideoItemBeanDao() {
        return videoItemBeanDao;
    }

    public VideoTabDao getVideoTabDao() {
        return videoTabDao;
    }

}
