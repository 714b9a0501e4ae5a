package com.pelvador.business.core;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.VhssUserInfoData;

import java.util.Map;

/**
 *          Description register账号实现接口
 **/
public interface IAccountApi {

    /**
     *
     * @param phone 账号
     * @param validCode 验证码
     * @param nationalCode 国编
     * @param callback 回调
     * 		errorCallback
     *
     */
    void login(String phone, String validCode, String nationalCode, CallBack<VhssUserInfoData> callback);

    /**
     *
     * @param account 手机号/邮箱
     * @param code 国编
     * @param type 类型
     * 		手机号：请输入手机号
     * 		邮箱：请输入邮箱
     * @param callback 回调
     */
    void sendCode(String account, String code, String type, RequestCallback callback);

    /**
     *
     * @param account 	手机号/邮箱
     * @param code 	国编
     * @param type 	类型
     * 					手机号：phone
     * 					邮箱：email
     * @param callback 回调
     */
    void wechatSubmit(String account, String code, String type, RequestCallback callback);

    /**
     *
     * @param attr 第三方参数
     * 					type为微信：
     * 					openid:openid
     * 					access_token:access_token
     *                  type为qq：
     *                  access_token:access_token
     *                  type为sina_weibo：
     *                  uid:uid
     *                  acess_token:acess_token
     * @param callback
     * 		     ErrorCallBack
     */
    void loginByThirdId(Map<String, String> attr, CallBack<VhssUserInfoData> callback);
}
