/*
 * Holds one message record parsed from JSON, keeping the data and context parts as raw text and
 * the pv and uv counters as ints. getContextPv is the one method that computes its result: it
 * parses the stored context text on each call and extracts a pv value from it. That value is
 * separate from the top-level pv field read by the constructor.
 */
package pelvador.com.vss2.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseImMessageInfo implements Serializable{

    private String msg_id;
    private String app_id;
    private String channel;
    private String service_type;
    /**
     * data and context are stored as text; a JSON object under either key is kept as its JSON
     * text, and getContextPv later parses the context text.
     */
    private String data;
    private String date_time;
    private String sender_id;
    private String context;
    private String client;
    private String bu;
    private int pv;
    private int uv;

    /**
     * jsonObject must be non-null; a missing string key becomes an empty string and a missing pv
     * or uv becomes 0.
     */
    public ResponseImMessageInfo(JSONObject jsonObject) {
        this.msg_id = jsonObject.optString("msg_id");
        this.app_id = jsonObject.optString("app_id");
        this.channel = jsonObject.optString("channel");
        this.service_type = jsonObject.optString("service_type");
        this.data = jsonObject.optString("data");
        this.date_time = jsonObject.optString("date_time");
        this.sender_id = jsonObject.optString("sender_id");
        this.context = jsonObject.optString("context");
        this.client = jsonObject.optString("client");
        this.bu = jsonObject.optString("bu");
        this.pv = jsonObject.optInt("pv");
        this.uv = jsonObject.optInt("uv");
    }

    public String getApp_id() {
        return app_id;
    }

    public String getBu() {
        return bu;
    }

    public String getChannel() {
        return channel;
    }

    public String getClient() {
        return client;
    }

    public String getContext() {
        return context;
    }

    /**
     * Returns 0 for a null or empty context, for text that is not a JSON object, and when the
     * object has no numeric pv. For example, context {"pv":12} gives 12 and "abc" gives 0. The
     * text is parsed again on every call; nothing is cached.
     */
    public int getContextPv(){
        if (!TextUtils.isEmpty(context)){
            try {
                return new JSONObject(context).optInt("pv",0);
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }else {
            return 0;
        }
    }

    public String getData() {
        return data;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getPv() {
        return pv;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getService_type() {
        return service_type;
    }

    public int getUv() {
        return uv;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
