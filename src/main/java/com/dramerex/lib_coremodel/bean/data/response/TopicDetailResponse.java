package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean;

import java.io.Serializable;

/**
 * Topic detail header. Its share object uses DiscoveryCardBean's ShareBean, not the ShareBean
 * nested in ServiceProductDetailsResponse.
 */
public class TopicDetailResponse implements Serializable {

    /**
     * A primitive int that reads 0 when unset, so an empty topic and a missing count look the
     * same.
     */
    private int contentNumber;
    private String description;
    private int id;
    /**
     * The reading title and url are two independent fields. Nothing requires one to be set when
     * the other is.
     */
    private String relationReadingTitle;
    private String relationReadingUrl;
    private DiscoveryCardBean.ShareBean share;
    private String title;

    public int getContentNumber() {
        return contentNumber;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getRelationReadingTitle() {
        return relationReadingTitle;
    }

    public String getRelationReadingUrl() {
        return relationReadingUrl;
    }

    public DiscoveryCardBean.ShareBean getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRelationReadingTitle(String relationReadingTitle) {
        this.relationReadingTitle = relationReadingTitle;
    }

    public void setRelationReadingUrl(String relationReadingUrl) {
        this.relationReadingUrl = relationReadingUrl;
    }

    public void setShare(DiscoveryCardBean.ShareBean share) {
        this.share = share;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
