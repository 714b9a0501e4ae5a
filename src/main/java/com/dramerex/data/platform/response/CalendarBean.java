/*
 * Describes one calendar entry with a title, a description, a link title and URL, a confirm flag,
 * and the festival time kept twice: as text in festivalTime and as a number in festivalTimeStamp.
 * The class only stores values, and nothing here keeps the text and numeric times in step, so
 * whoever fills an entry must set both.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

public class CalendarBean implements Serializable {

    /**
     * Primitive int, so an entry whose value was never set reads 0 and cannot be told apart from a
     * real 0.
     */
    private int afterDay;
    private String day;

    private String description;
    private String festivalTime;
    /**
     * Primitive long that reads 0 when unset; it is never derived from festivalTime or the
     * reverse.
     */
    private long festivalTimeStamp;
    private boolean isConfirm;
    private String linkTitle;
    private String linkUrl;
    private String title;

    public int getAfterDay() {
        return afterDay;
    }

    public String getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public String getFestivalTime() {
        return festivalTime;
    }

    public long getFestivalTimeStamp() {
        return festivalTimeStamp;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setAfterDay(int afterDay) {
        this.afterDay = afterDay;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFestivalTime(String festivalTime) {
        this.festivalTime = festivalTime;
    }

    public void setFestivalTimeStamp(long festivalTimeStamp) {
        this.festivalTimeStamp = festivalTimeStamp;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
