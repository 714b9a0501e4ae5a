/*
 * Holds the observable profile fields that MineViewModel fills for data binding. Each setter
 * stores its value and then calls notifyPropertyChanged with its own fixed field id, so bound
 * views refresh just that property. Only tip, evaluationTotal and vipMember have @Bindable getters
 * here, and tip and evaluationTotal have no setters in this class.
 */
package com.dramerex.mine;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class UserProfileState extends BaseObservable {

    private boolean loggedIn;
    private String name;
    private boolean vipMember;
    private String avatarUrl;

    private boolean male;
    private boolean signedToday;
    private String tip;

    private boolean pendingFlag;
    private boolean havePush;

    private int evaluationCount;
    private int evaluationTotal;


    @Bindable
    public String getTip() {
        return tip;
    }

    @Bindable
    public int getEvaluationTotal() {
        return evaluationTotal;
    }

    @Bindable
    public boolean getVipMember() {
        return vipMember;
    }

    /**
     * The integer must match the binding id of the property it reports. A wrong id notifies the
     * wrong bound expression, or none at all.
     */
    public void setHavePush(boolean havePush) {
        this.havePush = havePush;
        notifyPropertyChanged(10);
    }

    /**
     * Notifies even when the value is unchanged, so each refreshProfile call fires listeners for
     * every setter it calls.
     */
    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
        notifyPropertyChanged(11);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(13);
    }


    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        notifyPropertyChanged(17);
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
        notifyPropertyChanged(22);
    }


    public void setVipMember(boolean vipMember) {
        this.vipMember = vipMember;
        notifyPropertyChanged(29);
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
        notifyPropertyChanged(31);
    }

    public void setMale(boolean male) {
        this.male = male;
        notifyPropertyChanged(34);
    }


    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(21);
    }
}
