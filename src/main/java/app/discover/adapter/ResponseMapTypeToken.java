/*
 * Supplies the Map<String, ? extends Object> target type for ParamsInterceptor's parsing.
 */
package app.discover.adapter;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class ResponseMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
    ResponseMapTypeToken() {
    }
}
