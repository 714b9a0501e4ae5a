/*
 * Holds the content of one message as a serializable set of fields, set and read through plain
 * accessors. The only logic is isSuccess, which reads the state code. Every field starts at its
 * Java default, 0, false or null, until a setter runs, so a reader cannot tell an unset number
 * from a real zero.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * 消息内容Bean
 */
public class MessageInfoBean implements Serializable {
    /**
     * Kept as a raw long with no conversion; getAddTime returns exactly what setAddTime stored.
     */
    private long addTime;
    private String author;
    private int favoriteState;
    private String message;
    private String miNiShareUrl;
    private String picture;
    private String radioID;
    /**
     * replyNum and thankNum are plain ints with no lower bound, so any count the setters receive,
     * even a negative one, is stored unchanged.
     */
    private int replyNum;
    private String shareUrl;
    /**
     * state is the only field with behaviour attached, through isSuccess; the other status-like
     * ints, favoriteState and thankState, are only stored and returned.
     */
    private int state;
    private String summary;
    private int thankNum;
    private int thankState;
    private String title;

    public long getAddTime() {
        return addTime;
    }

    public String getAuthor() {
        return author;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public String getMessage() {
        return message;
    }

    public String getMiNiShareUrl() {
        return miNiShareUrl;
    }

    public String getPicture() {
        return picture;
    }

    public String getRadioID() {
        return radioID;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public String getSummary() {
        return summary;
    }

    public int getThankNum() {
        return thankNum;
    }

    public int getThankState() {
        return thankState;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when state is exactly 1. A state of 2 returns false, and so does a bean whose
     * state was never set, because that field keeps its default of 0.
     */
    public boolean isSuccess() {
        return state == 1;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiNiShareUrl(String miNiShareUrl) {
        this.miNiShareUrl = miNiShareUrl;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRadioID(String radioID) {
        this.radioID = radioID;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThankNum(int thankNum) {
        this.thankNum = thankNum;
    }

    public void setThankState(int thankState) {
        this.thankState = thankState;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
