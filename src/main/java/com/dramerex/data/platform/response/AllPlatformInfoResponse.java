/*
 * Groups platforms under one key and name; AllPlatformResponse keeps a list of these groups in its
 * data field. Values are stored and returned unchanged.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class AllPlatformInfoResponse implements Serializable {

    private String key;
    private String name;
    private List<PlatformInfo> platforms;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<PlatformInfo> getPlatforms() {
        return platforms;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getPlatforms.
     */
    public void setPlatforms(List<PlatformInfo> platforms) {
        this.platforms = platforms;
    }
}
