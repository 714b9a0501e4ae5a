package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

/** Stand-in for the live-video SDK's menu configuration (vendor code, not in the tree): the raw section. */
public class MenuListInfoData implements Serializable {
    public String raw;

    public MenuListInfoData() {
    }

    public MenuListInfoData(JSONObject data) {
        raw = data == null ? null : data.toString();
    }
}
