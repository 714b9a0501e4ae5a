package com.pelvador.business.data.source.remote;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's playback document download (vendor code, not in the tree):
 * reads the webinar's docurl, a JSON array of timed document messages ({event, created_at, doc,
 * page, show_type, step:{pageID}}), into MsgInfo in time order, on the main thread.
 */
public class PlaybackDocumentRemoteDataSource implements PlaybackDocumentDataSource {
    private static final PlaybackDocumentRemoteDataSource INSTANCE = new PlaybackDocumentRemoteDataSource();
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static PlaybackDocumentRemoteDataSource getInstance() {
        return INSTANCE;
    }

    @Override
    public void getDocumentList(final WebinarInfo webinarInfo, final LoadDocumentCallback callback) {
        if (webinarInfo.docurl == null || webinarInfo.docurl.isEmpty()) {
            callback.onDataNotAvailable("no document url");
            return;
        }
        HttpDataSource.get(webinarInfo.docurl, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataNotAvailable(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<MessageServer.MsgInfo> list = new ArrayList<>();
                String error = null;
                try {
                    JSONArray array = new JSONArray(response.body().string());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MessageServer.MsgInfo info = new MessageServer.MsgInfo();
                        info.event = item.optInt("event");
                        info.created_at = item.optDouble("created_at", 0);
                        info.doc = item.optString("doc");
                        info.page = item.optInt("page");
                        info.showType = item.optInt("show_type");
                        JSONObject step = item.optJSONObject("step");
                        if (step != null) {
                            info.step = new MessageServer.Step();
                            info.step.pageID = step.optString("pageID");
                        }
                        info.mOriginData = item;
                        list.add(info);
                    }
                } catch (Exception e) {
                    error = e.getMessage();
                }
                final String failure = error;
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onDataNotAvailable(failure);
                        } else {
                            callback.onLoaded(webinarInfo, list);
                        }
                    }
                });
            }
        });
    }
}
