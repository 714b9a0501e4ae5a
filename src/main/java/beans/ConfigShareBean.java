/*
 * Serializable share settings for one channel, with the same six fields as the top level of
 * AllShareBean. AllShareBean holds one instance each for WxFriend and WxChat.
 */
package beans;

import java.io.Serializable;

public class ConfigShareBean implements Serializable {
    private String Content;
    private String ImgUrl;
    private String LinkUrl;
    private String Title;
    private Integer Type;
    private String WXMiniProgramUrl;

    public String getContent() {
        return Content;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getTitle() {
        return Title;
    }

    public Integer getType() {
        return Type;
    }

    public String getWXMiniProgramUrl() {
        return WXMiniProgramUrl;
    }

    /**
     * No this is needed because the capitalised field names never clash with the lowercase
     * parameters. setWXMiniProgramUrl is the exception and needs this.
     */
    public void setContent(String content) {
        Content = content;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public void setWXMiniProgramUrl(String WXMiniProgramUrl) {
        this.WXMiniProgramUrl = WXMiniProgramUrl;
    }
}
