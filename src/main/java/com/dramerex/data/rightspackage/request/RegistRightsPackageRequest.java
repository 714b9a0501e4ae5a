/*
 * Request whose path is UrlConfig.cardbagBagInfoUrl followed by the int id. For example, id 3
 * appends "3" and an unset id appends "0".
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class RegistRightsPackageRequest extends BasicRequest {

    private int id;
    /**
     * gid is a long with its own accessors, but it is not part of the path built below.
     */
    private long gid;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardbagBagInfoUrl+id;
    }

    public int getId() {
        return id;
    }

    public long getGid() {
        return gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
