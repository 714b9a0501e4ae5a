/*
 * Plain serialisable holder for the whole guide home, split into a menu strip, a hot section,
 * custom-made guides, lives and category tabs, each held in its own static nested type.
 * GuideHomeInfo reuses HotBean, WidelyBean and GuideLiveBean one section at a time, so a change to
 * any of these also changes what GuideHomeInfo carries. The guide lists in HotBean and the tabs
 * reuse GuideInfoBean and GuideClassifyBean. Nothing here does more than store and return values.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import java.io.Serializable;
import java.util.List;

/**
 * The out-sea guide home page: the menu strip, the hot, custom-made and live sections, the category
 * tabs, and the footer and subscribe links.
 */
public class OutSeaGuideHomeResponse implements Serializable {

    /**
     * The two top-level strings are raw values and are null until set. Nothing here checks their
     * form.
     */
    private String footLinkUrl;
    private String subscribeImg;
    /**
     * Every list field stores the list it is given, and its getter returns that same list, so any
     * change a caller makes to the list shows through the response.
     */
    private List<Menu> menu;
    private HotBean hot;
    private List<WidelyBean> widely;
    private List<GuideLiveBean> live;
    /**
     * Each tab is a GuideClassifyBean, which may hold its own child tabs.
     */
    private List<GuideClassifyBean> tab;

    public String getFootLinkUrl() {
        return footLinkUrl;
    }

    public void setFootLinkUrl(String footLinkUrl) {
        this.footLinkUrl = footLinkUrl;
    }

    public String getSubscribeImg() {
        return subscribeImg;
    }

    public void setSubscribeImg(String subscribeImg) {
        this.subscribeImg = subscribeImg;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public HotBean getHot() {
        return hot;
    }

    public void setHot(HotBean hot) {
        this.hot = hot;
    }

    public List<WidelyBean> getWidely() {
        return widely;
    }

    public void setWidely(List<WidelyBean> widely) {
        this.widely = widely;
    }

    public List<GuideLiveBean> getLive() {
        return live;
    }

    public void setLive(List<GuideLiveBean> live) {
        this.live = live;
    }

    public List<GuideClassifyBean> getTab() {
        return tab;
    }

    public void setTab(List<GuideClassifyBean> tab) {
        this.tab = tab;
    }

    /**
     * One entry of the menu strip: a title and an icon, and what a tap does.
     */
    public static class Menu implements Serializable {

        /**
         * Menu, MenuInfo and AppBean form a chain: a Menu holds a MenuInfo, which holds an
         * AppBean. Any link in that chain may be null, so reading info.getApp().getLinkUrl() needs
         * a null check at each step.
         */
        private String title;
        private String icon;
        private MenuInfo info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public MenuInfo getInfo() {
            return info;
        }

        public void setInfo(MenuInfo info) {
            this.info = info;
        }
}

    /**
     * What a menu tap does: its type (a link, an image, a popup) and the app entry it names.
     */
    public static class MenuInfo implements Serializable {

        /**
         * type is a free String, and nothing in this class limits it to a set of values.
         */
        private String type;
        private AppBean app;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public AppBean getApp() {
            return app;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }
}

    /**
     * The image and link that a menu tap opens.
     */
    public static class AppBean implements Serializable {

        private String imgUrl;
        private String linkUrl;

        /**
         * imgUrl and linkUrl are separate Strings, and each is null until set.
         */
        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
}

    /**
     * The hot section: its title and its guides.
     */
    public static class HotBean implements Serializable {

        /**
         * HotBean holds its guides as GuideInfoBean, the same type the category tabs use for
         * theirs.
         */
        private String title;
        private List<GuideInfoBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<GuideInfoBean> getList() {
            return list;
        }

        public void setList(List<GuideInfoBean> list) {
            this.list = list;
        }
}

    /**
     * A guide that users can ask to be made: how many asked (selectCount) of the target (count),
     * whether this user asked, and the form that takes part once asked.
     */
    public static class WidelyBean implements Serializable {

        /**
         * id and formId are separate ints, and both read 0 when unset.
         */
        private int id;
        private String title;
        private String description;
        private boolean showLong;
        /**
         * labels uses the LabelBean nested in this class, not the ServiceOrderResponse one that
         * GuideInfoBean uses.
         */
        private List<LabelBean> labels;
        /**
         * count and selectCount are plain ints, and nothing keeps selectCount at or below count.
         * Any share computed from them must allow for count being 0, which is its value when
         * unset; for example, selectCount 3 against count 0 cannot be divided.
         */
        private int count;
        private int selectCount;
        private boolean likeLook;
        private int formId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public boolean isShowLong() {
            return showLong;
        }

        public void setShowLong(boolean showLong) {
            this.showLong = showLong;
        }

        public List<LabelBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelBean> labels) {
            this.labels = labels;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public boolean isLikeLook() {
            return likeLook;
        }

        public void setLikeLook(boolean likeLook) {
            this.likeLook = likeLook;
        }

        public int getFormId() {
            return formId;
        }

        public void setFormId(int formId) {
            this.formId = formId;
        }
}

    /**
     * A label shown on a guide.
     */
    public static class LabelBean implements Serializable {

        /**
         * LabelBean holds only a title. Like every nested type here it is static and Serializable,
         * because a non-serializable value inside the Serializable response would make Java
         * serialisation fail.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
}

    /**
     * A live broadcast of the guide page, with its status text and colour.
     */
    public static class GuideLiveBean implements Serializable {

        private int id;
        private String title;
        private String coverUrl;
        /**
         * startTime is kept as a String and is not parsed here.
         */
        private String startTime;
        /**
         * status is an int kept apart from statusText and statusBgColor. Nothing here derives the
         * text or the colour from it, so all three are used as given.
         */
        private int status;
        private String statusText;
        /**
         * statusBgColor is a raw String, and its format is not checked here.
         */
        private String statusBgColor;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }
}
}
