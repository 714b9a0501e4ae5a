/*
 * Plain data holder for the user's profile, with no logic. Its list fields hold roles, cards and
 * recommends, and observerApply and bossInfo are nested beans. Every field stays null, or false
 * for observer, until set, and getters return the stored objects themselves. Nothing here keeps
 * observer, observerApply and roles in step with one another; each is set on its own.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile: name and head image, verification roles, membership cards,
 * observer state, recommended entries and the boss membership.
 */
public class UserInfoResponse implements Serializable {

    private String name;
    private String imgUrl;
    /**
     * A link held as text and never checked here.
     */
    private String myCourseLink;
    /**
     * A plain flag, apart from observerApply's status and from any observer role in roles.
     */
    private boolean observer;
    /**
     * Null until set; reading its status needs a null check first.
     */
    private ObserverApplyBean observerApply;
    /**
     * Getters return this list itself, so a caller that edits it edits the bean.
     */
    private List<RolesBean> roles;
    /**
     * Null, not empty, until set.
     */
    private List<VipCards> cards;
    private List<RecommendsBean> recommends;
    /**
     * Null until set, so reading timeout needs a null check first.
     */
    private BossInfoBean bossInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMyCourseLink() {
        return myCourseLink;
    }

    public void setMyCourseLink(String myCourseLink) {
        this.myCourseLink = myCourseLink;
    }

    public boolean isObserver() {
        return observer;
    }

    public void setObserver(boolean observer) {
        this.observer = observer;
    }

    public ObserverApplyBean getObserverApply() {
        return observerApply;
    }

    public void setObserverApply(ObserverApplyBean observerApply) {
        this.observerApply = observerApply;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    public List<VipCards> getCards() {
        return cards;
    }

    public void setCards(List<VipCards> cards) {
        this.cards = cards;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public BossInfoBean getBossInfo() {
        return bossInfo;
    }

    public void setBossInfo(BossInfoBean bossInfo) {
        this.bossInfo = bossInfo;
    }

    /**
     * A verification role (company, school, observer) and its review status (pass or another).
     */
    public static class RolesBean implements Serializable {
        private String role;
        /**
         * Compared as text; nothing here limits it to the values listed above.
         */
        private String status;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The user's observer application; status NONE when none was made.
     */
    public static class ObserverApplyBean implements Serializable {
        /**
         * A text status; nothing here turns it into a fixed set of values.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A membership card shown as the user's badge.
     */
    public static class VipCards implements Serializable {
        private String name;
        /**
         * An icon address held as text, next to the card's name.
         */
        private String appIcon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }
    }

    /**
     * An entry recommended on the personal page.
     */
    public static class RecommendsBean implements Serializable {
        private String title;
        private String description;
        /**
         * imgUrl and coverImg are two separate images, set on their own.
         */
        private String imgUrl;
        private String coverImg;
        private String linkUrl;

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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * The boss membership; timeout is its expiry text.
     */
    public static class BossInfoBean implements Serializable {
        /**
         * Text only; nothing here parses it as a date.
         */
        private String timeout;

        public String getTimeout() {
            return timeout;
        }

        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }
}
