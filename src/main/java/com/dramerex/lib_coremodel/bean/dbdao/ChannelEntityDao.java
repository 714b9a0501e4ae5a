/*
 * Maps ChannelEntity objects to rows of an eight-column SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads. The schema methods
 * create or drop the table, the bind methods copy an entity into a prepared statement, and the
 * read methods turn a cursor row back into an entity. The Long primary key is written back into
 * the entity after an insert. Every part refers to columns by position, so the Properties
 * ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets must all change
 * together.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramerex.lib_coremodel.bean.db.ChannelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table CHANNEL_ENTITY: the channels last loaded, kept for the channel home.
 */
public class ChannelEntityDao extends AbstractDao<ChannelEntity, Long> {
    public static final String TABLENAME = "CHANNEL_ENTITY";

    /**
     * Each ordinal is the 0-based column position used as offset plus ordinal when reading; the
     * last argument is the SQL column name, and only Id is marked as the primary key, stored in
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
        public final static Property GroupTitle = new Property(5, String.class, "groupTitle", false, "GROUP_TITLE");
        /**
         * The one primitive column; as an int it has no null state, matching the NOT NULL on
         * GROUP_ID in the table.
         */
        public final static Property GroupId = new Property(6, int.class, "groupId", false, "GROUP_ID");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
    }

    public ChannelEntityDao(DaoConfig config) {
        super(config);
    }

    public ChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this builds CREATE TABLE IF NOT EXISTS, which leaves an existing
        // table alone; with false an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which SQLite uses as the rowid, so an insert with no id
        // bound gets a new id generated.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"LOGO\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"LINK_URL\" TEXT," +
                "\"GROUP_TITLE\" TEXT," +
                "\"GROUP_ID\" INTEGER NOT NULL ," +
                "\"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelEntity entity) {
        // The statement is reused between entities, so clearing first makes every field skipped as
        // null below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(6, groupTitle);
        }
        // Bound unconditionally because an int cannot be null; bind indexes are 1-based, one above
        // the Property ordinal, so GROUP_ID with ordinal 6 goes to index 7.
        stmt.bindLong(7, entity.getGroupId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; the two
     * overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(6, groupTitle);
        }
        stmt.bindLong(7, entity.getGroupId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, read at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChannelEntity readEntity(Cursor cursor, int offset) {
        // Every column except GROUP_ID maps SQL NULL to Java null; GROUP_ID at offset + 6 is read
        // straight into the int.
        return new ChannelEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, ChannelEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.getInt(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelEntity entity, long rowId) {
        // Writes the generated rowid back into the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelEntity entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChannelEntity entity) {
        // Reports whether the id is set; an entity built with a null id answers false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
}
