/*
 * Models a list of chat entries together with a count. Each ChatListInfo describes one
 * conversation row: the other user's name, head image and gid, the last message text and times,
 * notice fields, labels, an unread count and a ReplyResponse.ContentData payload. Every class here
 * is Serializable. Java serialization of a filled object therefore also needs the referenced
 * TaskActivityBean.LabelsBean and ReplyResponse.ContentData instances to be serializable.
 */
package com.dramerex.data.chat.response;

import com.dramerex.data.mine.response.ReplyResponse;
import com.dramerex.data.taskapp.response.TaskActivityBean;

import java.io.Serializable;
import java.util.List;

public class ChatListResponse implements Serializable {
    private List<ChatListInfo> data;
    /**
     * count is stored on its own and is not derived from data.size(). Nothing here keeps the two
     * in step, and data may be null while count is nonzero.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public List<ChatListInfo> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ChatListInfo> data) {
        this.data = data;
    }

    public static class ChatListInfo implements Serializable {

        private String userName;
        private String userHead;
        private String lastMessage;
        /**
         * lastMessageTime and lastMessageTimeStr are two independent strings. Neither is computed
         * from the other here, so setting one leaves the other unchanged.
         */
        private String lastMessageTime;
        private String lastMessageTimeStr;
        private String noticeTitle;
        private String noticeType;
        private List<TaskActivityBean.LabelsBean> labels;
        /**
         * newData reuses ReplyResponse.ContentData as the row's payload type, so changes to that
         * class alter what each chat row carries.
         */
        private ReplyResponse.ContentData newData;
        /**
         * userGid is an int here, while the request classes take gid values as Strings. Passing it
         * on needs a conversion such as String.valueOf(userGid).
         */
        private int userGid;
        /**
         * A primitive int, so an unset unread count reads as 0, the same as a real count of 0.
         */
        private int unReadCount;

        public List<TaskActivityBean.LabelsBean> getLabels() {
            return labels;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public String getLastMessageTime() {
            return lastMessageTime;
        }

        public String getLastMessageTimeStr() {
            return lastMessageTimeStr;
        }

        public ReplyResponse.ContentData
                getNewData() {
            return newData;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public int getUserGid() {
            return userGid;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setLabels(List<TaskActivityBean.LabelsBean> labels) {
            this.labels = labels;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public void setLastMessageTime(String lastMessageTime) {
            this.lastMessageTime = lastMessageTime;
        }

        public void setLastMessageTimeStr(String lastMessageTimeStr) {
            this.lastMessageTimeStr = lastMessageTimeStr;
        }

        public void setNewData(ReplyResponse.ContentData newData) {
            this.newData = newData;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }

        public void setUserGid(int userGid) {
            this.userGid = userGid;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
