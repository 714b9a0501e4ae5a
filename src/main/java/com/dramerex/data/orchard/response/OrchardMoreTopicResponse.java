/*
 * Wraps the reply for a circle list: a message, a result flag and a data object holding an int
 * offset and a list of TopicBean items from the community package. Its layout matches the subject
 * list reply field for field.
 */
package com.dramerex.data.orchard.response;

import com.dramerex.data.community.response.TopicBean;

import java.util.List;

/**
 * 圈子列表
 */
public class OrchardMoreTopicResponse {


    private String message;
    private TopicResponse data;
    /**
     * Stays false unless set, so a reader should check data for null before calling getList.
     */
    private boolean result;

    public TopicResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(TopicResponse data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class TopicResponse {

        /**
         * Stored as received and 0 if absent; this class neither advances nor validates it.
         */
        private int offset;
        private List<TopicBean> list;

        public List<TopicBean> getList() {
            return list;
        }

        public int getOffset() {
            return offset;
        }

        public void setList(List<TopicBean> list) {
            this.list = list;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

    }
}
