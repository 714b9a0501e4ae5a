/*
 * Plain serializable holders for one themed detail record and its nested parts. Each value is
 * stored by a setter and returned unchanged by the matching getter, with no checks, so whoever
 * fills the object decides what is null, empty or out of range. Nested static classes carry the
 * banner, share, tab, grid and hand-picked blocks. HandPickBean points its rows at
 * DetailsTabResponse.TabData, so the same row type serves this record and the tab listing
 * response.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so every nested type kept here also
 * implements Serializable. An instance whose field holds a value that cannot be serialized throws
 * NotSerializableException when it is written.
 */
public class ArtThemeDetailsResponse implements Serializable {


    private int id;
    private String type;
    private String title;
    private String description;
    private String seoTitle;
    private String coverUrl;
    private int displayNumber;
    /**
     * Reference fields start as null and ints as 0 until a setter runs, so callers have to handle
     * a missing banner, share or list.
     */
    private BannerBean banner;
    private ThemeShare share;
    private String cancelId;
    /**
     * The field is named isSubscribe, but its accessors are isSubscribe() and
     * setSubscribe(boolean). Under JavaBeans naming that pair forms a property called subscribe,
     * so renaming the field or either method changes the name that bean-based tools see.
     */
    private boolean isSubscribe;
    private int backupNumber;
    /**
     * Declared as Object, so any value type fits. Readers must check its runtime type before they
     * use it, and for serialization to succeed it must hold a Serializable value.
     */
    private Object resourceInsertTime;
    /**
     * The three list setters keep the caller's reference without copying it, so changes made later
     * to the passed list show through these getters.
     */
    private List<TabListBean> tabList;
    private List<GridListBean> gridList;
    private List<HandPickBean> handpickTabList;


    public int getBackupNumber() {
        return backupNumber;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public String getCancelId() {
        return cancelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public List<GridListBean> getGridList() {
        return gridList;
    }

    public List<HandPickBean> getHandpickTabList() {
        return handpickTabList;
    }

    public int getId() {
        return id;
    }

    public Object getResourceInsertTime() {
        return resourceInsertTime;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public ThemeShare getShare() {
        return share;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setBackupNumber(int backupNumber) {
        this.backupNumber = backupNumber;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setGridList(List<GridListBean> gridList) {
        this.gridList = gridList;
    }

    public void setHandpickTabList(List<HandPickBean> handpickTabList) {
        this.handpickTabList = handpickTabList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResourceInsertTime(Object resourceInsertTime) {
        this.resourceInsertTime = resourceInsertTime;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setShare(ThemeShare share) {
        this.share = share;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One hand-picked block: a titled group of TabData rows with a count, a size and a page
     * position.
     */
    public static class HandPickBean implements  Serializable{
        /**
         id             id
         resourceType   资源类型
         title          标题
         count          总数
         data           数据
         */
        private int id;
        private String title;
        private String resourceType;
        private int count;
        private int size;
        /**
         * Unlike the other ints, which start at 0, page starts at 2. A new block therefore reports
         * 2 from getPage() until setPage changes it, and whoever advances paging has to start from
         * that value.
         */
        private int page = 2;


        /**
         * The element type is borrowed from DetailsTabResponse, so a change to TabData affects
         * both this block and the tab listing.
         */
        private List<DetailsTabResponse.TabData> data;


        public int getCount() {
            return count;
        }

        public List<DetailsTabResponse.TabData> getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public int getPage() {
            return page;
        }

        public String getResourceType() {
            return resourceType;
        }

        public int getSize() {
            return size;
        }

        public String getTitle() {
            return title;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DetailsTabResponse.TabData> data) {
            this.data = data;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Four strings used for sharing (title, content, imgUrl, linkUrl), each null until set.
     */
    public static class ThemeShare implements Serializable {
        private String title;
        private String content;
        private String imgUrl;
        private String linkUrl;

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Only an image address and a link address, with no check on either.
     */
    public static class BannerBean implements Serializable {
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * One tab entry: an int id, a resourceType string and a title.
     */
    public static class TabListBean implements Serializable {
        private int id;
        private String resourceType;
        private String title;

        public int getId() {
            return id;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One grid cell. Most fields are strings, and any of them may stay null when it is never set.
     */
    public static class GridListBean implements Serializable {
        private String name;
        private String imgUrl;
        private String linkUrl;
        private String clickEffect;
        private String windowText;
        private String windowImgUrl;
        private String description;
        /**
         * appid is typed Object, unlike the string fields around it, so callers must test its
         * runtime type before casting.
         */
        private Object appid;
        private String channel;
        private String jumpUrl;
        private String appJumpUrl;

        public String getAppJumpUrl() {
            return appJumpUrl;
        }

        public Object getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        public String getClickEffect() {
            return clickEffect;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getWindowImgUrl() {
            return windowImgUrl;
        }

        public String getWindowText() {
            return windowText;
        }

        public void setAppJumpUrl(String appJumpUrl) {
            this.appJumpUrl = appJumpUrl;
        }

        public void setAppid(Object appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setClickEffect(String clickEffect) {
            this.clickEffect = clickEffect;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWindowImgUrl(String windowImgUrl) {
            this.windowImgUrl = windowImgUrl;
        }

        public void setWindowText(String windowText) {
            this.windowText = windowText;
        }
    }
}
