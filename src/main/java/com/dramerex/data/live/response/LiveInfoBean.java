/*
 * Serializable bean describing one live session: channel and title text, counts, start time,
 * cover, price and payment text, chat and room identifiers, a token, popup texts and several
 * numeric markers. It has no logic; each field is read and written through a plain accessor. Most
 * numbers are boxed Integers that can be null.
 */
package com.dramerex.data.live.response;

import java.io.Serializable;

public class LiveInfoBean implements Serializable {
    private String title;
    private String channelName;
    /**
     * Boxed Integer like most numeric fields here, so it is null until set. Unboxing a null into
     * an int, for example when comparing it with an int literal, throws NullPointerException.
     */
    private Integer enterNum;
    /**
     * Unlike the Integer fields, this is a primitive long and reads 0 when never set, so 0 cannot
     * be told apart from a missing value.
     */
    private long startTime;
    /**
     * Held as a String, unlike the Integer enterNum, so any numeric use needs parsing by the
     * caller, who must handle null and non-numeric text.
     */
    private String joinNum;
    private String channelIco;
    private String liveSummary;
    private String liveDesc;
    private String liveNotice;
    private Integer liveType;
    private Integer liveState;
    private String liveCover;
    /**
     * A String rather than a number, so it is compared as text.
     */
    private String payType;
    /**
     * isShare and isSubscribe are Integers, not booleans, so their getters are getIsShare and
     * getIsSubscribe and may return null. No mapping of numbers to meanings is defined here.
     */
    private Integer isShare;
    private Integer isSubscribe;
    /**
     * priceTag, originPrice and price are all Strings, so they keep the text they were given; this
     * class does no arithmetic or formatting on them.
     */
    private String priceTag;
    /**
     * This id is an Integer while rongYunLiveRoomId is a String; the two are stored independently
     * and nothing links them.
     */
    private Integer chatRoomId;
    /**
     * Stored and returned as given; this class neither checks nor refreshes it.
     */
    private String liveToken;
    private Integer isNeedBindTelephone;
    private Integer userRole;
    private String rongYunLiveRoomId;
    private Integer isRetainUser;
    /**
     * The three popup strings and retainUserUrl are independent fields; nothing here requires them
     * to be set together with isRetainUser.
     */
    private String popupButtonText;
    private String popupTitle;
    private String popupText;
    private String retainUserUrl;
    /**
     * Integer like the other numeric fields, so null stays distinct from 0 here.
     */
    private Integer hasPlayBack;
    private String originPrice;
    private String price;

    public String getChannelIco() {
        return channelIco;
    }

    public String getChannelName() {
        return channelName;
    }

    public Integer getChatRoomId() {
        return chatRoomId;
    }

    public Integer getEnterNum() {
        return enterNum;
    }

    public Integer getHasPlayBack() {
        return hasPlayBack;
    }

    public Integer getIsNeedBindTelephone() {
        return isNeedBindTelephone;
    }

    public Integer getIsRetainUser() {
        return isRetainUser;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public String getLiveNotice() {
        return liveNotice;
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

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPayType() {
        return payType;
    }

    public String getPopupButtonText() {
        return popupButtonText;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public String getRetainUserUrl() {
        return retainUserUrl;
    }

    public String getRongYunLiveRoomId() {
        return rongYunLiveRoomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUserRole() {
        return userRole;
    }

    /**
     * A getter can read an instance field declared later in the class body, so its position before
     * the field has no effect.
     */
    public boolean isEvaluate() {
        return isEvaluate;
    }

    /**
     * Primitive boolean, so it is false until setEvaluate is called. The pair isEvaluate and
     * setEvaluate gives the bean property the name evaluate.
     */
    private boolean isEvaluate;

    public void setChannelIco(String channelIco) {
        this.channelIco = channelIco;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChatRoomId(Integer chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setEnterNum(Integer enterNum) {
        this.enterNum = enterNum;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public void setHasPlayBack(Integer hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public void setIsNeedBindTelephone(Integer isNeedBindTelephone) {
        this.isNeedBindTelephone = isNeedBindTelephone;
    }

    public void setIsRetainUser(Integer isRetainUser) {
        this.isRetainUser = isRetainUser;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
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

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPopupButtonText(String popupButtonText) {
        this.popupButtonText = popupButtonText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setRetainUserUrl(String retainUserUrl) {
        this.retainUserUrl = retainUserUrl;
    }

    public void setRongYunLiveRoomId(String rongYunLiveRoomId) {
        this.rongYunLiveRoomId = rongYunLiveRoomId;
    }

    /**
     * Takes a primitive long, so passing a null Long fails on unboxing before the call is made.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts null, which makes getUserRole return null afterwards.
     */
    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }
}
