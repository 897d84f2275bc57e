/*
 * Wraps one shared Gson instance with default settings, built in the static initializer, for
 * turning objects into JSON and JSON into objects.
 */
package app.discover.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class GsonUtils {
    public static Gson gson;

    public static String toJson(Object obj) throws IOException {
        if (obj != null) {
            return gson.toJson(obj);
        }
        // A null object is rejected with an IOException instead of being written as the JSON
        // "null".
        throw new IOException("输入为null");
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // Null or empty input returns null without calling Gson.
        if (json != null && !"".equals(json)) {
            return gson.fromJson(json, cls);
        }
        return null;
    }

    static {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
    }
}
