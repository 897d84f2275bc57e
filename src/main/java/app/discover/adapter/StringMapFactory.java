/*
 * Builds an empty insertion-ordered string-to-string map for ReaderUnlockCache's lazy string
 * cache, which clearAllCaches empties under a lock on the map itself.
 */
package app.discover.adapter;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StringMapFactory extends Lambda<LinkedHashMap<String, String>> implements Function0<LinkedHashMap<String, String>> {
    public static final StringMapFactory INSTANCE = new StringMapFactory();

    StringMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<String, String> invoke() {
        return new LinkedHashMap<>();
    }
}
