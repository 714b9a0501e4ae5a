/*
 * Holds everything an observer's home page reads from one response: scalar profile fields,
 * share-card texts, and nested lists of tags, medals, identities, card bags, goods and navigation
 * tabs. Each nested type is a plain serializable bean declared here, with two exceptions: goods
 * reuses OrchardServiceDetailsResponse.DataList, and CardBagBean adds nothing to
 * ObserversCardBagResponse. No method checks or derives anything, so every reference starts null
 * and every int starts 0 until its setter runs. Readers must null-check each list and nested
 * object before use.
 */
package com.dramerex.data.observers.response;

import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import java.io.Serializable;
import java.util.List;

/**
 * An observer's home page: profile, identity tags, medals, rights packages, goods, the tabs of the
 * page and the texts of its share card.
 */
public class ObserversHomeResponse implements Serializable {

    /**
     * A numeric id, separate from the string key and gid below; this class never links the three.
     */
    private int id;
    /**
     * A plain int count, while readCountStr holds a read figure that is already text; neither is
     * computed from the other.
     */
    private int articleCount;
    private String key;
    /**
     * gid is a String, unlike the int id, so the two cannot be compared directly.
     */
    private String gid;
    private String name;
    private String avatar;
    private String description;
    /**
     * Kept as a String, so any formatting arrives ready to show, and no arithmetic can be done on
     * it here.
     */
    private String readCountStr;
    private String qrCode;
    /**
     * questionUrl and qrCode are both plain Strings with no format check.
     */
    private String questionUrl;
    /**
     * Free text; nothing here parses or checks it.
     */
    private String range;
    /**
     * A String rather than an enum, so any value is accepted.
     */
    private String observerType;
    /**
     * The four observerShare strings are independent; any of them may be null while the others are
     * set.
     */
    private String observerShareTitle;
    private String observerShareDescription;
    private String observerShareAvatar;
    private String observerShareUrl;
    /**
     * Null when unset; BackGroundInfo pairs an image address with a link.
     */
    private BackGroundInfo backGround;
    /**
     * Holds only a video id string; null until set.
     */
    private VideoInfo video;
    /**
     * tags, medalList, identitys, cardBag, goods and navigations are each null, not empty, until
     * set, and nothing here sorts or deduplicates them.
     */
    private List<TagInfo> tags;
    private List<MedalBean> medalList;
    private List<IdentitysBean> identitys;
    /**
     * Elements are CardBagBean, which declares nothing beyond ObserversCardBagResponse, so any
     * field of that class is usable here.
     */
    private List<CardBagBean> cardBag;
    /**
     * Reuses the orchard service item type rather than a local bean, so a change to
     * OrchardServiceDetailsResponse.DataList also changes how goods are read here.
     */
    private List<OrchardServiceDetailsResponse.DataList> goods;
    /**
     * Entries are kept in the order they were set; nothing here reorders or filters the tabs.
     */
    private List<NavigationsBean> navigations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReadCountStr() {
        return readCountStr;
    }

    public void setReadCountStr(String readCountStr) {
        this.readCountStr = readCountStr;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getObserverType() {
        return observerType;
    }

    public void setObserverType(String observerType) {
        this.observerType = observerType;
    }

    public String getObserverShareTitle() {
        return observerShareTitle;
    }

    public void setObserverShareTitle(String observerShareTitle) {
        this.observerShareTitle = observerShareTitle;
    }

    public String getObserverShareDescription() {
        return observerShareDescription;
    }

    public void setObserverShareDescription(String observerShareDescription) {
        this.observerShareDescription = observerShareDescription;
    }

    public String getObserverShareAvatar() {
        return observerShareAvatar;
    }

    public void setObserverShareAvatar(String observerShareAvatar) {
        this.observerShareAvatar = observerShareAvatar;
    }

    public String getObserverShareUrl() {
        return observerShareUrl;
    }

    public void setObserverShareUrl(String observerShareUrl) {
        this.observerShareUrl = observerShareUrl;
    }

    public BackGroundInfo getBackGround() {
        return backGround;
    }

    public void setBackGround(BackGroundInfo backGround) {
        this.backGround = backGround;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public List<TagInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }

    public List<MedalBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalBean> medalList) {
        this.medalList = medalList;
    }

    public List<IdentitysBean> getIdentitys() {
        return identitys;
    }

    public void setIdentitys(List<IdentitysBean> identitys) {
        this.identitys = identitys;
    }

    public List<CardBagBean> getCardBag() {
        return cardBag;
    }

    public void setCardBag(List<CardBagBean> cardBag) {
        this.cardBag = cardBag;
    }

    public List<OrchardServiceDetailsResponse.DataList> getGoods() {
        return goods;
    }

    public void setGoods(List<OrchardServiceDetailsResponse.DataList> goods) {
        this.goods = goods;
    }

    public List<NavigationsBean> getNavigations() {
        return navigations;
    }

    public void setNavigations(List<NavigationsBean> navigations) {
        this.navigations = navigations;
    }

    /**
     * The page background: an image address and a separate target address.
     */
    public static class BackGroundInfo implements Serializable {

        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Wraps a single id string.
     */
    public static class VideoInfo implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A tag with a key, a display title and a category string; nothing here groups tags by
     * category.
     */
    public static class TagInfo implements Serializable {

        private String key;
        private String title;
        /**
         * Free text; any string is kept as given.
         */
        private String category;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    /**
     * One medal with a title, logo, description and link address, each a nullable String.
     */
    public static class MedalBean implements Serializable {

        private String title;
        private String logo;
        private String description;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * One identity: a type string and its title.
     */
    public static class IdentitysBean implements Serializable {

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

    /** A card bag on the observer's home page. */
    public static class CardBagBean extends ObserversCardBagResponse {
    }

    /**
     * One navigation tab. key, name and value are independent strings, and size is an int that
     * stays 0 when unset.
     */
    public static class NavigationsBean implements Serializable {

        private String key;
        private String name;
        private String value;
        /**
         * Unrelated to the length of the navigations list; it is this tab's own stored number.
         */
        private int size;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
