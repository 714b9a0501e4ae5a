/*
 * Request whose path is UrlConfig.cardbagOrderBaseUrl with the order id appended. For example, id
 * 42 gives that base followed by "42", and an unset id appends "0".
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：取消订单
 */
public class CancelOrderRequest extends BasicRequest {
    private int id;
    /**
     * isShow has its own accessors but is not part of the path built below.
     */
    private boolean isShow;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardbagOrderBaseUrl+id;
    }

    public int getId() {
        return id;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
