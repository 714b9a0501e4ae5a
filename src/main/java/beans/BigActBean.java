/*
 * Serializable holder that combines a message (icon, id, title, address) and a module (id, link,
 * picture, title) with a needLogin flag. Each accessor reads or writes one field with no checks.
 */
package beans;

import java.io.Serializable;

public class BigActBean implements Serializable {
    /**
     * The message group and the module group are independent, and either may be null while the
     * other is set.
     */
    private String messageIcon;
    private Integer messageId;
    private String messageTitle;
    private String messageUrl;
    private Integer moduleId;
    private String moduleLink;
    private String modulePicture;
    private String moduleTitle;
    /**
     * This flag is a boxed Integer whose values are not interpreted here. It stays null until set,
     * so callers must check for null before unboxing or comparing it to an int.
     */
    private Integer needLogin;

    public String getMessageIcon() {
        return messageIcon;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    /**
     * Link and picture are returned as stored, without any format or emptiness check.
     */
    public String getModuleLink() {
        return moduleLink;
    }

    public String getModulePicture() {
        return modulePicture;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public Integer getNeedLogin() {
        return needLogin;
    }

    public void setMessageIcon(String messageIcon) {
        this.messageIcon = messageIcon;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleLink(String moduleLink) {
        this.moduleLink = moduleLink;
    }

    public void setModulePicture(String modulePicture) {
        this.modulePicture = modulePicture;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }
}
