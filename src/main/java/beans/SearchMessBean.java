/*
 * Holds one news item from a search as plain data: picture, title, time, article id, tag text and
 * tag color id, thank and reply counts, and source. It has no logic. The all-arguments constructor
 * and the setters write the fields, and the getters read them back.
 */
package beans;

import java.io.Serializable;

//资讯实体类
public class SearchMessBean implements Serializable {
    private String picture;//资讯图
    private String title;  //资讯标题
    private String time;   //资讯发布时间
    private String articleId ;  //资讯id
    private String tag;         //资讯标签文本
    /**
     * tagColorId, thankNum and replyNum are Integers that stay null until set, so unboxing one
     * before then, as in int n = getReplyNum(), throws NullPointerException.
     */
    private Integer tagColorId;    //资讯标签背景颜色

    private Integer thankNum;    //点赞数量
    private Integer replyNum;    //回复数量
    private String  newsSource;  //资讯来源
    /**
     * Leaves all nine fields null, to be filled through the setters.
     */
    public SearchMessBean(){}

    public String getArticleId() {
        return articleId;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getPicture() {
        return picture;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public String getTag() {
        return tag;
    }

    public Integer getTagColorId() {
        return tagColorId;
    }

    public Integer getThankNum() {
        return thankNum;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColorId(Integer tagColorId) {
        this.tagColorId = tagColorId;
    }

    public void setThankNum(Integer thankNum) {
        this.thankNum = thankNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parameters follow field order. title, time, articleId and tag are consecutive Strings, so
     * swapping two of them compiles and stores each value in the other's field.
     */
    public SearchMessBean(String picture, String title, String time, String articleId, String tag, Integer tagColorId, Integer thankNum, Integer replyNum, String newsSource) {
        this.picture = picture;
        this.title = title;
        this.time = time;
        this.articleId = articleId;
        this.tag = tag;
        this.tagColorId = tagColorId;
        this.thankNum = thankNum;
        this.replyNum = replyNum;
        this.newsSource = newsSource;
    }
}
