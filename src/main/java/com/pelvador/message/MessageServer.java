/*
 * Wraps a Socket.IO connection whose handshake carries a token, and forwards the connection state
 * and the msg and joined events to an EventCallback. connect refuses an empty URL, an empty token
 * or an already connected state; otherwise it replaces any old socket and registers five listeners
 * before connecting. join, leave, sendMsg, on and off act on the current socket and do nothing, or
 * return null, when there is none. disconnect and disconnectForce clear the URL and token, so
 * setToken is needed again before the next connect.
 */
package com.pelvador.message;

import android.text.TextUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

public final class MessageServer implements ConnectServer {

    private static final String MSG_KEY = "msg";
    private static final String JOINED_KEY = "joined";
    private State mState = State.STATE_DISCONNECT;

    private EventCallback mCallback;
    private Socket mSocket;

    private String url;

    private String mToken;

    public MessageServer(){
    }

    @Override
    public void connect(String url){
        if (TextUtils.isEmpty(url)){
            return;
        }
        if (TextUtils.isEmpty(mToken)){
            return;
        }
        // Only CONNECTED blocks the call; calling it while CONNECTING replaces the pending socket.
        if(this.mState==State.STATE_CONNECTED){
            return ;
        }
        try {
            IO.Options options = new IO.Options();
            // The token travels in the query string. With reconnection off, a dropped link stays
            // DISCONNECT until connect is called again; forceNew gives every socket its own
            // manager.
            options.query = "token="+mToken;
            options.reconnection = false;
            options.transports = new String[]{"websocket","polling"};
            options.forceNew = true;
            this.url = url;
            if (mSocket != null) {
                // The old socket loses all its listeners before closing, so its disconnect event
                // cannot overwrite the state of the new connection.
                mSocket.off();
                mSocket.close();
                mSocket = null;
                mState = State.STATE_DISCONNECT;
            }
            mSocket = IO.socket(url,options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Reached only when IO.socket returned a socket.
        mState = State.STATE_CONNECTIONG;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }

        mSocket.on("connect",connect);

        mSocket.on("connect_error",connect_error);

        mSocket.on("disconnect",onDisconnect);

        mSocket.on(MSG_KEY, msg);

        mSocket.on(JOINED_KEY, joined);

        mSocket.connect();
    }

    @Override
    public void disconnect(){
        // A socket that has not connected yet is left untouched, with its listeners, URL, token
        // and state; disconnectForce drops it.
        if (mSocket != null && mSocket.connected()) {

            mSocket.off("connect",connect);

            mSocket.off("connect_error",connect_error);

            mSocket.off("disconnect",onDisconnect);

            mSocket.off(MSG_KEY, msg);

            mSocket.off(JOINED_KEY, joined);

            mSocket.disconnect();

            mSocket.close();
            mSocket = null;
            this.url="";
            this.mToken="";
            mState = State.STATE_DISCONNECT;
        }
    }
    @Override
    public void disconnectForce(){
        if (mSocket != null) {
            if (mSocket.connected()) {

                mSocket.off("connect",connect);

                mSocket.off("connect_error",connect_error);

                mSocket.off("disconnect",onDisconnect);

                mSocket.off(MSG_KEY, msg);

                mSocket.off(JOINED_KEY, joined);
            }

            // disconnect and close run whether or not the socket has connected, but listeners are
            // removed only from a connected one.
            mSocket.disconnect();

            mSocket.close();
            mSocket = null;
            this.url="";
            this.mToken="";
            mState = State.STATE_DISCONNECT;
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    public String getToken() {
        return mToken;
    }

    public String getUrl() {
        return url;
    }

    public void join(JSONObject data) {
        if (mSocket != null) {
            mSocket.emit("join", data);
        }
    }

    public void leave(JSONObject data) {
        if (mSocket != null) {
            mSocket.emit("leave", data);
        }
    }

    /**
     * Acts only on the current socket; a later connect creates a new socket without listeners
     * added here.
     */
    public Emitter off(String event, Emitter.Listener fn) {
        if (mSocket != null) {
            return mSocket.off(event, fn);
        }
        return null;
    }

    public Emitter on(String event, Emitter.Listener fn) {
        if (mSocket != null) {
            return mSocket.on(event, fn);
        }
        return null;
    }

    public void sendMsg(String event, JSONObject data) {
        if (mSocket != null){
            mSocket.emit(event,data);
        }
    }

    public void sendMsg(String event, String data){
        if (mSocket != null){
            mSocket.emit(event,data);
        }
    }

    @Override
    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * Removes every listener for the event, including this class's own; for example off("msg")
     * stops msg delivery to onMsg.
     */
    public void off(String event) {
        if (mSocket != null) {
            for (Emitter.Listener listener : mSocket.listeners(event)){
                mSocket.off(event,listener);
            }
        }
    }

    private Emitter.Listener connect = new Emitter.Listener(){

        @Override
        public void call(Object... args) {

            mState = State.STATE_CONNECTED;
            if (mCallback != null){
                mCallback.onStateChanged(mState);
            }
        }
    };

    private Emitter.Listener connect_error = new Emitter.Listener(){

        @Override
        public void call(Object... args) {

            mState = State.STATE_DISCONNECT;
            if (mCallback != null){
                mCallback.onStateChanged(mState);
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener(){

        @Override
        public void call(Object... args) {

            mState = State.STATE_DISCONNECT;
            if (mCallback != null){
                mCallback.onStateChanged(mState);
            }
        }
    };

    private Emitter.Listener msg = new Emitter.Listener(){

        @Override
        public void call(Object... args) {

            // Only the first argument is forwarded, as its toString; an event with no arguments
            // throws ArrayIndexOutOfBoundsException.
            String arg = args[0].toString();
            if (mCallback != null){
                mCallback.onMsg(arg);
            }
        }
    };

    /**
     * joined events go through onMsg as well, so the callback sees them the same way as msg
     * events.
     */
    private Emitter.Listener joined = new Emitter.Listener(){

        @Override
        public void call(Object... args) {

            String arg = args[0].toString();
            if (mCallback != null){
                mCallback.onMsg(arg);
            }
        }
    };
}
