/*
 * Builds a player configuration from a JSON object whose water-mark, screen-config and definition
 * entries are read as strings. Each entry is passed to ResponseJe together with the class to
 * produce. A field is assigned only when getData returns an instance of that class, so
 * watermarkInfoData, scrollInfoData or default_definition each stays null otherwise.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class PlayerConfigData implements Serializable {

    public PlayerConfigData() {
    }

    public PlayerConfigData(JSONObject jo) {
        raw = jo.toString();

        ResponseJe resp = new ResponseJe(jo.optString("water-mark"), WatermarkInfoData.class);//水印
        if (resp.getData() instanceof WatermarkInfoData) {
            this.watermarkInfoData = (WatermarkInfoData) resp.getData();
        }
        resp = new ResponseJe(jo.optString("screen-config"), ScrollInfoData.class);
        if (resp.getData() instanceof ScrollInfoData) {
            this.scrollInfoData = (ScrollInfoData) resp.getData();
        }
        resp = new ResponseJe(jo.optString("definition"), DefinitionBean.class);
        if (resp.getData() instanceof DefinitionBean) {
            this.default_definition = ((DefinitionBean) resp.getData()).default_definition;
        }
    }

    //原始数据
    public String raw;
    public WatermarkInfoData watermarkInfoData;
    public ScrollInfoData scrollInfoData;
    public String default_definition;

    /**
     * PlayerConfigData keeps only its default_definition string, not the bean itself.
     */
    public static class DefinitionBean implements Serializable{
        public String default_definition;

        public DefinitionBean() {
        }

        public DefinitionBean(JSONObject jo) {
            default_definition = jo.optString("default_definition");
        }
    }
}
