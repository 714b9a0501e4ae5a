/*
 * Thin static wrappers around fastjson that turn JSON text into objects and objects into JSON
 * text.
 */
package com.dramerex.lib_common.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    private static JSONObject jsonObject = new JSONObject();

    public static <T> T parseClass(String content, Class<T> clazz) {
        return JSON.parseObject(content, clazz);
    }

    /**
     * A Type allows generic targets such as a List of some class, which a Class argument cannot
     * describe.
     */
    public static <T> T parseType(String content, Type type) {
        return JSON.parseObject(content, type);
    }

    public static String toJsonString(Object obj) {
        // A null argument is serialized as the JSON literal null.
        return JSON.toJSONString(obj);
    }
}
