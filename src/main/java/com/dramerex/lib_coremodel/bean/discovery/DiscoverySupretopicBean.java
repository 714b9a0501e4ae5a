/*
 * Holds one super-topic entry as a mutable data object with an int id, a title, content, a
 * visibility flag and two counts. Unlike the card beans it doesn't implement Serializable, and no
 * getter substitutes a default. realNum and displayNum are stored separately, and nothing here
 * keeps them equal or derives one from the other.
 */
package com.dramerex.lib_coremodel.bean.discovery;

//超级话题
public class DiscoverySupretopicBean {

    private int id;
    private String title;
    private String content;
    private boolean isShow;
    private int realNum;
    private int displayNum;

    public String getContent() {
        return content;
    }

    public int getDisplayNum() {
        return displayNum;
    }

    public int getId() {
        return id;
    }

    public int getRealNum() {
        return realNum;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRealNum(int realNum) {
        this.realNum = realNum;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
