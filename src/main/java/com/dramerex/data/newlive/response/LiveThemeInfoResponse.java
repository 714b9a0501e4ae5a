/*
 * Serializable model of one live theme, holding display text, banner fields, subscription and
 * selection flags, several counters, share data, buttons and its own list of live entries. It
 * reuses the share type nested in UserJoinActResponse, and the button type nested in
 * LiveDetailsResponse, so changes to those types carry over here. Each member is a plain accessor,
 * and no number or flag is computed from another.
 */
package com.dramerex.data.newlive.response;

import com.dramerex.data.activity.response.UserJoinActResponse;

import java.io.Serializable;
import java.util.List;

public class LiveThemeInfoResponse implements Serializable {

    private int id;
    private String title;
    private String description;
    private String tips;
    private String coverUrl;
    private String banner;
    private String bannerLink;
    /**
     * The isDefaultSelect field is written through setDefaultSelect and read through
     * isDefaultSelect, and nothing here stops more than one theme from having it set.
     */
    private boolean isDefaultSelect;
    /**
     * The realNumber, backupNumber and displayNumber fields are three independent ints, and
     * displayNumber is not computed from the other two in this class, so each must be set
     * explicitly.
     */
    private int realNumber;
    private int backupNumber;
    /**
     * The userSubscribe flag is read by both isUserSubscribe and getUserSubscribe, which return
     * the same field.
     */
    private boolean userSubscribe;
    private int displayNumber;
    /**
     * The share data uses the type nested in UserJoinActResponse and stays null until setShare is
     * called.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;
    private String cancelId;
    /**
     * The button list uses the type nested in LiveDetailsResponse and is stored without copying.
     */
    private List<LiveDetailsResponse.ButtonInfo> buttons;
    /**
     * The live entries here share the same LiveInfoResponse type used by the home and
     * recommendation models.
     */
    private List<LiveInfoResponse> lives;

    public int getBackupNumber() {
        return backupNumber;
    }

    public String getBanner() {
        return banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public List<LiveDetailsResponse.ButtonInfo> getButtons() {
        return buttons;
    }

    public String getCancelId() {
        return cancelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public int getId() {
        return id;
    }

    public List<LiveInfoResponse> getLives() {
        return lives;
    }

    public int getRealNumber() {
        return realNumber;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefaultSelect() {
        return isDefaultSelect;
    }

    public boolean isUserSubscribe() {
        return userSubscribe;
    }

    /**
     * This getter returns the same value as isUserSubscribe, so a caller using either name gets
     * the same result.
     */
    public boolean getUserSubscribe() {
        return userSubscribe;
    }

    public void setBackupNumber(int backupNumber) {
        this.backupNumber = backupNumber;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setButtons(List<LiveDetailsResponse.ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        isDefaultSelect = defaultSelect;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLives(List<LiveInfoResponse> lives) {
        this.lives = lives;
    }

    public void setRealNumber(int realNumber) {
        this.realNumber = realNumber;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserSubscribe(boolean userSubscribe) {
        this.userSubscribe = userSubscribe;
    }

}
