/*
 * Request for publishing a question. It carries an item type, title, content text and a list of
 * image URL strings, and targets UrlConfig.publishUrl.
 */
package com.dramerex.data.questanswer.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class PublishQuestRequest extends BasicRequest  {

    private String itemType;
    private String title;
    private String content;
    private List<String> imgUrls;


    /**
     * The path is a shared UrlConfig constant, so changing the endpoint there affects every user
     * of that constant.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.publishUrl;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this instance, so what is handed back carries exactly the fields set through the
     * setters above. It is the only request in this package that overrides this method.
     */
    @Override
    public Object $getObject() {
        return this;
    }
}
