/*
 * Declares abstract handlers for card delete, send and update messages, each given a
 * MessageServer.MsgInfo; CardServer registers a subclass under "key_card".
 */
package com.pelvador.business.module.card;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

public abstract class CardMessageCallBack implements IMessageCallBack {
    public abstract void cardDelete(MessageServer.MsgInfo msg);

    public abstract void cardSend(MessageServer.MsgInfo msg);

    public abstract void cardUpdate(MessageServer.MsgInfo msg);

}
