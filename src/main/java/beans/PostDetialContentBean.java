/*
 * Holds one content block of a post, a picture or some text with a width and height, built either
 * empty or all at once.
 */
package beans;

import java.io.Serializable;

public class PostDetialContentBean implements Serializable {
    private String picture;

    private String text;

    private Integer width;

    private Integer height;

    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public PostDetialContentBean() {
    }

    public Integer getHeight() {
        return height;
    }

    public String getPicture() {
        return picture;
    }

    public String getText() {
        return text;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Takes its arguments in the order picture, text, width, height, which differs from the
     * alphabetical order of the getters; width and height may be passed as null.
     */
    public PostDetialContentBean(String picture, String text, Integer width, Integer height) {
        this.picture = picture;
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
