/*
 * Carries one article together with the account that published it, as flat properties read and
 * written through plain accessors.
 */
package beans;

import java.io.Serializable;

public class OrchardShiCaoBean implements Serializable {

    //文章总数
    private Integer articlecount;
    //文章简介
    private String articledescription;
    //文章id
    private Integer articleid;
    //文章图片
    private String articleimgurl;
    //文章标题
    private String articletitle;
    //公众号简介
    private String description;
    //点击跳转url
    private String detailurl;
    //展示tag
    private String displaytag;
    //公众号关注人数
    private Integer followcount;
    //公众号小图标
    private String icon;
    //公众号平台id (不是文章id)
    private Integer id;
    //公众号logo
    private String logourl;
    //公众号名称
    private String tagname;
    //颜色
    private String themecolor;
    //标题
    private String title;

    /**
     * Returns null until set, like every Integer in this class; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getArticlecount() {
        return articlecount;
    }

    public String getArticledescription() {
        return articledescription;
    }

    /**
     * The article id is a separate field from getId, and the two are set independently, so either
     * may be null while the other is not.
     */
    public Integer getArticleid() {
        return articleid;
    }

    public String getArticleimgurl() {
        return articleimgurl;
    }

    public String getArticletitle() {
        return articletitle;
    }

    /**
     * Account description, kept apart from getArticledescription; the two are set separately and
     * nothing copies one into the other.
     */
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
     * Follower count, boxed and null until set; it is not tied to the article fields.
     */
    public Integer getFollowcount() {
        return followcount;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the account id, so code that needs the article should call getArticleid instead;
     * mixing the two looks up the wrong entity.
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
     * Every setter stores its argument as given, null allowed, with no range or format check.
     */
    public void setArticlecount(Integer articlecount) {
        this.articlecount = articlecount;
    }

    public void setArticledescription(String articledescription) {
        this.articledescription = articledescription;
    }

    public void setArticleid(Integer articleid) {
        this.articleid = articleid;
    }

    public void setArticleimgurl(String articleimgurl) {
        this.articleimgurl = articleimgurl;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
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
