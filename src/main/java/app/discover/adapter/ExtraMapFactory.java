package app.discover.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Creates the per-book map from which resetUnlockState removes a book's entry when clearExtraCache
 * is set.
 */
final class ExtraMapFactory extends fqe<LinkedHashMap<Integer, ArrayList<Object>>>
        implements fot<LinkedHashMap<Integer, ArrayList<Object>>> {
    public static final ExtraMapFactory INSTANCE = new ExtraMapFactory();

    ExtraMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<Integer, ArrayList<Object>> invoke() {
        return new LinkedHashMap<>();
    }
}
