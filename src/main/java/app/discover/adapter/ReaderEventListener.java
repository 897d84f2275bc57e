/*
 * The full set of reader callbacks: exit, show and hide, the chapter and page life cycle, list
 * scrolling, recommendations, library adds, creatives, gift tasks, display and auto-read changes,
 * settings and assorted button clicks. It declares every callback of BookActionListener with the
 * same signature without extending it, so a class that implements both covers each shared callback
 * with one method.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.LongBookPopRecInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;

import java.util.ArrayList;

public abstract interface ReaderEventListener {
    
    public abstract void onReaderExit();
    
    public abstract void onHide();
    
    public abstract void onChapterSelected(int chapterIndex);
    
    public abstract void onChapterLoaded(int chapterIndex, boolean success);
    
    public abstract void onCreativeShow(String creativeId);
    
    public abstract void onCreativeClose(String creativeId, String source);
    
    public abstract void onShow();
    
    public abstract void onPageSelected(int position);
    
    public abstract void onPageScrolled(int position, int offset);
    
    /**
     * Unlike onPageRendered, it carries totalPages but no direction or ad flag; both pass the
     * ReaderPageItem and whether the user caused the change.
     */
    public abstract void onPageShow(int bookId, int chapterId, int chapterIndex, int pageIndex, int pageCount,
            int totalPages, boolean lastPage, ReaderPageItem pageItem, boolean fromUser);
    
    public abstract void onPageRendered(int bookId, int chapterId, int chapterIndex, int pageIndex, int pageCount,
            boolean lastPage, int direction, boolean hasAd, ReaderPageItem pageItem, boolean fromUser);
    
    /**
     * forward gives the direction of the chapter change, and bookId and chapterId travel with
     * chapterIndex, as in the page callbacks.
     */
    public abstract void onChapterChanged(int bookId, int chapterId, int chapterIndex, boolean forward);
    
    /**
     * Besides the ids, it tells whether this was the last chapter and whether it is locked, and
     * passes the page item.
     */
    public abstract void onChapterEnd(int bookId, int chapterId, int chapterIndex, boolean lastChapter,
            boolean locked, ReaderPageItem pageItem);
    
    public abstract void onChapterUnlock(int chapterIndex, boolean success);
    
    public abstract void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy);
    
    public abstract void onLongBookRecommend(LongBookPopRecInfo info);
    
    public abstract void onCreativeConfLoaded(RBookChapterCreativeConf conf);
    
    public abstract void onBookInfoLoaded(RBookInfo bookInfo);
    
    public abstract void onBookClick(RBookInfo bookInfo, String source, String position);
    
    /**
     * Same arguments as onBookClick, with a traceId and an extra string added.
     */
    public abstract void onBookClickWithTrace(RBookInfo bookInfo, String source, String position, String traceId,
            String extra);
    
    public abstract void onAddToLibrary(RBookInfo bookInfo, String source, boolean added);
    
    public abstract void onRecommendShow(RBookRecommendInfo recommendInfo);
    
    public abstract void onLinkClick(String link);
    
    public abstract void onCreativeAction(String creativeId, int action, int position);
    
    public abstract void onCreativeExposure(String creativeId, Integer bookId, int position);
    
    public abstract void onDeepLink(String link, String source);
    
    public abstract void onCreativeReport(String creativeId, String type, Integer bookId, int position);
    
    public abstract void onCreativeButtonClick(String creativeId, String type, Integer bookId, int position,
            RBookChapterCreativeConf conf);
    
    public abstract void onCreativeItemClick(String creativeId, String type, String link, Integer bookId,
            int position, RBookChapterCreativeConf conf);
    
    public abstract void onGiftTasksShow(ArrayList<NPReadingGiftTask> tasks);
    
    public abstract void onFullScreenChanged(boolean fullScreen);
    
    public abstract void onAutoReadChanged(boolean enabled, int speed, boolean fromUser);
    
    /**
     * One method carries both states through the visible flag, together with the page item
     * concerned.
     */
    public abstract void onAdPageVisible(boolean visible, ReaderPageItem pageItem);
    
    public abstract void onCatalogClick();
    
    public abstract void onProgressChanged(int progress);
    
    public abstract void onShareClick(String bookId);
    
    public abstract void onSettingsClick();
    
    public abstract void onFontSizeChanged(int size);
    
    public abstract void onCreativeDismiss(String creativeId);
    
    public abstract void onBookmarkClick();
    
    public abstract void onCommentClick();
    
    public abstract void onRewardClick();
    
    public abstract void onBackClick();
    
    public abstract void onTopicClick(String topic);
    
    public abstract void onNextChapterClick();
    
    public abstract void onPreviousChapterClick();
    
    public abstract void onReadFinished();
    
    public abstract void onRetryClick();
    
    /**
     * Holds a static no-op onPageScrolled that takes the listener first; no other callback here
     * gets such a body.
     */
    final class DefaultImpls {
        
        public static void onPageScrolled(ReaderEventListener listener, int position, int offset) {
        }
    }
}
