package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * User profile response. labels uses LabelsBean, which is not declared in this class. Every field
 * stays null until set.
 */
public class UserInformationResponse implements Serializable {

    private BehaviorBean behavior;
    private int isAdviser;
    private List<LabelsBean> labels;
    private String telephone;
    private String userHead;
    private String userName;

    public BehaviorBean getBehavior() {
        return behavior;
    }

    public int getIsAdviser() {
        return isAdviser;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setBehavior(BehaviorBean behavior) {
        this.behavior = behavior;
    }

    public void setIsAdviser(int isAdviser) {
        this.isAdviser = isAdviser;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Holds only the protocol agreement flag. It defaults to false, so an unset value reads as
     * "not agreed".
     */
    public static class BehaviorBean implements Serializable {

        private boolean isAgreeProtocol;

        public boolean isAgreeProtocol() {
            return isAgreeProtocol;
        }

        /**
         * The parameter agreeProtocol does not shadow the field, so the bare assignment writes
         * isAgreeProtocol.
         */
        public void setAgreeProtocol(boolean agreeProtocol) {
            isAgreeProtocol = agreeProtocol;
        }
    }
}
