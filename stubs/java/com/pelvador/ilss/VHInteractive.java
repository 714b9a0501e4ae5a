package com.pelvador.ilss;

/** Stand-in for the live-video SDK's interactive room API (vendor code, not in the tree): the callback of its init, shared with VHOTOInteractive. */
public class VHInteractive {
    public interface InitCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }
}
