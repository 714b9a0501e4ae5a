/*
 * Serializable holder for a list of recommendation entries and a count, where each entry carries
 * an untyped payload tagged by a type string, a focus count and a cancel id. Callers set the
 * fields and read them back unchanged, because no member computes or checks anything.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class LiveHomeRecomeResponse implements Serializable {
    private int count;
    /**
     * The count field is stored on its own and is never derived from this list, so the two can
     * disagree, and the list stays null until setData is called.
     */
    private List<AllRecome> data;

    public int getCount() {
        return count;
    }

    public List<AllRecome> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AllRecome> data) {
        this.data = data;
    }

    /**
     * One entry in the list, with fields that are filled independently and default to 0 or null
     * when they are not set.
     */
    public static class AllRecome implements Serializable{

        /**
         * This payload is untyped, and nothing here ties its runtime class to type, so a reader
         * must cast it and deal with a null value.
         */
        private Object data;
        private int focusCount;
        private String type;
        private String cancelId;

        public Object getData() {
            return data;
        }

        public int getFocusCount() {
            return focusCount;
        }

        public String getType() {
            return type;
        }

        public String getCancelId() {
            return cancelId;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setFocusCount(int focusCount) {
            this.focusCount = focusCount;
        }

        public void setType(String type) {
            this.type = type;
        }


    }
}
