/*
 * Maps five entity tables to one SQLite schema at version 5. It creates and drops every table,
 * registers a DAO config for each DAO, and hands out DaoSession objects that share the master's
 * database. The usual path is an OpenHelper subclass opening the database, which runs
 * createAllTables on first creation, then a DaoMaster built on that database, then newSession to
 * get the DAOs. DevOpenHelper handles a version bump by dropping and recreating every table, so
 * stored rows are lost.
 */
package com.dramerex.lib_coremodel.bean.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper see an installed database as older and call
     * onUpgrade; with DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * With ifNotExists true each statement gains IF NOT EXISTS, so existing tables are skipped
     * instead of failing. onCreate passes false because the database is new.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        ChannelEntityDao.createTable(db, ifNotExists);
        ChannelVisitorEntityDao.createTable(db, ifNotExists);
        DBErrorInfoDao.createTable(db, ifNotExists);
        DocumentInfoDao.createTable(db, ifNotExists);
        UserActionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        ChannelEntityDao.dropTable(db, ifExists);
        ChannelVisitorEntityDao.dropTable(db, ifExists);
        DBErrorInfoDao.dropTable(db, ifExists);
        DocumentInfoDao.dropTable(db, ifExists);
        UserActionDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper, creating or upgrading it as needed, and
     * returns a session with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database writableDb = new DevOpenHelper(context,name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    /**
     * Create underlying database table using DAOs.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate creates tables without IF NOT
            // EXISTS and would fail on tables still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class gets a config in daoConfigMap. DaoSession looks up all five there,
     * so a DAO left out here makes session creation fail.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChannelEntityDao.class);
        registerDaoClass(ChannelVisitorEntityDao.class);
        registerDaoClass(DBErrorInfoDao.class);
        registerDaoClass(DocumentInfoDao.class);
        registerDaoClass(UserActionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the default IdentityScopeType.Session type for the new session's configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None, sessions from this call keep no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

}
