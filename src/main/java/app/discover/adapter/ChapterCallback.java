/*
 * Declares callbacks for page position changes, chapter requests, a loaded chapter list at an
 * index, and list updates carrying start, delta, adapter count and placeholder indices.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import java.util.List;

/**
 * @Description 章节加载回调
 */
public interface ChapterCallback {

    void onPageChanged(int chapterIndex, int pageIndex, int totalPages);

    void onChaptersRequested();

    void onChapterLoaded(int chapterIndex, List<RBookChapter> chapters);

    void onChapterListUpdated(int start, int delta, List<RBookChapter> list, int adapterCount, List<Integer> placeholderIndices);
}
