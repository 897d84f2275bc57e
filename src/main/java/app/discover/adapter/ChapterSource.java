/*
 * Names a chapter source; the defaults holder supplies 3 as the source type.
 */
package app.discover.adapter;

public interface ChapterSource {
    String getSourceName();

    final class ChapterSourceDefaults {
        public static int getSourceType(ChapterSource chapterSource) {
            return 3;
        }
    }

    int getSourceType(); // default = 3
}
