package com.pelvador.business.module.card;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.CardsInfoData;

/**
 * @Description 卡片相关接口
 */

interface ICard {

    /**
     * 获取卡片列表
     */
    void getCardList(int page_num, int page_size, RequestDataCallbackV2<CardsInfoData> callBack);

    /**
     * 获取卡片信息
     */
    void getCardInfo(String card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callBack);


}
