/*
 * Holds two user flags read from JSON, is_banned and is_kicked, kept as raw strings rather than
 * booleans. A missing key gives "", while the no-argument constructor leaves both null.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseUserStatus implements Serializable {
    /**
     * Package-private, so other classes in this package can assign these without the setters.
     */
    String is_banned;
    String is_kicked;

    public ResponseUserStatus(JSONObject jsonObject) {
        is_banned = jsonObject.optString("is_banned");
        is_kicked = jsonObject.optString("is_kicked");
    }

    public ResponseUserStatus() {
    }

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public String getIs_kicked() {
        return is_kicked;
    }

    public void setIs_kicked(String is_kicked) {
        this.is_kicked = is_kicked;
    }
}
