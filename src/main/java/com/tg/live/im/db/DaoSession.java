/*
 * Gives one unit of work its own set of DAOs for the four tables. The constructor copies each
 * DaoConfig from the map that DaoMaster built and attaches an identity scope of the requested type
 * to the copy. It then creates the DAO on that copy and registers it under its entity class, so
 * caches stay per session while the master's configs remain untouched. clearAllIdentityScopes
 * empties those four caches.
 */
package com.tg.live.im.db;

import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ChatTemporaryInfo;
import com.tg.live.im.entity.SystemNotice;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatDetailInfoConfig;
    private final DaoConfig chatListInfoConfig;
    private final DaoConfig chatTemporaryInfoConfig;
    private final DaoConfig systemNoticeConfig;

    private final ChatDetailInfoDao chatDetailInfoDao;
    private final ChatListInfoDao chatListInfoDao;
    private final ChatTemporaryInfoDao chatTemporaryInfoDao;
    private final SystemNoticeDao systemNoticeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config; if the map lacks the
        // DAO class, get returns null and clone throws a NullPointerException.
        chatDetailInfoConfig = daoConfigMap.get(ChatDetailInfoDao.class).clone();
        chatDetailInfoConfig.initIdentityScope(type);

        chatListInfoConfig = daoConfigMap.get(ChatListInfoDao.class).clone();
        chatListInfoConfig.initIdentityScope(type);

        chatTemporaryInfoConfig = daoConfigMap.get(ChatTemporaryInfoDao.class).clone();
        chatTemporaryInfoConfig.initIdentityScope(type);

        systemNoticeConfig = daoConfigMap.get(SystemNoticeDao.class).clone();
        systemNoticeConfig.initIdentityScope(type);

        chatDetailInfoDao = new ChatDetailInfoDao(chatDetailInfoConfig, this);
        chatListInfoDao = new ChatListInfoDao(chatListInfoConfig, this);
        chatTemporaryInfoDao = new ChatTemporaryInfoDao(chatTemporaryInfoConfig, this);
        systemNoticeDao = new SystemNoticeDao(systemNoticeConfig, this);

        // Registering by entity class is how the base session's generic insert, update and load
        // calls find the right DAO, and it is the only route to the two DAOs that have no getter
        // here.
        registerDao(ChatDetailInfo.class, chatDetailInfoDao);
        registerDao(ChatListInfo.class, chatListInfoDao);
        registerDao(ChatTemporaryInfo.class, chatTemporaryInfoDao);
        registerDao(SystemNotice.class, systemNoticeDao);
    }
    
    /**
     * Drops cached entities so later loads re-read rows from the database, for example after rows
     * were changed outside this session.
     */
    public void clearAllIdentityScopes() {
        chatDetailInfoConfig.clearIdentityScope();
        chatListInfoConfig.clearIdentityScope();
        chatTemporaryInfoConfig.clearIdentityScope();
        systemNoticeConfig.clearIdentityScope();
    }

    public ChatListInfoDao getChatListInfoDao() {
        return chatListInfoDao;
    }

    public SystemNoticeDao getSystemNoticeDao() {
        return systemNoticeDao;
    }

}
