package com.pelvador.httpclient.core;

/** Stand-in for the live-video SDK's HTTP log sink (vendor code, not in the tree). */
public interface IVHNetLogCallback {
    void log(String logTag, String msg);
}
