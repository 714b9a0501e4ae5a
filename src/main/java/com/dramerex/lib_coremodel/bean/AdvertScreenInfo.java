package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a page shows, matched against the black and white rules of an advert block: its tags,
 * categories, content type, page path, keywords, the filter path of the advert container and the
 * number of advert places the page has.
 */
public class AdvertScreenInfo implements Serializable {
    private List<String> tags;
    private List<String> category;
    private String type;
    private String path;
    private String content;
    private String filterPath;
    private int blockIndex;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }
}
