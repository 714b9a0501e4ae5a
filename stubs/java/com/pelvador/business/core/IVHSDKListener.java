package com.pelvador.business.core;

/** Stand-in for the live-video SDK's global event listener (vendor code, not in the tree); 20024 is an expired token. */
public interface IVHSDKListener {
    void onEvent(int code, String tag, String message, Object extras);
}
