/*
 * Declares the callbacks a reader screen receives across a chapter's life: loading, page items and
 * reviews ready, neighbouring chapters, toolbar and menu toggles, mode and size changes, scroll
 * checks, read time and lifecycle events. canShowCreative, canScroll and isInitialized return
 * answers to the caller, and the others are notifications. ChapterCallbackDefaults supplies the
 * default-argument form of onPageLoaded.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemChapterReview;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

public interface ReaderChapterCallback {

    void setLoading(boolean isLoading);

    void onLoadStart();

    void onLoadEnd();

    void onItemsReady(ArrayList<ReaderPageItem> items);

    void onReviewsReady(ArrayList<ItemChapterReview> items,
                        String userName,
                        List<NPChapterReviews> treeList,
                        int totalCount,
                        boolean isRefresh);

    boolean canShowCreative(RBookChapterCreativeConf item);

    // 设置下一章
    void setNextChapter(ArrayList<ReaderPageItem> nextChapter);

    // 设置上一章
    void setPreChapter(ArrayList<ReaderPageItem> preChapter);

    void onPageLoaded(String errorMessage);

    void onToggle(boolean isShow);

    void onDualToggle(boolean isToolbarShow, boolean isMenuShow);

    void onEventDispatch(ReadFontType eventType);

    void onStateChange(ReadModeType mode, boolean isVertical);

    void onConfigChanged(ReadSizeType config);

    void onChapterSelected(int position);

    void onChapterTitle(int position, String title);

    boolean canScroll(int pageSize, boolean isLastPage, boolean isFirstPage, String targetTag, int scrolledOffset);

    void onChaptersReady(int curChapterId, int oldChapterId, ArrayList<ReaderPageItem> readItems, RBookReadRecord item, List<RBookChapter> chapters);

    void onTimeUpdate(long totalReadDuration);

    boolean isInitialized();

    void onRelease();

    void setPaused(boolean isPaused);

    void onReset();

    void onRestore();

    void onPause();

    void onResume();

    void onAttach();

    void onDetach();

    void setReaderCallAdapter(RecommendBaseCallback callbackAdapter);

    final class ChapterCallbackDefaults {
        /**
         * Bit 1 of msb replaces msg with null, so msb 1 sends null and msb 0 sends msg. A non-null
         * paramsBlack throws UnsupportedOperationException before onPageLoaded is called.
         */
        public static void onPageLoaded(ReaderChapterCallback obj, String msg, int msb, Object paramsBlack) {
            if (paramsBlack != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: calculateLineData");
            }
            obj.onPageLoaded((msb & 1) != 0 ? null : msg);
        }
    }
}
