/*
 * Serializable holder for one titled section whose items are a list of SubjectBeans, plus a link
 * URL for the section. All three fields start null and are only set and read through plain getters
 * and setters.
 */
package com.dramerex.data.orchard.response;

import beans.SubjectBeans;

import java.io.Serializable;
import java.util.List;

public class OrchardSubjectDtoBean implements Serializable {

    private List<SubjectBeans> dto;
    private String linkUrl;
    private String title;

    public List<SubjectBeans> getDto() {
        return dto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDto(List<SubjectBeans> dto) {
        this.dto = dto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
