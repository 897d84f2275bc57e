package app.discover.adapter;

import java.util.LinkedHashMap;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Creates the string map that clearAllCaches empties; no other shown method reads it.
 */
final class StringMapFactory extends fqe<LinkedHashMap<String, String>> implements fot<LinkedHashMap<String, String>> {
    public static final StringMapFactory INSTANCE = new StringMapFactory();

    StringMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<String, String> invoke() {
        return new LinkedHashMap<>();
    }
}
