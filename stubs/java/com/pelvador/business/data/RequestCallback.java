package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/** Stand-in for the live-video SDK's request callback without data (vendor code, not in the tree). */
public interface RequestCallback extends PelvadorCallback.Callback {
    void onSuccess();
}
