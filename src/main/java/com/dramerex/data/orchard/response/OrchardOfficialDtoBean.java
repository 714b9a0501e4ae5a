/*
 * Holds the official-message section: a title, a section link and a list of OfficialBean groups.
 * Each group has a code, title, type and choose flag, and carries its own list of messageBean
 * items with description, image, source, tags, count and date. The three levels nest as section,
 * then group, then item. All three classes implement Serializable, so the whole tree can be
 * serialized at once, and no level does more than store and return its fields.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

/**
 * 官方消息
 */
public class OrchardOfficialDtoBean implements Serializable {



    private String title;
    private String linkUrl;
    /**
     * Null until setDto runs, and the getter returns the stored list itself.
     */
    private List<OfficialBean> dto;

    public List<OfficialBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<OfficialBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class OfficialBean implements Serializable {

        /**
         * False unless set and read through isChoose(). This class does not keep it true on only
         * one group; any such rule has to be kept by whoever sets it.
         */
        private boolean choose;
        private String code;
        private String title;
        private String type;
        /**
         * The items are of type messageBean, declared as a sibling static class inside the outer
         * class rather than inside OfficialBean.
         */
        private List<messageBean> list;

        public String getCode() {
            return code;
        }

        public List<messageBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setList(List<messageBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
    /**
     * Static and Serializable, so it can be created on its own and serialized as part of an
     * OfficialBean list. Its lower-case name must be used exactly as written.
     */
    public static class messageBean implements Serializable {

        private String describes;
        private int id;
        private String imgUrl;
        /**
         * Kept as text, so a count read from it has to be parsed and checked by the caller.
         */
        private String likecount;
        private String link;
        private String source;
        private String sourceImgUrl;
        /**
         * A single string, not a list; any splitting into separate tags is left to whoever reads
         * it.
         */
        private String tags;
        private String title;
        /**
         * Stored as text and returned unchanged; no date parsing happens here.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public String getDescribes() {
            return describes;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLikecount() {
            return likecount;
        }

        public String getLink() {
            return link;
        }

        public String getSource() {
            return source;
        }

        public String getSourceImgUrl() {
            return sourceImgUrl;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceImgUrl(String sourceImgUrl) {
            this.sourceImgUrl = sourceImgUrl;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
