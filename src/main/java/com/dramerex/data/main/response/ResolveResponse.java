/*
 * Serializable result that carries a title, image URL, target URL and button text, plus two nested
 * parts. One part is a SensorsInfo holding origin and spm strings. The other is a list of
 * DescribeList entries, each with a color, an icon and a text. Every accessor stores and returns
 * values as given, with no defaults or null handling, so any absent part reads as null.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;
import java.util.List;

public class ResolveResponse implements Serializable {

    private String btnText;
    private String imgUrl;
    private SensorsInfo sensors;
    private String title;
    private String url;
    private List<DescribeList> describeList;

    public String getBtnText() {
        return btnText;
    }

    public List<DescribeList> getDescribeList() {
        return describeList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public SensorsInfo getSensors() {
        return sensors;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDescribeList(List<DescribeList> describeList) {
        this.describeList = describeList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSensors(SensorsInfo sensors) {
        this.sensors = sensors;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nested pair of origin and spm strings, Serializable so the outer object can still serialize
     * while one is attached.
     */
    public static class SensorsInfo implements Serializable {

        private String origin;
        private String spm;

        public String getOrigin() {
            return origin;
        }

        public String getSpm() {
            return spm;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setSpm(String spm) {
            this.spm = spm;
        }
    }


    /**
     * One element of describeList, holding a color, icon and text, and Serializable for the same
     * reason as SensorsInfo.
     */
    public static class DescribeList implements Serializable {
        private String color;
        private String icon;
        private String text;

        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
