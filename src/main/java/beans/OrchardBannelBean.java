/*
 * Carries one flat record of display data as plain fields, each with a getter and setter pair and
 * no other behavior. Values go in only through the setters, or through anything that fills fields
 * directly, such as Java deserialization. They come back out through the getters unchanged.
 * Nothing here validates, converts or links one field to another. Every reference field starts
 * null, and the two primitive booleans start false until set. Instances are Serializable, and
 * OrchardGuanFangBean and OrchardModuleDataBean in the same package hold them in lists.
 */
package beans;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance has every field at its default
 * value. Callers must set whatever they later read, or handle the null.
 */
public class OrchardBannelBean implements Serializable {

    private String authorname;

    private String channelIco;

    private String city;

    private String cover;

    private String description;

    private String detailurl;

    /**
     * Held as text rather than as a number, unlike enterNum or postRepliesNum. Any arithmetic or
     * sorting on it needs the caller to parse it first, and a null or non-numeric value has to be
     * handled at that point.
     */
    private String discussNum;

    private String enrollurl;

    /**
     * Boxed Integer, so it is null when never set, and unboxing a null into an int throws
     * NullPointerException. The same holds for every Integer field in this class, so check for
     * null before assigning to an int or doing arithmetic.
     */
    private Integer enterNum;

    private String icon;

    private Integer id;

    /**
     * Separate from imgurl below despite the near-identical name. getImgUrl and setImgUrl touch
     * only this field, and getImgurl and setImgurl touch only the other, so setting one leaves the
     * other null.
     */
    private String imgUrl;

    private String imgurl;

    private String job;

    /**
     * Like discussNum, a count kept as a String, so a value such as "12" must be parsed before it
     * can be added to or compared numerically.
     */
    private String joinNum;

    private Integer learnNumer;

    private String learnText;

    private Integer lessonNumber;

    private String liveDesc;

    private String liveNotice;

    /**
     * Stores whatever Integer is set; this class gives no meaning to particular values and does no
     * range check, and the same goes for liveType below.
     */
    private Integer liveState;

    private String liveSummary;

    private Integer liveType;

    private String mark;

    /**
     * Prices here, like sellPrice, reportPrice and reportOriginalPrice, are Strings. Comparing
     * them as text puts "10" before "9" because '1' sorts before '9', so parse them before any
     * numeric comparison.
     */
    private String marketPrice;

    private String name;

    private String payType;

    private String phone;

    private Integer postRepliesNum;

    private String postText;

    private Integer postThanksNum;

    private String postTitle;

    private String productId;

    private String reportLink;

    private String reportOriginalPrice;

    private String reportPrice;

    private String reportSummary;

    private String reportTitle;

    private String sellPrice;

    private String shareContent;

    private String shareImg;

    private String shareTitle;

    private String shareUrl;

    /**
     * Independent of starttime two lines below. getStartTime and getStarttime each return only
     * their own field, both are kept as raw text, and neither format is parsed or checked.
     */
    private String startTime;

    private String starttime;

    /**
     * An Integer, while type further down is a String; the two are distinct fields and never share
     * a value.
     */
    private Integer targettype;

    private String targeturl;

    private String time;

    private String topicCover;

    private String topicDesc;

    private String topicTitle;

    private String type;

    private String url;

    private String videoid;

    private String qrCode;

    private String authorheadimg;

    private String memberHead;

    private String memberName;

    private String position;

    private String postCover;

    private String subjectCover;

    private String reportCover;

    private String subjectTitle;

    private String forbiddenButtonUrl;

    private String title;

    private String popupTitle;

    private String popupText;

    private String popupButtonText;

    /**
     * Primitive, so it reads false until set rather than null. Its accessors are isBuy and setBuy,
     * which under JavaBeans naming form a property called buy, not isBuy, so anything binding by
     * property name sees buy.
     */
    private boolean isBuy;

    /**
     * Follows the same pattern as isBuy: it defaults to false, its accessors are isFree and
     * setFree, and its JavaBeans property name is free.
     */
    private boolean isFree;

    private Integer progress;

    private Integer postId;

    private Integer userRole;

    private Integer subjectId;

    private Integer thankState;

    private Integer reportNum;

    /**
     * The accessors are spelled getvBadge and setvBadge. JavaBeans decapitalization turns vBadge
     * into the property name vBadge, whereas a getter named getVBadge would yield VBadge, because
     * its first two letters are upper case.
     */
    private Integer vBadge;

    private Integer chatRoomId;

    private Integer reportId;

    private String channelName;

    /**
     * Unlike isBuy, the is-prefixed flags isSubscribe, isShare, isEssence, isAllowJoin,
     * isRetainUser and isNeedBindTelephone are nullable Integers read through getIs methods. Their
     * JavaBeans property names therefore keep the is prefix, and null is a possible state
     * alongside whatever numbers are stored.
     */
    private Integer isSubscribe;

    private Integer isShare;

    private Integer isEssence;

    private Integer isAllowJoin;

    private Integer topicId;

    /**
     * The setter stores the given list reference and the getter returns that same reference.
     * Changes made through the caller's list or through the returned one therefore show up in this
     * bean, and a null list stays null.
     */
    private List<String> pictures;

    private Integer isRetainUser;

    private String retainUserUrl;

    private String forbiddenButtonNotice;

    private String rongYunRoomId;

    private String rongYunLiveRoomId;

    private Integer isNeedBindTelephone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * Reads the lower-case imgurl field; getImgUrl further down reads imgUrl, a different field.
     */
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * May return null, so callers that need a primitive must check for null before unboxing.
     */
    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    /**
     * Returns the stored reference itself, possibly null, so code that iterates over it must check
     * for null first.
     */
    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getIsAllowJoin() {
        return isAllowJoin;
    }

    public void setIsAllowJoin(Integer isAllowJoin) {
        this.isAllowJoin = isAllowJoin;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public Integer getReportNum() {
        return reportNum;
    }

    public void setReportNum(Integer reportNum) {
        this.reportNum = reportNum;
    }

    public Integer getThankState() {
        return thankState;
    }

    public void setThankState(Integer thankState) {
        this.thankState = thankState;
    }

    public String getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public String getReportCover() {
        return reportCover;
    }

    public void setReportCover(String reportCover) {
        this.reportCover = reportCover;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Returns the primitive, so there is no null case. A false result cannot distinguish "set to
     * false" from "never set".
     */
    public boolean isBuy() {
        return isBuy;
    }

    /**
     * The parameter is named buy, so the field isBuy can be assigned without a this prefix; the
     * two names never collide.
     */
    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    /**
     * As with isBuy, a false result here also covers a value that was never set.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getLiveSummary() {
        return liveSummary;
    }

    public void setLiveSummary(String liveSummary) {
        this.liveSummary = liveSummary;
    }

    public String getForbiddenButtonUrl() {
        return forbiddenButtonUrl;
    }

    public void setForbiddenButtonUrl(String forbiddenButtonUrl) {
        this.forbiddenButtonUrl = forbiddenButtonUrl;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public String getPopupButtonText() {
        return popupButtonText;
    }

    public void setPopupButtonText(String popupButtonText) {
        this.popupButtonText = popupButtonText;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(Integer chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubjectCover() {
        return subjectCover;
    }

    public void setSubjectCover(String subjectCover) {
        this.subjectCover = subjectCover;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public Integer getvBadge() {
        return vBadge;
    }

    public void setvBadge(Integer vBadge) {
        this.vBadge = vBadge;
    }

    public String getPostCover() {
        return postCover;
    }

    public void setPostCover(String postCover) {
        this.postCover = postCover;
    }

    public Integer getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(Integer isEssence) {
        this.isEssence = isEssence;
    }

    public Integer getIsRetainUser() {
        return isRetainUser;
    }

    public void setIsRetainUser(Integer isRetainUser) {
        this.isRetainUser = isRetainUser;
    }

    public String getRetainUserUrl() {
        return retainUserUrl;
    }

    public void setRetainUserUrl(String retainUserUrl) {
        this.retainUserUrl = retainUserUrl;
    }

    public String getForbiddenButtonNotice() {
        return forbiddenButtonNotice;
    }

    public void setForbiddenButtonNotice(String forbiddenButtonNotice) {
        this.forbiddenButtonNotice = forbiddenButtonNotice;
    }

    public String getRongYunRoomId() {
        return rongYunRoomId;
    }

    public void setRongYunRoomId(String rongYunRoomId) {
        this.rongYunRoomId = rongYunRoomId;
    }

    public String getRongYunLiveRoomId() {
        return rongYunLiveRoomId;
    }

    public void setRongYunLiveRoomId(String rongYunLiveRoomId) {
        this.rongYunLiveRoomId = rongYunLiveRoomId;
    }

    /**
     * Reads the attach field declared just below these accessors. Java lets a method use a field
     * declared later in the class body, so this placement changes nothing.
     */
    public List<PostAttachBean> getAttach() {
        return attach;
    }

    public void setAttach(List<PostAttachBean> attach) {
        this.attach = attach;
    }

    /**
     * Holds PostAttachBean elements by reference, as pictures does. Serializing this bean succeeds
     * only if the list object and each element in it are serializable.
     */
    private List<PostAttachBean> attach;

    public Integer getIsNeedBindTelephone() {
        return isNeedBindTelephone;
    }

    public void setIsNeedBindTelephone(Integer isNeedBindTelephone) {
        this.isNeedBindTelephone = isNeedBindTelephone;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getChannelIco() {
        return channelIco;
    }

    public void setChannelIco(String channelIco) {
        this.channelIco = channelIco;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getEnrollurl() {
        return enrollurl;
    }

    public void setEnrollurl(String enrollurl) {
        this.enrollurl = enrollurl;
    }

    public Integer getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(Integer enterNum) {
        this.enterNum = enterNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns a boxed Integer that is null until setId is called. Comparing two ids with ==
     * compares references, which can report two equal values such as 1000 as different, so use
     * equals or unbox after a null check.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Reads imgUrl with a capital U, which only setImgUrl writes.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public Integer getLearnNumer() {
        return learnNumer;
    }

    public void setLearnNumer(Integer learnNumer) {
        this.learnNumer = learnNumer;
    }

    public String getLearnText() {
        return learnText;
    }

    public void setLearnText(String learnText) {
        this.learnText = learnText;
    }

    public Integer getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(Integer lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public Integer getLiveState() {
        return liveState;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public Integer getLiveType() {
        return liveType;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    /**
     * Returns the raw text exactly as set; no currency or decimal formatting is applied here.
     */
    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Integer getPostRepliesNum() {
        return postRepliesNum;
    }

    public void setPostRepliesNum(Integer postRepliesNum) {
        this.postRepliesNum = postRepliesNum;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getReportLink() {
        return reportLink;
    }

    public void setReportLink(String reportLink) {
        this.reportLink = reportLink;
    }

    public String getReportOriginalPrice() {
        return reportOriginalPrice;
    }

    public void setReportOriginalPrice(String reportOriginalPrice) {
        this.reportOriginalPrice = reportOriginalPrice;
    }

    public String getReportPrice() {
        return reportPrice;
    }

    public void setReportPrice(String reportPrice) {
        this.reportPrice = reportPrice;
    }

    public String getReportSummary() {
        return reportSummary;
    }

    public void setReportSummary(String reportSummary) {
        this.reportSummary = reportSummary;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Reads the all-lower-case starttime field, not startTime, which getStartTime further down
     * returns.
     */
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    /**
     * Returns the String type, which has no connection to the Integer targettype or to the Integer
     * type in OrchardModuleDataBean.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthorheadimg() {
        return authorheadimg;
    }

    public void setAuthorheadimg(String authorheadimg) {
        this.authorheadimg = authorheadimg;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPostThanksNum() {
        return postThanksNum;
    }

    public void setPostThanksNum(Integer postThanksNum) {
        this.postThanksNum = postThanksNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Reads startTime, which only setStartTime writes; setStarttime leaves it unchanged.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getTargettype() {
        return targettype;
    }

    public void setTargettype(Integer targettype) {
        this.targettype = targettype;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

}
