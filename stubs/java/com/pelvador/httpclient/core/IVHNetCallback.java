package com.pelvador.httpclient.core;

/** Stand-in for the live-video SDK's HTTP result callback (vendor code, not in the tree). */
public interface IVHNetCallback {
    void onFailure(VHNetResponse vhNetResponse, Exception e);

    void response(VHNetResponse vhNetResponse);
}
