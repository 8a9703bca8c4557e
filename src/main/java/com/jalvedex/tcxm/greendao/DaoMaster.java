/*
 * The entry point for the local database. It registers the three DAO classes against one SQLite
 * database and creates or drops all their tables together. A DaoMaster built on an open database
 * hands out DaoSession objects that share its per-DAO configuration. DevOpenHelper opens the
 * database file and builds the schema the first time it is used.
 */
package com.jalvedex.tcxm.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** greenDAO 主控：登记三个 DAO，建表/删表（按 greenDAO 3 生成代码的形式手写） */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This version is passed to the open helper. Raising it makes the database run onUpgrade,
     * which wipes and recreates every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Passing true for ifNotExists makes repeat calls harmless. With false, the call fails if a
     * table already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatContentBeanDao.createTable(db, ifNotExists);
        ChatListBeanDao.createTable(db, ifNotExists);
        MyMessageBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ChatContentBeanDao.dropTable(db, ifExists);
        ChatListBeanDao.dropTable(db, ifExists);
        MyMessageBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface before registering the DAO
        // classes.
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(ChatContentBeanDao.class);
        registerDaoClass(ChatListBeanDao.class);
        registerDaoClass(MyMessageBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to the Session identity scope, so within one session, loading the same key
        // twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** 首次打开时建表；升级时删除所有表再重建（数据会丢失） */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so that missing tables do not stop the upgrade, then rebuilds
            // an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
