package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The filter tags of a content list: its classifications and the platforms it applies to.
 */
public class ClassifyPlatformResponse implements Serializable {

    private List<ClassifyTag> classify;
    private List<ClassifyTag> platform;

    public List<ClassifyTag> getClassify() {
        return classify;
    }

    public void setClassify(List<ClassifyTag> classify) {
        this.classify = classify;
    }

    public List<ClassifyTag> getPlatform() {
        return platform;
    }

    public void setPlatform(List<ClassifyTag> platform) {
        this.platform = platform;
    }

    /**
     * One filter tag; id 0 with an empty key stands for "all".
     */
    public static class ClassifyTag implements Serializable {
        private int id;
        private String key;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
