/*
 * Serializable holder for a titled section whose items are TopicBean entries from the community
 * response package, together with a link URL. All three fields start null and are only reached
 * through plain accessors.
 */
package com.dramerex.data.orchard.response;

import com.dramerex.data.community.response.TopicBean;

import java.io.Serializable;
import java.util.List;

public class OrchardTalkDtoBean implements Serializable {

    private List<TopicBean> dto;
    private String linkUrl;
    private String title;

    public List<TopicBean> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<TopicBean> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
