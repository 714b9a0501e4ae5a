/*
 * Serializable holders split in two: userInfo lists what the user holds, membership names each
 * with a validity flag, badge icons and a description, while cards lists the cards offered, each
 * with prices, share texts and a button. As with the content holder, the classes only store what
 * is set, with no checks, so absent fields read as null, 0 or false and callers must guard for
 * that. Nested classes are Serializable as well, so the graph writes out as a whole as long as
 * ButtonBean does too.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.module_personal.data.response.ButtonBean;
import java.io.Serializable;
import java.util.List;

/**
 * The member cards on sale and the user's own memberships and badges.
 */
public class VipUserInfoBean implements Serializable {

    private UserInfoBean userInfo;
    /**
     * Returns and stores the list itself; there is no copy, so changes through the getter show in
     * this bean.
     */
    private List<CardsBean> cards;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public static class UserInfoBean implements Serializable {

        /**
         * Each VipsBean pairs a name with a valid flag, so an entry can be listed yet marked not
         * valid.
         */
        private List<VipsBean> vips;
        private List<BadgesBean> badges;
        private String description;

        public List<VipsBean> getVips() {
            return vips;
        }

        public void setVips(List<VipsBean> vips) {
            this.vips = vips;
        }

        public List<BadgesBean> getBadges() {
            return badges;
        }

        public void setBadges(List<BadgesBean> badges) {
            this.badges = badges;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public static class VipsBean implements Serializable {

            private String name;
            /**
             * An unset flag reads false, the same as an explicit false, so the two cases can't be
             * told apart.
             */
            private boolean valid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }
        }

        /**
         * Only an icon string; badges carry no title or id, so they differ only by position in the
         * list or by icon.
         */
        public static class BadgesBean implements Serializable {

            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }

    /**
     * One card on sale; its fields fall into display (title, subTitle, coverimage), prices, four
     * share fields and one action button.
     */
    public static class CardsBean implements Serializable {

        /**
         * An int, so an unset id reads 0.
         */
        private int id;
        /**
         * False when unset, so a card lacking the flag reads as not vip.
         */
        private boolean vip;
        private String title;
        private String subTitle;
        private String coverimage;
        /**
         * Spelled sellprice and marketprice here but sellPrice and marketPrice in
         * VipUserContentBean.BottomBean, so code reading both must use each class's own accessors;
         * both are strings shown as received.
         */
        private String sellprice;
        private String marketprice;
        /**
         * The four share fields are independent strings; any of them may be null while the others
         * are set.
         */
        private String shareTitle;
        private String shareDescription;
        private String shareImgUrl;
        private String shareLinkUrl;
        private ButtonBean button;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getCoverimage() {
            return coverimage;
        }

        public void setCoverimage(String coverimage) {
            this.coverimage = coverimage;
        }

        public String getSellprice() {
            return sellprice;
        }

        public void setSellprice(String sellprice) {
            this.sellprice = sellprice;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getShareLinkUrl() {
            return shareLinkUrl;
        }

        public void setShareLinkUrl(String shareLinkUrl) {
            this.shareLinkUrl = shareLinkUrl;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }
    }
}
