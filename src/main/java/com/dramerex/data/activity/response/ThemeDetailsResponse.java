/*
 * Holds one theme's detail data as a plain Serializable bean: display strings, a list of
 * ButtonsBean entries, a list of recommended ActivityThemeInfo items, share data and subscription
 * state. Each field is read and written only through its own getter and setter, with no validation
 * or derived values, so whatever is set comes back unchanged. ButtonsBean is nested here and also
 * implements Serializable, so a response that carries buttons can go through Java serialization as
 * long as the list object and the other referenced types allow it.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ThemeDetailsResponse implements Serializable {
    private String background;
    private String banner;
    private String bannerLink;

    /**
     * The setter stores the List reference it is given and the getter returns that same reference,
     * so changes a caller makes to the returned list show up in this object; null is kept as null.
     */
    private List<ButtonsBean> buttons;

    /**
     * Primitive ints stay 0 when never set, so a missing categoryId or id looks the same as a real
     * value of 0 to anyone reading the getters.
     */
    private int categoryId;

    private int id;

    private String intro;

    private String logo;

    /**
     * Holds whole ActivityThemeInfo items, the same element type that TicketsInfoBean uses for
     * recommendSubjects.
     */
    private List<ActivityThemeInfo> recommends;

    /**
     * Reuses the share type nested inside UserJoinActResponse instead of a type of its own, so
     * changes to that nested class change what this response holds.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;

    /**
     * Kept apart from isSubscribe: setting either one does not update the other.
     */
    private int subscribeCount;

    private String tips;
    private String title;
    /**
     * These primitive booleans default to false when unset. Their accessors are
     * isIsDefaultCheck/setIsDefaultCheck and isIsSubscribe/setIsSubscribe, so by JavaBean naming
     * the properties are isDefaultCheck and isSubscribe, which matches the field names.
     */
    private boolean isDefaultCheck;
    private boolean isSubscribe;

    public String getBackground() {
        return background;
    }

    public String getBanner() {
        return banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public List<ActivityThemeInfo> getRecommends() {
        return recommends;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsDefaultCheck() {
        return isDefaultCheck;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsDefaultCheck(boolean isDefaultCheck) {
        this.isDefaultCheck = isDefaultCheck;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRecommends(List<ActivityThemeInfo> recommends) {
        this.recommends = recommends;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry of the buttons list. Like the outer class it only stores values, and every field
     * is a String except precondition.
     */
    public static class ButtonsBean implements Serializable {
        private String appid;
        private String channel;
        private String description;
        private String icon;
        private String imgUrl;
        private String linkUrl;
        /**
         * An int that defaults to 0 when unset; it is only stored and returned, and nothing here
         * limits its range.
         */
        private int precondition;
        private String remark;
        private String shareImgUrl;
        private String title;
        private String type;

        public String getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPrecondition() {
            return precondition;
        }

        public String getRemark() {
            return remark;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPrecondition(int precondition) {
            this.precondition = precondition;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
