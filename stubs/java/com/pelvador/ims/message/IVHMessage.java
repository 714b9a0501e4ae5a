package com.pelvador.ims.message;

/** Stand-in for the live-video SDK's outgoing chat message contract (vendor code, not in the tree), read by VHIM.sendMsg. */
public interface IVHMessage {
    IBody getBody();

    String getAccessToken();

    String getChannelId();

    String getMessageType();

    String getRoomId();

    String getNoAudit();

    String getContext();
}
