package com.dramerex.data.platform.response;

import java.io.Serializable;

/**
 * A block of a platform's directory: its kind (user, rights, ...), the platform it belongs to and
 * the data it shows.
 */
public class DirectoryData implements Serializable {

    private String contentType;
    private String platformKey;
    private Object content;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
