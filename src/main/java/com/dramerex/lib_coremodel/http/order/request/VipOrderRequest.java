/*
 * VIP membership order request holding user details (ip, origin, head image, phone, name, union
 * id, id), device id, return URL, environment and the VIP id, all written through setters only.
 * The VIP id is also part of the request path.
 */
package com.dramerex.lib_coremodel.http.order.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VipOrderRequest extends BasicRequest {

    private String ip;

    private String origin;

    private String headImg;

    private String telphone;

    private String name;

    private String unionId;

    /**
     * Primitive long, so it is 0 until setId is called.
     */
    private long id;

    private String deviceId;

    private String returnUrl;

    private Integer environment;

    private Integer vipID;


    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public void setVipID(Integer vipID) {
        this.vipID = vipID;
    }

    @Override
    public String $getHttpRequestPath() {
        // Built from vipID on each call; for example, vipID 3 gives memberPayUrl followed by
        // "3/WeChat". If setVipID was never called, the null Integer is concatenated as the text
        // "null".
        return UrlConfig.memberPayUrl+vipID+ "/WeChat";
    }
}
