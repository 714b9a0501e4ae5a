/*
 * Pairs a content value of any type with a string contentType, a ContentItemType key and a tag
 * key. Because content is an Object, getContent returns it uncast and the reader must check its
 * runtime type before casting.
 */
package com.dramerex.data.platform.response;

import com.dramerex.platform.adapter.type.ContentItemType;

public class IntroductData {
    private Object content;
    private String contentType;
    private ContentItemType key;
    private String tagKey;


    public Object getContent() {
        return this.content;
    }

    public String getContentType() {
        return this.contentType;
    }

    public ContentItemType getKey() {
        return this.key;
    }

    public String getTagKey() {
        return this.tagKey;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The parameter name differs from the field, but it assigns key.
     */
    public void setKey(ContentItemType contentItemType) {
        this.key = contentItemType;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }
}
