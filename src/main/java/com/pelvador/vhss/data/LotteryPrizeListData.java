/*
 * Describes one field of a prize-claim form read from a JSON object; is_required may arrive as
 * either a boolean or an integer.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrizeListData implements Serializable {
    public String raw;
    public String field;
    public int is_required;
    public int is_system;
    public String rank;
    public String field_key;
    public String field_value;
    public String placeholder;

    public LotteryPrizeListData() {
    }

    public LotteryPrizeListData(JSONObject jo) {
        raw = jo.toString();
        field = jo.optString("field");
        // A boolean true gives 1 and anything else 0; an Integer value is read again below and
        // replaces this.
        is_required = jo.optBoolean("is_required")?1:0;
        is_system = jo.optInt("is_system");
        rank = jo.optString("rank");
        field_key = jo.optString("field_key");
        field_value = jo.optString("field_value");
        placeholder = jo.optString("placeholder");

        try{
            // get throws when the key is missing, so the key is checked first and an object
            // without is_required keeps the boolean default.
            if(jo.has("is_required") && jo.get("is_required") instanceof Integer){
                // For example, is_required 2 ends as 2 and is_required true ends as 1.
                is_required = jo.optInt("is_required");
            }
        }catch (JSONException e){
            // has() already confirmed the key, and any JSONException here is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
