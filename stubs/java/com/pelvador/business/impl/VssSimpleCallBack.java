package com.pelvador.business.impl;

import com.pelvador.business.PelvadorCallback;

/** Stand-in for the live-video SDK's result adapter of the H5 room API (vendor code, not in the tree): the same dispatch as VhssSimpleCallBack. */
public class VssSimpleCallBack<T> extends VhssSimpleCallBack<T> {
    public VssSimpleCallBack(PelvadorCallback.Callback callback) {
        super(callback);
    }
}
