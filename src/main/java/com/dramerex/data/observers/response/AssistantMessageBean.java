/*
 * Holds one assistant message with its text, link, type, sort position, creation time and top
 * flag, each returned unchanged by its getter and stored unchanged by its setter.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

public class AssistantMessageBean implements Serializable {

    //内容
    private String content;
    //创建时间
    private String gmtCreate;
    private int id;
    //链接地址
    private String linkUrl;
    /**
     * A String, so comparing two values orders them by characters: "10" sorts before "9".
     */
    private String sortIndex;
    //引导类型
    private String type;
    //置顶
    private boolean isTop;


    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSortIndex() {
        return sortIndex;
    }

    public String getType() {
        return type;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(String type) {
        this.type = type;
    }

}
