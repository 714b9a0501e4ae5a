/*
 * Copies two string values from a JSON object into a Serializable holder, each left empty when its
 * key is missing; the JSON constructor is the only way to create one.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponsePushInfo implements Serializable{

    private String stream_number;
    private String push_address;

    /**
     * jsonObject must be non-null.
     */
    public ResponsePushInfo(JSONObject jsonObject) {
        this.stream_number = jsonObject.optString("stream_number");
        this.push_address = jsonObject.optString("push_address");
    }

    public String getPush_address() {
        return push_address;
    }

    public String getStream_number() {
        return stream_number;
    }

    public void setPush_address(String push_address) {
        this.push_address = push_address;
    }

    public void setStream_number(String stream_number) {
        this.stream_number = stream_number;
    }
}
