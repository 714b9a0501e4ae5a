/*
 * A Serializable holder of four strings: a key, a title, an image URL and a link URL. Each has a
 * plain getter and setter, nothing is checked or derived, and every field is null until set.
 */
package beans;

import java.io.Serializable;

/**
 * A platform entry of the course home page.
 */
public class YuKePlatformsBean implements Serializable {

    private String key;
    private String title;
    private String imgurl;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
