package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadBookChapterVideoInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.TarotRewardsItem;

/**
 * What the scrolling reader (NReaderVerticalScrollView and its page adapter) tells its host: taps on
 * the page and its cards, page and chapter changes, and requests for the chapter before or after the
 * ones it holds.
 */
public interface ReaderActionCallback {

    void onContentClick(View view);

    void onScrollMoved();

    void onBookClick(RBookInfo info, int position, String source);

    void onReadRecordClick(RBookInfo info, RBookReadRecord record, int position, String source);

    void onVideoClick(RBookInfo info, boolean flag, NReadBookChapterVideoInfo videoInfo);

    void onTextClick(String text);

    void onTextShow(String text);

    void onBookAction(RBookInfo info, boolean flag, boolean flag1, String source);

    void onItemClick(int position, int type, View view);

    void onBookStateChange(RBookInfo info, boolean flag);

    void onTaskPageVisible(boolean visible);

    void onPositionClick(int position, View view);

    void onTarotReward(String text, String text1, int position, TarotRewardsItem item, boolean flag);

    boolean canShowReward();

    void onChapterAction(int position, String text);

    void onRetry();

    void onRefresh();

    boolean isReady();

    int getBalance();

    RBookInfo getBookInfo();

    void onBookShow(RBookInfo info, int position, String source);

    void requestPrevChapter(int chapter);

    void requestNextChapter(int chapter);

    void onChapterChanged(int fromChapter, int toChapter);

    void onPageChanged(int chapter, int chapter1, int page, int pageCount, int offset, int wordCount, boolean lastPage,
                       ReaderPageItem item);

    void onPageChanged(int chapter, int chapter1, int page, int pageCount, int offset, boolean locked, int wordCount,
                       boolean lastPage, ReaderPageItem item);

    void onPageLoaded(int page, int pageCount, int chapter, boolean lastPage);

    void onNextPageHint();
}
