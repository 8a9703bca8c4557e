/*
 * Maps chat list rows to the CHAT_LIST_BEAN table for greenDAO. The table is keyed by the text
 * USER_ID column rather than a generated number. The column order in Properties, createTable,
 * bindValues slots 1 to 4 and readEntity offsets 0 to 3 must match. Because the caller supplies
 * the key, an insert-or-replace with an existing user id overwrites that row, so the table holds
 * at most one row per user id.
 */
package com.jalvedex.tcxm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvedex.tcxm.entity.ChatListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 聊天列表表 CHAT_LIST_BEAN 的 DAO，主键为 USER_ID */
public class ChatListBeanDao extends AbstractDao<ChatListBean, String> {

    public static final String TABLENAME = "CHAT_LIST_BEAN";

    /** 列定义，DaoConfig 通过反射读取 */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes the user id both the first column and the
         * key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
    }

    public ChatListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so every row needs a user id and no two rows can
        // share one.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAT_LIST_BEAN\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"USER_NAME\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"HEAD_PIC\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListBean entity) {
        // Clears the bindings left by the previous entity so that null fields bind as NULL.
        stmt.clearBindings();
        // A null user id leaves slot 1 unbound, which the NOT NULL key rejects, so callers must
        // set userId before saving.
        if (entity.getUserId() != null) {
            stmt.bindString(1, entity.getUserId());
        }
        if (entity.getUserName() != null) {
            stmt.bindString(2, entity.getUserName());
        }
        if (entity.getMessage() != null) {
            stmt.bindString(3, entity.getMessage());
        }
        if (entity.getHeadPic() != null) {
            stmt.bindString(4, entity.getHeadPic());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as text and returns null for a NULL cell.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ChatListBean readEntity(Cursor cursor, int offset) {
        ChatListBean entity = new ChatListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListBean entity, int offset) {
        // Fields are read in column order from offset: userId at offset, userName at offset + 1,
        // message at offset + 2 and headPic at offset + 3.
        entity.setUserId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ChatListBean entity, long rowId) {
        // The SQLite row id is ignored. The key is the user id the caller already set, so nothing
        // is written back to the entity.
        return entity.getUserId();
    }

    @Override
    public String getKey(ChatListBean entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(ChatListBean entity) {
        // An entity counts as keyed once userId is set, even if no row exists for it yet.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
