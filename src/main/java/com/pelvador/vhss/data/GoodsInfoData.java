/*
 * Turns a JSON array of goods into GoodsInfo objects, each filled field by field from its JSON
 * object. Image URLs are mapped to an ImageView scale type by looking for a mode marker in https
 * URLs. When no cover_img is given, an is_cover entry of the images array supplies the cover and
 * its scale type. raw keeps the array text and total the number of parsed entries.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsInfoData implements Serializable {
    //原始数据
    public String raw;
    public List<GoodsInfo> list;
    /**
     * Stays 0 after the no-arg constructor; the JSONArray constructor sets it to the list size,
     * which counts every array element, including ones that are not objects.
     */
    public int total = 0;

    public GoodsInfoData() {
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }

    public GoodsInfoData(JSONArray jo) {
        raw = jo.toString();
        list = new ArrayList<>();
        for (int i = 0; i < jo.length(); i++) {
            // optJSONObject returns null for an element that is not an object; GoodsInfo then
            // returns early, so that element still adds an entry whose fields are all null.
            list.add(new GoodsInfo(jo.optJSONObject(i)));
        }
        total = list.size();
    }

    public static class ImageInfo implements Serializable {
        public String img_id;
        public Boolean is_cover;
        public String img_url;
        public ImageView.ScaleType scale_type;

        public ImageInfo(JSONObject jo) {
            img_id = jo.optString("img_id");
            // True only when the value reads as the integer 1; a missing key reads as 0 and gives
            // false.
            is_cover = jo.optInt("is_cover") == 1;
            img_url = jo.optString("img_url");
            scale_type = ImageView.ScaleType.FIT_CENTER;
            if (!TextUtils.isEmpty(img_url)) {
                if (img_url.contains("https://")) {
                    if (img_url.contains("mode=1")) {
                        scale_type = ImageView.ScaleType.FIT_XY;
                    } else if (img_url.contains("mode=3")) {
                        scale_type = ImageView.ScaleType.CENTER_CROP;
                    }
                }
            }
        }
    }

    public static class GoodsInfo implements Serializable {
        public GoodsInfo() {
        }

        public GoodsInfo(JSONObject jo) {
            // A null object leaves every field null, including images and the scale type.
            if (jo == null) {
                return;
            }
            goods_id = jo.optString("goods_id");
            third_goods_id = jo.optString("third_goods_id");
            scheme_template = jo.optString("scheme_template");
            qr_code_url = jo.optString("qr_code_url");
            webinar_goods_id = jo.optString("webinar_goods_id");
            name = jo.optString("name");
            order_num = jo.optInt("order_num");
            description = jo.optString("description");
            price = jo.optString("price");
            discount_price = jo.optString("discount_price");
            price = TextUtils.isEmpty(price) ? "" : price;
            discount_price = TextUtils.isEmpty(discount_price) ? "" : discount_price;
            url = jo.optString("url");
            shop_show = jo.optInt("shop_show") == 1;
            tao_password = jo.optString("tao_password");
            shop_url = jo.optString("shop_url");
            status = jo.optInt("status");
            push_status = jo.optInt("push_status");
            buy_type = jo.optInt("buy_type");

            cover_img = jo.optString("cover_img");
            // Same mapping as ImageInfo, applied to the explicit cover URL.
            cover_img_scale_type = ImageView.ScaleType.FIT_CENTER;
            if (!TextUtils.isEmpty(cover_img)) {
                if (cover_img.contains("https://")) {
                    if (cover_img.contains("mode=1")) {
                        cover_img_scale_type = ImageView.ScaleType.FIT_XY;
                    } else if (cover_img.contains("mode=3")) {
                        cover_img_scale_type = ImageView.ScaleType.CENTER_CROP;
                    }
                }
            }
            // goods_name is read only when name is missing or empty.
            if (TextUtils.isEmpty(name)){
                name = jo.optString("goods_name");
            }
            // images stays null when the key is absent or not an array; an empty array gives an
            // empty list.
            JSONArray images_ja = jo.optJSONArray("images");
            if (images_ja != null) {
                images = new ArrayList<>();
                for (int i = 0; i < images_ja.length(); i++) {
                    ImageInfo imageInfo = new ImageInfo(images_ja.optJSONObject(i));
                    // A non-empty cover_img from the JSON is never replaced. Otherwise the first
                    // is_cover image with a non-empty img_url sets the cover and its scale type,
                    // and later cover images are skipped.
                    if (TextUtils.isEmpty(cover_img)) {
                        if (imageInfo.is_cover) {// 第一个封面图作为列表封面图
                            cover_img = imageInfo.img_url;
                            cover_img_scale_type = imageInfo.scale_type;
                        }
                    }
                    images.add(imageInfo);
                }
            }
        }

        public String goods_id;
        public String third_goods_id;
        public String cover_img;
        public ImageView.ScaleType cover_img_scale_type;
        public String name;
        public String description;
        /**
         * Boxed, but the JSON constructor always sets these Integer fields (0 when missing); they
         * are null only after the no-arg constructor or for a null object.
         */
        public Integer status;
        public String price;
        public String discount_price;
        public List<String> del_goods_ids;
        public Boolean shop_show;
        public String url;
        public List<ImageInfo> images;
        public Integer order_num;
        public String tao_password;
        public String shop_url;
        public String cdn_url;
        public Integer buy_type;
        public String qr_code_url;
        public String scheme_template;
        public Integer action;
        public String webinar_goods_id;
        public Integer push_status;
    }
}
