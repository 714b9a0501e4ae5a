package com.pelvador.vhss.data;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's section decoder (vendor code, not in the tree): reads a JSON
 * text into the class, through its JSONObject constructor where it has one, else field by field.
 * Empty or unreadable text gives null.
 */
public class ResponseJe<T> {
    private T data;

    public ResponseJe(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            data = clazz.getConstructor(JSONObject.class).newInstance(new JSONObject(json));
        } catch (NoSuchMethodException e) {
            try {
                data = JSON.parseObject(json, clazz);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    public T getData() {
        return data;
    }
}
