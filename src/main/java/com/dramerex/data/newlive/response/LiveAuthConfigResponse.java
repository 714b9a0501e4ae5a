/*
 * Carries the access settings for one live session: third-party email, live id, sign and user id,
 * two boolean flags, stream and play urls, service, sku and form identifiers, a nested chat room
 * config and a list of playback entries. Every value passes through its setter and getter with no
 * check or conversion, so a null string or list means the value was never set. ChatRoomBean keeps
 * the chat room connection values and user display strings as a separate object referenced from
 * chatRoom.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
 * adding, removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class LiveAuthConfigResponse implements Serializable {

    private String thirdPartyEmail;
    private String thirdPartyLiveId;
    private String thirdPartySign;
    private String thirdPartyUserId;
    /**
     * The fields are named isLimit and isAuth, but their accessors are isLimit/setLimit and
     * isAuth/setAuth, so JavaBeans introspection reports the properties as limit and auth while
     * anything matching on field names sees isLimit and isAuth.
     */
    private boolean isLimit;
    private boolean isAuth;
    private String liveStreamUrl;
    private String serviceNo;
    private String skuCode;
    private String formId;
    private ChatRoomBean chatRoom;
    private String playUrl;
    /**
     * playback is independent of playUrl and liveStreamUrl; nothing here ties the three together,
     * so any one can be set while the others stay null.
     */
    private List<LivePlackInfo> playback;

    public ChatRoomBean getChatRoom() {
        return chatRoom;
    }

    public String getFormId() {
        return formId;
    }

    public String getLiveStreamUrl() {
        return liveStreamUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public List<LivePlackInfo> getPlayback() {
        return playback;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getThirdPartyEmail() {
        return thirdPartyEmail;
    }

    public String getThirdPartyLiveId() {
        return thirdPartyLiveId;
    }

    public String getThirdPartySign() {
        return thirdPartySign;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public void setChatRoom(ChatRoomBean chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    public void setLiveStreamUrl(String liveStreamUrl) {
        this.liveStreamUrl = liveStreamUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayback(List<LivePlackInfo> playback) {
        this.playback = playback;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setThirdPartyEmail(String thirdPartyEmail) {
        this.thirdPartyEmail = thirdPartyEmail;
    }

    public void setThirdPartyLiveId(String thirdPartyLiveId) {
        this.thirdPartyLiveId = thirdPartyLiveId;
    }

    public void setThirdPartySign(String thirdPartySign) {
        this.thirdPartySign = thirdPartySign;
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        this.thirdPartyUserId = thirdPartyUserId;
    }

    /**
     * Holds chat room connection values (appKey, chatRoomId, liveToken, liveUserId and an int
     * gid), the userName and userHead strings, and one boolean flag, each stored exactly as set.
     */
    public static class ChatRoomBean implements Serializable {
        private String appKey;
        private String chatRoomId;
        private int gid;
        private String liveToken;
        private String liveUserId;
        private String userHead;
        private String userName;
        /**
         * Unlike the outer flags, this field keeps its is prefix in both accessors,
         * isIsMessagePretreatment and setIsMessagePretreatment, so bean introspection exposes the
         * property under the same name as the field.
         */
        private boolean isMessagePretreatment;

        public String getAppKey() {
            return appKey;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public int getGid() {
            return gid;
        }

        public String getLiveToken() {
            return liveToken;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isIsMessagePretreatment() {
            return isMessagePretreatment;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setIsMessagePretreatment(boolean messagePretreatment) {
            isMessagePretreatment = messagePretreatment;
        }

        public void setLiveToken(String liveToken) {
            this.liveToken = liveToken;
        }

        public void setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
