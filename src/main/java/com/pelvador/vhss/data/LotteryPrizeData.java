/*
 * Parses prize-claim settings. The field list arrives as JSON array text inside the json_data
 * string, so it is parsed a second time into LotteryPrizeListData items.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrizeData implements Serializable {
    public String raw;
    public int receive_award_way;
    public List<LotteryPrizeListData> list;

    public LotteryPrizeData() {
    }

    public LotteryPrizeData(JSONObject jo) {
        raw = jo.toString();
        receive_award_way = jo.optInt("receive_award_way");
        String json_data = jo.optString("json_data");
        try {
            JSONArray ja = new JSONArray(json_data);
            list = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                list.add(new LotteryPrizeListData(ja.optJSONObject(k)));
            }
        } catch (JSONException e) {
            // The stack trace is printed and list stays null, because list is assigned only after
            // the array text parses.
            e.printStackTrace();
        }
    }
}
