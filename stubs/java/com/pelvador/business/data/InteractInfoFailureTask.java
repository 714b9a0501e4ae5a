package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

import java.io.IOException;

/** Stand-in for the live-video SDK's failure step of the interact/info retry (vendor code, not in the tree): reports 20002 on the main thread. */
class InteractInfoFailureTask implements Runnable {
    final InteractInfoResponseCallback responseCallback;
    final IOException ex;

    InteractInfoFailureTask(final InteractInfoResponseCallback responseCallback, final IOException ex) {
        this.responseCallback = responseCallback;
        this.ex = ex;
    }

    @Override
    public void run() {
        PelvadorCallback.ErrorCallback(this.responseCallback.loadCallback.callback, 20002, ex.getMessage());
    }
}
