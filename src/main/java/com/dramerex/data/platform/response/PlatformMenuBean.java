/*
 * Describes a single menu entry of a platform: image, title, type string and a nested Menu that,
 * despite its name, holds the circleId, gid, pointId and linkUrl values. It mirrors
 * PlatformInfo.Menu but uses its own parameter class.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * 平台的指定menu
 */
public class PlatformMenuBean implements Serializable {

    private String imageUrl;
    private Menu param;
    private String title;
    /**
     * Kept as a raw string; nothing here restricts its values.
     */
    private String type;

    public String getImageUrl() {
        return imageUrl;
    }

    public Menu getParam() {
        return param;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParam(Menu param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class Menu implements Serializable {

        /**
         * The boxed Integer fields keep null for a missing id, unlike the int fields of
         * PlatformInfo.Param. Unboxing a null getter result into an int throws
         * NullPointerException.
         */
        private Integer circleId;

        private Integer gid;

        private String linkUrl;

        private Integer pointId;



        public Integer getCircleId() {
            return circleId;
        }

        public Integer getGid() {
            return gid;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public Integer getPointId() {
            return pointId;
        }

        public void setCircleId(Integer circleId) {
            this.circleId = circleId;
        }

        public void setGid(Integer gid) {
            this.gid = gid;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPointId(Integer pointId) {
            this.pointId = pointId;
        }
    }
}
