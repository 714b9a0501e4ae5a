package com.pelvador.httpclient.api;

import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.core.VHNetResponse;

import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the live-video SDK's HTTP client (vendor code, not in the tree): builds the request
 * with the SDK's OKHttpUtils, sends it on its shared client and hands the status and body, or the
 * failure, to the callback. The vendor's servers are not reachable here, so calls to them end in
 * onFailure.
 */
public class VHNetApi {
    private static final VHNetApi INSTANCE = new VHNetApi();

    public static VHNetApi getNetApi() {
        return INSTANCE;
    }

    public void doPost(IVHRequest request, final IVHNetCallback callback) {
        Request httpRequest;
        try {
            httpRequest = OKHttpUtils.buildRequest(request);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFailure(new VHNetResponse(-1, ""), e);
            }
            return;
        }
        OKHttpUtils.createOkClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(new VHNetResponse(-1, ""), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                VHNetResponse result = new VHNetResponse(response.code(), body);
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.response(result);
                } else {
                    callback.onFailure(result, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
