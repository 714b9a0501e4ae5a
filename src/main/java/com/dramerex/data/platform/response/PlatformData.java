/*
 * Pairs an untyped content value with a ServiceItemType key; getContent returns the Object uncast,
 * so callers must check its runtime type before casting.
 */
package com.dramerex.data.platform.response;

import com.dramerex.platform.adapter.type.ServiceItemType;

public class PlatformData {

    private Object content;
    private ServiceItemType key;

    public Object getContent() {
        return this.content;
    }

    public ServiceItemType getKey() {
        return this.key;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setKey(ServiceItemType serviceItemType) {
        this.key = serviceItemType;
    }
}
