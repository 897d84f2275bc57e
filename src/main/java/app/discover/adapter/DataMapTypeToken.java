/*
 * Gson type token that parses a JSON object into a string-keyed map of event data.
 */
package app.discover.adapter;

import java.util.Map;
import com.google.gson.reflect.TypeToken;

public final class DataMapTypeToken extends TypeToken<Map<String, Object>> {
    DataMapTypeToken() {
    }
}
