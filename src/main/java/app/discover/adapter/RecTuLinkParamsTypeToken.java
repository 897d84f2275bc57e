/*
 * Gson type token that parses link-tracking JSON into a string-keyed map for event logging.
 */
package app.discover.adapter;

import java.util.Map;
import com.google.gson.reflect.TypeToken;

public final class RecTuLinkParamsTypeToken extends TypeToken<Map<String, Object>> {
    RecTuLinkParamsTypeToken() {
    }
}
