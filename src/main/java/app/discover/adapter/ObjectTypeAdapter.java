/*
 * Gson adapter that turns any JSON value into plain Java objects, used by ParamsInterceptor to
 * parse request bodies without a fixed model. read peeks the next token and dispatches on it:
 * arrays and objects call read again for each element, so nesting of any depth comes back as
 * nested lists and maps, and JSON null yields null. Every failure, including an IOException from
 * the reader or a number too long for a long, reaches the caller as a JsonSyntaxException.
 */
package app.discover.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Reads any JSON value into List, LinkedTreeMap, String, Boolean, Integer, Long or Double, recursing
 * into arrays and objects.
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    @Override
    public Object read(JsonReader reader) throws IOException {
        Object value = null;

        try {
            JsonToken token = reader.peek();
            switch(token) {
                case BEGIN_ARRAY:
                    List list = new ArrayList();
                    value = list;
                    reader.beginArray();

                    while (reader.hasNext()) {
                        list.add(this.read(reader));
                    }

                    reader.endArray();
                    break;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in the order they appear, so a re-serialized body
                    // keeps the original field order; a repeated key keeps its last value.
                    Map map = new LinkedTreeMap();
                    value = map;
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        Object nestedValue = this.read(reader);
                        map.put(key, nestedValue);
                    }

                    reader.endObject();
                    break;
                case STRING:
                    value = reader.nextString();
                    break;
                case BOOLEAN:
                    value = reader.nextBoolean();
                    break;
                case NULL:
                    reader.nextNull();
                    break;
                case NUMBER:
                    // Whole numbers become Integer when they fit, else Long; anything else is Double.
                    String numberStr = reader.nextString();
                    if (StringsKt.contains((CharSequence)numberStr, (CharSequence)".", false) || StringsKt.contains((CharSequence)numberStr, (CharSequence)"e", false) || StringsKt.contains((CharSequence)numberStr, (CharSequence)"E", false)) {
                        return Double.parseDouble(numberStr);
                    }

                    // Examples: "12" becomes Integer 12, "3000000000" is outside int range and
                    // becomes Long, and "1.5" and "1e3" return Double 1.5 and 1000.0 at once. A
                    // whole number past the long range makes parseLong throw, which the catch
                    // turns into a JsonSyntaxException.
                    long numberLong = Long.parseLong(numberStr);
                    long maxIntValue = 2147483647L;
                    value = numberLong >= Integer.MIN_VALUE && numberLong <= maxIntValue ? (Object)Integer.parseInt(numberStr) : Long.parseLong(numberStr);
                    break;
                default:
                    // Reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, which are not
                    // values at this point.
                    throw new IllegalStateException();
            }
        } catch (Exception e) {
            throw e instanceof JsonSyntaxException ? (JsonSyntaxException) e : new JsonSyntaxException(e);
        }

        return value;
    }

    // Only used for reading; writes nothing.
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
    }
}
