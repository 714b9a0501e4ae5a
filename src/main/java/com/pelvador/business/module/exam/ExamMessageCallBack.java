/*
 * Declares abstract handlers for exam messages: auto end, auto and manual rank publishing, end and
 * push, each given a MessageServer.MsgInfo. ExamServer registers a subclass under "key_exam".
 */
package com.pelvador.business.module.exam;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 自动公布排行榜(autoSendRank)、手动公布排行榜(sendRank)、试卷自动结束(autoEnd)
 */
public abstract class ExamMessageCallBack implements IMessageCallBack {
    public abstract void examAutoEnd(MessageServer.MsgInfo msg);

    public abstract void examAutoSendRank(MessageServer.MsgInfo msg);

    /**
     * 试卷结束
     */
    public abstract void examEnd(MessageServer.MsgInfo msg);

    public abstract void examPush(MessageServer.MsgInfo msg);

    public abstract void examSendRank(MessageServer.MsgInfo msg);
}
