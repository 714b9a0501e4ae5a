/*
 * Describes one service point: a title and description, optional adviser details flagged by
 * hasAdviser, a hasFeedback flag, and an ordered list of PartList sections. Data goes in through
 * setters and comes out through getters, with no logic between them, and lists are kept by
 * reference. Content is used in two places: as the entries of a part's content list and as a
 * part's single imageContent.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class ServicePointBean implements Serializable {
    private String adviserAvatar;
    private String adviserDescription;
    private String adviserName;
    private String adviserQrCode;
    private String description;
    /**
     * Booleans default to false, so a bean whose flags were never set reports no adviser and no
     * feedback. The adviser strings are separate fields and are not cleared when hasAdviser is
     * false.
     */
    private boolean hasAdviser;
    private boolean hasFeedback;
    private int id;
    /**
     * Order is whatever order the list was given in; nothing here sorts it.
     */
    private List<PartList> partList;
    private String title;

    public String getAdviserAvatar() {
        return adviserAvatar;
    }

    public String getAdviserDescription() {
        return adviserDescription;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public String getAdviserQrCode() {
        return adviserQrCode;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public List<PartList> getPartList() {
        return partList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The is-prefix on a boolean getter makes the JavaBeans property name hasAdviser. Renaming the
     * getter changes that property name for bean-based tools.
     */
    public boolean isHasAdviser() {
        return hasAdviser;
    }

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setAdviserAvatar(String adviserAvatar) {
        this.adviserAvatar = adviserAvatar;
    }

    public void setAdviserDescription(String adviserDescription) {
        this.adviserDescription = adviserDescription;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public void setAdviserQrCode(String adviserQrCode) {
        this.adviserQrCode = adviserQrCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasAdviser(boolean hasAdviser) {
        this.hasAdviser = hasAdviser;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPartList(List<PartList> partList) {
        this.partList = partList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One content entry with title, description, image URL and link URL strings, any of which may
     * be null.
     */
    public static class Content implements Serializable {
        private String description;
        private String imageUrl;
        private String linkUrl;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One section of the page. It has its own id, title and description, a showType string, a list
     * of Content entries and one imageContent.
     */
    public static class PartList implements Serializable {

        private List<Content> content;
        private String description;
        /**
         * Defaults to 0 when never set.
         */
        private int id;
        private Content imageContent;
        /**
         * Nothing here ties showType to which of content or imageContent is filled; readers decide
         * that themselves.
         */
        private String showType;
        private String title;

        public List<Content> getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public Content getImageContent() {
            return imageContent;
        }

        public String getShowType() {
            return showType;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageContent(Content imageContent) {
            this.imageContent = imageContent;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }

}
