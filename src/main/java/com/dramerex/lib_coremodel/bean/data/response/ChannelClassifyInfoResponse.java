/*
 * Models the classification page in three parts: a banner and share block at the top, a list of
 * image-and-link resources, and a list of channels. Each channel has a numeric id, a name, a logo
 * and an identity key/title pair. The share block reuses OperationalHomeResponse.ShareBean. Each
 * list keeps the order it was set with, and every class is Serializable, so the data can be handed
 * across screens whole.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Channel classification page of an operational section: banner, resource placements and the
 * channels shown as a menu.
 */
public class ChannelClassifyInfoResponse implements Serializable {
    private String banner;
    private OperationalHomeResponse.ShareBean share;
    /**
     * resources and channels stay null if never set, so a caller must handle null as well as an
     * empty list.
     */
    private List<ResourcesBean> resources;
    private List<ChannelsBean> channels;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public OperationalHomeResponse.ShareBean getShare() {
        return share;
    }

    public void setShare(OperationalHomeResponse.ShareBean share) {
        this.share = share;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * A placement is an image URL and a target url, both plain strings that are never checked
     * here.
     */
    public static class ResourcesBean implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * id is an int, so a channel without one reads 0, while its string fields read null.
     */
    public static class ChannelsBean implements Serializable {
        private int id;
        private String name;
        private String logo;
        /**
         * identity is a nested object rather than flat fields, so getIdentity() may return null
         * even when name and logo are set.
         */
        private IdentityBean identity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        /**
         * key and title are independent strings; nothing here ties a key to a fixed title.
         */
        public static class IdentityBean implements Serializable {
            private String key;
            private String title;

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
}
