/*
 * Gathers the parts of one platform detail: calendar entries, card bag list entries, menu,
 * modules, official notices, the platform info bean, services and service points. Each part is a
 * separate field that is set and read independently; no accessor touches more than its own field,
 * and lists are stored and returned as the same reference.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class PlatformDetailResponse implements Serializable {


    /**
     * Any list left unset stays null rather than empty, so readers should check for null before
     * iterating.
     */
    private List<CalendarBean> calendar;
    private List<CardBagList> cardBagList;
    private List<PlatformMenuBean> menu;
    private List<PlatformModuleBean> modules;
    private List<PlatformMessageBean> officialNotice;
    /**
     * The only single-object field; PlatformHeadData holds the same PlatformDetailBean type
     * together with the menu list.
     */
    private PlatformDetailBean platformInfo;
    private List<PlatformServiceBean> service;
    private List<ServicePointBean> servicePoint;

    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    public List<CardBagList> getCardBagList() {
        return cardBagList;
    }

    public List<PlatformMenuBean> getMenu() {
        return menu;
    }

    public List<PlatformModuleBean> getModules() {
        return modules;
    }

    public List<PlatformMessageBean> getOfficialNotice() {
        return officialNotice;
    }

    public PlatformDetailBean getPlatformInfo() {
        return platformInfo;
    }

    public List<PlatformServiceBean> getService() {
        return service;
    }

    public List<ServicePointBean> getServicePoint() {
        return servicePoint;
    }

    public void setCalendar(List<CalendarBean> calendar) {
        this.calendar = calendar;
    }

    public void setCardBagList(List<CardBagList> cardBagList) {
        this.cardBagList = cardBagList;
    }

    public void setMenu(List<PlatformMenuBean> menu) {
        this.menu = menu;
    }

    public void setModules(List<PlatformModuleBean> modules) {
        this.modules = modules;
    }

    public void setOfficialNotice(List<PlatformMessageBean> officialNotice) {
        this.officialNotice = officialNotice;
    }

    public void setPlatformInfo(PlatformDetailBean platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setService(List<PlatformServiceBean> service) {
        this.service = service;
    }

    public void setServicePoint(List<ServicePointBean> servicePoint) {
        this.servicePoint = servicePoint;
    }
}
