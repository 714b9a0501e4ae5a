/*
 * Parses a coupon array response into CouponItem objects, one for each array element, and records
 * how many were parsed. Each CouponItem copies its JSON fields, reading code-like values such as
 * coupon_type and validity_type as integers and amounts and times as strings. It also derives an
 * unavailable flag from whether unavailable_type is present.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponInfoData implements Serializable {

/**
 * Array
 (
 [0] => Array
 (
 [coupon_id] => 5922
 [coupon_name] => 2004
 [coupon_type] => 2
 [threshold_amount] => 100.00
 [deduction_amount] => 60.00
 [validity_type] => 1
 [validity_day] => 1
 [validity_start_time] => 2024-04-11 07:00:00
 [validity_end_time] => 2024-04-12 07:00:00
 [use_desc] => 有门槛订单消费后直减优惠券
 [applicable_product_type] => 1
 [goods_num] => 1
 [business_uid] => 768119969
 [nick_name] =>
 [updated_at] => 2024-04-10 07:00:00
 [coupon_user_id] => 377636
 [is_selected] =>
 [unavailable_type] => 3
 )

 )
 */
    public String raw;

    /**
     * Non-null after the JSON constructor; null after the no-argument one.
     */
    public List<CouponItem> coupon_items;
    /**
     * Count of parsed items, set from the list size rather than read from the server; starts at 0.
     */
    public Integer total=0 ;

    public CouponInfoData(JSONArray jsonArray) {
        raw = jsonArray.toString();
        coupon_items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            coupon_items.add(new CouponItem(jsonArray.optJSONObject(i)));
        }
        // For example, an array of three coupons gives total 3, and an empty array gives an empty
        // list with total 0.
        total=coupon_items.size();

    }

    public CouponInfoData() {
    }

    public static class CouponItem implements Serializable {
        public String coupon_id   ;
        public String coupon_name ;
        public Integer coupon_type ;
        /**
         * Amounts are kept as the strings sent, such as "100.00" and "60.00".
         */
        public String threshold_amount;
        public String deduction_amount	 ;
        public Integer validity_type	 ;
        public Integer validity_day;
        public String validity_start_time ;
        public String validity_end_time;
        public String use_desc;
        public Integer applicable_product_type;
        public Integer goods_num;
        public String business_uid;
        public String nick_name	 ;
        public String updated_at;
        public String coupon_user_id;
        /**
         * Not set by the JSON constructor, so it starts false.
         */
        public boolean is_selected;
        public boolean unavailable;  // true 不可用

        public Integer unavailable_type;//1 未到有效期2 -已过有效期3- 达不到指定商品数量4- 未达到使用门槛
        public CouponItem(JSONObject jsonObject) {

            coupon_id=jsonObject.optString("coupon_id");
            coupon_name=jsonObject.optString("coupon_name");
            coupon_type=jsonObject.optInt("coupon_type");
            threshold_amount=jsonObject.optString("threshold_amount");
            deduction_amount=jsonObject.optString("deduction_amount");
            validity_type=jsonObject.optInt("validity_type");
            validity_day=jsonObject.optInt("validity_day");
            validity_start_time=jsonObject.optString("validity_start_time");
            validity_end_time=jsonObject.optString("validity_end_time");
            use_desc=jsonObject.optString("use_desc");
            applicable_product_type=jsonObject.optInt("applicable_product_type");
            goods_num=jsonObject.optInt("goods_num");
            business_uid=jsonObject.optString("business_uid");
            nick_name=jsonObject.optString("nick_name");
            updated_at=jsonObject.optString("updated_at");
            // unavailable is true when unavailable_type holds any non-empty text, including "0"; a
            // missing key or an empty string leaves it false.
            unavailable = !TextUtils.isEmpty(jsonObject.optString("unavailable_type"));
            coupon_user_id = jsonObject.optString("coupon_user_id");
            // unavailable_type is parsed only for unavailable coupons, so it stays null for usable
            // ones and must not be unboxed unless unavailable is true; "3" becomes 3.
            if (unavailable){
                unavailable_type =jsonObject.optInt("unavailable_type" );
            }
        }

        public CouponItem() {
        }
    }
}
