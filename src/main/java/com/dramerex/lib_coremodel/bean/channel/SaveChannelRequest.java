/*
 * Request that sends a list of ChannelIdType entries to the same path as ChannelMineRequest.
 */
package com.dramerex.lib_coremodel.bean.channel;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class SaveChannelRequest extends BasicRequest {
    List<ChannelIdType> item;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supportChannelMineUrl;
    }

    /**
     * Returns the item list itself rather than this request, so only the list is handed on. It
     * returns null if setItem was never called.
     */
    @Override
    public Object $getObject() {
        return item;
    }

    public List<ChannelIdType> getItem() {
        return item;
    }

    public void setItem(List<ChannelIdType> item) {
        this.item = item;
    }
}
