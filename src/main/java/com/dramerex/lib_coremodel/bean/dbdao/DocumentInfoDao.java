/*
 * Maps DocumentInfo objects to rows of the DOCUMENT_INFO table and back. The Properties ordinals
 * fix the column order. createTable lays the columns out in that order, the bindValues overloads
 * fill statement parameters at ordinal plus one, and the readEntity methods read cursor columns at
 * offset plus ordinal. The _id column is an autoincrement key, so an entity inserted with a null
 * id gets its id from SQLite through updateKeyAfterInsert. A new field has to be added at the same
 * position in all of these places.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.DocumentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DocumentInfoDao extends AbstractDao<DocumentInfo, Long> {

    public static final String TABLENAME = "DOCUMENT_INFO";

    public static class Properties {
        /**
         * The boolean marks the primary key, and the last argument is the column name used in SQL,
         * so Id maps to _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DocumentId = new Property(1, int.class, "documentId", false, "DOCUMENT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property AddTime = new Property(5, String.class, "addTime", false, "ADD_TIME");
    }


    public DocumentInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DocumentInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Only the IF NOT EXISTS clause varies; the column list follows the Properties ordinals.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOCUMENT_ID\" INTEGER NOT NULL ," + // 1: documentId
                "\"TITLE\" TEXT," + // 2: title
                "\"COVER\" TEXT," + // 3: cover
                "\"AUTHOR\" TEXT," + // 4: author
                "\"ADD_TIME\" TEXT);"); // 5: addTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentInfo entity) {
        // Statements are reused between entities, so clearing first resets every parameter to
        // NULL; without it a null title would keep the previous entity's title. A null id is left
        // unbound, so the INSERT passes NULL and SQLite assigns the next key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // documentId is a primitive int and its column is NOT NULL, so it is bound without a null
        // check.
        stmt.bindLong(2, entity.getDocumentId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(6, addTime);
        }
    }

    /** @inheritdoc
     * */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so with offset 0 the key is
        // read from column 0 and ADD_TIME from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DocumentInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes a Java null; DOCUMENT_ID is
        // read directly because its column is NOT NULL.
        DocumentInfo entity = new DocumentInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // documentId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // addTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DocumentInfo entity, int offset) {
        // Refills an existing entity from the same columns, in the same order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DocumentInfo entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, which for an INTEGER PRIMARY KEY
        // column equals _id. Writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DocumentInfo entity) {
        // A null entity and an entity with no id yet both yield null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DocumentInfo entity) {
        // Unlike getKey, this does not accept a null entity; false means no id has been assigned.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentInfo entity) {
        // Same bindings as the DatabaseStatement overload, for Android's statement type; both must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDocumentId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(6, addTime);
        }
    }
}
