/*
 * Serializable container for two lists of the same item type, banners and recommends. Each item
 * carries an int id, an image URL, a link URL and a title. The getters return the stored lists
 * directly with no null substitution, so callers must handle a list that was never set.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;
import java.util.List;

public class MessageConfigResponse implements Serializable {
    /**
     * banners : [{"id":0,"imgUrl":"string","linkUrl":"string","title":"string"}]
     * recommends : [{"id":0,"imgUrl":"string","linkUrl":"string","title":"string"}]
     */

    private List<MessageBanner> banners;
    private List<MessageBanner> recommends;

    public List<MessageBanner> getBanners() {
        return banners;
    }

    public List<MessageBanner> getRecommends() {
        return recommends;
    }

    public void setBanners(List<MessageBanner> banners) {
        this.banners = banners;
    }

    public void setRecommends(List<MessageBanner> recommends) {
        this.recommends = recommends;
    }

    /**
     * Nested item type, also Serializable, which the outer object needs so that its lists can be
     * serialized along with it.
     */
    public static class MessageBanner implements Serializable {
        /**
         * id : 0
         * imgUrl : string
         * linkUrl : string
         * title : string
         */

        private int id;
        private String imgUrl;
        private String linkUrl;
        private String title;

        /**
         * The id is a primitive, so an absent value reads as 0 and not null.
         */
        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
