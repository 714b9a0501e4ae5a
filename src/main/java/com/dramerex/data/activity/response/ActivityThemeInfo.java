/*
 * Describes one theme as serializable data: category and own ids, title, logo, intro, a subscriber
 * count and several flags. recomeList holds further themes of the same type. showRecome is a
 * separate flag that is not tied to whether that list has entries.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ActivityThemeInfo implements Serializable {

    private int categoryId;
    private int id;
    private String title;
    private String logo;
    private String intro;
    /**
     * The accessor pair is isIsDefaultCheck and setIsDefaultCheck because the field name itself
     * starts with is.
     */
    private boolean isDefaultCheck;
    /**
     * An int, so it reads 0 until set and can hold values up to Integer.MAX_VALUE.
     */
    private int subscribeCount;
    private List<ActivityThemeInfo> recomeList;
    private boolean showRecome;

    /**
     * noSubscribe is declared below its accessors. It is independent of subscribeCount, so a count
     * of 0 and noSubscribe false can exist together.
     */
    public boolean isNoSubscribe() {
        return noSubscribe;
    }

    public void setNoSubscribe(boolean noSubscribe) {
        this.noSubscribe = noSubscribe;
    }

    private boolean noSubscribe;

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntro() {
        return intro;
    }

    public boolean isIsDefaultCheck() {
        return isDefaultCheck;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsDefaultCheck(boolean isDefaultCheck) {
        this.isDefaultCheck = isDefaultCheck;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public List<ActivityThemeInfo> getRecomeList() {
        return recomeList;
    }

    public void setRecomeList(List<ActivityThemeInfo> recomeList) {
        this.recomeList = recomeList;
    }

    public boolean isShowRecome() {
        return showRecome;
    }

    public void setShowRecome(boolean showRecome) {
        this.showRecome = showRecome;
    }
}
