/*
 * Cache lookup, saving a downloaded chapter stream, and the network check that the chapter
 * downloader relies on.
 */
package app.discover.adapter;

import java.io.InputStream;
import kotlin.Pair;

public interface ChapterCacheStore {
    /**
     * A null pair makes the downloader mark the chapter failed.
     */
    Pair<String, String> saveChapter(int bookId, int chapterId, InputStream stream); // returns (file path, file name)

    boolean isNetworkAvailable();

    boolean isChapterCached(int bookId, int chapterId, String path);

    ReadResult prepareDownload(int bookId, int chapterId, String fileUrl);

    void deleteCache(String path);
}
