/*
 * Serializable result of a watch-authorization reply. It is read from JSON with optString, so each
 * missing key becomes an empty string.
 */
package com.pelvador.business.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WatchAuthInfo implements Serializable {
    /**
     * A plain holder that the JSON constructor does not fill and that is not itself Serializable.
     */
    public static class QueryInfo{
        public boolean auth_status;
        public String type;
    }
    public String visitor_id;
    public String join_id;
    public String status;
    public String type;

    public WatchAuthInfo(JSONObject data) {
        this.visitor_id = data.optString("visitor_id");
        this.join_id = data.optString("join_id");
        this.status = data.optString("status");
        this.type = data.optString("type");
    }

}
