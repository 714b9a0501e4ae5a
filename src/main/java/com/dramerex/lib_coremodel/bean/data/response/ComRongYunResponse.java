package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * Holds the label type that several responses share.
 */
public class ComRongYunResponse implements Serializable {

    /**
     * A label of an item: its key ("top", "recommend", ...) decides the tag shown before its title.
     */
    public static class Label implements Serializable {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
