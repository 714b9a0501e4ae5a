package com.dramerex.lib_coremodel.bean.dbdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import k.e.a.b_2;
import k.e.a.i.f_2;
import k.e.a.j.d_2;

public class DaoMaster extends b_2 {
    /**
     * Stored as the database version; raising it makes the DevOpenHelper drop every table and
     * recreate it empty, so all stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates the tables of all five DAOs; a new entity DAO must be added here, in dropAllTables
     * and in the constructor, or its table is missing.
     */
    public static void createAllTables(k.e.a.i.a_2 db, boolean ifNotExists) {
        ChannelEntityDao.createTable(db, ifNotExists);
        ChannelVisitorEntityDao.createTable(db, ifNotExists);
        DBErrorInfoDao.createTable(db, ifNotExists);
        DocumentInfoDao.createTable(db, ifNotExists);
        UserActionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(k.e.a.i.a_2 db, boolean ifExists) {
        ChannelEntityDao.dropTable(db, ifExists);
        ChannelVisitorEntityDao.dropTable(db, ifExists);
        DBErrorInfoDao.dropTable(db, ifExists);
        DocumentInfoDao.dropTable(db, ifExists);
        UserActionDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database through DevOpenHelper, so any schema version change on an existing file
     * wipes its data before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        k.e.a.i.a_2 writableDb = new DevOpenHelper(context,name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    /**
     * Create underlying database table using DAOs.
     */
    public static abstract class OpenHelper extends k.e.a.i.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(k.e.a.i.a_2 db) {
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
        public void onUpgrade(k.e.a.i.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    /**
     * Each DAO class registered here gets a config entry that DaoSession later looks up; a class
     * left out makes that lookup return null and the session constructor fail.
     */
    public DaoMaster(k.e.a.i.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChannelEntityDao.class);
        registerDaoClass(ChannelVisitorEntityDao.class);
        registerDaoClass(DBErrorInfoDao.class);
        registerDaoClass(DocumentInfoDao.class);
        registerDaoClass(UserActionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the default d_2.Session type for the new session's configs.
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
