/*
 * Runs the posted interact/info outcome. Only status 200 hands the body string to the data
 * source's parseJsonForInfo along with the caller's callback. Any other status, 201 included, is
 * reported through PelvadorCallback.ErrorCallback with the HTTP code and message.
 */
package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

import okhttp3.Response;

/**
 * Delivers the result of the fallback "interact/info" request on the main thread.
 */
class InteractInfoResultTask implements Runnable {
    final InteractInfoResponseCallback responseCallback;
    /**
     * Only code() and message() are read from this response, because its body was already consumed
     * into resultStr.
     */
    final Response response;
    final String resultStr;

    InteractInfoResultTask(final InteractInfoResponseCallback responseCallback, final Response response, final String resultStr) {
        this.responseCallback = responseCallback;
        this.response = response;
        this.resultStr = resultStr;
    }

    @Override
    public void run() {
        if (response.code() == 200) {
            WebinarInfoLoadCallback loadCallback = this.responseCallback.loadCallback;
            loadCallback.dataSource.parseJsonForInfo(resultStr, loadCallback.callback);
        }
        else {
            PelvadorCallback.ErrorCallback(this.responseCallback.loadCallback.callback, response.code(), response.message());
        }
    }
}
