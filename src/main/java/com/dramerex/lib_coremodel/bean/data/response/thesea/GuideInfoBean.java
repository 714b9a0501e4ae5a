/*
 * Plain serialisable holder for one guide. HotBean's list, GuideClassifyBean's list and
 * GuideClassifyResponse's data all use this type, so a field added here reaches all of them. The
 * accessors only store and return values, and status, count and the reservation fields are not
 * checked against one another.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse;

import java.io.Serializable;

/**
 * One guide of the overseas guide pages: a status of 0 marks one that can be reserved (count is then
 * the reservations, else the reads); userAppoint and cancelId hold the user's reservation.
 */
public class GuideInfoBean implements Serializable {
    private int id;
    private String title;
    /**
     * label is the LabelBean nested in ServiceOrderResponse.ServicesBean, not the LabelBean nested
     * in OutSeaGuideHomeResponse; the two are separate types.
     */
    private ServiceOrderResponse.ServicesBean.LabelBean label;
    private String path;
    private String showType;
    /**
     * status and count are ints, so when never set they read 0, which cannot be told apart from a
     * real value of 0.
     */
    private int status;
    private String coverImg;
    private String secondImg;
    private String linkUrl;
    private String cmsUrl;
    private int count;
    /**
     * formId is an int and reads 0 when unset.
     */
    private int formId;
    private String cancelId;
    /**
     * The flag is named isAppointForm, so its accessors are isIsAppointForm and setIsAppointForm.
     * By the JavaBeans naming rule, those accessors describe a property called isAppointForm,
     * which matches the field.
     */
    private boolean isAppointForm;
    /**
     * userAppoint and isAppointForm are independent booleans, and both are false until set.
     */
    private boolean userAppoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ServiceOrderResponse.ServicesBean.LabelBean getLabel() {
        return label;
    }

    public void setLabel(ServiceOrderResponse.ServicesBean.LabelBean label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getSecondImg() {
        return secondImg;
    }

    public void setSecondImg(String secondImg) {
        this.secondImg = secondImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public boolean isIsAppointForm() {
        return isAppointForm;
    }

    public void setIsAppointForm(boolean isAppointForm) {
        this.isAppointForm = isAppointForm;
    }

    public boolean isUserAppoint() {
        return userAppoint;
    }

    public void setUserAppoint(boolean userAppoint) {
        this.userAppoint = userAppoint;
    }
}
