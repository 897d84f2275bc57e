/*
 * Carries the Map<String, ? extends Object> type bound to ObjectTypeAdapter.
 */
package app.discover.adapter;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class ParamsMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
    ParamsMapTypeToken() {
    }
}
