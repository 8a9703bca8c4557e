/*
 * Maps chat message entities to the CHAT_CONTENT_BEAN SQLite table for greenDAO. The Properties
 * ordinals, the createTable column order, bindValues slots 1 to 7 and readEntity offsets 0 to 6
 * must all stay aligned. The key is a nullable Long: an entity without an id is inserted without
 * one and receives the generated row id through updateKeyAfterInsert.
 */
package com.jalvedex.tcxm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvedex.tcxm.entity.ChatContentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 聊天消息表 CHAT_CONTENT_BEAN 的 DAO */
public class ChatContentBeanDao extends AbstractDao<ChatContentBean, Long> {

    public static final String TABLENAME = "CHAT_CONTENT_BEAN";

    /** 列定义，DaoConfig 通过反射读取 */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The bind slot is the ordinal plus one, and the
         * cursor offset is the base plus the ordinal; for example, Message has ordinal 4, binds to
         * slot 5 and reads at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Gravity = new Property(2, int.class, "gravity", false, "GRAVITY");
        public final static Property UserHeadPortrait = new Property(3, String.class, "userHeadPortrait", false, "USER_HEAD_PORTRAIT");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
        public final static Property LastTime = new Property(6, Long.class, "lastTime", false, "LAST_TIME");
    }

    public ChatContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT on _id lets SQLite generate keys. GRAVITY is declared NOT NULL to match
        // its primitive int, while USER_ID, MESSAGE and the other text and time columns accept
        // nulls.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAT_CONTENT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT," +
                "\"GRAVITY\" INTEGER NOT NULL ," +
                "\"USER_HEAD_PORTRAIT\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"TIME\" INTEGER," +
                "\"LAST_TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_CONTENT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatContentBean entity) {
        // The previous bindings are cleared first so that a null field binds as NULL instead of
        // keeping the previous entity's value in a reused statement.
        stmt.clearBindings();
        // If there is no id, slot 1 stays NULL and SQLite assigns the next row id.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(2, entity.getUserId());
        }
        // Gravity is bound without a null check because it is a primitive int.
        stmt.bindLong(3, entity.getGravity());
        if (entity.getUserHeadPortrait() != null) {
            stmt.bindString(4, entity.getUserHeadPortrait());
        }
        if (entity.getMessage() != null) {
            stmt.bindString(5, entity.getMessage());
        }
        if (entity.getTime() != null) {
            stmt.bindLong(6, entity.getTime());
        }
        if (entity.getLastTime() != null) {
            stmt.bindLong(7, entity.getLastTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatContentBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key cell comes back as null instead of going
        // through getLong.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatContentBean readEntity(Cursor cursor, int offset) {
        ChatContentBean entity = new ChatContentBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatContentBean entity, int offset) {
        // offset is where this entity's first column sits in the cursor row, and each field reads
        // at offset plus its ordinal.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // There is no isNull check here because GRAVITY is NOT NULL and maps to a primitive int.
        entity.setGravity(cursor.getInt(offset + 2));
        entity.setUserHeadPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLastTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatContentBean entity, long rowId) {
        // Writes the SQLite row id into the entity so that later updates and deletes find the same
        // row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatContentBean entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatContentBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }
}
