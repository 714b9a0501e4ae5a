/*
 * Carries one headline item for display: author name and avatar, title, description, cover image,
 * target URL, id, read count and a time string. The accessors only store and return values, with
 * no conversion.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * 平台头条信息
 */
public class PlatformMessageBean implements Serializable {

    /**
     * Renaming any of these fields changes the serialized form, because default Java serialization
     * records field names.
     */
    private String authorheadimg;
    private String authorname;
    private String description;
    private int id;
    private String imgurl;
    /**
     * Primitive int, so a missing count reads as 0.
     */
    private int readcount;
    /**
     * The time is held as already formatted text, and this class neither parses nor formats it.
     * Comparing two values therefore compares text, not moments in time.
     */
    private String time_formatted;
    private String title;
    private String url;

    public String getAuthorheadimg() {
        return authorheadimg;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getReadcount() {
        return readcount;
    }

    public String getTime_formatted() {
        return time_formatted;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthorheadimg(String authorheadimg) {
        this.authorheadimg = authorheadimg;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public void setTime_formatted(String time_formatted) {
        this.time_formatted = time_formatted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
