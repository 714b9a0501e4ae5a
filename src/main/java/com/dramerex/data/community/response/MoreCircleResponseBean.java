/*
 * Groups circles into two nested sections, export and import, each holding three CircleBean lists,
 * beside a status code and message. The import section is held in a field named importX, and both
 * mapping libraries are pointed at the key import: Gson through the field annotation, and fastjson
 * through the annotations on getImport and setImport.
 */
package com.dramerex.data.community.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MoreCircleResponseBean implements Serializable{

    private ExportBean export;
    // "import" is a Java keyword, so the JSON key is mapped explicitly
    @SerializedName("import")
    private ImportBean importX;
    private String message;
    /**
     * Unlike the sibling response types, no isSuccess helper is defined here, so state is exposed
     * only as its raw int, which defaults to 0.
     */
    private int state;



    public ExportBean getExport() {
        return export;
    }

    @JSONField(name = "import")
    public ImportBean getImport() {
        return importX;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }



    public void setExport(ExportBean export) {
        this.export = export;
    }

    @JSONField(name = "import")
    public void setImport(ImportBean importX) {
        this.importX = importX;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Static, so it can be created without an enclosing MoreCircleResponseBean, and Serializable,
     * so serializing the outer object does not stop at this field.
     */
    public static class ExportBean implements Serializable {
        private List<CircleBean> area;
        private List<CircleBean> supply;
        private List<CircleBean> type;

        public List<CircleBean> getArea() {
            return area;
        }

        public List<CircleBean> getSupply() {
            return supply;
        }

        public List<CircleBean> getType() {
            return type;
        }

        public void setArea(List<CircleBean> area) {
            this.area = area;
        }

        public void setSupply(List<CircleBean> supply) {
            this.supply = supply;
        }

        public void setType(List<CircleBean> type) {
            this.type = type;
        }

    }

    /**
     * Shares supply and type with ExportBean but has plate where ExportBean has area, so the two
     * sections are not interchangeable.
     */
    public static class ImportBean implements Serializable {
        private List<CircleBean> plate;
        private List<CircleBean> supply;
        private List<CircleBean> type;

        public List<CircleBean> getPlate() {
            return plate;
        }

        public List<CircleBean> getSupply() {
            return supply;
        }

        public List<CircleBean> getType() {
            return type;
        }

        public void setPlate(List<CircleBean> plate) {
            this.plate = plate;
        }

        public void setSupply(List<CircleBean> supply) {
            this.supply = supply;
        }

        public void setType(List<CircleBean> type) {
            this.type = type;
        }
    }


}
