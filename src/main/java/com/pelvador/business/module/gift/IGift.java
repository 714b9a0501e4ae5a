package com.pelvador.business.module.gift;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.GiftListData;

/**
 * <p>
 * 功能描述：Vhss-礼物接口定义
 * </p>
 */

  interface IGift {
    /**
     * 获取礼物列表
     */
    void getGiftList(RequestDataCallbackV2<GiftListData> callBack);

    /**
     * 礼物赠送
     */
    void sendGift(String gift_num, String gift_id, String user_id, String user_nickname, RequestCallback callback);
}
