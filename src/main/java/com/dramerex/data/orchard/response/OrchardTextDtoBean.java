/*
 * Serializable holder for a titled section whose items are the nested TextBean type, with a link
 * URL for the section as a whole. Each TextBean carries its own title plus two URLs, appUrl and
 * linkUrl. Every field in both types starts null and is set and read only through plain accessors.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

public class OrchardTextDtoBean implements Serializable {

    private List<TextBean> dto;
    private String linkUrl;
    private String title;

    public List<TextBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<TextBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so an item needs no enclosing OrchardTextDtoBean to exist, and because it
     * implements Serializable on its own it can be serialized apart from a section.
     */
    public static class TextBean implements Serializable {

        private String appUrl;
        private String linkUrl;
        private String title;

        public String getAppUrl() {
            return appUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
