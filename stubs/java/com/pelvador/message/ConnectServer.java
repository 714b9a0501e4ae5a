package com.pelvador.message;

/**
 * Stand-in for the live-video SDK's message connection contract (vendor code, not in the tree),
 * implemented by the socket connections MessageServer and ChatServer of this package.
 */
public interface ConnectServer {
    enum State { STATE_CONNECTIONG, STATE_CONNECTED, STATE_DISCONNECT }

    interface EventCallback {
        void onMsg(String msg);

        void onStateChanged(State state);
    }

    void connect(String url);

    void disconnect();

    void disconnectForce();

    State getState();

    void setEventCallback(EventCallback callback);
}
