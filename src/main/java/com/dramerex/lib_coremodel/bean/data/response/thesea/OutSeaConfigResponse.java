/*
 * Plain serialisable configuration holder whose strings and cards are read independently. Both
 * entry cards use the one ModelBean type, so a field added to ModelBean appears on both.
 * adviserUrl is the only address with no ModelBean beside it.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import java.io.Serializable;

/**
 * Configuration of the overseas home: the adviser's address and the platform and selection
 * entries, each with its card and address.
 */
public class OutSeaConfigResponse implements Serializable {

    /**
     * Each address is a raw String and is null until set. Nothing here checks its form.
     */
    private String adviserUrl;
    private String platformUrl;
    private String selectionUrl;
    /**
     * Nothing links a model to its address, so either one may be null while the other is set.
     */
    private ModelBean platformModel;
    private ModelBean selectionModel;

    public String getAdviserUrl() {
        return adviserUrl;
    }

    public void setAdviserUrl(String adviserUrl) {
        this.adviserUrl = adviserUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public String getSelectionUrl() {
        return selectionUrl;
    }

    public void setSelectionUrl(String selectionUrl) {
        this.selectionUrl = selectionUrl;
    }

    public ModelBean getPlatformModel() {
        return platformModel;
    }

    public void setPlatformModel(ModelBean platformModel) {
        this.platformModel = platformModel;
    }

    public ModelBean getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(ModelBean selectionModel) {
        this.selectionModel = selectionModel;
    }

    /**
     * The card of an entry.
     */
    public static class ModelBean implements Serializable {
        /**
         * ModelBean is static and Serializable, so it can be built without an OutSeaConfigResponse
         * and is written out with it when the response is serialised. A non-serializable field
         * here would make that serialisation fail.
         */
        private String title;
        private String subTitle;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
