package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/** Stand-in for the live-video SDK's request callback with untyped data (vendor code, not in the tree). */
public interface RequestDataCallback extends PelvadorCallback.Callback {
    void onSuccess(Object data);
}
