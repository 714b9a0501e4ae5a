/*
 * Paged list request whose path is UrlConfig.cardbagUrl plus the user id, which is read from the
 * UserManager singleton each time the path is built. page, size and status are held as fields and
 * are not part of that path.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取权益包列表
 */
public class RightsPackagesRequest extends BasicRequest {

    private int page;

    private int size;

    /**
     * status is an Integer, so null can be kept apart from 0. page and size, by contrast, read 0
     * when unset.
     */
    private Integer status;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardbagUrl+ UserManager.getInstance().getUserId();
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
