package com.pelvador.business.module.gift;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * <p>
 *     功能描述：Vhss-礼物的消息回调
 * </p>
 */

public abstract class GiftMessageCallBack implements IMessageCallBack {

    /**
     * 礼物赠送
     *
     */
    public abstract void giftSend(MessageServer.MsgInfo msg);

}
