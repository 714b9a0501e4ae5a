/*
 * Abstract IMessageCallBack with two hooks, startLottery and endLottery, each given a MsgInfo;
 * LotteryServer registers an instance under KEY_MESSAGE_LOTTERY.
 */
package com.pelvador.business.module.lottery;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 抽奖相关 信令回调
 */
public abstract class LotteryMessageCallBack implements IMessageCallBack {
   public abstract void startLottery(MessageServer.MsgInfo msgInfo);
   public abstract void endLottery(MessageServer.MsgInfo msgInfo);
}
