/*
 * Declares five callbacks that report a collapse toggle, a saved read record with chapter and
 * position, progress, chapter selection and source loading state.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

public interface ReadCallback {

    void onToggled(boolean isCollapsed);

    void onRecordSaved(RBookReadRecord record, int chapterIndex, boolean isShown, boolean isScrolled, String position);

    void onProgress(int progress, String chapterId);

    void onChapterSelected(int chapterIndex, String chapterId);

    void onSourceChanged(String sourceId, boolean isLoading);
}
