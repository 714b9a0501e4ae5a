package com.pelvador.framework.connect;

import com.pelvador.message.ConnectServer;

/**
 * Stand-in for the live-video SDK's service contract (vendor code, not in the tree): a chat, document
 * or player service that joins PelvadorSDK for the messages of its channel.
 */
public interface IVHService {
    String getAccessToken();

    String getChannelId();

    void onConnectStateChanged(ConnectServer.State state, int code);

    void onMessage(String msg);
}
