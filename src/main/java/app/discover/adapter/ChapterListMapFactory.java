/*
 * Builds an empty insertion-ordered map from string keys to lists of reader page items, which
 * ReaderUnlockCache uses as its chapter list cache, trimming the earliest-inserted entries first.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterListMapFactory extends Lambda<LinkedHashMap<String, ArrayList<ReaderPageItem>>>
        implements Function0<LinkedHashMap<String, ArrayList<ReaderPageItem>>> {
    public static final ChapterListMapFactory INSTANCE = new ChapterListMapFactory();

    ChapterListMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<String, ArrayList<ReaderPageItem>> invoke() {
        return new LinkedHashMap<>();
    }
}
