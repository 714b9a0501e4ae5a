package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

import okhttp3.Response;

/**
 * Delivers the result of the fallback "interact/info" request on the main thread.
 */
class WebinarInfoRemoteDataSourceClosure12x1x2 implements Runnable {
    final WebinarInfoRemoteDataSourceClosure12x1 responseCallback;
    final Response response;
    final String resultStr;

    WebinarInfoRemoteDataSourceClosure12x1x2(final WebinarInfoRemoteDataSourceClosure12x1 responseCallback, final Response response, final String resultStr) {
        this.responseCallback = responseCallback;
        this.response = response;
        this.resultStr = resultStr;
    }

    /**
     * Runs on the delivery thread; only HTTP 200 is parsed, any other code goes to the error
     * callback with the HTTP code and message.
     */
    @Override
    public void run() {
        if (response.code() == 200) {
            WebinarInfoRemoteDataSourceClosure12 closure = this.responseCallback.closure;
            closure.dataSource.parseJsonForInfo(resultStr, closure.callback);
        }
        else {
            PelvadorCallback.ErrorCallback(this.responseCallback.closure.callback, response.code(), response.message());
        }
    }
}
