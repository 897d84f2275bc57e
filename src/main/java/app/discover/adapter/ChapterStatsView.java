/*
 * Callback interface for a view that receives chapter statistics and a start notice.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPStatistics;

public interface ChapterStatsView {
    void showStatistics(NPStatistics statistics);

    void onStart();
}
