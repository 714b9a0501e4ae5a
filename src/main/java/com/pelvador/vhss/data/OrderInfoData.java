/*
 * Parses an order: the order and payment details, the buyer's contact fields and the webinar it
 * belongs to are copied from JSON. Each order_items element becomes an OrderItem with its prices,
 * quantity and a cover image scale type. referer is normalised after reading so it is never empty
 * and always has a scheme, and order_url is taken from the ext key.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoData implements Serializable {

    //原始数据
    public String raw;
    public String order_no;
    public String order_status;
    public String order_url;
    public String referer;
    public String trade_no;
    public String pay_time;
    /**
     * optDouble gives NaN, not 0, when an amount is missing or not numeric.
     */
    public double total_amount;
    public double pay_amount;
    public String webinar_id;
    public String webinar_subject;
    public String created_at;
    public String username;
    public String phone;
    public String remark;
    public String channel_source;
    public String pay_channel;
    public String service_code;
    public Integer buy_type;
    public List<OrderItem> order_items;

    public OrderInfoData() {
    }

    public OrderInfoData(JSONObject jo) {
        raw = jo.toString();
        order_no = jo.optString("order_no");
        order_status = jo.optString("order_status");
        order_url = jo.optString("ext");
        referer = jo.optString("referer");
        trade_no = jo.optString("trade_no");
        pay_time = jo.optString("pay_time");
        total_amount = jo.optDouble("total_amount");
        pay_amount = jo.optDouble("pay_amount");
        webinar_id = jo.optString("webinar_id");
        webinar_subject = jo.optString("webinar_subject");
        created_at = jo.optString("created_at");
        username = jo.optString("username");
        phone = jo.optString("phone");
        remark = jo.optString("remark");
        channel_source = jo.optString("channel_source");
        pay_channel = jo.optString("pay_channel");
        service_code = jo.optString("service_code");
        // Boxed but always set here; a missing buy_type reads as 0.
        buy_type = jo.optInt("buy_type");
        // An empty referer is replaced by a fixed default address.
        if(TextUtils.isEmpty(referer)){
            referer = "https://webinar.example";
        }
        if(!referer.contains("http")){
            referer = "https://"+referer;
        }
        JSONArray ja = jo.optJSONArray("order_items");
        if (ja != null) {
            order_items = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                order_items.add(new OrderItem(ja.optJSONObject(k)));
            }
        }
    }

    public static class OrderItem implements Serializable {
        public String goods_id;
        public String cover_img;
        /**
         * Unlike GoodsInfo, there is no FIT_CENTER default here: the field stays null unless an
         * https cover URL contains mode=1 (FIT_XY) or mode=3 (CENTER_CROP).
         */
        public ImageView.ScaleType cover_img_scale_type;
        public double price;
        public double discount_price;
        public Integer quantity;

        public OrderItem() {
        }

        public OrderItem(JSONObject jo) {
            goods_id = jo.optString("goods_id");
            cover_img = jo.optString("cover_img");
            // Like the order amounts, prices read as NaN when missing.
            price = jo.optDouble("price");
            discount_price = jo.optDouble("discount_price");
            quantity = jo.optInt("quantity");
            if (!TextUtils.isEmpty(cover_img)) {
                if (cover_img.contains("https://")) {
                    if (cover_img.contains("mode=1")) {
                        cover_img_scale_type = ImageView.ScaleType.FIT_XY;
                    } else if (cover_img.contains("mode=3")) {
                        cover_img_scale_type = ImageView.ScaleType.CENTER_CROP;
                    }
                }
            }
        }
    }
}
