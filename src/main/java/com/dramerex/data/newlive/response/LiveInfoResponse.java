/*
 * Serializable record for a single live item, holding identifiers, display text, status values,
 * timing fields and per-user flags. Each field is set and read independently through its own
 * accessor, and no value is derived from another. Unset ints are 0, unset booleans are false, and
 * unset strings are null. The home, recommendation and theme models in this package hold lists of
 * this type.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

public class LiveInfoResponse implements Serializable {

    /**
     * The record has two separate identifiers, an int id and the string code, and neither one is
     * computed from the other.
     */
    private int id;
    private String code;
    private String title;
    private String description;
    /**
     * The liveStatus and status fields are independent ints, and nothing here maps either of them
     * to statusText or statusBgColor.
     */
    private int liveStatus;
    private int status;
    private int kind;
    private String city;
    private String job;
    private String coverUrl;
    /**
     * This time value is held as a long, while startTime and endTime are strings, so comparing
     * them needs parsing outside this class.
     */
    private long preEndTime;
    /**
     * This is an int count that is stored as given, with no bounds check.
     */
    private int preReachNumber;
    private String startTime;
    private String endTime;
    /**
     * The formatted start time is a separate string that setStartTime does not update, so each of
     * the two must be set on its own.
     */
    private String startTimeFormat;
    /**
     * The colour is kept as a raw string, and this class does not parse or validate it.
     */
    private String statusBgColor;
    private String statusText;
    private String preText;
    private String tipText;
    /**
     * This boolean is read through isUserYuyue and defaults to false when unset.
     */
    private boolean userYuyue;
    /**
     * The cancel id is a string that stays null until setCancelId is called, and the same field
     * name also appears on AllRecome and LiveThemeInfoResponse.
     */
    private String cancelId;
    /**
     * This count is separate from preReachNumber, and neither one updates the other.
     */
    private int appointmentCount;
    /**
     * The follow flag has its accessors placed at the end of the class, and it defaults to false.
     */
    private boolean follow;

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public String getCancelId() {
        return cancelId;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public int getKind() {
        return kind;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public long getPreEndTime() {
        return preEndTime;
    }

    public int getPreReachNumber() {
        return preReachNumber;
    }

    public String getPreText() {
        return preText;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusBgColor() {
        return statusBgColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTipText() {
        return tipText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUserYuyue() {
        return userYuyue;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setPreEndTime(long preEndTime) {
        this.preEndTime = preEndTime;
    }

    public void setPreReachNumber(int preReachNumber) {
        this.preReachNumber = preReachNumber;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeFormat(String startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusBgColor(String statusBgColor) {
        this.statusBgColor = statusBgColor;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserYuyue(boolean userYuyue) {
        this.userYuyue = userYuyue;
    }

    /**
     * The getter uses the is prefix, following the usual bean naming for a boolean.
     */
    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
