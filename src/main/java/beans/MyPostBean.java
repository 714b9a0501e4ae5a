/*
 * Holds thirty-four independent properties (Strings, boxed Integers and two lists), each behind a
 * getter and a setter that store and return the value unchanged. Only the no-argument constructor
 * exists, so an instance starts with every field null and is filled by setters in any order.
 * Nothing ties one property to another: title and postTitle, or cover and postCover, are kept
 * separately and never copied into each other. The bean is Serializable without a declared
 * serialVersionUID, and its list fields serialize only if the list objects and their elements do.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class MyPostBean implements Serializable {

    private String adLink;
    private Integer approvalState;
    private String approvalText;
    /**
     * Element type is PostAttachBean. The bean holds the list reference itself, so a caller
     * mutating the list it passed in or got back also changes this bean's contents.
     */
    private List<PostAttachBean> attach;
    private String author;
    private String cover;
    private String explicitType;
    /**
     * hasAdTag, isCircleTop and isEssence are boxed Integers, not booleans. The bean accepts any
     * number or null, and unboxing a null one into an int throws NullPointerException.
     */
    private Integer hasAdTag;
    private Integer isCircleTop;
    private Integer isEssence;
    private Integer linkId;
    private String memberHead;
    private String memberName;
    /**
     * Stored as given, so null and an empty list remain distinct states that the bean never
     * normalizes.
     */
    private List<String> pictures;
    private String postCover;
    private Integer postId;
    private Integer postRepliesNum;
    private String postText;
    /**
     * Counts such as postRepliesNum and postThanksNum are stored as given, so a null count stays
     * null rather than becoming 0.
     */
    private Integer postThanksNum;
    private String postTitle;
    private String shareUrl;
    private String source;
    private Integer sourceItemId;
    private String sourceItemType;
    private String sourceTitle;
    private String sourceType;
    private String tag;
    private Integer templateType;
    private Integer thankState;
    private String time;
    private String title;
    private String type;
    private String url;
    /**
     * The lowercase v after get in getvBadge and setvBadge matters for JavaBeans introspection.
     * The property name is derived by lowercasing the first letter after get unless the first two
     * letters are both uppercase. So getvBadge maps to property vBadge, matching this field,
     * whereas getVBadge would map to VBadge.
     */
    private Integer vBadge;

    /**
     * Declared explicitly, this is the only constructor, so any code creating the bean gets all
     * fields null and must use setters.
     */
    public MyPostBean() {
    }

    public String getAdLink() {
        return adLink;
    }

    public Integer getApprovalState() {
        return approvalState;
    }

    public String getApprovalText() {
        return approvalText;
    }

    public List<PostAttachBean> getAttach() {
        return attach;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getExplicitType() {
        return explicitType;
    }

    public Integer getHasAdTag() {
        return hasAdTag;
    }

    public Integer getIsCircleTop() {
        return isCircleTop;
    }

    public Integer getIsEssence() {
        return isEssence;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public String getMemberName() {
        return memberName;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getPostCover() {
        return postCover;
    }

    public Integer getPostId() {
        return postId;
    }

    public Integer getPostRepliesNum() {
        return postRepliesNum;
    }

    public String getPostText() {
        return postText;
    }

    public Integer getPostThanksNum() {
        return postThanksNum;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public Integer getSourceItemId() {
        return sourceItemId;
    }

    public String getSourceItemType() {
        return sourceItemType;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTag() {
        return tag;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    public Integer getThankState() {
        return thankState;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getvBadge() {
        return vBadge;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setApprovalState(Integer approvalState) {
        this.approvalState = approvalState;
    }

    public void setApprovalText(String approvalText) {
        this.approvalText = approvalText;
    }

    /**
     * Assigns the caller's list reference without copying it. Passing null returns the property to
     * its unset state.
     */
    public void setAttach(List<PostAttachBean> attach) {
        this.attach = attach;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExplicitType(String explicitType) {
        this.explicitType = explicitType;
    }

    public void setHasAdTag(Integer hasAdTag) {
        this.hasAdTag = hasAdTag;
    }

    public void setIsCircleTop(Integer isCircleTop) {
        this.isCircleTop = isCircleTop;
    }

    public void setIsEssence(Integer isEssence) {
        this.isEssence = isEssence;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPostCover(String postCover) {
        this.postCover = postCover;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setPostRepliesNum(Integer postRepliesNum) {
        this.postRepliesNum = postRepliesNum;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setPostThanksNum(Integer postThanksNum) {
        this.postThanksNum = postThanksNum;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceItemId(Integer sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public void setSourceItemType(String sourceItemType) {
        this.sourceItemType = sourceItemType;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    public void setThankState(Integer thankState) {
        this.thankState = thankState;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setvBadge(Integer vBadge) {
        this.vBadge = vBadge;
    }
}
