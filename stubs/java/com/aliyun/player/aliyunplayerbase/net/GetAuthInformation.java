// Stand-in for GetAuthInformation of Aliyun's player demo module (no registry serves it): the demo's STS server can't
// be had, so every request answers with an error, on the main thread.
package com.aliyun.player.aliyunplayerbase.net;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;

public class GetAuthInformation {
    public interface OnGetStsInfoListener {
        void onGetStsError(String errorMsg);

        void onGetStsSuccess(AliyunSts.StsBean dataBean);
    }

    public void getVideoPlayStsInfo(OnGetStsInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetStsError("STS server unavailable"));
    }
}
