/*
 * Bundles three lists: all holds PlatformInfo entries, data holds the key-and-name groups of
 * AllPlatformInfoResponse, and my holds plain strings.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class AllPlatformResponse implements Serializable {

    private List<PlatformInfo> all;
    private List<AllPlatformInfoResponse> data;
    /**
     * Unlike the other two lists, my holds strings rather than objects, and nothing in this class
     * links its entries to them.
     */
    private List<String> my;

    public List<PlatformInfo> getAll() {
        return all;
    }

    public List<AllPlatformInfoResponse> getData() {
        return data;
    }

    public List<String> getMy() {
        return my;
    }

    public void setAll(List<PlatformInfo> all) {
        this.all = all;
    }

    public void setData(List<AllPlatformInfoResponse> data) {
        this.data = data;
    }

    public void setMy(List<String> my) {
        this.my = my;
    }
}
