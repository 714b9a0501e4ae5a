package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * What the comment dialog shows once a comment is posted: the message, and whether (and with which title\nand text) it asks the user to turn on notifications.
 */
public class CommentSuccessBean implements Serializable {
    private String successMessage;
    private boolean showNotify;
    private String pushDialogTitle;
    private String pushDialogContent;
    private JumpUrlBean appViewBean;

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public String getPushDialogTitle() {
        return pushDialogTitle;
    }

    public void setPushDialogTitle(String pushDialogTitle) {
        this.pushDialogTitle = pushDialogTitle;
    }

    public String getPushDialogContent() {
        return pushDialogContent;
    }

    public void setPushDialogContent(String pushDialogContent) {
        this.pushDialogContent = pushDialogContent;
    }

    public JumpUrlBean getAppViewBean() {
        return appViewBean;
    }

    public void setAppViewBean(JumpUrlBean appViewBean) {
        this.appViewBean = appViewBean;
    }
}
