/*
 * Holds the settings of a text watermark and serialises them to a JSON string with the keys text,
 * color, angle, opacity and fontSize.
 */
package com.pelvador.ops;

import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkOption {
    /**
     * The no-argument constructor keeps these defaults: empty text, color #000000, angle 0,
     * opacity 0.9 and font size 16.
     */
    private String text = "";
    private String color = "#000000";
    private int angle = 0;
    private float opacity = 0.9f;
    private int fontSize = 16;


    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", text);
            jsonObject.put("color", color);
            jsonObject.put("angle", angle);
            jsonObject.put("opacity", opacity);
            jsonObject.put("fontSize", fontSize);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public WatermarkOption() {
    }

    /**
     *
     * @param text 水印文案
     * @param color 水印颜色
     * @param angle 水印角度
     * @param opacity 水印透明度
     * @param fontSize 字体大小
     */
    public WatermarkOption(String text, String color, int angle, float opacity, int fontSize) {
        // Values are stored without range checks. A null text or color leaves that key out of
        // toJson, because JSONObject.put with a null value removes the key.
        this.text = text;
        this.color = color;
        this.angle = angle;
        this.opacity = opacity;
        this.fontSize = fontSize;
    }
}
