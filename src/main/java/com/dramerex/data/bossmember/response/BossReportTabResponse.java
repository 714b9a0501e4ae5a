package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the member reports page; a top-level tab may hold child tabs, each listing its own reports.
 */
public class BossReportTabResponse implements Serializable {

    private String id;
    private String title;
    private List<BossReportTabResponse> tabChild;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BossReportTabResponse> getTabChild() {
        return tabChild;
    }

    public void setTabChild(List<BossReportTabResponse> tabChild) {
        this.tabChild = tabChild;
    }
}
