package com.pelvador.business.module.like;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;

/**
 * 点赞相关 数据处理
 */
interface ILike {
    //获取房间点赞总数
    void getRoomLike(RequestDataCallbackV2<Integer> requestDataCallback);

    //用户点赞请求
    void userLike(String userId, RequestCallback requestCallback);
}
