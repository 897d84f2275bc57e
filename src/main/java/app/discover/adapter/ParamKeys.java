/*
 * Singleton holding two event parameter keys, read from StringDecryptor when the class loads.
 * DeepLinkNavigator logs the route name under the secondary key and failure details under the
 * primary key.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

public final class ParamKeys {

    public static final ParamKeys Instance;

    private static final String primaryKey;

    private static final String secondaryKey;

    static {
        Instance = new ParamKeys();
        String primaryValue = StringDecryptor.decrypt("");
        primaryKey = primaryValue;
        String secondaryValue = StringDecryptor.decrypt("");
        secondaryKey = secondaryValue;
    }

    private ParamKeys() {
        super();
    }

    public final String getPrimaryKey() {
        return ParamKeys.primaryKey;
    }

    public final String getSecondaryKey() {
        return ParamKeys.secondaryKey;
    }

    /**
     * Returns a new mutable map holding only the given pair.
     */
    public final Map<String, Object> wrapPair(String key, Object value) {
        Map<String, Object> keyValuePair = new HashMap<>();
        keyValuePair.put(key, value);
        return keyValuePair;
    }
}
