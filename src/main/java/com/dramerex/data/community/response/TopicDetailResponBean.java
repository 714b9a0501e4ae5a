/*
 * Carries one topic's detail view with a status code and message: title, description, cover and
 * background images, discussion count, a favorite flag and four share fields. All fields are set
 * through setters, and isSuccess is the only derived result, true just when state is 1.
 */
package com.dramerex.data.community.response;

public class TopicDetailResponBean {

    /**
     * As in TopicBean, the discussion count is a String, kept exactly as set.
     */
    private String discussNum;
    /**
     * favoriteState is a primitive int, so an unset value reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int favoriteState;
    private String message;
    private String sharePic;
    private String shareSummary;
    private String shareTitle;
    private String shareUrl;
    private int state;
    private String topicBgPic;
    private String topicCover;
    private String topicDesc;
    /**
     * Unlike TopicBean, this class has no topic id field, so the id this detail belongs to has to
     * be tracked outside this object.
     */
    private String topicTitle;

    public String getDiscussNum() {
        return discussNum;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public String getMessage() {
        return message;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public String getTopicBgPic() {
        return topicBgPic;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * Any state other than 1, including the unset default 0, gives false.
     */
    public boolean isSuccess(){
        return this.state == 1;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopicBgPic(String topicBgPic) {
        this.topicBgPic = topicBgPic;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
