/*
 * Holds one chat conversation as plain mutable data. It keeps the other party's head image, name
 * and labels, a message count, and a list of messages, and each message carries a nested content
 * object. Every type here is Serializable and the nested types are static, so a filled
 * conversation can be written with Java serialization as long as each non-null LabelsBean it holds
 * is serializable too. No method computes or checks anything. Each getter returns the stored
 * reference, so a caller that changes a returned list changes the bean itself.
 */
package com.dramerex.lib_coremodel.bean.data.response.chat;

import com.dramerex.lib_coremodel.bean.data.response.LabelsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天会话的实体类
 */
public class ChatConversationResponse implements Serializable {

    /**
     * Kept apart from data, and nothing here keeps it equal to data.size(), so a page of 20
     * messages reports whatever count the setter was given. It reads as 0 when never set.
     */
    private int count;
    private String userHead;
    private String userName;
    private List<LabelsBean> userLabels;
    /**
     * Null until setData is called, so callers that iterate it must handle null as well as an
     * empty list.
     */
    private List<ChatMessageBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<LabelsBean> getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(List<LabelsBean> userLabels) {
        this.userLabels = userLabels;
    }

    public List<ChatMessageBean> getData() {
        return data;
    }

    public void setData(List<ChatMessageBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing conversation and can be
     * built or serialized on its own.
     */
    public static class ChatMessageBean implements Serializable{

        private MessageInfo content;
        private String contentType;
        /**
         * Sender and receiver ids are plain ints that default to 0. Nothing here checks either id
         * against the other or against any current user.
         */
        private int fromUserGid;
        private int id;
        /**
         * messageTime and messageTimeStr are independent strings. Neither setter derives or
         * updates the other, so a caller that needs both must set both.
         */
        private String messageTime;
        private String messageTimeStr;
        private int toUserGid;

        public MessageInfo getContent() {
            return content;
        }

        public void setContent(MessageInfo content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public int getFromUserGid() {
            return fromUserGid;
        }

        public void setFromUserGid(int fromUserGid) {
            this.fromUserGid = fromUserGid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public String getMessageTimeStr() {
            return messageTimeStr;
        }

        public void setMessageTimeStr(String messageTimeStr) {
            this.messageTimeStr = messageTimeStr;
        }

        public int getToUserGid() {
            return toUserGid;
        }

        public void setToUserGid(int toUserGid) {
            this.toUserGid = toUserGid;
        }

    }

    /**
     * Body of one message. Nothing here enforces which of its four strings are filled, and the
     * contentType on the enclosing message is stored apart from it and not checked against it.
     */
    public static class MessageInfo implements Serializable{

        private String imgUrl;
        private String title;
        private String linkUrl;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
