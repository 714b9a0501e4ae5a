/*
 * Keeps one OkHttp WebSocket chat connection and reports its state and text frames to an
 * EventCallback. connect closes any existing socket and reports CONNECTING; the listener then sets
 * CONNECTED on open and DISCONNECT on close or failure. connect, disconnect and the close and
 * failure handlers synchronize on the instance, so events from a socket that has been replaced are
 * dropped. disconnectForce does the same as disconnect.
 */
package com.pelvador.message;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.concurrent.TimeUnit;

public final class ChatServer implements ConnectServer {

    private static final String TAG = "ChatServer";
    private State mState = State.STATE_DISCONNECT;
    private EventCallback mCallback;

    private WebSocket ws;

    @Override
    public synchronized void connect(String url) {
        // An empty URL returns without touching the current connection.
        if (TextUtils.isEmpty(url)){
            return;
        }else{
            disconnect();
        }
        mState = State.STATE_CONNECTIONG;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }

        // A ping every 10 seconds checks the link, and zero timeouts mean no connect, read or
        // write timeout.
        OkHttpClient client = new OkHttpClient.Builder().pingInterval(10L, TimeUnit.SECONDS).connectTimeout(0, TimeUnit.MILLISECONDS).readTimeout(0,TimeUnit.MILLISECONDS).writeTimeout(0,TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(url).build();
        ws = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                synchronized (ChatServer.this) {
                    // ws is assigned only after newWebSocket returns, so a null ws here is taken
                    // as the current socket. A different non-null ws means this socket was
                    // replaced, and its event is ignored.
                    if (ws != null && ws != webSocket) {
                        return;
                    }
                    mState = State.STATE_DISCONNECT;
                }
                if (mCallback != null) {
                    mCallback.onStateChanged(mState);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                synchronized (ChatServer.this) {
                    if (ws != null && ws != webSocket) {
                        return;
                    }
                    mState = State.STATE_DISCONNECT;
                }
                if (mCallback != null) {
                    mCallback.onStateChanged(mState);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (mCallback != null) {
                    mCallback.onMsg(text);
                }
            }


            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                mState = State.STATE_CONNECTED;
                if (mCallback != null) {
                    mCallback.onStateChanged(mState);
                }
            }
        });
        // shutdown stops this client's executor from accepting new calls while the already
        // enqueued WebSocket work keeps running; each connect builds its own client.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public synchronized void disconnect() {
        try{
            if (ws != null) {
                // Close sends a normal-closure frame and cancel then drops the connection at once;
                // the listener may still report a late onClosed or onFailure, setting the state to
                // DISCONNECT unless a newer WebSocket has replaced this one.
                ws.close(1000, "closed by user");
                ws.cancel();
                ws = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void disconnectForce() {
        disconnect();
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }

}
