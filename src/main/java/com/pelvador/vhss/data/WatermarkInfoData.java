/*
 * Parses watermark settings from a JSON object. The image watermark fields are always copied, but
 * the text watermark fields are read only when a nested doc_watermark_type object parses.
 * isDocWatermarkEnable combines the open flag with WatermarkTypeInfo.isConfigEnable, and
 * getWatermarkText builds the text to draw from whichever parts are switched on.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkInfoData implements Serializable {

    public String raw;
    public String webinar_id;
    public String img_url;
    public int img_alpha;
    public int img_position;
    public int watermark_open;//图片(普通水印)开关：1显示，0不显示
    public String doc_font_color;
    /*0透明 100不透明*/
    public String doc_transparency;
    /*文档水印（文本水印）配置对象*/
    public WatermarkTypeInfo doc_watermark_type;
    public String doc_font_size;
    public String doc_watermark_open;//文档水印开关（文本水印）：1显示，0不显示

    public WatermarkInfoData(JSONObject json) {
        this.raw = json.toString();
        this.webinar_id = json.optString("webinar_id");
        this.img_url = json.optString("img_url");
        this.img_alpha = json.optInt("img_alpha");
        this.img_position = json.optInt("img_position");
        this.watermark_open = json.optInt("watermark_open");
        // doc_watermark_type is read as text, either a string or a nested object rendered by
        // optString, and is then parsed again into its own JSONObject.
        String docWatermarkJson = json.optString("doc_watermark_type");
        if(!TextUtils.isEmpty(docWatermarkJson)){
            try {
                JSONObject watermarkJson = new JSONObject(docWatermarkJson);
                WatermarkTypeInfo watermarkTypeInfo = new WatermarkTypeInfo();
                watermarkTypeInfo.text = watermarkJson.optString("text");
                watermarkTypeInfo.user_id = watermarkJson.optString("user_id");
                watermarkTypeInfo.nick_name = watermarkJson.optString("nick_name");
                watermarkTypeInfo.text_value = watermarkJson.optString("text_value");
                doc_watermark_type = watermarkTypeInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(doc_watermark_type!= null){
                this.doc_font_size = json.optString("doc_font_size");
                this.doc_font_color = json.optString("doc_font_color");
                this.doc_transparency = json.optString("doc_transparency");
                this.doc_watermark_open = json.optString("doc_watermark_open");
            }
        }
    }

    /**
     * True only when doc_watermark_open is "1", the nested config exists, and at least one part is
     * switched on with a non-empty text_value.
     */
    public boolean isDocWatermarkEnable(){
        if(TextUtils.equals("1",this.doc_watermark_open) && doc_watermark_type != null && doc_watermark_type.isConfigEnable()){
            return true;
        }
        return false;
    }

    public WatermarkInfoData() {
    }

    public static class WatermarkTypeInfo implements Serializable {
        /*是否显示自定义文本水印*/
        public String text;
        /*是否显示用户id水印*/
        public String user_id;
        /*是否显示用户昵称水印*/
        public String nick_name;
        /*水印显示内容文案*/
        public String text_value;

        /**
         * Joins the enabled parts with "-" in the order text_value, account, nickName, and skips
         * empty values. Example: text="1", user_id="1", nick_name="0", text_value="Demo",
         * account="1001" gives "Demo-1001".
         */
        public String getWatermarkText(String account,String nickName){
            String watermarkText = "";
            if(TextUtils.equals("1",text) && !TextUtils.isEmpty(text_value)){
                watermarkText = watermarkText+text_value;
            }
            if(TextUtils.equals("1",user_id) && !TextUtils.isEmpty(account)){
                watermarkText = watermarkText+(TextUtils.isEmpty(watermarkText) ?"":"-")+account;
            }
            if(TextUtils.equals("1",nick_name) && !TextUtils.isEmpty(nickName)){
                watermarkText = watermarkText+(TextUtils.isEmpty(watermarkText) ?"":"-")+nickName;
            }
            return watermarkText;
        }
        /**
         * Requires text_value even when only the user id or nickname part is on, so a config
         * without text_value counts as disabled.
         */
        public boolean isConfigEnable(){
            return !TextUtils.isEmpty(this.text_value) && (TextUtils.equals("1",this.text) || TextUtils.equals("1",this.user_id) || TextUtils.equals("1",this.nick_name));
        }
    }
}
