/*
 * Maps UserAction objects to rows of the USER_ACTION table and back. Column order follows the
 * Properties ordinals in createTable, in the two bindValues overloads (parameter index is ordinal
 * plus one) and in both readEntity methods (cursor index is offset plus ordinal). The three text
 * fields may be null. enter, leave and itemId are primitives stored in NOT NULL columns and are
 * always written and read. When an entity is inserted without an id, the autoincrement _id SQLite
 * assigns is copied back onto it.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.UserAction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserActionDao extends AbstractDao<UserAction, Long> {

    public static final String TABLENAME = "USER_ACTION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property Page = new Property(2, String.class, "page", false, "PAGE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Enter = new Property(4, long.class, "enter", false, "ENTER");
        public final static Property Leave = new Property(5, long.class, "leave", false, "LEAVE");
        public final static Property ItemId = new Property(6, int.class, "itemId", false, "ITEM_ID");
    }


    public UserActionDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public UserActionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked; the last three columns are NOT NULL, matching
        // the primitive fields.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODULE\" TEXT," + // 1: module
                "\"PAGE\" TEXT," + // 2: page
                "\"URL\" TEXT," + // 3: url
                "\"ENTER\" INTEGER NOT NULL ," + // 4: enter
                "\"LEAVE\" INTEGER NOT NULL ," + // 5: leave
                "\"ITEM_ID\" INTEGER NOT NULL );"); // 6: itemId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false the DROP fails if the table is missing; DaoMaster's upgrade path
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACTION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAction entity) {
        // Clearing resets all seven parameters to NULL on the reused statement, so a skipped
        // module, page or url is stored as NULL instead of a value left over from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }

        String page = entity.getPage();
        if (page != null) {
            stmt.bindString(3, page);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // Primitive fields are bound without checks; itemId is widened from int to long for
        // bindLong.
        stmt.bindLong(5, entity.getEnter());
        stmt.bindLong(6, entity.getLeave());
        stmt.bindLong(7, entity.getItemId());
    }

    /** @inheritdoc
     * */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at index offset; for offset 3, _id is
        // column 3 and ITEM_ID is column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserAction readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull so SQL NULL becomes null; ENTER, LEAVE and ITEM_ID are
        // NOT NULL and are read directly into the primitive parameters.
        UserAction entity = new UserAction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // page
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.getLong(offset + 4), // enter
                cursor.getLong(offset + 5), // leave
                cursor.getInt(offset + 6) // itemId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserAction entity, int offset) {
        // Same columns and order as the constructor call above, written through setters onto an
        // existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnter(cursor.getLong(offset + 4));
        entity.setLeave(cursor.getLong(offset + 5));
        entity.setItemId(cursor.getInt(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UserAction entity, long rowId) {
        // rowId equals the new _id because _id is the table's INTEGER PRIMARY KEY; storing it
        // makes hasKey true for this entity afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserAction entity) {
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
    public boolean hasKey(UserAction entity) {
        // Dereferences entity, so null must not be passed here, unlike getKey.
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
    protected final void bindValues(SQLiteStatement stmt, UserAction entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; its parameter
        // indexes must match that overload and createTable.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }

        String page = entity.getPage();
        if (page != null) {
            stmt.bindString(3, page);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getEnter());
        stmt.bindLong(6, entity.getLeave());
        stmt.bindLong(7, entity.getItemId());
    }
}
