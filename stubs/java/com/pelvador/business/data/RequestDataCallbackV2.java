package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/** Stand-in for the live-video SDK's request callback with typed data (vendor code, not in the tree). */
public interface RequestDataCallbackV2<T> extends PelvadorCallback.Callback {
    void onSuccess(T data);
}
