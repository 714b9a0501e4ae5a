/*
 * Describes one advert lookup as a BasicRequest subclass. Its five string fields carry the lookup
 * criteria, and $getHttpRequestPath names the endpoint. A caller fills only the setters it needs
 * before passing the object on.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The advert container of a page, by its key (and theme, tag, page path and search title), sent as
 * query parameters.
 */
public class AdvertRequest extends BasicRequest {
    /**
     * Fields left unset stay null, and none of them is required by this class.
     */
    private String key;
    private String theme;
    private String tag;
    private String path;
    private String title;

    /**
     * Overrides the BasicRequest hook with UrlConfig.advertSystemUrl, so changing that constant
     * moves every advert request at once.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.advertSystemUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
