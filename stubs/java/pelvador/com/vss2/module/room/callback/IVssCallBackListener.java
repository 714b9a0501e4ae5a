package pelvador.com.vss2.module.room.callback;

import com.pelvador.message.ConnectServer;

/** Stand-in for the live-video SDK's room connection listener (vendor code, not in the tree). */
public interface IVssCallBackListener {
    void onError(int code, String msg);

    void onStateChanged(ConnectServer.State state, int code);
}
