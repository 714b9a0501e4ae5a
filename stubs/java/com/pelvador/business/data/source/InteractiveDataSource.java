package com.pelvador.business.data.source;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;

/** Stand-in for the live-video SDK's interaction source contract (vendor code, not in the tree), implemented by InteractiveRemoteDataSource. */
public interface InteractiveDataSource {
    interface InteractiveCallback extends PelvadorCallback.Callback {
        void onSuccess(WebinarInfo webinarInfo);
    }

    void onDownMic(String joinId, String webinarId, String userId, RequestCallback callback);

    void onSwitchDevice(String joinId, String webinarId, int num, int report, String userId, RequestCallback callback);
}
