/*
 * Default chapter source: a fixed "readict/offline/content" cache subdirectory and the interface's
 * default source type.
 */
package app.discover.adapter;

public final class OfflineCacheConfig implements ChapterSource {
    OfflineCacheConfig() {
    }

    @Override
    public int getSourceType() {
        return ChapterSource.ChapterSourceDefaults.getSourceType(this);
    }

    @Override
    public String getSourceName() {
        return "readict/offline/content";
    }
}
