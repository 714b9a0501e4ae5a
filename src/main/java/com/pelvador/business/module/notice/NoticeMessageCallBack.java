package com.pelvador.business.module.notice;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 公告消息接口
 */
public abstract class NoticeMessageCallBack implements IMessageCallBack {
    /**
     * 公告信息
     */
    public abstract void noticeSend(MessageServer.MsgInfo msgInfo);
}
