/*
 * Builds an empty insertion-ordered map from string keys to chapter content; ReaderUnlockCache's
 * lazy content cache calls it on first access, and that order lets cacheChapter evict the oldest
 * entries first.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterContentMapFactory extends Lambda<LinkedHashMap<String, NBookChapterContent>>
        implements Function0<LinkedHashMap<String, NBookChapterContent>> {
    public static final ChapterContentMapFactory INSTANCE = new ChapterContentMapFactory();

    ChapterContentMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<String, NBookChapterContent> invoke() {
        return new LinkedHashMap<>();
    }
}
