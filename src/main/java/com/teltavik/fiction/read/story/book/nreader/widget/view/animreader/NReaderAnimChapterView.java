package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.ChapterSplitAdManager;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReaderAdFacade;
import app.discover.adapter.ReaderChapterAdapter;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.RecommendBaseAdapterCallback;
import app.discover.adapter.RecommendBaseCallback;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;

/**
 * One chapter of the animated reader: a vertical list of the chapter's pages over ReaderChapterAdapter.
 * NReaderAnimScrollView holds two of these (pre and next) and swaps them as chapters change.
 */
public class NReaderAnimChapterView extends RecyclerView {
    private final ReaderChapterAdapter chapterAdapter;
    private final LinearLayoutManager pageLayout;
    private RecommendBaseCallback readerAnimCallBack;
    private boolean loading;
    private boolean paused;

    public NReaderAnimChapterView(Context context) {
        this(context, null);
    }

    public NReaderAnimChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mask 0x1c: the adapter's default read mode, size and font until the reader applies its own.
        chapterAdapter = new ReaderChapterAdapter(context, context instanceof Activity ? (Activity) context : null,
                null, null, null, 0x1c, null);
        pageLayout = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(pageLayout);
        setAdapter(chapterAdapter);
        chapterAdapter.setReaderListener(new PageEventForwarder());
    }

    public final void setReaderAnimCallBack(RecommendBaseCallback callback) {
        this.readerAnimCallBack = callback;
    }

    public final void releaseCallbacks() {
        this.readerAnimCallBack = null;
    }

    public final void setNativeAdHandler(ReaderAdFacade handler) {
        chapterAdapter.setChapterCallback(handler);
    }

    public final void setChapterSplitAdHandler(ChapterSplitAdManager handler) {
        chapterAdapter.setChapterSplitter(handler);
    }

    /** Lays out the chapter's pages and opens it at the given page (1-based). */
    public final void bindChapter(int bookId, ArrayList<ReaderPageItem> chapters, int chapterIndex, boolean repeatPage,
            boolean restore, boolean isAdLock, boolean isPaid, boolean chapterAdLock, RBookChapter chapter, int page,
            boolean hasCreativeConf) {
        chapterAdapter.setChapterIndex(chapterIndex);
        chapterAdapter.setPageIndex(page);
        chapterAdapter.updateChapter(chapter, chapters, false, bookId);
        chapterAdapter.notifyDataSetChanged();
        if (!restore) {
            pageLayout.scrollToPositionWithOffset(Math.max(page - 1, 0), 0);
        }
    }

    public static void bindChapter$default(NReaderAnimChapterView view, int bookId, ArrayList<ReaderPageItem> chapters,
            int chapterIndex, boolean repeatPage, boolean restore, boolean isAdLock, boolean isPaid,
            boolean chapterAdLock, RBookChapter chapter, int page, boolean hasCreativeConf, int mask, Object marker) {
        view.bindChapter(bookId, chapters, chapterIndex, repeatPage, (mask & 16) != 0 ? false : restore, isAdLock,
                isPaid, chapterAdLock, chapter, page, hasCreativeConf);
    }

    /** Scrolls to the read record's page (1-based), offset by the position within it. */
    public final void restorePosition(int page, int position, float progress) {
        pageLayout.scrollToPositionWithOffset(Math.max(page - 1, 0), -position);
    }

    /** The next chapter's pages joined onto this list; see ReaderChapterAdapter.insertChapterPages. */
    public final ArrayList<ReaderPageItem> buildPageList(ArrayList<ReaderPageItem> pages, int insertChapterId) {
        return chapterAdapter.insertChapterPages(pages, insertChapterId);
    }

    public final void updateItems(ArrayList<ReaderPageItem> items) {
        chapterAdapter.setItems(items);
        chapterAdapter.notifyDataSetChanged();
    }

    public final boolean isAtChapterEnd() {
        return !canScrollVertically(1);
    }

    public final boolean isShowingNativeAd() {
        return chapterAdapter.shouldShowTailAd();
    }

    public final void refreshAdPage(int chapterIndex, int pageIndex) {
        chapterAdapter.notifyPageChanged(chapterIndex, pageIndex);
    }

    public final void setCurrentPageNativeAdWhenFontChange() {
        int position = pageLayout.findFirstVisibleItemPosition();
        ArrayList<ReaderPageItem> items = chapterAdapter.getItems();
        if (items != null && position >= 0 && position < items.size()) {
            ReaderPageItem item = items.get(position);
            chapterAdapter.notifyPageChanged(item.getChapterId(), item.getPageIndex());
        }
    }

    public final void applyMode(ReadModeType mode, boolean isIndexChapter) {
        chapterAdapter.setReadMode(mode);
        chapterAdapter.notifyDataSetChanged();
    }

    public final void applySize(ReadSizeType size) {
        chapterAdapter.setReadSize(size);
        chapterAdapter.notifyDataSetChanged();
    }

    public final void applyFont(ReadFontType font) {
        chapterAdapter.setReadFont(font);
        chapterAdapter.notifyDataSetChanged();
    }

    public final void updateTime(long time) {
        chapterAdapter.setReadStartTime(time);
    }

    public final void updateReviewCount(int count) {
        chapterAdapter.updateChapterEndCount(count);
    }

    public final void updateChapterReviews(List<NPChapterReviews> reviews, int totalCount, boolean index) {
        chapterAdapter.updateChapterEndReviews(reviews, totalCount);
    }

    public final void selectChapter(int chapterIndex) {
        chapterAdapter.setChapterIndex(chapterIndex);
    }

    public final void startLoad() {
        loading = true;
    }

    public final void finishLoad() {
        loading = false;
        chapterAdapter.dismissRecommendLoading();
    }

    public final void showLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isOverlayShown() {
        return loading;
    }

    public final void setPausedState(boolean paused) {
        this.paused = paused;
    }

    public final void pausePage() {
        chapterAdapter.onPauseViews();
    }

    public final void resumePage() {
        chapterAdapter.refreshUnlockViews();
    }

    public final void restorePage() {
        chapterAdapter.notifyDataSetChanged();
    }

    public final void resetPage(boolean scroll) {
        chapterAdapter.resetEndViews();
        if (scroll) {
            pageLayout.scrollToPositionWithOffset(0, 0);
        }
    }

    public final void attachPage() {
        if (getAdapter() == null) {
            setAdapter(chapterAdapter);
        }
    }

    public final void detachPage() {
        chapterAdapter.clearCachedViews();
    }

    public final void releaseView() {
        chapterAdapter.onDestroyViews();
    }

    /** Shown as the next chapter: reading starts at its first page. */
    public final void onNextShown() {
        pageLayout.scrollToPositionWithOffset(0, 0);
    }

    /** Shown as the previous chapter: reading goes back to its last page. */
    public final void onPreviousShown() {
        int count = chapterAdapter.getItemCount();
        pageLayout.scrollToPositionWithOffset(Math.max(count - 1, 0), 0);
    }

    public final void onHidden() {
        stopScroll();
    }

    public final void applyToggle(boolean isCircle, boolean prev) {
        chapterAdapter.collapseRecommend();
    }

    public final boolean showCreative(RBookChapterCreativeConf conf) {
        return conf != null && !paused && getVisibility() == VISIBLE;
    }

    /** Hands the pages' events from the adapter on to the scroll view's callback, hook for hook. */
    private final class PageEventForwarder extends RecommendBaseAdapterCallback {
        @Override public void onBookShown(RBookInfo rBookInfo) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onBookShown(rBookInfo); }
        @Override public void onBookClicked(RBookInfo rBookInfo, String recTu, String firstExtra, String secondExtra, String thirdExtra) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onBookClicked(rBookInfo, recTu, firstExtra, secondExtra, thirdExtra); }
        @Override public void onBookToggled(RBookInfo rBookInfo, String recTu, boolean toggled) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onBookToggled(rBookInfo, recTu, toggled); }
        @Override public void onRecommendShown(RBookRecommendInfo recommendInfo) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onRecommendShown(recommendInfo); }
        @Override public void onVisibilityChanged(boolean visible) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onVisibilityChanged(visible); }
        @Override public void onEmpty() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onEmpty(); }
        @Override public void onError(String errorMessage) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onError(errorMessage); }
        @Override public void onLoadMore() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onLoadMore(); }
        @Override public void onPause() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onPause(); }
        @Override public void onResume() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onResume(); }
        @Override public void onSourceChanged(String source) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onSourceChanged(source); }
        @Override public void onDestroy() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onDestroy(); }
        @Override public void onHide() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onHide(); }
        @Override public void onShow() { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onShow(); }
        @Override public void onCreativeShow(String creativeId) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeShow(creativeId); }
        @Override public void onCreativeClose(String creativeId, String source) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeClose(creativeId, source); }
        @Override public void onPageSelected(int position) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onPageSelected(position); }
        @Override public void onCreativeConfLoaded(RBookChapterCreativeConf conf) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeConfLoaded(conf); }
        @Override public void onBookClick(RBookInfo bookInfo, String source, String position) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onBookClick(bookInfo, source, position); }
        @Override public void onLinkClick(String link) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onLinkClick(link); }
        @Override public void onCreativeAction(String creativeId, int action, int position) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeAction(creativeId, action, position); }
        @Override public void onCreativeExposure(String creativeId, Integer bookId, int position) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeExposure(creativeId, bookId, position); }
        @Override public void onDeepLink(String link, String source) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onDeepLink(link, source); }
        @Override public void onCreativeButtonClick(String creativeId, String type, Integer bookId, int position, RBookChapterCreativeConf conf) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeButtonClick(creativeId, type, bookId, position, conf); }
        @Override public void onCreativeItemClick(String creativeId, String type, String link, Integer bookId, int position, RBookChapterCreativeConf conf) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeItemClick(creativeId, type, link, bookId, position, conf); }
        @Override public void onCreativeDismiss(String creativeId) { RecommendBaseCallback c = readerAnimCallBack; if (c != null) c.onCreativeDismiss(creativeId); }
    }
}
