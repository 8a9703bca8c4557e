/*
 * Holds one shared greenDAO session over a per-user SQLite file that stores chat messages, the
 * chat list and the user's own messages. getInstance builds it on first call after reading the
 * logged-in user id. The constructor then opens the helper, master, session and the three DAOs in
 * that order, so later calls reuse the same DAOs. Messages are found, updated and deleted by user
 * id, chat list rows are upserted, and deleteAll wipes every table.
 */
package com.jalvedex.tcxm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.tcxm.entity.ChatContentBean;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.greendao.ChatContentBeanDao;
import com.jalvedex.tcxm.greendao.ChatListBeanDao;
import com.jalvedex.tcxm.greendao.DaoMaster;
import com.jalvedex.tcxm.greendao.DaoSession;
import com.jalvedex.tcxm.greendao.MyMessageBeanDao;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DbController {
    private static String id;

    private static DbController mDbController;

    /**
     * Lazily creates the single instance. The user id is read only at that moment, so the database
     * file stays the one chosen for the first user.
     */
    public static DbController getInstance() {
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    id = IndexConfig.baseUserInfo.getUserid();
                    mDbController = new DbController(IndexConfig.getInstance());
                }

            }
        }
        return mDbController;
    }

    private Context context;

    public DbController(Context context) {
        this.context = context;
        /**通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
         * 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
         * 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
         * 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。*/
        this.mHelper = new DaoMaster.DevOpenHelper(context, id+"_chatdao.db", null);
        // The helper above is already set, so getWritableDatabase skips its fallback and opens the
        // per-user file; for example, user id 42 gives 42_chatdao.db.
        this.mDaoMaster = new DaoMaster(getWritableDatabase());
        this.mDaoSession = mDaoMaster.newSession();
        chatContentBeanDao = mDaoSession.getChatContentBeanDao();
        chatListBeanDao = mDaoSession.getChatListBeanDao();
        myMessageBeanDao = mDaoSession.getMyMessageBeanDao();
    }

    /**
     * 取得可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        // Only used when no helper exists. The constructor always creates one first, so this fixed
        // file name is a fallback.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "chatdao.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * 取得可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "chatdao.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 插入一条记录，表里面要没有与之相同的记录已存在则替换
     */
    public void insertOrReplace(ChatContentBean member) {
        chatContentBeanDao.insertOrReplace(member);
    }

    public long insert(ChatContentBean beans) {
        return chatContentBeanDao.insert(beans);
    }

    public long insert(MyMessageBean beans) {
        return myMessageBeanDao.insert(beans);
    }

    public void update(ChatContentBean bean) {
        // Copies only the message text onto the stored row with the same user id. When none
        // matches, unique() gives null and nothing is written or inserted.
        QueryBuilder<ChatContentBean> builder = chatContentBeanDao.queryBuilder();
        Query<ChatContentBean> result = builder.where(ChatContentBeanDao.Properties.UserId.eq(bean.getUserId())).build();

        ChatContentBean member = result.unique();
        if (member != null) {
            member.setMessage(bean.getMessage());
            chatContentBeanDao.update(member);
        }

    }

    public void update(ChatListBean bean) {
        // Upsert by key: replaces an existing conversation row or inserts a new one.
        chatListBeanDao.insertOrReplace(bean);
    }


    public List<ChatContentBean> searchByWhere(String user_id) {
        QueryBuilder<ChatContentBean> builder = chatContentBeanDao.queryBuilder();
        Query<ChatContentBean> result = builder.where(ChatContentBeanDao.Properties.UserId.eq(user_id)).build();

        // 得到查询结果
        return result.list();
    }

    public List<ChatListBean> searchAll() {
        return chatListBeanDao.queryBuilder().list();
    }
    public List<MyMessageBean> searchMessageAll() {
        return myMessageBeanDao.queryBuilder().list();
    }

    public void delete(String userId){
        // Bulk SQL delete of that user's messages. Entities already loaded into the session stay
        // cached and are not detached.
        chatContentBeanDao.queryBuilder().where(ChatContentBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public void deleteAll() {
        // Clears all three tables, then removes the preference stored under
        // HomeChatFragment.OFFICIAL along with them.
        mDaoSession.deleteAll(ChatContentBean.class);
        mDaoSession.deleteAll(ChatListBean.class);
        mDaoSession.deleteAll(MyMessageBean.class);
        SharedPreferencesUtil.cleanByKey(HomeChatFragment.OFFICIAL);
    }

    //////////////////////////////////////////////////////////////////////////////////

    //数据库
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    //管理者
    private DaoMaster mDaoMaster;
    //会话
    private DaoSession mDaoSession;

    private ChatContentBeanDao chatContentBeanDao;
    private ChatListBeanDao chatListBeanDao;
    private MyMessageBeanDao myMessageBeanDao;

}
