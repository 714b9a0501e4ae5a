package com.pelvador.httpclient.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's HTTP client settings (vendor code, not in the tree): common
 * form fields, headers and JSON part that the interceptors add, extra interceptors and logging.
 * The builder gives the defaults: nothing added, logging off.
 */
public class VHGlobalConfig {
    private final Map<String, String> pubParams = new HashMap<>();
    private final Map<String, String> pubHeaders = new HashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public Map<String, String> getPubParams() {
        return pubParams;
    }

    public Map<String, String> getPubHeaders() {
        return pubHeaders;
    }

    public JSONObject getPubJson() {
        return new JSONObject();
    }

    public String getPubJsonKey() {
        return "";
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public boolean logEnable() {
        return false;
    }

    public String getLogTag() {
        return "VHNet";
    }

    public IVHNetLogCallback getCallback() {
        return null;
    }

    public static class Builder {
        public VHGlobalConfig build() {
            return new VHGlobalConfig();
        }
    }
}
