/*
 * Maps DBErrorInfo objects to a two-column SQLite table, an INTEGER PRIMARY KEY _id and a text
 * ERROR_JSON, for greenDAO's AbstractDao. Entities are bound to statements by 1-based index and
 * read back from cursors by offset, and the rowid of an inserted row is written back into the
 * entity's id.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table DBERROR_INFO: error reports not yet sent.
 */
public class DBErrorInfoDao extends AbstractDao<DBErrorInfo, Long> {
    public static final String TABLENAME = "DBERROR_INFO";

    /**
     * Ordinal 0 is the key in _id and ordinal 1 the JSON text; the bind indexes are these plus
     * one.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ErrorJson = new Property(1, String.class, "errorJson", false, "ERROR_JSON");
    }

    public DBErrorInfoDao(DaoConfig config) {
        super(config);
    }

    public DBErrorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with no id bound is given a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"DBERROR_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ERROR_JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBERROR_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBErrorInfo entity) {
        // Clearing the reused statement first makes a null id or null JSON go in as NULL, not as
        // the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String errorJson = entity.getErrorJson();
        if (errorJson != null) {
            stmt.bindString(2, errorJson);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, on a raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBErrorInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String errorJson = entity.getErrorJson();
        if (errorJson != null) {
            stmt.bindString(2, errorJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DBErrorInfo readEntity(Cursor cursor, int offset) {
        // Both columns map SQL NULL to null, so a row with no JSON gives an entity whose errorJson
        // is null.
        return new DBErrorInfo(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, DBErrorInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setErrorJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBErrorInfo entity, long rowId) {
        // The new rowid becomes the entity's id, so the same object can later be deleted or
        // updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBErrorInfo entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBErrorInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows.
        return true;
    }
}
