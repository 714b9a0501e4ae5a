/*
 * Holds the single record_id string from a JSON response, read with optString so a missing key
 * gives an empty string and a number gives its text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class CreateRecordData implements Serializable {
    private String record_id;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public CreateRecordData(JSONObject jsonObject) {
        record_id=jsonObject.optString("record_id");
    }

    public CreateRecordData() {
    }
}
