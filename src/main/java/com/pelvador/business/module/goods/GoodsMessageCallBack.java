package com.pelvador.business.module.goods;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.OrderInfoData;

import java.util.List;

/**
 * <p>
 * 功能描述：Vhss-货品的消息回调
 * </p>
 */

public abstract class GoodsMessageCallBack implements IMessageCallBack {
    /**
     * 推送商品卡片的回调通知
     *
     */
    public abstract void pushGoodsCard(MessageServer.MsgInfo msg, int isPresenter);

    /**
     * 货品删除的回调通知
     *
     */
    public abstract void deleteGoods(List<String> data, String msg);

    /**
     * 货品更新的回调通知
     *
     */
    public abstract void updateGoodsInfo(GoodsInfoData.GoodsInfo data, String msg);

    /**
     * 货品新增的回调通知
     *
     */
    public abstract void addGoodsInfo(GoodsInfoData.GoodsInfo data, String msg);

    /**
     * 货品列表的批量更新回调通知
     *
     */
    public abstract void updateGoodsList(String msg);

    /**
     * 订单状态变更的回调通知
     *
     */
    public abstract void orderStatusChange(OrderInfoData msg);
}
