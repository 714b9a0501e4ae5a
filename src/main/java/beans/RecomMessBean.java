/*
 * Models one entry of a recommended feed as a single flat set of fields covering many kinds of
 * item at once: articles, live sessions, activities, circles, reports, meetings, observer
 * profiles, ads and banners. Nothing in this class chooses which fields apply to an entry. The
 * getters return whatever was stored, so unset primitives read 0 or false and unset objects read
 * null. Several lists hold further RecomMessBean instances, so one entry can nest others, such as
 * carousel articles, circles, news items and the remaining articles. No value is computed or
 * validated here, and lists are kept and returned by reference.
 */
package beans;

import com.dramerex.data.common.response.BannerBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, including nested beans and list elements, and throws
 * NotSerializableException if any object it reaches is not serializable.
 */
public class RecomMessBean implements Serializable {

    /**
     * Ad payload reference, stored and returned unchanged; it is independent of bannerList, and
     * setting one never touches the other.
     */
    private AdvertisSystemResponse.AdvertisData.ContentsBean adContentsBean;
    private List<BannerBean> bannerList;//广告位
    private HomeModuleBean moduleBean;//模块数据
    /**
     * A primitive long, so an absent publish time reads 0 rather than null; treat 0 as not set.
     */
    private long publicTime;
    private String title;
    private String url;
    private String tag;//大标签
    /**
     * Prices are strings, so parse them before comparing or doing arithmetic, and expect parsing
     * to fail on null or non-numeric text.
     */
    private String price;//课程/活动/报告价格
    private String originPrice;//课程/活动/报告原价
    /**
     * The codes are strings, so test them with equals, as in "1".equals(payType), rather than with
     * ==.
     */
    private String payType;//付费类型 0 免费 1付费
    private String description;//帖子内容
    private String author;//作者
    private String authorHead;//发送者的头像
    /**
     * Self-typed list: each element is a full RecomMessBean that can itself carry lists, so
     * nesting depth is not bounded by this class.
     */
    private List<RecomMessBean> articles;//轮播条文章内容
    /**
     * Plain int code with no constants or checks; 0 when unset, and any value outside the listed
     * ones passes through unchanged.
     */
    private int liveType;//直播 1图文 2PPT 3语音
    /**
     * Same as liveType: an unset state reads 0, which matches none of the listed states.
     */
    private int liveState;//直播 状态 1未开始 2直播中 3已结束 4转录中 5直播暂停
    private int itemId;//item内容id
    private String itemType;//内容类型
    private String code;//帖子code
    private long endTime;//活动结束时间
    /**
     * An unset template reads 0, which matches none of the listed templates.
     */
    private int templateType;//展示模板  1图文3张 2图文1张 3文章大图 4活动
    private String source;//点赞或评论上方的黑色加大文字
    /**
     * The comment count is kept as text, so parse it before any arithmetic.
     */
    private String discussNum;//评论数量
    private int click;//热度值
    /**
     * A boolean named with an is prefix; its accessors are isFollow() and setFollow(), so
     * JavaBeans introspection sees a property called follow, not isFollow.
     */
    private boolean isFollow;//是否关注
    /**
     * Unlike isFollow this flag is an int, so read it by comparing with a number; it is 0 when
     * unset.
     */
    private int isSubscribe;//是否订阅
    private String retainUserUrl;//拉新落地页的url
    /**
     * Because 0 is also the int default, a value that was never set reads as "no binding needed".
     */
    private int isNeedBindTelephone;//1要绑定手机号 0不绑定
    private String luckTag;//红包标签
    /**
     * Stored separately from luckId and luckTag; setting one of them updates neither of the
     * others.
     */
    private LuckyInfo lucky;
    private int luckId;//红包id
    //大咖秀字段
    private String observerAvatar;//观察者头像
    private String observerCode;//观察者code
    private String observerDescription;//观察者描述
    /**
     * The observer gid is an int while the author gid further down is a String, so comparing the
     * two needs a conversion.
     */
    private int observerGid;//观察者gid
    private int observerId;//观察者id
    private String observerIdentityName;//观察者行业描述
    private String observerIdentityType;//观察者身份类型
    private String observerName;//观察者名称


    private String joinNum;//加入人数
    private String circleName;//圈子名称
    private String circleIco;//圈子图标
    private String memberNumText;//格式化  比如>9w
    /**
     * A string flag, so compare it with "1".equals(...); null or any other text means it is not
     * that kind of article.
     */
    private String isObserverArticle;//1：是大咖秀详情文章
    private String coverImage;
    /**
     * Both flags are ints that read 0 when unset, so an absent value looks the same as an explicit
     * 0.
     */
    private int isOfficial;
    private int isRetainUser;

    private String job;
    private String cover;

    /**
     * String codes again; compare with equals, and expect null when the entry is not a featured
     * one.
     */
    private String explicitType;//精选  1会议报名  2 直播预约  3 白皮书订阅 4订阅
    /**
     * Author gid as a String, unlike observerGid, which is an int.
     */
    private String gid;//文章作者gid

    private long startTime;//精选活动开始时间
    private List<RecomaTopicBean> topicList;//大咖秀观察者最近话题
    /**
     * Self-typed like articles: circles are nested RecomMessBean entries, not a dedicated circle
     * type.
     */
    private List<RecomMessBean> circleList;//标签圈子列表
    private List<AdCircleBean> postList;//圈子帖子列表
    /**
     * Picture addresses as plain strings, kept by reference; may be null instead of empty.
     */
    private List<String> pictures;//圈子图片列表
    private String liveSummary;
    /**
     * String codes, so compare with equals; null means neither code was set.
     */
    private String itemContent;//1:含音频 2:含音频和PPT

    //话题
    private String topicBgPic;//封面

    //会议相关
    private long congressStartTime;//会议开始时间
    private long congressEndTime;//会议结束时间
    private String congressAddress;//会议地址
    /**
     * An unset state reads 0, which is neither of the listed states.
     */
    private int congressState;//会议状态 1报名中 2报名结束
    private String congressUrl;//渠道落地页

    private String tagColor;
    private String reportPrice;//报告现价
    private String reportOriginalPrice;//报告原价
    private String reportSummary;//报告简介
    private String reportLink;//报告落地页
    private String priceTag;
    //大咖秀英文版
    private int vBadge;//认证标志
    //预约直播
    private String liveNotice;//直播通知 可能为空 为空时取liveSummary
    private String yukeLink;
    private String yukePrice;
    /**
     * Another self-typed list, so each element can carry its own yukeLink and yukePrice.
     */
    private List<RecomMessBean> yukeList;

    public AdvertisSystemResponse.AdvertisData.ContentsBean getAdContentsBean() {
        return adContentsBean;
    }

    public List<RecomMessBean> getArticles() {
        return articles;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorHead() {
        return authorHead;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public String getCircleIco() {
        return circleIco;
    }

    public List<RecomMessBean> getCircleList() {
        return circleList;
    }

    public String getCircleName() {
        return circleName;
    }

    /**
     * Reads circleType, which is declared near the end of the class; Java lets members use a field
     * declared anywhere in the class body.
     */
    public String getCircleType() {
        return circleType;
    }

    public int getClick() {
        return click;
    }

    public String getCode() {
        return code;
    }

    public String getCongressAddress() {
        return congressAddress;
    }

    public long getCongressEndTime() {
        return congressEndTime;
    }

    public long getCongressStartTime() {
        return congressStartTime;
    }

    public int getCongressState() {
        return congressState;
    }

    public String getCongressUrl() {
        return congressUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscussNum() {
        return discussNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExplicitType() {
        return explicitType;
    }

    public String getGid() {
        return gid;
    }

    /**
     * The id is a primitive declared at the end of the class, so it reads 0 until setId runs; it
     * is a separate field from itemId.
     */
    public int getId() {
        return id;
    }

    public int getIsNeedBindTelephone() {
        return isNeedBindTelephone;
    }

    public String getIsObserverArticle() {
        return isObserverArticle;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getIsRetainUser() {
        return isRetainUser;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getItemContent() {
        return itemContent;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getJob() {
        return job;
    }

    public String getJoinNum() {
        return joinNum;
    }

    /**
     * Returns the list of articles other than hyperlink items; hyperlink news items come from
     * getNewsList instead, and each list is filled independently.
     */
    public List<RecomMessBean> getList() {
        return list;
    }

    /**
     * Returns the notice as stored, which may be null or empty; this getter does not fall back to
     * liveSummary, so a caller wanting that must check the value and call getLiveSummary itself.
     */
    public String getLiveNotice() {
        return liveNotice;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getLiveSummary() {
        return liveSummary;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getLuckId() {
        return luckId;
    }

    public String getLuckTag() {
        return luckTag;
    }

    public LuckyInfo getLucky() {
        return lucky;
    }

    public String getMemberNumText() {
        return memberNumText;
    }

    public HomeModuleBean getModuleBean() {
        return moduleBean;
    }

    public List<RecomMessBean> getNewsList() {
        return newsList;
    }

    public String getObserverAvatar() {
        return observerAvatar;
    }

    public String getObserverCode() {
        return observerCode;
    }

    public String getObserverDescription() {
        return observerDescription;
    }

    public int getObserverGid() {
        return observerGid;
    }

    public int getObserverId() {
        return observerId;
    }

    public String getObserverIdentityName() {
        return observerIdentityName;
    }

    public String getObserverIdentityType() {
        return observerIdentityType;
    }

    public String getObserverName() {
        return observerName;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPayType() {
        return payType;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<AdCircleBean> getPostList() {
        return postList;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public long getPublicTime() {
        return publicTime;
    }

    public String getReportLink() {
        return reportLink;
    }

    /**
     * Report count, a primitive declared at the end of the class, so it reads 0 when unset.
     */
    public int getReportNum() {
        return reportNum;
    }

    public String getReportOriginalPrice() {
        return reportOriginalPrice;
    }

    public String getReportPrice() {
        return reportPrice;
    }

    public String getReportSummary() {
        return reportSummary;
    }

    public String getRetainUserUrl() {
        return retainUserUrl;
    }

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTag() {
        return tag;
    }

    public String getTagColor() {
        return tagColor;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicBgPic() {
        return topicBgPic;
    }

    public List<RecomaTopicBean> getTopicList() {
        return topicList;
    }

    public String getUrl() {
        return url;
    }

    public String getYukeLink() {
        return yukeLink;
    }

    public List<RecomMessBean> getYukeList() {
        return yukeList;
    }

    public String getYukePrice() {
        return yukePrice;
    }

    /**
     * The boolean getter for isFollow; it is false until setFollow(true) is called.
     */
    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Every setter stores its argument unchanged; lists are kept by reference, so later edits to
     * the caller's list show through this bean.
     */
    public void setAdContentsBean(AdvertisSystemResponse.AdvertisData.ContentsBean adContentsBean) {
        this.adContentsBean = adContentsBean;
    }

    public void setArticles(List<RecomMessBean> articles) {
        this.articles = articles;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorHead(String authorHead) {
        this.authorHead = authorHead;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCircleIco(String circleIco) {
        this.circleIco = circleIco;
    }

    public void setCircleList(List<RecomMessBean> circleList) {
        this.circleList = circleList;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCongressAddress(String congressAddress) {
        this.congressAddress = congressAddress;
    }

    public void setCongressEndTime(long congressEndTime) {
        this.congressEndTime = congressEndTime;
    }

    public void setCongressStartTime(long congressStartTime) {
        this.congressStartTime = congressStartTime;
    }

    public void setCongressState(int congressState) {
        this.congressState = congressState;
    }

    public void setCongressUrl(String congressUrl) {
        this.congressUrl = congressUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExplicitType(String explicitType) {
        this.explicitType = explicitType;
    }

    /**
     * The parameter is named follow, so writing isFollow needs no this. qualifier; the assignment
     * cannot be shadowed.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNeedBindTelephone(int isNeedBindTelephone) {
        this.isNeedBindTelephone = isNeedBindTelephone;
    }

    public void setIsObserverArticle(String isObserverArticle) {
        this.isObserverArticle = isObserverArticle;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setIsRetainUser(int isRetainUser) {
        this.isRetainUser = isRetainUser;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setList(List<RecomMessBean> list) {
        this.list = list;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setLiveSummary(String liveSummary) {
        this.liveSummary = liveSummary;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setLuckId(int luckId) {
        this.luckId = luckId;
    }

    public void setLuckTag(String luckTag) {
        this.luckTag = luckTag;
    }

    public void setLucky(LuckyInfo lucky) {
        this.lucky = lucky;
    }

    public void setMemberNumText(String memberNumText) {
        this.memberNumText = memberNumText;
    }

    public void setModuleBean(HomeModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    public void setNewsList(List<RecomMessBean> newsList) {
        this.newsList = newsList;
    }

    public void setObserverAvatar(String observerAvatar) {
        this.observerAvatar = observerAvatar;
    }

    public void setObserverCode(String observerCode) {
        this.observerCode = observerCode;
    }

    public void setObserverDescription(String observerDescription) {
        this.observerDescription = observerDescription;
    }

    public void setObserverGid(int observerGid) {
        this.observerGid = observerGid;
    }

    public void setObserverId(int observerId) {
        this.observerId = observerId;
    }

    public void setObserverIdentityName(String observerIdentityName) {
        this.observerIdentityName = observerIdentityName;
    }

    public void setObserverIdentityType(String observerIdentityType) {
        this.observerIdentityType = observerIdentityType;
    }

    public void setObserverName(String observerName) {
        this.observerName = observerName;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPostList(List<AdCircleBean> postList) {
        this.postList = postList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setPublicTime(long publicTime) {
        this.publicTime = publicTime;
    }

    public void setReportLink(String reportLink) {
        this.reportLink = reportLink;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public void setReportOriginalPrice(String reportOriginalPrice) {
        this.reportOriginalPrice = reportOriginalPrice;
    }

    public void setReportPrice(String reportPrice) {
        this.reportPrice = reportPrice;
    }

    public void setReportSummary(String reportSummary) {
        this.reportSummary = reportSummary;
    }

    public void setRetainUserUrl(String retainUserUrl) {
        this.retainUserUrl = retainUserUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicBgPic(String topicBgPic) {
        this.topicBgPic = topicBgPic;
    }

    public void setTopicList(List<RecomaTopicBean> topicList) {
        this.topicList = topicList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYukeLink(String yukeLink) {
        this.yukeLink = yukeLink;
    }

    public void setYukeList(List<RecomMessBean> yukeList) {
        this.yukeList = yukeList;
    }

    public void setYukePrice(String yukePrice) {
        this.yukePrice = yukePrice;
    }

    /**
     * The lower-case v after get keeps the JavaBeans property name as vBadge; a getter named
     * getVBadge would instead derive the property name VBadge.
     */
    public int getvBadge() {
        return vBadge;
    }

    public void setvBadge(int vBadge) {
        this.vBadge = vBadge;
    }

    /**
     * These fields sit after the accessors that use them; their position in the class has no
     * effect on behaviour.
     */
    private String circleType;//圈子类型
    private int reportNum;
    private int id;
    /**
     * Hyperlink news items, self-typed; filled separately from list, so an entry should appear in
     * only one of the two.
     */
    private List<RecomMessBean> newsList;//超链接item热点新闻
    private List<RecomMessBean> list;//超链item以外的文章
}
