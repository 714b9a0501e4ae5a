/*
 * Abstract IMessageCallBack with a single hook, likeSend, taking a MsgInfo; LikeServer registers
 * instances under KEY_MESSAGE_LIKE.
 */
package com.pelvador.business.module.like;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 点赞相关 信令回调
 */
public abstract class LikeMessageCallBack implements IMessageCallBack {
   public abstract void likeSend(MessageServer.MsgInfo msgInfo);
}
