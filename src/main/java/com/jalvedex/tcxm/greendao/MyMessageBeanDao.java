/*
 * Maps local message records to the MY_MESSAGE_BEAN table for greenDAO, using an autoincrement
 * Long key. The Properties ordinals, the createTable column order, bindValues slots 1 to 4 and
 * readEntity offsets 0 to 3 must all agree. New records carry no id: SQLite chooses one on insert,
 * and updateKeyAfterInsert copies it into the entity so later updates and deletes target that row.
 */
package com.jalvedex.tcxm.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvedex.tcxm.entity.MyMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 我的消息表 MY_MESSAGE_BEAN 的 DAO */
public class MyMessageBeanDao extends AbstractDao<MyMessageBean, Long> {

    public static final String TABLENAME = "MY_MESSAGE_BEAN";

    /** 列定义，DaoConfig 通过反射读取 */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Headpho = new Property(1, String.class, "headpho", false, "HEADPHO");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * long.class rather than Long marks time as a primitive, matching the NOT NULL TIME
         * column.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public MyMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // TIME is NOT NULL, while HEADPHO and MESSAGE accept nulls.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MY_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"HEADPHO\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MESSAGE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyMessageBean entity) {
        // Clears the previous entity's bindings so that null fields bind as NULL.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so SQLite assigns the next key.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getHeadpho() != null) {
            stmt.bindString(2, entity.getHeadpho());
        }
        if (entity.getMessage() != null) {
            stmt.bindString(3, entity.getMessage());
        }
        // Time is always bound because a primitive long cannot be null; an unset time is stored as
        // 0.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyMessageBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell, checked before reading the long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MyMessageBean readEntity(Cursor cursor, int offset) {
        MyMessageBean entity = new MyMessageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyMessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setHeadpho(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Time is read without an isNull check because the column is NOT NULL.
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyMessageBean entity, long rowId) {
        // Copies the new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyMessageBean entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyMessageBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
