package com.pelvador.business.module.sign;

import com.pelvador.business.data.RequestCallback;

/**
 * 签到接口
 */
interface ISign {

    /**
     * 主动签到
     *
     * @param sign_code 签到码
     * @param callback  签到结果回调
     */
    void performSignIn(String sign_code, RequestCallback callback);

}
