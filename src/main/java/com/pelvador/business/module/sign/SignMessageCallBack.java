package com.pelvador.business.module.sign;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 签到消息接口
 */
public abstract class SignMessageCallBack implements IMessageCallBack {

    /**
     * 发起签到
     */
    public abstract void signSend(MessageServer.MsgInfo msgInfo);
}
