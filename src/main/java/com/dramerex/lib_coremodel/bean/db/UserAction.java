/*
 * Plain holder for one page-stay record, with an empty constructor, one that sets every field, and
 * a getter and setter per field; nothing is checked, so enter and leave are stored exactly as
 * given.
 */
package com.dramerex.lib_coremodel.bean.db;

/**
 * A stay on a page: the module and page, the item it showed, and when the user entered and left it.
 * Stored by greenDAO (UserActionDao).
 */
public class UserAction {
    /**
     * Row key; a Long so it can stay null, whereas the long and int fields below read as 0 when
     * unset.
     */
    private Long id;
    private String module;
    private String page;
    private String url;
    /**
     * The length of a stay is leave minus enter, in whatever unit callers store; for example enter
     * 1000 and leave 4000 give 3000.
     */
    private long enter;
    private long leave;
    private int itemId;

    public UserAction() {
    }

    /**
     * itemId comes last, after the two times, although it is not next to url in meaning.
     */
    public UserAction(Long id, String module, String page, String url, long enter, long leave, int itemId) {
        this.id = id;
        this.module = module;
        this.page = page;
        this.url = url;
        this.enter = enter;
        this.leave = leave;
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getEnter() {
        return enter;
    }

    public void setEnter(long enter) {
        this.enter = enter;
    }

    public long getLeave() {
        return leave;
    }

    public void setLeave(long leave) {
        this.leave = leave;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
