/*
 * Holds the header data of a content page. Title, description and banner are plain strings, the
 * share block is reused from OperationalHomeResponse, and each tab is a type and title pair. The
 * tabs come back in the order they were set; nothing here sorts them or removes duplicates.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Head of an operational section's content page: title, banner, share data and the tabs (article,
 * activity, zhibo, document) that the page opens as fragments.
 */
public class ArticleDynamicInfo implements Serializable {
    private String title;
    private String description;
    private String banner;
    /**
     * share is typed as OperationalHomeResponse.ShareBean, so any change to that class also
     * changes what this page can carry for sharing.
     */
    private OperationalHomeResponse.ShareBean share;
    /**
     * tabs stays null if it is never set, so a caller must handle null as well as an empty list.
     */
    private List<TabsBean> tabs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public OperationalHomeResponse.ShareBean getShare() {
        return share;
    }

    public void setShare(OperationalHomeResponse.ShareBean share) {
        this.share = share;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs = tabs;
    }

    /**
     * type is a free string, and this class fixes no set of allowed values for it.
     */
    public static class TabsBean implements Serializable {
        private String type;
        private String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
