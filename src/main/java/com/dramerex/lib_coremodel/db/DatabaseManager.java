package com.dramerex.lib_coremodel.db;

import android.content.Context;

import com.dramerex.lib_coremodel.bean.dbdao.DaoMaster;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;

/**
 * The app's one greenDAO database and its session. init opens it once, at the start of the app.
 */
public class DatabaseManager {
    public static final String DB_NAME = "dramerex.db";

    private static final DatabaseManager instance = new DatabaseManager();
    private DaoSession daoSession;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
