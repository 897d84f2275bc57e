/*
 * Wraps a single default-configured Gson instance, shared by all callers, for turning objects into
 * JSON text and back.
 */
package app.discover.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GsonJsonHelper {
    public static final GsonJsonHelper INSTANCE = new GsonJsonHelper();
    private static final Gson gson;

    static {
        Gson create = new GsonBuilder().create();
        Intrinsics.checkNotNullExpressionValue(create, StringDecoder.decode(""));
        gson = create;
    }

    private GsonJsonHelper() {
    }

    public final Gson getGson() {
        return gson;
    }

    public final String toJson(Object obj) throws JsonIOException {
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode(""));
        String json = gson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, StringDecoder.decode(""));
        return json;
    }

    /**
     * Null, empty or whitespace-only input returns null without calling Gson, so "  " gives null;
     * other malformed text still throws a JsonParseException from Gson.
     */
    public final <T> T fromJson(String str, Class<T> cls) throws JsonParseException {
        Intrinsics.checkNotNullParameter(cls, StringDecoder.decode(""));
        if (str == null || StringsKt.isBlank((CharSequence) str)) {
            return null;
        }
        return gson.fromJson(str, cls);
    }
}
