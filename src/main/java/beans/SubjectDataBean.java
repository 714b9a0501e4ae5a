/*
 * Holds the display data of one item, all as Strings: time, picture, title, author, head image
 * URL, tag and source. SubMesPostBean carries it as its itemData. Both constructors only assign
 * fields, and the empty one leaves all seven null to be filled through the setters.
 */
package beans;

import java.io.Serializable;

public class SubjectDataBean implements Serializable {
    private String time;
    private String picture;
    private String title;
    private String author;
    private String headimgurl;
    private String tag;
    private String newsSource;

    public SubjectDataBean(){}

    public String getAuthor() {
        return author;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getPicture() {
        return picture;
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes seven String parameters in field order, so any two can be swapped without a compile
     * error. The time string is stored as given, with no parsing or format check.
     */
    public SubjectDataBean(String time, String picture, String title, String author, String headimgurl, String tag, String newsSource) {
        this.time = time;
        this.picture = picture;
        this.title = title;
        this.author = author;
        this.headimgurl = headimgurl;
        this.tag = tag;
        this.newsSource = newsSource;
    }
}
