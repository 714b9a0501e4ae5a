/*
 * Holds one share configuration: text content, two image fields, a link, an array of platform
 * strings, an AllShareBean.SAAttributeBean attribute object, a Telphone string, a title, a type
 * and a mini-program URL. Fields are written through setters and read through getters, and nothing
 * is computed.
 */
package beans;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String content;
    private String ghId;
    /**
     * Several fields start with a capital letter, so their setters assign without "this.". This
     * works because each parameter name is lowercase, so no shadowing occurs.
     */
    private String Img;
    private String imgUrl;
    private String linkUrl;
    /**
     * The array is stored and returned as the same instance, so changing an element through
     * getPlatforms changes this bean too.
     */
    private String[] Platforms;
    private AllShareBean.SAAttributeBean SAAttribute;
    private String Telphone;
    private String title;
    /**
     * This is the only field with an initial value. A new ShareBean reports type 0 rather than
     * null until setType is called, and setType(null) can still make it null.
     */
    private Integer type=0;
    private String WXMiniProgramUrl;

    public String getContent() {
        return content;
    }

    public String getGhId() {
        return ghId;
    }

    public String getImg() {
        return Img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String[] getPlatforms() {
        return Platforms;
    }

    public AllShareBean.SAAttributeBean getSAAttribute() {
        return SAAttribute;
    }

    public String getTelphone() {
        return Telphone;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getWXMiniProgramUrl() {
        return WXMiniProgramUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPlatforms(String[] platforms) {
        Platforms = platforms;
    }

    public void setSAAttribute(AllShareBean.SAAttributeBean SAAttribute) {
        this.SAAttribute = SAAttribute;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWXMiniProgramUrl(String WXMiniProgramUrl) {
        this.WXMiniProgramUrl = WXMiniProgramUrl;
    }
}
