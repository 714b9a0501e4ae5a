/*
 * Holds one account-style tag entry as plain mutable properties; every getter returns exactly what
 * its setter last stored, with nothing validated or derived.
 */
package beans;

import java.io.Serializable;

/**
 * Implements Serializable, so Java serialization can write an instance as long as its fields hold
 * serializable values, as String and Integer values are.
 */
public class OrchardPlatformBean implements Serializable {

    //文章总数
    private Integer articlecount;
    //公众号简介
    private String description;
    //公众号详情点击跳转
    private String detailurl;
    //公众号展示tag
    private String displaytag;
    //公众号关注人数
    private Integer followcount;
    //标签小图标
    private String icon;
    //标签id
    private Integer id;
    //标签logo
    private String logourl;
    //公众号微信名
    private String tagname;
    //颜色
    private String themecolor;
    //公众号标题
    private String title;

    /**
     * The count is boxed and stays null until set, so unboxing it straight into an int throws
     * NullPointerException; check for null first.
     */
    public Integer getArticlecount() {
        return articlecount;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getDisplaytag() {
        return displaytag;
    }

    /**
     * Same rule as the article count: the follower count is an Integer and may be null.
     */
    public Integer getFollowcount() {
        return followcount;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The id is boxed, so compare two ids with equals rather than ==, because == on Integer
     * compares references once values leave the small cached range of -128 to 127.
     */
    public Integer getId() {
        return id;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getTagname() {
        return tagname;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store their argument unchanged, null included, and no check keeps counts
     * non-negative.
     */
    public void setArticlecount(Integer articlecount) {
        this.articlecount = articlecount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setDisplaytag(String displaytag) {
        this.displaytag = displaytag;
    }

    public void setFollowcount(Integer followcount) {
        this.followcount = followcount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
