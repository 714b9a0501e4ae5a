package pelvador.com.vss2.module.room.callback;

import pelvador.com.vss2.data.MessageData;

/** Stand-in for the live-video SDK's room message listener (vendor code, not in the tree). */
public interface IVssMessageListener {
    void onMessage(MessageData messageData);
}
