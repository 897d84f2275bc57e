/*
 * Builds an empty insertion-ordered map from integer keys to object lists for ReaderUnlockCache's
 * lazy extra cache, from which resetUnlockState removes one book id's entry.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExtraMapFactory extends Lambda<LinkedHashMap<Integer, ArrayList<Object>>>
        implements Function0<LinkedHashMap<Integer, ArrayList<Object>>> {
    public static final ExtraMapFactory INSTANCE = new ExtraMapFactory();

    ExtraMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<Integer, ArrayList<Object>> invoke() {
        return new LinkedHashMap<>();
    }
}
