/*
 * Holds the data for one live session as a mutable bean with plain getters and setters: ids,
 * tokens, sharing texts, price and time values, state codes, a lucky draw, a channel and a list of
 * tags. Nothing here validates or derives values, and each getter returns exactly what the
 * matching setter stored. Most flags and counts are boxed Integer, so an absent value reads as
 * null, whereas the int, long and boolean fields read as 0 or false. The class declares no
 * serialVersionUID, so Java computes one from the class shape, and adding or removing members
 * changes it.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

public class LiveVideoInfoBean implements Serializable {

    private int adviserId;

    private String instructions;

    private String liveToken;
    private String rongYunLiveRoomId;
    private String liveShareDesc;
    private String liveShareImage;
    private String liveShareTitle;
    private String shareUrl;
    private String liveCover;
    /**
     * A long with no unit stated here; it defaults to 0 when not set, and nothing in the class
     * relates it to countDown or startTime.
     */
    private long price_end_time;/*卖价格结束时间*/
    private long startTime;

    /**
     * Boxed, like the Integer fields below: an unset value is null, so unboxing it, as in int id =
     * getChatRoomId(), throws NullPointerException.
     */
    private Integer chatRoomId;
    private Integer isShare;
    private Integer liveDescPicHeight;/*直播详情图*/
    private Integer liveDescPicWidth;
    private Integer isPic;/*直播介绍方式0：表示图片 1：表示富文本*/
    private Integer itemId;
    /**
     * Stored as given: the class does not restrict it to the 0, 1, 2 codes listed, and a null
     * means no state was supplied.
     */
    private Integer liveState; /*直播状态 0:预： 1：直播 2：结束*/
    private Integer enterNum;/*参加人数*/
    private Integer subscribeNum;
    private Integer isNeedRetainUser;/* 是否需要留存用户  0：否 1：是*/
    private Integer userRole;
    private Integer liveType;/*直播类型 0：文本直播 1：视频回放  2：真人列表*/
    private Integer hasPlayBack;/*是否有视频回放  0：无 1：有*/
    /**
     * The listed codes are not enforced, so setBuyState accepts any Integer, including null, and
     * getBuyState returns it unchanged.
     */
    private Integer buyState;/*0 ：未付款 1：已付款未观看 2：已开通权限 */
    private Integer countDown;/*价格倒计时*/
    private Integer isSubscribe;/*0 ：不订阅  1：订阅*/
    private Integer isNeedBindTelephone;
    /**
     * The field is named isEvaluate while its accessors are isEvaluate() and setEvaluate(), so by
     * JavaBeans naming the property is evaluate; the same holds for isEvaluateWindow.
     */
    private boolean isEvaluate;//咨询课程有师资满意度
    private boolean isEvaluateWindow;//弹出满意度
    private boolean collection;

    /**
     * Prices are kept as strings; this class does no parsing or arithmetic on price, originPrice
     * or priceTag, so any conversion is left to callers.
     */
    private String price;
    private String retainUserUrl;
    private String originPrice;
    private String priceTag;
    private String payType;
    private String title;
    private String liveSummary;
    private String joinNum;
    private String evaluate_url;//满意度评价
    private String notice;

    private String MContent;
    /**
     * Nested values are held by reference. Serializing this bean also serializes lucky, channel
     * and the tag list, and it throws NotSerializableException if any object actually stored there
     * is not serializable.
     */
    private LuckyDraw lucky;
    private ChannelBean channel;

    /**
     * Null when never set; the setter keeps the caller's list itself, so later changes to that
     * list show through getGlobalTagItemData.
     */
    private List<LiveTag> globalTagItemData;

    public int getAdviserId() {
        return adviserId;
    }

    public Integer getBuyState() {
        return buyState;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    public Integer getChatRoomId() {
        return chatRoomId;
    }

    public Integer getCountDown() {
        return countDown;
    }

    public Integer getEnterNum() {
        return enterNum;
    }

    public String getEvaluate_url() {
        return evaluate_url;
    }

    public List<LiveTag> getGlobalTagItemData() {
        return globalTagItemData;
    }

    public Integer getHasPlayBack() {
        return hasPlayBack;
    }

    public String getInstructions() {
        return instructions;
    }

    public Integer getIsNeedBindTelephone() {
        return isNeedBindTelephone;
    }

    public Integer getIsNeedRetainUser() {
        return isNeedRetainUser;
    }

    public Integer getIsPic() {
        return isPic;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public Integer getLiveDescPicHeight() {
        return liveDescPicHeight;
    }

    public Integer getLiveDescPicWidth() {
        return liveDescPicWidth;
    }

    public String getLiveShareDesc() {
        return liveShareDesc;
    }

    public String getLiveShareImage() {
        return liveShareImage;
    }

    public String getLiveShareTitle() {
        return liveShareTitle;
    }

    public Integer getLiveState() {
        return liveState;
    }

    public String getLiveSummary() {
        return liveSummary;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public Integer getLiveType() {
        return liveType;
    }

    public LuckyDraw getLucky() {
        return lucky;
    }

    public String getMContent() {
        return MContent;
    }

    public String getNotice() {
        return notice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public long getPrice_end_time() {
        return price_end_time;
    }

    public String getRetainUserUrl() {
        return retainUserUrl;
    }

    public String getRongYunLiveRoomId() {
        return rongYunLiveRoomId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public Integer getSubscribeNum() {
        return subscribeNum;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public boolean isEvaluateWindow() {
        return isEvaluateWindow;
    }

    public void setAdviserId(int adviserId) {
        this.adviserId = adviserId;
    }

    public void setBuyState(Integer buyState) {
        this.buyState = buyState;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public void setChatRoomId(Integer chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }

    public void setEnterNum(Integer enterNum) {
        this.enterNum = enterNum;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public void setEvaluateWindow(boolean evaluateWindow) {
        isEvaluateWindow = evaluateWindow;
    }

    public void setEvaluate_url(String evaluate_url) {
        this.evaluate_url = evaluate_url;
    }

    public void setGlobalTagItemData(List<LiveTag> globalTagItemData) {
        this.globalTagItemData = globalTagItemData;
    }

    public void setHasPlayBack(Integer hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIsNeedBindTelephone(Integer isNeedBindTelephone) {
        this.isNeedBindTelephone = isNeedBindTelephone;
    }

    public void setIsNeedRetainUser(Integer needRetainUser) {
        isNeedRetainUser = needRetainUser;
    }

    public void setIsPic(Integer isPic) {
        this.isPic = isPic;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public void setIsSubscribe(Integer subscribe) {
        isSubscribe = subscribe;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setLiveDescPicHeight(Integer liveDescPicHeight) {
        this.liveDescPicHeight = liveDescPicHeight;
    }

    public void setLiveDescPicWidth(Integer liveDescPicWidth) {
        this.liveDescPicWidth = liveDescPicWidth;
    }

    public void setLiveShareDesc(String liveShareDesc) {
        this.liveShareDesc = liveShareDesc;
    }

    public void setLiveShareImage(String liveShareImage) {
        this.liveShareImage = liveShareImage;
    }

    public void setLiveShareTitle(String liveShareTitle) {
        this.liveShareTitle = liveShareTitle;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public void setLiveSummary(String liveSummary) {
        this.liveSummary = liveSummary;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public void setLiveType(Integer liveType) {
        this.liveType = liveType;
    }

    public void setLucky(LuckyDraw lucky) {
        this.lucky = lucky;
    }

    public void setMContent(String MContent) {
        this.MContent = MContent;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setPrice_end_time(long price_end_time) {
        this.price_end_time = price_end_time;
    }

    public void setRetainUserUrl(String retainUserUrl) {
        this.retainUserUrl = retainUserUrl;
    }

    public void setRongYunLiveRoomId(String rongYunLiveRoomId) {
        this.rongYunLiveRoomId = rongYunLiveRoomId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeNum(Integer subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    /**
     * Describes one lucky draw with four time values, a count, an id, an icon and a title. The
     * class stores these values as given and neither checks the order of the times nor states
     * their unit. Being static and Serializable, it can be created without a LiveVideoInfoBean and
     * written out along with one.
     */
    public static class LuckyDraw implements Serializable {
        private long beginTime;
        private int count;
        private long drawEndTime;
        private long endTime;
        private String icon;
        private int id;
        private long startTime;
        private String title;

        public long getBeginTime() {
            return beginTime;
        }

        public int getCount() {
            return count;
        }

        public long getDrawEndTime() {
            return drawEndTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDrawEndTime(long drawEndTime) {
            this.drawEndTime = drawEndTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A tag made of a key and a title. Its fields have no private modifier, so code in the same
     * package can read or write them without the accessors.
     */
    public static class LiveTag implements Serializable {
        String global_tag_key;
        String global_tag_title;

        public String getGlobal_tag_key() {
            return global_tag_key;
        }

        public String getGlobal_tag_title() {
            return global_tag_title;
        }

        public void setGlobal_tag_key(String global_tag_key) {
            this.global_tag_key = global_tag_key;
        }

        public void setGlobal_tag_title(String global_tag_title) {
            this.global_tag_title = global_tag_title;
        }
    }
}
