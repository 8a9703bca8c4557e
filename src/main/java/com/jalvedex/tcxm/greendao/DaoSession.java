/*
 * Holds one instance of each DAO for a session over a shared database. The constructor clones each
 * DAO's registered configuration and gives the clone an identity scope of the requested type. It
 * then builds the DAO from that configuration and registers it under its entity class. The getters
 * return those same instances for the life of the session.
 */
package com.jalvedex.tcxm.greendao;

import com.jalvedex.tcxm.entity.ChatContentBean;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.entity.MyMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final ChatContentBeanDao chatContentBeanDao;
    private final ChatListBeanDao chatListBeanDao;
    private final MyMessageBeanDao myMessageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        chatContentBeanDao = new ChatContentBeanDao(config(daoConfigMap, ChatContentBeanDao.class, type), this);
        chatListBeanDao = new ChatListBeanDao(config(daoConfigMap, ChatListBeanDao.class, type), this);
        myMessageBeanDao = new MyMessageBeanDao(config(daoConfigMap, MyMessageBeanDao.class, type), this);
        // 登记后 deleteAll(Class) 等按实体类查找 DAO 的方法才能用
        registerDao(ChatContentBean.class, chatContentBeanDao);
        registerDao(ChatListBean.class, chatListBeanDao);
        registerDao(MyMessageBean.class, myMessageBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The configuration is cloned so each session gets its own identity scope instead of
        // sharing cached entities through the master's configuration. If a DAO class is missing
        // from the map, get returns null and the clone call throws.
        DaoConfig config = map.get(daoClass).clone();
        // Sets up the entity cache for the chosen scope type; for example, Session keeps loaded
        // entities for reuse, while None caches nothing.
        config.initIdentityScope(type);
        return config;
    }

    public ChatContentBeanDao getChatContentBeanDao() {
        return chatContentBeanDao;
    }

    public ChatListBeanDao getChatListBeanDao() {
        return chatListBeanDao;
    }

    public MyMessageBeanDao getMyMessageBeanDao() {
        return myMessageBeanDao;
    }
}
