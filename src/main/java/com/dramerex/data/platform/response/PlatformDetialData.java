/*
 * Pairs an untyped content value with a HomeItemType key, a tag key, a title and a
 * FocusInfoResponse. Like IntroductData and PlatformData it is not Serializable, and getContent
 * returns the Object uncast, so readers check its runtime type before casting.
 */
package com.dramerex.data.platform.response;

import com.dramerex.platform.adapter.type.HomeItemType;

public class PlatformDetialData {
    private Object content;
    /**
     * Kept beside the content rather than inside it; it is null until setFocusInfoResponse is
     * called.
     */
    private FocusInfoResponse focusInfoResponse;
    private HomeItemType key;
    private String tagKey;
    private String title;


    public Object getContent() {
        return this.content;
    }

    public FocusInfoResponse getFocusInfoResponse() {
        return this.focusInfoResponse;
    }

    public HomeItemType getKey() {
        return this.key;
    }

    public String getTagKey() {
        return this.tagKey;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setFocusInfoResponse(FocusInfoResponse focusInfoResponse) {
        this.focusInfoResponse = focusInfoResponse;
    }

    public void setKey(HomeItemType homeItemType) {
        this.key = homeItemType;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
