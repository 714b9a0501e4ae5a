/*
 * Holds one platform entry as plain data: numeric id, key, label, name, description, logo,
 * subscriber count, an ownership flag and a list of Menu entries. Each Menu points to a Param that
 * carries numeric ids and a link URL, so the object graph runs from PlatformInfo to Menu to Param.
 * No accessor validates or copies anything. Getters return the stored references and setters
 * replace them, so a list passed to setMenu stays shared with its caller.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

/**
 * 平台列表item
 */
public class PlatformInfo implements Serializable {

    private int id;

    private String description;

    private String key;

    private String label;

    private String logo;

    private List<Menu> menu;

    /**
     * Read through isMine() and written through setMine(), which is the JavaBeans pattern for a
     * boolean property named mine rather than isMine.
     */
    private boolean isMine;

    private String name;

    /**
     * Primitive int, so an entry whose count was never set reads as 0, not null.
     */
    private int subscribeCount;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }


    /**
     * The nested classes are Serializable as well, because Java serialization of a PlatformInfo
     * walks its menu list and each Menu's param, and throws NotSerializableException on any
     * element that is not serializable.
     */
    public static class Param implements Serializable {
        /**
         * All three ids are primitive ints, so an absent value cannot be told apart from 0.
         */
        private int circleId;

        private int gid;

        private String linkUrl;

        private int pointId;

        public int getCircleId() {
            return circleId;
        }

        public int getGid() {
            return gid;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPointId() {
            return pointId;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPointId(int pointId) {
            this.pointId = pointId;
        }
    }

    public static class Menu implements Serializable {

        private String imageUrl;

        /**
         * May be null, so callers reading getParam().getLinkUrl() must check it first.
         */
        private Param param;

        private int platformId;

        private String title;

        private String type;

        public String getImageUrl() {
            return imageUrl;
        }

        public Param getParam() {
            return param;
        }

        public int getPlatformId() {
            return platformId;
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

        public void setParam(Param param) {
            this.param = param;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
