package com.pelvador.business.module.survey;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 问卷调研消息接口
 */
public abstract class SurveyMessageCallBack implements IMessageCallBack {
    /**
     * 接收问卷发布
     */
    public abstract void questionAnswerSend(MessageServer.MsgInfo msgInfo);
}
