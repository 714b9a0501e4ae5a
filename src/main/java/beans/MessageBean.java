/*
 * Holds one message record as thirteen independent properties, filled either by the no-argument
 * constructor plus setters or in one step by the all-arguments constructor, and read back through
 * matching getters. Nothing is validated, parsed or defaulted: each value comes out exactly as it
 * went in, and any property never set stays null. The class implements Serializable without
 * declaring a serialVersionUID, so the runtime derives the version from the class structure.
 * Adding, removing or retyping a field therefore makes previously serialized instances fail to
 * deserialize.
 */
package beans;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String time;
    private String title;
    private String picture;

    private String id;
    private String tag;
    private String url;
    /**
     * The three counters tagColorId, thankNum and replyNum are boxed Integers, so an unset count
     * is null rather than 0. Unboxing one of them into an int throws NullPointerException.
     */
    private Integer tagColorId;
    private Integer thankNum;
    private Integer replyNum;
    private String newsSource;
    private String type;
    private String author;
    private String headimgurl;

    /**
     * Leaves every field null, so callers taking this path must set each property they later read.
     */
    public MessageBean() {

    }

    public String getAuthor() {
        return author;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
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

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parameters follow field declaration order, with time, title and picture first. Ten of the
     * thirteen are Strings, so swapping two adjacent String arguments still compiles and silently
     * stores values in the wrong fields.
     */
    public MessageBean(String time, String title, String picture, String id, String tag, String url, Integer tagColorId, Integer thankNum, Integer replyNum, String newsSource, String type, String author, String headimgurl) {
        this.time = time;
        this.title = title;
        this.picture = picture;
        this.id = id;
        this.tag = tag;
        this.url = url;
        this.tagColorId = tagColorId;
        this.thankNum = thankNum;
        this.replyNum = replyNum;
        this.newsSource = newsSource;
        this.type = type;
        this.author = author;
        this.headimgurl = headimgurl;
    }
}
