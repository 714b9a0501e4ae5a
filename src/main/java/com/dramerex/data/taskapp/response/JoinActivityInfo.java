/*
 * Holds the result of joining an activity: an award id and title, the user's activity status
 * string and an isAward flag, all set and read through plain accessors.
 */
package com.dramerex.data.taskapp.response;

import java.io.Serializable;

public class JoinActivityInfo implements Serializable {
    private int awardId;
    private String awardTitle;
    private String userActivityStatus;
    /**
     * The accessors are named isAward and setAward, so by JavaBeans naming the property is award,
     * not isAward.
     */
    private boolean isAward;

    public int getAwardId() {
        return awardId;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public String getUserActivityStatus() {
        return userActivityStatus;
    }

    public boolean isAward() {
        return isAward;
    }

    public void setAward(boolean award) {
        isAward = award;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public void setUserActivityStatus(String userActivityStatus) {
        this.userActivityStatus = userActivityStatus;
    }

}
