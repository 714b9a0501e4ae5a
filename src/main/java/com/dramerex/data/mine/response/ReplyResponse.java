/*
 * Models a page of messages for the user as nested serializable beans. The outer object holds a
 * count and a list of ContentData. Each ContentData may point to a TargetBean, which gives the
 * notice's kind, status and button, and to a DataBean, which carries a CommentReplyBean reply.
 * Every class has plain getters and setters with no checks, so references stay null, numbers 0 and
 * flags false until set. Readers walk from ContentData to target or data, then to btn or reply,
 * checking for null at each level.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages sent to the user: system notices (text, image, with an optional button)
 * and replies to the user's comments.
 */
public class ReplyResponse implements Serializable {

    /**
     * Set independently of data, so it need not equal data.size().
     */
    private int count;
    private List<ContentData> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ContentData> getData() {
        return data;
    }

    public void setData(List<ContentData> data) {
        this.data = data;
    }

    /**
     * One message row. Which of target and data is filled depends on the row, and this class
     * requires neither.
     */
    public static class ContentData implements Serializable {
        private int id;
        private String type;
        private String noticeSource;
        private String title;
        private String content;
        private String link;
        private String relationKey;
        /**
         * createTime and showCreateTime are separate strings; nothing here derives the display
         * form from the raw one.
         */
        private String createTime;
        private String showCreateTime;
        /**
         * False until set; setRead is the only way this class changes it.
         */
        private boolean read;
        /**
         * target and data may both be null; the getters return whatever was last set, with no
         * fallback.
         */
        private TargetBean target;
        private DataBean data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoticeSource() {
            return noticeSource;
        }

        public void setNoticeSource(String noticeSource) {
            this.noticeSource = noticeSource;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getRelationKey() {
            return relationKey;
        }

        public void setRelationKey(String relationKey) {
            this.relationKey = relationKey;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShowCreateTime() {
            return showCreateTime;
        }

        public void setShowCreateTime(String showCreateTime) {
            this.showCreateTime = showCreateTime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public TargetBean getTarget() {
            return target;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    /**
     * What a notice points at: its kind (SYS_TEXT, SYS_IMG, ...), the state of the matter it
     * reports, and the button it shows.
     */
    public static class TargetBean implements Serializable {
        private String type;
        private String status;
        /**
         * Null until setBtn runs, so a caller must check it before reading its text.
         */
        private BtnBean btn;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BtnBean getBtn() {
            return btn;
        }

        public void setBtn(BtnBean btn) {
            this.btn = btn;
        }
    }

    /**
     * Holds only the button label; this class gives it no action of its own.
     */
    public static class BtnBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The reply that an interaction message carries.
     */
    public static class DataBean implements Serializable {
        private CommentReplyBean reply;

        public CommentReplyBean getReply() {
            return reply;
        }

        public void setReply(CommentReplyBean reply) {
            this.reply = reply;
        }
    }
}
