package com.pelvador.dispatchswitch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's native stream dispatcher (vendor code, not in the tree): on
 * Start it asks its delegate to fetch the dispatch address; from the dispatch data (JSON with a
 * "data" object of definition → URL list, or plain URLs separated by commas) it picks the first
 * URL of the wanted definition, else of any, and tells the delegate to start with it. With no
 * usable URL it tells the delegate to stop.
 */
public class DispatchSwitch {
    public interface DispatchSwitchDelegate {
        String GetDefaultPlayUrls();

        String GetDispatchUrl();

        int GetBufferTimeSec();

        void OnDispatchWithUrl(String urls);

        void OnStartWithUrl(String url, String quality);

        void OnStopPlay();

        void OnSupportResolutions(String quality);

        void OnPlayEvent(int evtId, String msg);
    }

    public enum PelvaDorDispatchSwitchModel {
        kPelvaDorSwitchModel(0), kPelvaDorNoSwitchOriginalResolutionModel(1);

        private final int value;

        PelvaDorDispatchSwitchModel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private DispatchSwitchDelegate delegate;
    private int model;
    private String quality = "";
    private String originalUrl = "";

    public void SetDelegate(DispatchSwitchDelegate delegate) {
        this.delegate = delegate;
    }

    public void Init(int model) {
        this.model = model;
    }

    public void Start(String quality, String playConfig, String cdnPriority) {
        this.quality = quality == null ? "" : quality;
        if (delegate != null) {
            delegate.OnDispatchWithUrl(delegate.GetDispatchUrl());
        }
    }

    public void SetDispatchData(String data) {
        if (delegate == null) {
            return;
        }
        String url = pick(data);
        if (url == null || url.isEmpty()) {
            delegate.OnStopPlay();
            return;
        }
        originalUrl = url;
        delegate.OnStartWithUrl(url, quality);
    }

    private String pick(String data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject definitions = new JSONObject(data).optJSONObject("data");
            if (definitions != null) {
                StringBuilder names = new StringBuilder();
                String first = null;
                for (java.util.Iterator<String> keys = definitions.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    names.append(names.length() == 0 ? "" : ",").append(key);
                    String url = firstUrl(definitions.opt(key));
                    if (key.equals(quality) && url != null) {
                        first = url;
                    } else if (first == null && url != null) {
                        first = url;
                        if (quality.isEmpty()) {
                            quality = key;
                        }
                    }
                }
                delegate.OnSupportResolutions(names.toString());
                return first;
            }
        } catch (Exception notJson) {
            // plain URLs
        }
        String[] urls = data.split(",");
        return urls.length == 0 ? null : urls[0].trim();
    }

    private static String firstUrl(Object value) {
        if (value instanceof JSONArray) {
            Object first = ((JSONArray) value).opt(0);
            if (first instanceof JSONObject) {
                return ((JSONObject) first).optString("src", null);
            }
            return first == null ? null : first.toString();
        }
        return value == null ? null : value.toString();
    }

    public String GetOriginalUrl() {
        return originalUrl;
    }

    public void SetPlayEvent(int evtId, String msg) {
        if (delegate != null) {
            delegate.OnPlayEvent(evtId, msg);
        }
    }

    public void PushMsgInfo() {
    }

    public void Stop() {
    }

    public void Reset() {
        originalUrl = "";
        quality = "";
    }

    public void DeleteDispatchSwitch() {
        delegate = null;
    }
}
