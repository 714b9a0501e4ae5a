/*
 * Describes the head of an operational channel as mutable data: brand images, texts, ids, a
 * related product, share settings, a list of advert blocks, and a list of tabs that each hold
 * their own list of observer entries. Data only enters through setters and leaves through getters.
 * No method derives, validates or copies anything, so a returned list is the live list held by the
 * bean. All nested types are static and Serializable, so a filled instance can go through Java
 * serialization as one graph. Unset fields read as null, 0 or false.
 */
package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;
import java.util.List;

public class OpChannelHeadResponse implements Serializable {


    private String brandImg;
    private String channelLead;
    private String description;
    private String icon;
    private int id;
    private String logo;
    private String name;
    /**
     * resourceInsertTime and resourceInsertTimeFormat are two separate strings, and setting one
     * leaves the other untouched, so a caller that needs both must set both.
     */
    private String resourceInsertTime;
    private String resourceInsertTimeFormat;
    /**
     * Null when no product is attached; only the product's id and title are held.
     */
    private RelationProduct relationProduct;
    private String operationKey;
    /**
     * This is the ShareBean declared below. It is a different type from
     * OperationalHomeResponse.ShareBean, which OperationalAnswerHeadResponse uses, even though
     * both share a simple name.
     */
    private ShareBean share;
    /**
     * Order is kept exactly as the setter received it; nothing here sorts or filters the blocks.
     */
    private List<AdvertBlock> blocks;
    private List<TabListBean> tabList;
    private String formUrl;

    public List<AdvertBlock> getBlocks() {
        return blocks;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public String getChannelLead() {
        return channelLead;
    }

    public String getDescription() {
        return description;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public RelationProduct getRelationProduct() {
        return relationProduct;
    }

    public String getResourceInsertTime() {
        return resourceInsertTime;
    }

    public String getResourceInsertTimeFormat() {
        return resourceInsertTimeFormat;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public void setBlocks(List<AdvertBlock> blocks) {
        this.blocks = blocks;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public void setChannelLead(String channelLead) {
        this.channelLead = channelLead;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public void setRelationProduct(RelationProduct relationProduct) {
        this.relationProduct = relationProduct;
    }

    public void setResourceInsertTime(String resourceInsertTime) {
        this.resourceInsertTime = resourceInsertTime;
    }

    public void setResourceInsertTimeFormat(String resourceInsertTimeFormat) {
        this.resourceInsertTimeFormat = resourceInsertTimeFormat;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * One tab of the channel. It is static nested, so it carries no reference to the head object
     * that lists it.
     */
    public static class TabListBean implements Serializable {


        /**
         * Typed as Object, so the bean accepts any value here. Callers must check the runtime type
         * before casting, because a wrong cast fails with ClassCastException at the caller, not at
         * setContentList.
         */
        private Object contentList;
        /**
         * Stored apart from contentList and observerList, and nothing keeps it matched to either,
         * so it can differ from any list length.
         */
        private int contentCount;
        private String description;
        private int id;
        private String imgLinkUrl;
        private String imgUrl;
        private String name;
        private List<ObserverInfo> observerList;

        /**
         * A primitive boolean, so an unset flag reads as false and can't be told apart from an
         * explicit false.
         */
        private boolean showAuthorFlag;
        /**
         * showTemplateType, imgActionType and resourceType are free strings, and no set of allowed
         * values is checked here.
         */
        private String showTemplateType;
        private String imgActionType;
        private String resourceType;

        public int getContentCount() {
            return contentCount;
        }

        public Object getContentList() {
            return contentList;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getImgActionType() {
            return imgActionType;
        }

        public String getImgLinkUrl() {
            return imgLinkUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public List<ObserverInfo> getObserverList() {
            return observerList;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getShowTemplateType() {
            return showTemplateType;
        }

        /**
         * The boolean getter uses the is-prefix form, so the JavaBeans property name stays
         * showAuthorFlag.
         */
        public boolean isShowAuthorFlag() {
            return showAuthorFlag;
        }

        public void setContentCount(int contentCount) {
            this.contentCount = contentCount;
        }

        public void setContentList(Object contentList) {
            this.contentList = contentList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgActionType(String imgActionType) {
            this.imgActionType = imgActionType;
        }

        public void setImgLinkUrl(String imgLinkUrl) {
            this.imgLinkUrl = imgLinkUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObserverList(List<ObserverInfo> observerList) {
            this.observerList = observerList;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setShowAuthorFlag(boolean showAuthorFlag) {
            this.showAuthorFlag = showAuthorFlag;
        }

        public void setShowTemplateType(String showTemplateType) {
            this.showTemplateType = showTemplateType;
        }


    }

    /**
     * Holds only an id and a title. An unset instance reports an id of 0 and a null title.
     */
    public static class RelationProduct implements Serializable {

        private int id;
        private String title;


        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One advert block. Its type is a free string, and nothing ties the image, sub-image or link
     * fields to it or requires any of them.
     */
    public static class AdvertBlock implements Serializable {

        private String subDescription;
        private String imgUrl;
        private String linkUrl;
        private String subImgUrl;
        private String title;
        private String type;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSubDescription() {
            return subDescription;
        }

        public String getSubImgUrl() {
            return subImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setSubDescription(String subDescription) {
            this.subDescription = subDescription;
        }

        public void setSubImgUrl(String subImgUrl) {
            this.subImgUrl = subImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }


    }

    /**
     * Share settings as six independent strings. The mini image and mini link are stored beside
     * the normal image and link, not derived from them.
     */
    public static class ShareBean implements Serializable {

        private String title;
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String miniImgUrl;
        private String miniLinkUrl;

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMiniImgUrl() {
            return miniImgUrl;
        }

        public String getMiniLinkUrl() {
            return miniLinkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMiniImgUrl(String miniImgUrl) {
            this.miniImgUrl = miniImgUrl;
        }

        public void setMiniLinkUrl(String miniLinkUrl) {
            this.miniLinkUrl = miniLinkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }

    /**
     * One entry in a tab's observerList. The key string and the int id are kept separately, with
     * no check that either is unique within the list.
     */
    public static class ObserverInfo implements Serializable {
        private String coverImage;
        private String description;
        private int id;
        private String key;
        private String name;


        public String getCoverImage() {
            return coverImage;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
