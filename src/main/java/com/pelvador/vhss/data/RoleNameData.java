/*
 * Holds the display names for the host, guest and assistant roles, filled either from a JSON
 * object or from three strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class RoleNameData implements Serializable {
    public RoleNameData(JSONObject data) {
        raw = data.toString();
        host_name = data.optString("host_name");
        guest_name = data.optString("guest_name");
        assistant_name = data.optString("assistant_name");
    }

    /**
     * copy goes through the three-string constructor. The new object carries the three names, but
     * its raw is null even when this object was parsed from JSON.
     */
    public RoleNameData copy(){
        return new RoleNameData(host_name,guest_name,assistant_name);
    }

    public RoleNameData(String host_name, String guest_name, String assistant_name) {
        this.host_name = host_name;
        this.guest_name = guest_name;
        this.assistant_name = assistant_name;
    }

    public RoleNameData() {
    }

    public String host_name;//主持人昵称
    public String guest_name;//嘉宾昵称
    public String assistant_name;//助理昵称
    public String raw;//该数据节点下item
}
