package com.pelvador.vod;

import com.pelvador.framework.VHAPI;

import okhttp3.Callback;
import okhttp3.FormBody;

/** Stand-in for the live-video SDK's playback info request (vendor code, not in the tree), in the style of VHLssApi. */
class VHVodApi {
    static void getWatchPlaybackInfo(String recordId, String token, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(token).add("record_id", recordId == null ? "" : recordId);
        VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/record/get-watch-info", builder.build()))
                .enqueue(callback == null ? new VHAPI.DefaultCallback() : callback);
    }
}
