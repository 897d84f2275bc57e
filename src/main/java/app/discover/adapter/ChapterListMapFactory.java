package app.discover.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Creates the insertion-ordered map for chapter page lists. cacheChapter's oldest-first trimming
 * depends on that order.
 */
final class ChapterListMapFactory extends fqe<LinkedHashMap<String, ArrayList<ReaderPageItem>>>
        implements fot<LinkedHashMap<String, ArrayList<ReaderPageItem>>> {
    public static final ChapterListMapFactory INSTANCE = new ChapterListMapFactory();

    ChapterListMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<String, ArrayList<ReaderPageItem>> invoke() {
        return new LinkedHashMap<>();
    }
}
