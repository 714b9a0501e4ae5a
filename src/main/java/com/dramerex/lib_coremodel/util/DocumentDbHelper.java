/*
 * Each database method fetches the DaoSession through session() and does nothing, or returns an
 * empty list, when there is none. insertDocument stores the document's author in UserManager
 * before that check, so the author is kept even when the row is not. deleteDocument removes rows
 * by documentId. recordPageStay takes the moment of the call as the time the user left the page.
 */
package com.dramerex.lib_coremodel.util;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.UserAction;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;
import com.dramerex.lib_coremodel.bean.dbdao.DocumentInfoDao;
import com.dramerex.lib_coremodel.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes to the app's database: the documents being downloaded, and each stay on a page (module,
 * page, item, the time the user entered it and now, as the time they left). Pages name the same
 * record in several ways; each of those names leads to recordPageStay. Nothing is written before
 * DatabaseManager is initialised.
 */
public class DocumentDbHelper {

    /**
     * Looked up on every call rather than kept, so writes begin as soon as DatabaseManager has a
     * session.
     */
    private static DaoSession session() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    /**
     * Two documents with the same title and type share one author key, so the later author
     * overwrites the earlier one; for example, "Notes" and "pdf" give "author:Notes.pdf".
     */
    public static void insertDocument(int documentId, String author, String title, String fileType, String addTime) {
        // the row goes once the download ends (deleteDocument): the saved file keeps its author under its name
        UserManager.getInstance().putString("author:" + title + "." + fileType, author);
        DaoSession session = session();
        if (session == null) return;
        session.getDocumentInfoDao().insert(new DocumentInfo(null, documentId, title, fileType, author, addTime));
    }

    public static void deleteDocument(int documentId) {
        DaoSession session = session();
        if (session == null) return;
        // Removes every row with the id, duplicates included; the delete runs in the database
        // without detaching DocumentInfo objects already loaded into the session.
        session.getDocumentInfoDao().queryBuilder()
                .where(DocumentInfoDao.Properties.DocumentId.eq(documentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static List<DocumentInfo> loadDocuments() {
        DaoSession session = session();
        // A new empty list when there is no session, so callers can iterate without a null check.
        return session == null ? new ArrayList<>() : session.getDocumentInfoDao().loadAll();
    }

    /**
     * Call this when leaving the page. If the user entered at 1,000,000 ms and this runs at
     * 1,030,000 ms, a 30-second stay is stored. Each call inserts a new row.
     */
    public static void recordPageStay(String module, String page, long enterTime, int itemId, String url) {
        DaoSession session = session();
        if (session == null) return;
        session.getUserActionDao().insert(new UserAction(null, module, page, url, enterTime, System.currentTimeMillis(), itemId));
    }

    /**
     * This and every method after it forward their arguments unchanged to recordPageStay.
     */
    public static void recordPageTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void recordPageView(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void recordStayTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void reportPageStay(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveBrowseRecord(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveBrowseTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void savePageStayTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void savePageVisit(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveReadRecord(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveStayDuration(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveStayRecord(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    public static void saveStayTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }

    /**
     * Each call adds a row, so calling two of these names for one visit records that stay twice.
     */
    public static void trackPageTime(String module, String page, long enterTime, int itemId, String url) {
        recordPageStay(module, page, enterTime, itemId, url);
    }
}
