/*
 * Groups a menu's navigation colour, the mini program's own info and a list of custom entries into
 * one serializable bean. The outer class only stores and returns references to instances of its
 * three nested types. None of the classes has any logic; each is filled through its setters and
 * read back through its getters.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * UniMpMenuBean
 * <p>uni小程序菜单</p>
 */
public class UniMpMenuBean implements Serializable {
    private Navigation  navigation;
    private UniMpInfo   minip;
    /**
     * Stored as given, not copied, so a caller that later changes its list also changes this bean.
     * The list's own class must be serializable too, or Java serialization of the bean fails.
     */
    private List<CustomEvent> custom;

    public List<CustomEvent> getCustom() {
        return custom;
    }

    public UniMpInfo getMinip() {
        return minip;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public void setCustom(List<CustomEvent> custom) {
        this.custom = custom;
    }

    public void setMinip(UniMpInfo minip) {
        this.minip = minip;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Each nested class implements Serializable because the outer bean holds instances of it as
     * fields. Without that, serializing a UniMpMenuBean with that field set would throw
     * NotSerializableException.
     */
    public static class Navigation implements Serializable {
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class CustomEvent implements Serializable{
        private String eventId;
        private String icon;
        private String title;

        public String getEventId() {
            return eventId;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Describes one mini program by appId, icon, path and title. All four are plain strings and
     * stay null until set.
     */
    public static class UniMpInfo implements Serializable {
        private String appId;
        private String icon;
        private String path;
        private String title;

        public String getAppId() {
            return appId;
        }

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
