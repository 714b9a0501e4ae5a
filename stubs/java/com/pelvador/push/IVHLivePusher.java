package com.pelvador.push;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

/** Stand-in for the live-video SDK's stream pusher contract (vendor code, not in the tree), implemented by LivePusher. */
public interface IVHLivePusher {
    void start(String url);

    void pause();

    void resume();

    void stop();

    void release();

    Constants.State getState();

    void setListener(VHPlayerListener listener);
}
