/*
 * Describes one calendar day: the date as separate day, month and year strings plus a combined
 * yearMonthDay string, and the lives listed under that day. Nothing here parses the combined
 * string or checks it against the three parts, so whoever sets one must keep the others
 * consistent.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class ClendarListResponse implements Serializable {
    private String day;
    private String month;
    private String year;
    private String yearMonthDay;
    private List<LiveInfoResponse> lives;

    public String getDay() {
        return day;
    }

    public List<LiveInfoResponse> getLives() {
        return lives;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setLives(List<LiveInfoResponse> lives) {
        this.lives = lives;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }
}
