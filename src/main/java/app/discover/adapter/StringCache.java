/*
 * Memoizes a string transform, reading and storing map entries only while enabled; the transform
 * shown returns its input unchanged, so results equal inputs.
 */
package app.discover.adapter;

import java.util.Map;

public class StringCache {

    private boolean enabled;
    private Map<String, String> cache;

    public final String resolve(String string) {
        if (enabled && cache.containsKey(string)) {
            return cache.get(string);
        }
        String newString = transform(string);
        if (enabled) {
            cache.put(string, newString);
        }
        return newString;
    }

    private String transform(String string) {
        return string;
    }

}
