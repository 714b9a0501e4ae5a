/*
 * Parses a card list response. The outer constructor keeps the raw JSON and builds one CardInfo
 * for each element of the list array. Each CardInfo converts its JSON flags and numbers into typed
 * fields, and picks an ImageView scale type from the image URL so the card image can be shown
 * without parsing the URL again.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardsInfoData implements Serializable {

    public String raw;
    /**
     * Null when the response has no list array.
     */
    public List<CardInfo> list;

    public List<CardInfo> getList() {
        return list;
    }

    public void setList(List<CardInfo> list) {
        this.list = list;
    }

    public CardsInfoData(JSONObject jsonObject) {
        raw = jsonObject.toString();
        JSONArray listJe = jsonObject.optJSONArray("list");
        if (listJe != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listJe.length(); i++) {
                list.add(new CardInfo(listJe.optJSONObject(i)));
            }
        }
    }

    public CardsInfoData() {
    }

    public static class CardInfo implements Serializable {
        /**
         * mode 背景图模式    0->自动适应     1->填充    2-> contain     3->cover
         */
        public String id ;
        public String user_id ;
        public String webinar_id ;
        public String switch_id ;
        public String title ;
        public Integer img_rate ;
        public String img_url ;
        public String remark ;
        public Boolean href_enable ;
        public String href ;
        public String href_btn_label ;
        public Boolean timer_enable ;

        public Integer timer_interval ;
        public String operator ;
        public String operator_role ;
        public String role_name ;
        public String created_at ;
        public String updated_at ;
        public String push_time ;
        /**
         * Derived from img_url in the constructor rather than read from the JSON.
         */
        public ImageView.ScaleType scale_type ;

        public CardInfo(JSONObject jsonObject) {
            id  = jsonObject.optString("id");

            user_id  = jsonObject.optString("user_id");
            webinar_id  = jsonObject.optString("webinar_id");
            switch_id  = jsonObject.optString("switch_id");
            title  = jsonObject.optString("title") ;
            // optInt gives 0 when img_rate is missing or not numeric, so img_rate and
            // timer_interval are never null after this constructor even though they are Integer.
            img_rate  = jsonObject.optInt("img_rate");
            img_url  = jsonObject.optString("img_url") ;
            remark  = jsonObject.optString("remark");
            // href_enable and timer_enable are true only when the JSON value is 1, either as a
            // number or as the string "1"; a missing key or any other value gives false.
            href_enable= jsonObject.optInt("href_enable")==1;
            href= jsonObject.optString("href");
            href_btn_label= jsonObject.optString("href_btn_label");
            timer_enable = jsonObject.optInt("timer_enable")==1;

            timer_interval= jsonObject.optInt("timer_interval");
            operator= jsonObject.optString("operator");
            operator_role= jsonObject.optString("operator_role");
            role_name= jsonObject.optString("role_name");
            created_at= jsonObject.optString("created_at");
            updated_at= jsonObject.optString("updated_at");
            push_time= jsonObject.optString("push_time");
            scale_type=ImageView.ScaleType.FIT_CENTER;
            if (!TextUtils.isEmpty(img_url)){
                if (img_url.contains("https://")) {
                 if (img_url.contains("mode=1")) {
                        scale_type=ImageView.ScaleType.FIT_XY;
                    } else if (img_url.contains("mode=3")) {
                        scale_type=ImageView.ScaleType.CENTER_CROP;
                    }
                }
            }


        }

    }
}
