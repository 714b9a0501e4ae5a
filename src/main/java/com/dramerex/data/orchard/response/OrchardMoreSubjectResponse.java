/*
 * Wraps the reply for a subject list: a message, a result flag and a data object holding an int
 * offset and a list of SubjectBeans. It is a plain bean with getters and setters and is not
 * Serializable.
 */
package com.dramerex.data.orchard.response;

import beans.SubjectBeans;

import java.util.List;

/**
 * 专题列表
 */
public class OrchardMoreSubjectResponse {


    private String message;
    private SubjectResponse data;
    /**
     * Stays false when never set, and data may then be null, so a reader should check data before
     * calling getList.
     */
    private boolean result;

    public SubjectResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(SubjectResponse data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class SubjectResponse {

        /**
         * Read back as received and 0 if absent; nothing here advances or checks it.
         */
        private int offset;
        private List<SubjectBeans> list;

        public List<SubjectBeans> getList() {
            return list;
        }

        public int getOffset() {
            return offset;
        }

        public void setList(List<SubjectBeans> list) {
            this.list = list;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

    }
}
