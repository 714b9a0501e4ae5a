/*
 * Common contract for capture sources: call init with the push config, register a data listener,
 * then start, stop and finally release capture.
 */
package com.pelvador.push;

import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

public interface IVHCapture {
    /**
     * RESULT_OK is -1, not zero, so callers compare start results against this constant.
     */
    int RESULT_OK = -1;
    int ERROR_STATE = 1;
    int ERROR_START_FAILED = 2;

    void init(VHLivePushConfig config);


    void setOnDataReceivedListener(OnDataReceivedListener listener);

    int startCapture();

    int stopCapture();

    int releaseCapture();

    void setOnErrorListener(ILiveErrorListener listener);

    void setEnCodeType(int encType);

    boolean setEnable(boolean enable);

}
