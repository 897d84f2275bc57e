/*
 * Wraps one shared Gson instance, built with default settings, that serializes objects to JSON and
 * parses JSON text into a given class or generic Type.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class JsonUtils {
    public static final JsonUtils INSTANCE = new JsonUtils();
    private static Gson gson = new GsonBuilder().create();

    private JsonUtils() {
    }

    public final String toJson(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        String json = gson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(obj)");
        return json;
    }

    /**
     * Returns null for a null class, an empty string, or JSON that Gson rejects with
     * JsonParseException. JsonSyntaxException is a subclass of it, so malformed text also ends up
     * here.
     */
    public final <T> T fromJson(String json, Class<T> cls) {
        Intrinsics.checkNotNullParameter(json, "json");
        if (cls != null && !TextUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, cls);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes a Type so that generic targets, such as the type from a TypeToken, keep their type
     * arguments. The null and error cases match the Class overload.
     */
    public final <T> T fromJson(String json, Type type) {
        Intrinsics.checkNotNullParameter(json, "json");
        if (type != null && !TextUtils.isEmpty(json)) {
            try {
                return (T) gson.fromJson(json, type);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
