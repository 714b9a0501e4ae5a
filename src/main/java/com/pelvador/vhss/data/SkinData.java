/*
 * Parses a skin record. When the PC skin JSON string is non-empty, it parses that string a second
 * time to pull out the video background color and image. The mobile skin JSON is stored only as a
 * raw string.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class SkinData implements Serializable {
    public SkinData(JSONObject data) {
        raw = data.toString();
        skin_id = data.optInt("skin_id");
        skin_name = data.optString("skin_name");
        skin_json_pc = data.optString("skin_json_pc");
        skin_style_code_pc = data.optString("skin_style_code_pc");
        skin_preview_code_pc = data.optString("skin_preview_code_pc");
        skin_json_wap = data.optString("skin_json_wap");
        skin_style_code_wap = data.optString("skin_style_code_wap");
        skin_preview_code_wap = data.optString("skin_preview_code_wap");
        user_id = data.optString("user_id");
        status = data.optString("status");
        created_at = data.optString("created_at");
        updated_at = data.optString("updated_at");
        // A missing "skin_json_pc" reads as "", so the nested parse is skipped and both video
        // background fields stay null.
        if (!TextUtils.isEmpty(skin_json_pc)){
            try {
                JSONObject jsonObject = new JSONObject(skin_json_pc);
                videoBackGroundColor = jsonObject.optString("videoBackGroundColor");
                finalVideoBackground = jsonObject.optString("finalVideoBackground");
            }catch (Exception e){}
        }
    }

    public SkinData() {
    }

    public String videoBackGroundColor;//视频背景色
    public String finalVideoBackground;//视频背景图

    public String raw;//该数据节点下item
    public int skin_id;//当前个人皮肤ID
    public String skin_name;//皮肤名称
    public String skin_json_pc;//PC皮肤json
    public String skin_style_code_pc;//PC皮肤代码
    public String skin_preview_code_pc;//PC皮肤预览地址
    public String skin_json_wap;//手机皮肤json
    public String skin_style_code_wap;//手机皮肤代码
    public String skin_preview_code_wap;//手机皮肤预览地址
    public String user_id;//user_id
    public String status;//状态
    public String created_at;//创建时间
    public String updated_at;//修改时间
}
