/*
 * Builds model objects from JSON text by reflection: parseObject either calls the target class's
 * public constructor taking a JSONObject, or, when the class extends ArrayList with a type
 * argument, treats the text as a JSON array and parses each element into that argument type via
 * parseListObject. Failures are printed and turn into null or an empty or shortened list rather
 * than exceptions.
 */
package pelvador.com.vss2.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VHJSON {

    /**
     * True only when the class's direct superclass is ArrayList with a type argument, e.g. class
     * Items extends ArrayList<Item>.
     */
    private static boolean checkList(Class type) {
        if (type.getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type.getGenericSuperclass();
            Type genericClazz = pt.getRawType();
            if (genericClazz.equals(ArrayList.class)) {
                return true;
            }
        }
        return false;
    }

    private static <T> T handleListObject(String object, Class<T> type) throws ClassNotFoundException {
        if (type.getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type.getGenericSuperclass();
            Type genericClazz = pt.getRawType();
            if (genericClazz.equals(ArrayList.class)) {
                Type[] types = pt.getActualTypeArguments();
                return (T) parseListObject(object, (Class<T>) types[0]);
            }
        }
        return null;
    }


    public static <T> List<T> parseListObject(String object, Class<T> classOfT) {
        List<T> vhList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(object);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes optJSONObject return null, and
                    // the resulting exception ends the loop, keeping the items parsed so far.
                    T t = parseObject(jsonArray.optJSONObject(i).toString(), classOfT);
                    vhList.add(t);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return vhList;
    }

    public static <T> T parseObject(String object, Class<T> type) {
        try {
            if (checkList(type)) {
                T t = handleListObject(object, type);
                if (t != null) {
                    return t;
                }
            } else {
                // getConstructor finds only public constructors, so the model needs a public one
                // taking a JSONObject.
                Constructor constructor = type.getConstructor(JSONObject.class);
                constructor.setAccessible(true);
                T t = (T) constructor.newInstance(new JSONObject(object));
                return t;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

}
