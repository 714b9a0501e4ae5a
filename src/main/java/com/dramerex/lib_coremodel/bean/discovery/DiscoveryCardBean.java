/*
 * Holds one discovery feed card as a mutable data object: the card's own fields plus nested
 * publisher, share, button and item-model objects. No constructor is declared, so each object is
 * filled through setters after default construction. The card extends ListItemType, and the card
 * and every nested class implement Serializable, so the whole graph can go through Java
 * serialization as long as the referenced VideoStrs and the list contents are serializable too.
 * Nothing here validates or derives values. Setters store what they receive, and the only logic is
 * in a few getters that swap a null or empty string for a default when it is read.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import android.text.TextUtils;

import com.dramerex.lib_common.base.bean.ListItemType;
import com.dramerex.lib_coremodel.bean.thesea.VideoStrs;

import java.io.Serializable;
import java.util.List;

/**
 * 发现卡片
 */

public class DiscoveryCardBean extends ListItemType implements Serializable {

    /**
     * Stored as given. The "0" fallback is applied only in getId, so code in this class that reads
     * the field directly still sees null or an empty string.
     */
    private String id;
    private String title;
    /**
     * isTop, isLike and isTopicTop are exposed through isX()/setX() pairs, so their JavaBeans
     * property names are top, like and topicTop even though the fields keep the is prefix.
     */
    private boolean isTop;
    private boolean isLike;
    /**
     * likeCount and commentCount are plain ints that read 0 until set. No method here changes them
     * when isLike changes, so a caller that toggles the like must also update the count itself.
     */
    private int likeCount;
    private String recommendation;
    private int commentCount;
    /**
     * Must be null or serializable for a card to serialize, because it is written along with the
     * card's other fields.
     */
    private VideoStrs vidSts;
    private String nature;
    private String content;
    /**
     * publishTime is a long, while publishTimeFormat, publisherTimeFormat and systemTime are
     * separate strings. This class never converts one into another, so each must be filled on its
     * own.
     */
    private long publishTime;
    private String publishTimeFormat;
    private String linkUrl;
    private String imgUrl;
    private int topicId;
    private String topicTitle;
    private boolean isTopicTop;
    private String relationKey;
    /**
     * The nested beans stay null until their setters run, and their getters return null with no
     * fallback, so callers must null-check before chaining into them.
     */
    private PublisherBean publisher;
    private ShareBean share;
    private ButtonBean button;
    private ItemModelBean itemModel;
    /**
     * imgUrls and imgUrl are independent of each other. The getter returns the stored list itself,
     * so changes made through it change this card.
     */
    private List<String> imgUrls;
    private String itemType;
    private String systemTime;
    private String publisherTimeFormat;

    public ButtonBean getButton() {
        return button;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both come back as "0": id null gives "0",
     * id "" gives "0", and id "15" gives "15". Callers therefore never get null here.
     */
    public String getId() {
        return  TextUtils.isEmpty(id) ? "0" : id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public ItemModelBean getItemModel() {
        return itemModel;
    }

    public String getItemType() {
        return itemType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNature() {
        return nature;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPublishTimeFormat() {
        return publishTimeFormat;
    }

    public PublisherBean getPublisher() {
        return publisher;
    }

    public String getPublisherTimeFormat() {
        return publisherTimeFormat;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public VideoStrs getVidSts() {
        return vidSts;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isTopicTop() {
        return isTopicTop;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setItemModel(ItemModelBean itemModel) {
        this.itemModel = itemModel;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishTimeFormat(String publishTimeFormat) {
        this.publishTimeFormat = publishTimeFormat;
    }

    public void setPublisher(PublisherBean publisher) {
        this.publisher = publisher;
    }

    public void setPublisherTimeFormat(String publisherTimeFormat) {
        this.publisherTimeFormat = publisherTimeFormat;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicTop(boolean topicTop) {
        isTopicTop = topicTop;
    }

    public void setVidSts(VideoStrs vidSts) {
        this.vidSts = vidSts;
    }

    /**
     * The publisher of a card. getDescription, getHeadImg and getName return "" instead of null or
     * an empty value, so views can use them directly.
     */
    public static class PublisherBean implements Serializable{
        private String key;
        private String name;
        private String headImg;
        private String description;
        private String linkUrl;
        private String type;

        public String getDescription() {
            return TextUtils.isEmpty(description) ? "" : description;
        }

        public String getHeadImg() {
            return TextUtils.isEmpty(headImg) ? "": headImg;
        }


        /**
         * Unlike name, headImg and description, the key, linkUrl and type getters apply no
         * fallback and return null when the value is unset.
         */
        public String getKey() {
            return key;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public String getType() {
            return type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Sharing data for a card. All seven strings pass through without defaults. The mini link and
     * mini image are kept in fields separate from linkUrl and imgUrl.
     */
    public static class ShareBean  implements Serializable {
        private String content;
        private String title;
        private String description;
        private String miniLinkUrl;
        private String miniImgUrl;
        private String imgUrl;
        private String linkUrl;

        public String getContent() {
            return content;
        }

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

        public void setContent(String content) {
            this.content = content;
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
     * Used both as the card's own button and as ItemModelBean.button, so a change to this class
     * affects both places. Its four strings are returned as stored.
     */
    public static class ButtonBean  implements Serializable{
        private String linkUrl;
        private String type;
        private String logo;
        private String title;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The embedded item of a card. It carries its own title, id, link, button and time strings,
     * which are separate from the card's fields of the same name, along with a list of
     * question/answer children. startTime and endTime are strings that this class never parses.
     */
    public static class ItemModelBean  implements Serializable{
        private String adviserGid;
        private String title;
        private String id;
        private String img;
        private String position;
        private String startTime;
        private String endTime;
        private String description;
        private String vid;
        private String linkUrl;
        /**
         * An int that defaults to 0 when never set, so an unset status reads the same as an
         * explicit 0.
         */
        private int status;
        private ButtonBean button;


        /**
         * Has no access modifier, so other classes in this package can read or replace it directly
         * without going through getChildren or setChildren.
         */
        List<ChildrenBean> children;


        /**
         * Maps null or "" to "": null gives "", and "abc" gives "abc". The other ItemModelBean
         * getters return their fields unchanged.
         */
        public String getAdviserGid() {
            return TextUtils.isEmpty(adviserGid) ? "" : adviserGid;
        }

        public ButtonBean getButton() {
            return button;
        }

        /**
         * Returns the stored list or null, with no empty-list fallback.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPosition() {
            return position;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getVid() {
            return vid;
        }

        public void setAdviserGid(String adviserGid) {
            this.adviserGid = adviserGid;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    /**
     * One question/answer pair in ItemModelBean.children. Only getAnswer defaults to "" for a null
     * or empty value; question and id are returned as stored.
     */
    public static class ChildrenBean  implements Serializable{
        private String answer;
        private String question;
        private String id;

        public String getAnswer() {
            return TextUtils.isEmpty(answer)? "" : answer;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }



}
