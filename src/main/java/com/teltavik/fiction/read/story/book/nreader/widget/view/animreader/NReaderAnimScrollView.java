package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularCusTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemChapterReview;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppPrefs;
import app.discover.adapter.BookFreeState;
import app.discover.adapter.ChapterEventTracker;
import app.discover.adapter.ChapterSplitAdManager;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.ContentSizeLevel;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.FontCache;
import app.discover.adapter.ItemIdLookup;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PurchaseState;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadProgress;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReadSettings;
import app.discover.adapter.ReaderAdController;
import app.discover.adapter.ReaderAdFacade;
import app.discover.adapter.ReaderChapterCallback;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.ReaderUnlockCache;
import app.discover.adapter.RecommendBaseCallback;

/**
 * Every child-view lookup calls findViewById again instead of caching the view, so a view missing
 * from the inflated layout turns that step into a no-op through the null checks.
 */
public final class NReaderAnimScrollView extends FrameLayout implements ReaderChapterCallback {
    /**
     * Outer listener that receives most events raised by the chapter views. onReset sets it to
     * null, which is why every forward checks it for null first.
     */
    private RecommendBaseCallback readerCallAdapter;
    /**
     * Set only by onToggle. While true, each onScrolled from either chapter view also raises
     * onLoadMore on the outer listener before the scroll itself is forwarded.
     */
    private boolean scrollEnabled;
    /**
     * Pages of the chapter now on screen. switchChapter rotates it with preChapters and
     * nextChapters, and getChapterPage indexes it by 1-based page number. It is also the page list
     * used for ad loading when ReaderUnlockCache holds no cached list.
     */
    private ArrayList<ReaderPageItem> currentChapters;
    /**
     * The book's chapter list from onChaptersReady. Chapter numbers are 1-based, so chapter n sits
     * at list position n - 1. The lookup helpers synchronize on this list while they read its size
     * and element.
     */
    private List<RBookChapter> chapters;
    /**
     * Stays -1 until onChaptersReady supplies the book id; the constructor's ad call still sees
     * -1.
     */
    private int bookId = -1;
    /**
     * 1-based number of the chapter on screen, or -1 before any chapter is known. onChaptersReady,
     * switchChapter, onChapterPageChanged and onChapterChanged all write it.
     */
    private int currentChapter = -1;
    /**
     * Pages preloaded for the following chapter through setNextChapter. Null means they are not
     * loaded, and a forward switch then reports missing data instead of swapping. switchChapter
     * and advanceNextChapters clear it once they consume it.
     */
    private ArrayList<ReaderPageItem> nextChapters;
    /**
     * Pages preloaded for the preceding chapter through setPreChapter; null makes a backward
     * switch report missing data. A forward switch fills it with the outgoing chapter, and a
     * backward switch empties it.
     */
    private ArrayList<ReaderPageItem> preChapters;
    /**
     * Holds the page number last handled by onReadProgressChanged, which that method uses to
     * detect a one-page step backwards. A value of 0 or less means no page has been seen since the
     * last switchChapter or onChaptersReady.
     */
    private int pendingChapter = -1;
    /**
     * Display chapter number of the first chapter flagged as immersive point, or -1. It is passed
     * to the unlock-type lookups and to the ad controller's onPageShown.
     */
    private int startChapterIndex = -1;
    /**
     * Set by onConfigChanged and onEventDispatch after a text size or font change. bindReadRecord
     * reads it to choose a synchronous ad-item load and then clears it; refreshAdAfterFontChange
     * checks it before reapplying the current page's native ad.
     */
    private boolean needsRefresh;
    /**
     * Created in the constructor and never replaced in this class; refreshAd, canShowAd, release
     * and the item-loading calls all go through it.
     */
    private ReaderAdController scrollPageController;
    /**
     * Native-ad helper that onChaptersReady hands to both chapter views through
     * setNativeAdHandler. Its isNativeAdReady result gates ad placement and refresh in
     * onReadProgressChanged.
     */
    private ReaderAdFacade readProgressTracker;
    /**
     * Starts true and is set to false whenever either chapter view reports onBookLoaded.
     */
    private boolean autoTurnPage = true;
    /**
     * Created by onChaptersReady on its first call, then handed to both chapter views.
     */
    private ChapterSplitAdManager chapterSplitAdHandler;
    /**
     * True when PurchaseState reports the book as chapter-locked and the relevant chapter is
     * offline-purchased. While it is true, onReadProgressChanged places no page ads.
     */
    private boolean paidChapter;

    /**
     * Constructor used for layout inflation; it delegates with a default style attribute of 0.
     */
    public NReaderAnimScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NReaderAnimScrollView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // Inflates the layout into this FrameLayout itself. The layout supplies the two chapter
        // views and the test text view that the rest of the class finds by id, and the callback
        // helpers on the next lines need it to be inflated first.
        LayoutInflater.from(context).inflate(R.layout.layout_book_reader_anim_scroll_view, (ViewGroup) this);
        // Goes through the interface's defaults helper for onPageLoaded, passing null where a
        // language would go.
        initCallbacks();
        bindChapterCallbacks();
        // An absent item id becomes -1 before it reaches the ad controller.
        Integer itemId = ItemIdLookup.INSTANCE.getItemId(22);
        int adUnitId = itemId != null ? itemId.intValue() : -1;
        this.scrollPageController = new ReaderAdController(adUnitId);
        this.readProgressTracker = new ReaderAdFacade();
        ReaderAdFacade readerAdFacade = this.readProgressTracker;
        if (readerAdFacade != null) {
            // bindBook and the other per-book calls come later in onChaptersReady; this first
            // native-ad update receives the -1 start values of both fields.
            readerAdFacade.updateNativeAd(this.bookId, this.currentChapter);
        }
    }

    /**
     * Replaces the outer listener. Passing null, as onReset does internally, makes every forward
     * in the two callback objects a no-op.
     */
    @Override
    public void setReaderCallAdapter(RecommendBaseCallback readAdapter) {
        this.readerCallAdapter = readAdapter;
    }

    /**
     * Called once, from the constructor, before the chapter-view callbacks are installed.
     */
    private final void initCallbacks() {
        ReaderChapterCallback.ChapterCallbackDefaults.onPageLoaded(this, null, 1, null);
    }

    /**
     * Unlike onLoadStart, this finishes loading on both chapter views whether or not they are
     * visible.
     */
    @Override
    public void onLoadEnd() {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.finishLoad();
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.finishLoad();
        }
    }

    /**
     * Starts loading in one view only: the pre view when it is visible, otherwise the next view
     * when that one is visible. When both views are hidden, neither starts loading.
     */
    @Override
    public void onLoadStart() {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.startLoad();
            }
        } else {
            NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                nextVisible = true;
            }
            if (nextVisible) {
                NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                if (nextView != null) {
                    nextView.startLoad();
                }
            }
        }
    }

    /**
     * Releases both chapter views, visible or hidden.
     */
    @Override
    public void onRelease() {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.releaseView();
        }
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view != null) {
            view.releaseView();
        }
    }

    /**
     * Applies the current text size and font to the test text view. It then estimates how many
     * copies of a sample string fit across the usable screen width and stores that count through
     * ReadProgress.setLineSpacing.
     */
    @Override
    public void onPageLoaded(String language) {
        // Maps the stored size type to a content size level given in sp (unit 2 is
        // TypedValue.COMPLEX_UNIT_SP). Any value outside the five known types falls back to level
        // 1, the same as type 1.
        int sizeType = ReadSettings.INSTANCE.getSizeTypeValue();
        if (sizeType == ReadSizeType.READ_SIZE_TYPE_1.getSizeType()) {
            LoraRegularCusTextView loraRegularCusTextView6 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView6 != null) {
                loraRegularCusTextView6.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_2.getSizeType()) {
            LoraRegularCusTextView loraRegularCusTextView7 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView7 != null) {
                loraRegularCusTextView7.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_3.getSizeType()) {
            LoraRegularCusTextView loraRegularCusTextView8 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView8 != null) {
                loraRegularCusTextView8.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_4.getSizeType()) {
            LoraRegularCusTextView loraRegularCusTextView9 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView9 != null) {
                loraRegularCusTextView9.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_5.getSizeType()) {
            LoraRegularCusTextView loraRegularCusTextView10 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView10 != null) {
                loraRegularCusTextView10.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType());
            }
        } else {
            LoraRegularCusTextView loraRegularCusTextView11 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
            if (loraRegularCusTextView11 != null) {
                loraRegularCusTextView11.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
            }
        }
        Typeface typeface;
        // Only the Lato setting selects the Lato face. Every other font type, including unknown
        // ones, uses the Lora face; both faces are loaded through FontCache.
        if (ReadSettings.INSTANCE.getFontType() == ReadFontType.READ_FONT_LATO_A_REGULAR) {
            Context context = getContext();
            typeface = FontCache.getTypeface(context, "fonts/lato_regular.ttf");
        } else {
            Context context2 = getContext();
            typeface = FontCache.getTypeface(context2, "fonts/lora_regular.ttf");
        }
        LoraRegularCusTextView loraRegularCusTextView12 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
        if (loraRegularCusTextView12 != null) {
            loraRegularCusTextView12.setTypeface(typeface);
        }
        LoraRegularCusTextView loraRegularCusTextView13 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
        if (loraRegularCusTextView13 != null) {
            loraRegularCusTextView13.getLineCount();
        }
        int additionalDp = -1;
        int lineSpacing = 47;
        String lineSpacingStr;
        // A null or non-"zh" language keeps the defaults: a fallback count of 47, an adjustment of
        // -1 and the Latin sample. "zh" switches to a fallback of 16, an adjustment of +1 and a
        // Chinese sample string.
        if (language != null && language.equals("zh")) {
            lineSpacing = 16;
            lineSpacingStr = "滑动阅读";
            additionalDp = 1;
        } else {
            lineSpacingStr = "Horizontal,Vertical";
        }
        DensityUtils dimensionUtils = DensityUtils.dimensionUtils;
        LoraRegularCusTextView loraRegularCusTextView14 = (LoraRegularCusTextView) findViewById(R.id.tv_reader_content_test);
        // Measures the sample with the test view's current text size and the chosen typeface; when
        // the test view is missing, a size of 0 is passed. Whenever the measured width comes out
        // at 0 or less, the fallback count is used instead of the division.
        float measuredWidth = dimensionUtils.measureText(lineSpacingStr, loraRegularCusTextView14 == null ? 0.0f : loraRegularCusTextView14.getTextSize(), typeface);
        // Usable width (screen minus 40dp) divided by the sample text width
        int lineCount = !(measuredWidth <= 0.0f)
                ? (int) ((DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(40.0f)) / measuredWidth) + additionalDp
                : lineSpacing;
        // Worked example: on a 1080 px wide screen where 40 dp is 120 px and the sample measures
        // 200 px, (1080 - 120) / 200 = 4.8 truncates to 4. A non-zh language then adds -1 for a
        // stored value of 3, while zh would add 1.
        ReadProgress.Companion.getInstance().setLineSpacing(lineCount);
    }

    /**
     * Gives each chapter view its own RecommendBaseCallback, and the two objects mirror each
     * other. Most methods forward straight to readerCallAdapter, read at call time so that a later
     * setReaderCallAdapter or onReset takes effect. The navigation methods pass the emitting view
     * as origin and the other view as opposite.
     */
    private final void bindChapterCallbacks() {
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null) {
            // Callback for the pre view. When this view asks to move, it is the origin that gets
            // hidden, and the next view is bound with the new chapter.
            view.setReaderAnimCallBack(new RecommendBaseCallback() {
                @Override
                public void onEmpty() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onEmpty();
                    }
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onVisibilityChanged(visible);
                    }
                }

                @Override
                public void onSourceChanged(String source) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onSourceChanged(source);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // While scrolling is enabled through onToggle, every scroll also asks the
                    // outer listener to load more, before the scroll event itself is forwarded.
                    if (NReaderAnimScrollView.this.scrollEnabled) {
                        RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter != null) {
                            readerCallAdapter.onLoadMore();
                        }
                    }
                    RecommendBaseCallback readerCallAdapter2 = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter2 != null) {
                        readerCallAdapter2.onScrolled(recyclerView, dx, dy);
                    }
                }

                @Override
                public void onItemChanged(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, int readMode, boolean deductCoin) {
                    // Page changes are not forwarded directly: onChapterPageChanged first records
                    // the chapter as current, then forwards the change and updates ads.
                    NReaderAnimScrollView.this.onChapterPageChanged(pageIndex, pageTotal, chapterIndex, item, readMode, deductCoin);
                }

                @Override
                public void onTagReported(String tag, String value) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTagReported(tag, value);
                    }
                }

                @Override
                public void onSourceClick(String source) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onSourceClick(source);
                    }
                }

                @Override
                public void onPageChanged(int page) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onPageChanged(page);
                    }
                }

                @Override
                public void onBookClick(RBookInfo item, String reBookId, String traceId) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookClick(item, reBookId, traceId);
                    }
                }

                @Override
                public void onRetry() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRetry();
                    }
                }

                @Override
                public void onTips(String tips) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTips(tips);
                    }
                }

                @Override
                public void onCreativeButtonClick(String source, String tag, Integer chapterId, int chapterIndex, RBookChapterCreativeConf creativeConf) {
                    // A "free" tag from the "source_chapter_end" source moves forward to
                    // chapterIndex through switchChapter, with willSendEvent true and isSwipe
                    // false so unlock-begin tracking runs. It then reports the source rather than
                    // forwarding the click. Any other tag or source is forwarded unchanged.
                    if (TextUtils.equals(tag, "free") && TextUtils.equals(source, "source_chapter_end")) {
                        NReaderAnimScrollView nReaderAnimScrollView = NReaderAnimScrollView.this;
                        nReaderAnimScrollView.switchChapter((NReaderAnimChapterView) nReaderAnimScrollView.findViewById(R.id.view_reader_chapter_pre), (NReaderAnimChapterView) NReaderAnimScrollView.this.findViewById(R.id.view_reader_chapter_next), false, chapterIndex, true, false, null, -1);
                        RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter != null) {
                            readerCallAdapter.onSourceReported(source, tag, chapterId, chapterIndex);
                        }
                    } else {
                        RecommendBaseCallback readerCallAdapter2 = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter2 != null) {
                            readerCallAdapter2.onCreativeButtonClick(source, tag, chapterId, chapterIndex, creativeConf);
                        }
                    }
                }

                @Override
                public void onCreativeExposure(String source, Integer chapterId, int chapterIndex) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeExposure(source, chapterId, chapterIndex);
                    }
                }

                @Override
                public void onCreativeItemClick(String source, String placeSource, String unlockType, Integer chapterId, int chapterIndex, RBookChapterCreativeConf creativeConf) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeItemClick(source, placeSource, unlockType, chapterId, chapterIndex, creativeConf);
                    }
                }

                @Override
                public void onCreativeConfLoaded(RBookChapterCreativeConf conf) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeConfLoaded(conf);
                    }
                }

                @Override
                public void onCreativeAction(String clickType, int chapterIndex, int pageIndex) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeAction(clickType, chapterIndex, pageIndex);
                    }
                }

                @Override
                public void onTypeChanged(String type) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTypeChanged(type);
                    }
                }

                @Override
                public void onItemAdded(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, boolean deductCoin) {
                    // Page additions go through onChapterChanged, which updates currentChapter and
                    // may place page ads.
                    NReaderAnimScrollView.this.onChapterChanged(pageIndex, pageTotal, chapterIndex, item, deductCoin);
                }

                @Override
                public void onH5Clicked(String type, String h5Url) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onH5Clicked(type, h5Url);
                    }
                }

                @Override
                public void onBookLoaded(int pageIndex, int pageTotal, int chapterIndex, boolean deductCoin, boolean unlocked, ReaderPageItem item) {
                    // Each load report clears autoTurnPage before the load is passed on to the
                    // outer listener as onChapterLoaded.
                    NReaderAnimScrollView.this.autoTurnPage = false;
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onChapterLoaded(pageIndex, pageTotal, chapterIndex, unlocked, deductCoin, item);
                    }
                }

                @Override
                public void onStatusUpdated(boolean repeatPage, int chapterIndex, boolean force, boolean silent) {
                    NReaderAnimScrollView nReaderAnimScrollView = NReaderAnimScrollView.this;
                    // Navigation requests from this view go through navigateChapter, which may
                    // report a lock or the start of the book instead of switching.
                    nReaderAnimScrollView.navigateChapter((NReaderAnimChapterView) nReaderAnimScrollView.findViewById(R.id.view_reader_chapter_pre), (NReaderAnimChapterView) NReaderAnimScrollView.this.findViewById(R.id.view_reader_chapter_next), repeatPage, chapterIndex);
                }

                @Override
                public void onBookShown(RBookInfo info) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookShown(info);
                    }
                }

                @Override
                public void onLoadMore() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onLoadMore();
                    }
                }

                @Override
                public void onResumed() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onResumed();
                    }
                }

                @Override
                public void onBookToggled(RBookInfo rBookInfo, String reBookId, boolean added) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookToggled(rBookInfo, reBookId, added);
                    }
                }

                @Override
                public void onItemSelected(int readProgressIndex, boolean enabled) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        // The selection arguments are ignored. The outer listener instead gets a
                        // forced status update for the chapter after the current one: with
                        // currentChapter 5 it is asked about chapter 6.
                        readerCallAdapter.onStatusUpdated(false, NReaderAnimScrollView.this.getCurrentChapter() + 1, true, false);
                    }
                }

                @Override
                public void onError(String error) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onError(error);
                    }
                }

                @Override
                public void onRefresh() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRefresh();
                    }
                }

                @Override
                public void onItemRemoved(int pageIndex, int pageTotal, int chapterIndex, boolean deductCoin) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onItemRemoved(pageIndex, pageTotal, chapterIndex, deductCoin);
                    }
                }

                @Override
                public void onViewsReset() {
                    // A views reset resets the page of whichever chapter views are visible.
                    NReaderAnimScrollView.this.hideIdleChapterViews();
                }

                @Override
                public void onPageSelected(int position) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onPageSelected(position);
                    }
                }

                @Override
                public void onRecommendShown(RBookRecommendInfo recommendInfo) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRecommendShown(recommendInfo);
                    }
                }

                @Override
                public void onDestroy() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onDestroy();
                    }
                }

                @Override
                public void onBookClicked(RBookInfo rBookInfo, String reBookId, String scene, String sceneType, String extra) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookClicked(rBookInfo, reBookId, scene, sceneType, extra);
                    }
                }

                @Override
                public void onItemToggled(boolean checked, ReaderPageItem item) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onItemToggled(checked, item);
                    }
                }

                // Status changes raised by this view are dropped. In this class, onStatusChanged
                // reaches the outer listener only from navigateChapter's locked-chapter path.
                @Override
                public void onStatusChanged(boolean repeatPage, int chapterIndex, boolean force) {
                }
            });
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null) {
            // Callback for the next view. It matches the pre view's callback except that the next
            // view is the origin for its own moves and the pre view receives the new chapter.
            view2.setReaderAnimCallBack(new RecommendBaseCallback() {
                @Override
                public void onEmpty() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onEmpty();
                    }
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onVisibilityChanged(visible);
                    }
                }

                @Override
                public void onSourceChanged(String source) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onSourceChanged(source);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (NReaderAnimScrollView.this.scrollEnabled) {
                        RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter != null) {
                            readerCallAdapter.onLoadMore();
                        }
                    }
                    RecommendBaseCallback readerCallAdapter2 = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter2 != null) {
                        readerCallAdapter2.onScrolled(recyclerView, dx, dy);
                    }
                }

                @Override
                public void onTagReported(String tag, String value) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTagReported(tag, value);
                    }
                }

                @Override
                public void onSourceClick(String source) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onSourceClick(source);
                    }
                }

                @Override
                public void onPageChanged(int page) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onPageChanged(page);
                    }
                }

                @Override
                public void onBookClick(RBookInfo item, String reBookId, String traceId) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookClick(item, reBookId, traceId);
                    }
                }

                @Override
                public void onRetry() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRetry();
                    }
                }

                @Override
                public void onTips(String tips) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTips(tips);
                    }
                }

                @Override
                public void onCreativeButtonClick(String source, String tag, Integer chapterId, int chapterIndex, RBookChapterCreativeConf creativeConf) {
                    if (TextUtils.equals(tag, "free") && TextUtils.equals(source, "source_chapter_end")) {
                        NReaderAnimScrollView nReaderAnimScrollView = NReaderAnimScrollView.this;
                        // Same free-chapter shortcut as in the pre view's callback, with the two
                        // views swapped.
                        nReaderAnimScrollView.switchChapter((NReaderAnimChapterView) nReaderAnimScrollView.findViewById(R.id.view_reader_chapter_next), (NReaderAnimChapterView) NReaderAnimScrollView.this.findViewById(R.id.view_reader_chapter_pre), false, chapterIndex, true, false, null, -1);
                        RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter != null) {
                            readerCallAdapter.onSourceReported(source, tag, chapterId, chapterIndex);
                        }
                    } else {
                        RecommendBaseCallback readerCallAdapter2 = NReaderAnimScrollView.this.readerCallAdapter;
                        if (readerCallAdapter2 != null) {
                            readerCallAdapter2.onCreativeButtonClick(source, tag, chapterId, chapterIndex, creativeConf);
                        }
                    }
                }

                @Override
                public void onCreativeExposure(String source, Integer chapterId, int chapterIndex) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeExposure(source, chapterId, chapterIndex);
                    }
                }

                @Override
                public void onCreativeItemClick(String source, String placeSource, String unlockType, Integer chapterId, int chapterIndex, RBookChapterCreativeConf creativeConf) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeItemClick(source, placeSource, unlockType, chapterId, chapterIndex, creativeConf);
                    }
                }

                @Override
                public void onCreativeConfLoaded(RBookChapterCreativeConf conf) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeConfLoaded(conf);
                    }
                }

                @Override
                public void onCreativeAction(String clickType, int chapterIndex, int pageIndex) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onCreativeAction(clickType, chapterIndex, pageIndex);
                    }
                }

                @Override
                public void onTypeChanged(String type) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onTypeChanged(type);
                    }
                }

                @Override
                public void onItemChanged(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, int readMode, boolean deductCoin) {
                    NReaderAnimScrollView.this.onChapterPageChanged(pageIndex, pageTotal, chapterIndex, item, readMode, deductCoin);
                }

                @Override
                public void onItemAdded(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, boolean deductCoin) {
                    NReaderAnimScrollView.this.onChapterChanged(pageIndex, pageTotal, chapterIndex, item, deductCoin);
                }

                @Override
                public void onH5Clicked(String type, String h5Url) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onH5Clicked(type, h5Url);
                    }
                }

                @Override
                public void onBookLoaded(int pageIndex, int pageTotal, int chapterIndex, boolean deductCoin, boolean unlocked, ReaderPageItem item) {
                    NReaderAnimScrollView.this.autoTurnPage = false;
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onChapterLoaded(pageIndex, pageTotal, chapterIndex, unlocked, deductCoin, item);
                    }
                }

                @Override
                public void onStatusUpdated(boolean repeatPage, int chapterIndex, boolean force, boolean silent) {
                    NReaderAnimScrollView nReaderAnimScrollView = NReaderAnimScrollView.this;
                    // Swapped argument order: this view is the one hidden, and the pre view
                    // receives the new chapter.
                    nReaderAnimScrollView.navigateChapter((NReaderAnimChapterView) nReaderAnimScrollView.findViewById(R.id.view_reader_chapter_next), (NReaderAnimChapterView) NReaderAnimScrollView.this.findViewById(R.id.view_reader_chapter_pre), repeatPage, chapterIndex);
                }

                @Override
                public void onBookShown(RBookInfo info) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookShown(info);
                    }
                }

                @Override
                public void onLoadMore() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onLoadMore();
                    }
                }

                @Override
                public void onResumed() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onResumed();
                    }
                }

                @Override
                public void onBookToggled(RBookInfo rBookInfo, String reBookId, boolean added) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookToggled(rBookInfo, reBookId, added);
                    }
                }

                @Override
                public void onItemSelected(int readProgressIndex, boolean enabled) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        // Same as the pre view's handler: the following chapter is requested with
                        // force true, whatever arguments arrive.
                        readerCallAdapter.onStatusUpdated(false, NReaderAnimScrollView.this.getCurrentChapter() + 1, true, false);
                    }
                }

                @Override
                public void onError(String error) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onError(error);
                    }
                }

                @Override
                public void onRefresh() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRefresh();
                    }
                }

                @Override
                public void onItemRemoved(int pageIndex, int pageTotal, int chapterIndex, boolean deductCoin) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onItemRemoved(pageIndex, pageTotal, chapterIndex, deductCoin);
                    }
                }

                @Override
                public void onViewsReset() {
                    NReaderAnimScrollView.this.hideIdleChapterViews();
                }

                @Override
                public void onPageSelected(int position) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onPageSelected(position);
                    }
                }

                @Override
                public void onRecommendShown(RBookRecommendInfo recommendInfo) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onRecommendShown(recommendInfo);
                    }
                }

                @Override
                public void onDestroy() {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onDestroy();
                    }
                }

                @Override
                public void onBookClicked(RBookInfo rBookInfo, String reBookId, String scene, String sceneType, String extra) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onBookClicked(rBookInfo, reBookId, scene, sceneType, extra);
                    }
                }

                @Override
                public void onItemToggled(boolean checked, ReaderPageItem item) {
                    RecommendBaseCallback readerCallAdapter = NReaderAnimScrollView.this.readerCallAdapter;
                    if (readerCallAdapter != null) {
                        readerCallAdapter.onItemToggled(checked, item);
                    }
                }

                // Dropped, as in the pre view's callback.
                @Override
                public void onStatusChanged(boolean repeatPage, int chapterIndex, boolean force) {
                }
            });
        }
    }

    /**
     * Changes no visibility. Each chapter view that is currently visible gets resetPage(false),
     * hidden views are left alone, and the next view is handled before the pre view.
     */
    private final void hideIdleChapterViews() {
        NReaderAnimChapterView nextView;
        NReaderAnimChapterView preView;
        boolean nextVisible = false;
        boolean preVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible && (nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next)) != null) {
            nextView.resetPage(false);
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible && (preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre)) != null) {
            preView.resetPage(false);
        }
    }

    /**
     * Checks a requested 1-based chapter number against the chapter list before any switch. A
     * number of 0 or below reports onReachStart. A number beyond the list, or any positive number
     * while chapters is null, finds no item and does nothing. With 10 chapters: 0 reports the
     * start, 11 is ignored, and 4 reads chapters.get(3).
     */
    private final void navigateChapter(NReaderAnimChapterView viewChapterPre, NReaderAnimChapterView viewChapterNext, boolean repeatPage, int chapterIndex) {
        RBookChapter chapterItem = null;
        if (1 <= chapterIndex) {
            List<RBookChapter> list = this.chapters;
            if (chapterIndex <= (list == null ? 0 : list.size())) {
                List<RBookChapter> list2 = this.chapters;
                if (list2 != null) {
                    chapterItem = list2.get(chapterIndex - 1);
                }
            }
        }
        if (chapterItem == null && chapterIndex <= 0) {
            RecommendBaseCallback recommendBaseCallback = this.readerCallAdapter;
            if (recommendBaseCallback != null) {
                recommendBaseCallback.onReachStart();
            }
        } else if (chapterItem != null) {
            // The reported read type depends only on the chapter's ad-lock flag. repeatPage
            // selects a "previous_chapter" event; otherwise a "click" event is sent with an extra
            // 0 argument. Both carry the book id, chapter number and chapter id.
            String readType = chapterItem.isChapterAdLock() ? "watch_ads" : "continue_reading";
            if (repeatPage) {
                ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "previous_chapter", Integer.valueOf(this.bookId), Integer.valueOf(chapterIndex), chapterItem.isChapterAdLock(), readType, null, false, null, null, null, null, false, chapterItem.getChapterId(), false, 12256, null);
            } else {
                ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "click", Integer.valueOf(this.bookId), Integer.valueOf(chapterIndex), chapterItem.isChapterAdLock(), readType, Integer.valueOf(0), false, null, null, null, null, false, chapterItem.getChapterId(), false, 12224, null);
            }
            // The chapter counts as locked only when it is ad-locked, not offline-purchased, and
            // neither a free-ad reward nor a free-book state is active. A locked chapter is
            // reported through onStatusChanged with force true and no switch happens.
            if ((chapterItem.getIsOfflinePurchased() != 1 && !ReadRewardManager.Companion.getInstance().isFreeAdActive() && !BookFreeState.Companion.getInstance().isBookFreeActive() ? chapterItem.isChapterAdLock() : false)
                    && chapterItem.getIsOfflinePurchased() != 1) {
                RecommendBaseCallback recommendBaseCallback2 = this.readerCallAdapter;
                if (recommendBaseCallback2 != null) {
                    recommendBaseCallback2.onStatusChanged(repeatPage, chapterIndex, true);
                }
            } else {
                // Unlocked chapters switch with willSendEvent true, so the incoming pages lose
                // their ad-lock flags, and with isSwipe false, so unlock-begin tracking runs.
                switchChapter(viewChapterPre, viewChapterNext, repeatPage, chapterIndex, true, false, null, -1);
            }
        }
    }

    /**
     * Handles a page change inside a chapter view. It records chapterIndex as current, forwards
     * the change and an onItemShown report, refreshes the ad controller, and finally lets
     * advanceNextChapters act on a chapter's last page.
     */
    private final void onChapterPageChanged(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, int readMode, boolean deductCoin) {
        this.currentChapter = chapterIndex;
        RecommendBaseCallback recommendBaseCallback = this.readerCallAdapter;
        if (recommendBaseCallback != null) {
            recommendBaseCallback.onItemChanged(pageIndex, pageTotal, chapterIndex, item, readMode, deductCoin);
        }
        RecommendBaseCallback recommendBaseCallback2 = this.readerCallAdapter;
        if (recommendBaseCallback2 != null) {
            int current = this.currentChapter;
            // The chapter number is passed twice; a null item reports 0 words and no ad lock.
            recommendBaseCallback2.onItemShown(current, current, pageIndex, pageTotal, readMode, item == null ? 0 : item.getWords(), item == null ? false : item.isChapterAdLock(), item, deductCoin);
        }
        ReaderAdController readerAdController = this.scrollPageController;
        if (readerAdController != null) {
            // Whether a native ad is showing is read from the visible view, the pre view taking
            // priority. Only when neither view is visible does the page item's own native-ad flag
            // decide, and a null item counts as no ad.
            boolean hasNativeAd;
            NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            boolean preVisible = view != null && view.getVisibility() == View.VISIBLE;
            if (preVisible) {
                NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (view2 != null) {
                    hasNativeAd = view2.isShowingNativeAd();
                } else {
                    hasNativeAd = false;
                }
            } else {
                NReaderAnimChapterView view3 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                boolean nextVisible = view3 != null && view3.getVisibility() == View.VISIBLE;
                if (nextVisible) {
                    NReaderAnimChapterView view4 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (view4 != null) {
                        hasNativeAd = view4.isShowingNativeAd();
                    } else {
                        hasNativeAd = false;
                    }
                } else if (item != null) {
                    hasNativeAd = item.isNativeAd();
                } else {
                    hasNativeAd = false;
                }
            }
            // The item's word count (0 for a null item) goes to the controller together with the
            // native-ad state chosen above.
            readerAdController.refreshAd(pageIndex, chapterIndex, item != null ? item.getWords() : 0, hasNativeAd);
        }
        advanceNextChapters(pageIndex, pageTotal, chapterIndex, item);
    }

    /**
     * Acts only on the last page of a chapter whose page item is a chapter reward task; any other
     * page returns at once. It hands the preloaded next chapter to the ad helpers, drops that
     * list, and asks for further chapter data at most once per second.
     */
    private final void advanceNextChapters(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item) {
        if (pageIndex != pageTotal) {
            return;
        }
        if (!(item != null && item.isChapterRewardTask())) {
            return;
        }
        // Captured before nextChapters is cleared below, because it decides how far ahead the
        // final request reaches.
        boolean hadNextChapters = this.nextChapters != null;
        ArrayList<ReaderPageItem> nextList = this.nextChapters;
        if (nextList != null) {
            // The last page of the preloaded list names the chapter whose ads are prepared. An
            // empty list leaves nextChapterId at -1 and skips the ad work, but nextChapters is
            // still cleared.
            ReaderPageItem lastItem = (ReaderPageItem) CollectionsKt.lastOrNull((List) nextList);
            int nextChapterId = -1;
            ArrayList<ReaderPageItem> pageList = null;
            if (lastItem != null) {
                nextChapterId = lastItem.getChapterId();
                NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                boolean usePre = false;
                // The pre view builds the page list only when it reports being at chapter end and
                // is visible; in every other case the next view builds it.
                if (preView != null && preView.isAtChapterEnd()) {
                    NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    usePre = preView2 != null && preView2.getVisibility() == View.VISIBLE;
                }
                if (usePre) {
                    NReaderAnimChapterView preView3 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    if (preView3 != null) {
                        pageList = preView3.buildPageList(this.nextChapters, lastItem.getChapterId());
                    }
                } else {
                    NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (nextView != null) {
                        pageList = nextView.buildPageList(this.nextChapters, lastItem.getChapterId());
                    }
                }
            }
            if (nextChapterId > 0 && pageList != null) {
                ReaderAdController readerAdController = this.scrollPageController;
                if (readerAdController != null) {
                    // Ads for the preloaded chapter are prepared from its first page, page 1,
                    // matching where a forward switch opens it.
                    readerAdController.loadItemsAsync(pageList, 1, nextChapterId);
                }
                ReaderAdFacade readerAdFacade = this.readProgressTracker;
                if (readerAdFacade != null) {
                    readerAdFacade.setNativeAdVisible(1, nextChapterId);
                }
                ReaderAdFacade readerAdFacade2 = this.readProgressTracker;
                if (readerAdFacade2 != null) {
                    readerAdFacade2.onThemeChanged();
                }
            }
            this.nextChapters = null;
        }
        // ClickThrottle suppresses a repeat request within 1000 ms. With chapterIndex 4 and a
        // preloaded next chapter, chapter 5 was already held, so chapter 6 is requested. Without a
        // preloaded chapter, chapter 5 is requested.
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, null)) {
            int requestedChapter = hadNextChapters ? chapterIndex + 2 : chapterIndex + 1;
            RecommendBaseCallback recommendBaseCallback = this.readerCallAdapter;
            if (recommendBaseCallback != null) {
                recommendBaseCallback.onRequestChapter(requestedChapter);
            }
        }
    }

    /**
     * Handles a page added in a chapter view. It records the chapter, works out its ad-lock state
     * and forwards an onItemClicked report. It then runs onReadProgressChanged unless the chapter
     * record's refreshCreativePlay returns true.
     */
    private final void onChapterChanged(int pageIndex, int pageTotal, int chapterIndex, ReaderPageItem item, boolean deductCoin) {
        this.currentChapter = chapterIndex;
        RBookChapter chapter = getCurrentChapterItem();
        boolean isChapterAdLock = false;
        // A page that claims an ad lock defers to the chapter record, which may say the chapter is
        // unlocked; a missing record then gives false. A page that claims no lock is taken at its
        // word. For example, a locked page with an unlocked record gives false, and an unlocked
        // page gives false whatever the record says.
        if (item == null ? false : item.isChapterAdLock()) {
            if (chapter != null) {
                isChapterAdLock = chapter.isChapterAdLock();
            }
        } else if (item != null) {
            isChapterAdLock = item.isChapterAdLock();
        }
        RecommendBaseCallback recommendBaseCallback = this.readerCallAdapter;
        if (recommendBaseCallback != null) {
            int current = this.currentChapter;
            recommendBaseCallback.onItemClicked(current, current, pageIndex, pageTotal, pageIndex, false, item == null ? 0 : item.getWords(), isChapterAdLock, item, deductCoin);
        }
        // A missing chapter record counts as false here, so ad handling still runs when the list
        // lacks the chapter.
        if (!(chapter == null ? false : chapter.refreshCreativePlay())) {
            onReadProgressChanged(pageIndex, chapterIndex, item);
        }
    }

    /**
     * Decides whether the current page, and after a one-page step back the page before it, should
     * carry a native ad, and asks the visible chapter view to redraw such pages. The controller
     * gets refreshAd before any of the checks that can stop placement.
     */
    private final void onReadProgressChanged(int pageIndex, int chapterIndex, ReaderPageItem item) {
        ReaderAdController readerAdController = this.scrollPageController;
        if (readerAdController == null) {
            return;
        }
        readerAdController.refreshAd(pageIndex, chapterIndex, item == null ? 0 : item.getWords(), item == null ? false : item.isNativeAd());
        // No placement happens while the free-ad reward, free-book state, paid chapter or
        // eligible-user condition applies. It also skips pages at 0 or below and pages at or past
        // the item's page total. With a page total of 10, pages 1 to 9 qualify and page 10 does
        // not; a null item has a total of 0, so no page qualifies.
        if (ReadRewardManager.Companion.getInstance().isFreeAdActive() || BookFreeState.Companion.getInstance().isBookFreeActive() || this.paidChapter
                || AppPrefs.Companion.getInstance().isEligibleUser() || pageIndex < 1
                || pageIndex >= (item == null ? 0 : item.getPageTotal())) {
            return;
        }
        // When pendingChapter is 0 or less, the page is only recorded. When it is exactly one
        // above pageIndex, the reader stepped back: with pending 6 and pageIndex 5, page 4 (read
        // from currentChapters[3]) is also checked. Any other jump goes straight to the current
        // page.
        int pending = this.pendingChapter;
        if (pending <= 0) {
            this.pendingChapter = pageIndex;
        } else if (pending == pageIndex + 1) {
            // Moved back one page: handle the page before the current one first
            int prePageIndex = pageIndex - 1;
            ReaderPageItem prePageItem = getChapterPage(prePageIndex);
            ReaderAdFacade readerAdFacade = this.readProgressTracker;
            // A page newly gets an ad when the controller allows one there and the page has no
            // impression yet. The controller is then released, and the visible view (the pre view
            // first) redraws that page.
            if (readerAdController.canShowAd(prePageIndex, chapterIndex, readerAdFacade != null && readerAdFacade.isNativeAdReady())
                    && !(prePageItem != null && prePageItem.hasImp())) {
                if (prePageItem != null) {
                    prePageItem.setNativeAd(true);
                }
                ReaderAdController readerAdController2 = this.scrollPageController;
                if (readerAdController2 != null) {
                    readerAdController2.release();
                }
                NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (preView != null && preView.getVisibility() == View.VISIBLE) {
                    NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    if (preView2 != null) {
                        preView2.refreshAdPage(chapterIndex, prePageIndex);
                    }
                } else {
                    NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                        NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                        if (nextView2 != null) {
                            nextView2.refreshAdPage(chapterIndex, prePageIndex);
                        }
                    }
                }
            }
            // A page that already shows a native ad with an impression and is not frozen is
            // flagged for refresh and redrawn, but only while the facade has an ad ready.
            if (prePageItem != null && prePageItem.isNativeAd() && prePageItem.hasImp() && !prePageItem.isFreezeAd()) {
                ReaderAdFacade readerAdFacade2 = this.readProgressTracker;
                if (readerAdFacade2 != null && readerAdFacade2.isNativeAdReady()) {
                    prePageItem.setNeedRefresh(true);
                    NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    if (preView != null && preView.getVisibility() == View.VISIBLE) {
                        NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                        if (preView2 != null) {
                            preView2.refreshAdPage(chapterIndex, prePageIndex);
                        }
                    } else {
                        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                        if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                            NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                            if (nextView2 != null) {
                                nextView2.refreshAdPage(chapterIndex, prePageIndex);
                            }
                        }
                    }
                }
            }
        }
        // Recorded before the current page is handled, so the next call compares against this page
        // even when no ad is placed.
        this.pendingChapter = pageIndex;
        ReaderAdFacade readerAdFacade3 = this.readProgressTracker;
        // The same two checks as for the earlier page, now applied to the current page and its
        // item.
        if (readerAdController.canShowAd(pageIndex, chapterIndex, readerAdFacade3 != null && readerAdFacade3.isNativeAdReady())
                && !(item != null && item.hasImp())) {
            if (item != null) {
                item.setNativeAd(true);
            }
            ReaderAdController readerAdController4 = this.scrollPageController;
            if (readerAdController4 != null) {
                readerAdController4.release();
            }
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null && preView.getVisibility() == View.VISIBLE) {
                NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (preView2 != null) {
                    preView2.refreshAdPage(chapterIndex, pageIndex);
                }
            } else {
                NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                    NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (nextView2 != null) {
                        nextView2.refreshAdPage(chapterIndex, pageIndex);
                    }
                }
            }
        }
        if (item != null && item.isNativeAd() && item.hasImp() && !item.isFreezeAd()) {
            ReaderAdFacade readerAdFacade4 = this.readProgressTracker;
            if (readerAdFacade4 != null && readerAdFacade4.isNativeAdReady()) {
                item.setNeedRefresh(true);
                NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (preView != null && preView.getVisibility() == View.VISIBLE) {
                    NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    if (preView2 != null) {
                        preView2.refreshAdPage(chapterIndex, pageIndex);
                    }
                } else {
                    NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                        NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                        if (nextView2 != null) {
                            nextView2.refreshAdPage(chapterIndex, pageIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a 1-based page number to currentChapters[page - 1], so page 1 reads index 0. Page 0,
     * negative numbers, numbers past the list size and a null list all give null.
     */
    private final ReaderPageItem getChapterPage(int readProgress) {
        ArrayList<ReaderPageItem> pageList = this.currentChapters;
        ReaderPageItem page = null;
        if (pageList != null) {
            int index = readProgress - 1;
            if (index >= 0 && index < pageList.size()) {
                page = pageList.get(index);
            }
        }
        return page;
    }

    /**
     * Moves one chapter forward (repeatPage false) or back (repeatPage true) to chapterIndex. It
     * rotates the three page lists, hides the origin view and binds the new current chapter into
     * the opposite view. It returns true only when the needed neighbour list is missing and a data
     * request or offline snackbar was issued instead. Every other path, including a completed
     * switch, returns false.
     */
    private final boolean switchChapter(NReaderAnimChapterView viewChapterOrigin, NReaderAnimChapterView viewChapterOpposite, boolean repeatPage, int chapterIndex, boolean willSendEvent, boolean isSwipe, String unlockTypeOverride, int purchaseState) {
        // Chapter numbers start at 1. Moving back while the current chapter is 1 or below,
        // including the -1 start value, is refused.
        if (chapterIndex < 1) {
            return false;
        }
        if (this.currentChapter <= 1 && repeatPage) {
            return false;
        }
        // Resets onReadProgressChanged's page memory, so the first page seen afterwards is
        // recorded as a fresh start rather than compared with an old page.
        this.pendingChapter = 0;
        RBookChapter chapterItem = getChapterByIndex(chapterIndex);
        // Recomputed for the target chapter on every call, before the missing-data checks, so it
        // changes even when no switch follows.
        this.paidChapter = PurchaseState.INSTANCE.isChapterLocked(Integer.valueOf(this.bookId)) && chapterItem != null && chapterItem.getIsOfflinePurchased() == 1;
        // Only non-swipe moves, such as the navigateChapter and free-chapter paths, record the
        // start of an unlock. canScroll passes isSwipe true, which skips this.
        if (!isSwipe) {
            ReaderUnlockCache.trackUnlockBegin$default(ReaderUnlockCache.Companion.getInstance(), "reader_scroll",
                    ReaderUnlockCache.getUnlockType$default(ReaderUnlockCache.Companion.getInstance(), this.startChapterIndex, chapterIndex,
                            chapterItem == null ? false : chapterItem.isChapterAdLock(), ReadRewardManager.Companion.getInstance().isFreeAdActive(),
                            false, BookFreeState.Companion.getInstance().isBookFreeActive(), this.paidChapter, 16, null),
                    this.bookId, chapterIndex, 0, chapterItem == null ? null : chapterItem.getChapterId(), 16, null);
        }
        // A backward move needs preChapters. If the list is absent and the network is available,
        // the outer listener is told the chapter data is missing, with true for the backward case.
        // If the network is unavailable, a snackbar is shown on this view instead. The page lists
        // and views are left unchanged.
        if (repeatPage && this.preChapters == null) {
            if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.AppContextHolder.getApplication())) {
                RecommendBaseCallback recommendBaseCallback = this.readerCallAdapter;
                if (recommendBaseCallback != null) {
                    recommendBaseCallback.onChapterDataMissing(chapterIndex, true);
                }
            } else {
                MessageToaster.INSTANCE.showSnackbar((View) this, AppContextHolder.AppContextHolder.getApplication().getString(R.string.read_coins_3), DensityUtils.dimensionUtils.dp2px(getContext(), 60.0f), false, false, "", null);
            }
            return true;
        }
        // Forward counterpart: a missing nextChapters triggers the same report with false, or the
        // same snackbar when offline.
        if (!repeatPage && this.nextChapters == null) {
            if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.AppContextHolder.getApplication())) {
                RecommendBaseCallback recommendBaseCallback2 = this.readerCallAdapter;
                if (recommendBaseCallback2 != null) {
                    recommendBaseCallback2.onChapterDataMissing(chapterIndex, false);
                }
            } else {
                MessageToaster.INSTANCE.showSnackbar((View) this, AppContextHolder.AppContextHolder.getApplication().getString(R.string.read_coins_3), DensityUtils.dimensionUtils.dp2px(getContext(), 60.0f), false, false, "", null);
            }
            return true;
        }
        // The swap runs only once a current chapter is known; while currentChapter is still -1,
        // the call falls through to return false.
        if (this.currentChapter >= 1) {
            // A non-empty override is used only for swipes. Otherwise the unlock type is derived
            // from the target chapter's lock, creative-play and offline-purchase flags, together
            // with the free-ad and free-book states.
            String unlockReason = (!TextUtils.isEmpty(unlockTypeOverride) && isSwipe)
                    ? (unlockTypeOverride == null ? "" : unlockTypeOverride)
                    : ReaderUnlockCache.Companion.getInstance().getUnlockType(this.startChapterIndex, chapterIndex,
                            chapterItem == null ? false : chapterItem.isChapterAdLock(), ReadRewardManager.Companion.getInstance().isFreeAdActive(),
                            chapterItem == null ? false : chapterItem.hasCreativePlay(), BookFreeState.Companion.getInstance().isBookFreeActive(),
                            chapterItem != null && chapterItem.getIsOfflinePurchased() == 1);
            ReaderUnlockCache.trackUnlockResult$default(ReaderUnlockCache.Companion.getInstance(), "reader_scroll", unlockReason, this.bookId, chapterIndex, 1, 0, purchaseState, 0, chapterItem == null ? null : chapterItem.getChapterId(), 160, null);
            this.currentChapter = chapterIndex;
            // The view that raised the move is hidden and told so through onHidden; the opposite
            // view is the one bound below.
            if (viewChapterOrigin != null) {
                viewChapterOrigin.setVisibility(View.GONE);
            }
            if (viewChapterOrigin != null) {
                viewChapterOrigin.onHidden();
            }
            ArrayList<ReaderPageItem> currentList = this.currentChapters;
            if (currentList != null) {
                // Clears the ad lock on every page of the outgoing chapter except ad-locked pages
                // whose payment info marks a payment point (value 1); those keep their lock. An
                // ad-locked page without payment info is cleared.
                for (ReaderPageItem page : currentList) {
                    if (page.isChapterAdLock() && page.getPaymentInfo() != null) {
                        NPReaderChapterPayInfo paymentInfo = page.getPaymentInfo();
                        if (paymentInfo != null && paymentInfo.getIsPaymentPoint() == 1) {
                            continue;
                        }
                    }
                    page.setChapterAdLock(false);
                }
            }
            // A cached list for the new chapter takes priority over currentChapters when ad items
            // are loaded below.
            ArrayList<ReaderPageItem> unlockList = ReaderUnlockCache.Companion.getInstance().getCachedChapterList(this.bookId, this.currentChapter);
            // Backward: the outgoing chapter becomes nextChapters, preChapters becomes current,
            // and preChapters stays empty until the next setPreChapter.
            if (repeatPage) {
                this.nextChapters = this.currentChapters;
                ArrayList<ReaderPageItem> preList = this.preChapters;
                this.currentChapters = preList;
                this.preChapters = null;
                // With willSendEvent, every page of the incoming chapter loses its ad lock,
                // payment points included.
                if (willSendEvent && preList != null) {
                    for (ReaderPageItem page : preList) {
                        page.setChapterAdLock(false);
                    }
                }
                // getPreChapterPage reads the list entry after the current chapter, so these two
                // flags describe chapter currentChapter + 1.
                RBookChapter preChapter = getPreChapterPage();
                RBookChapter curChapter = getCurrentChapterItem();
                boolean isAdLock = preChapter == null ? false : preChapter.isChapterAdLock();
                boolean isPaid2 = preChapter != null && preChapter.getIsOfflinePurchased() == 1;
                ArrayList<ReaderPageItem> chapterPages = this.currentChapters;
                // Going back opens the chapter at its last page, read from the first page's page
                // total. A 12-page chapter binds at page 12 and ads load for page 12; an empty or
                // null list keeps 0.
                int currentPageTotal = 0;
                if (chapterPages != null && !chapterPages.isEmpty()) {
                    ArrayList<ReaderPageItem> arrayList = this.currentChapters;
                    ReaderPageItem readerPageItem = arrayList == null ? null : arrayList.get(0);
                    if (readerPageItem != null) {
                        currentPageTotal = readerPageItem.getPageTotal();
                    }
                }
                if (viewChapterOpposite != null) {
                    NReaderAnimChapterView.bindChapter$default(viewChapterOpposite, this.bookId, this.currentChapters, this.currentChapter, repeatPage, false, isAdLock, isPaid2, curChapter == null ? false : curChapter.isChapterAdLock(), curChapter, currentPageTotal, curChapter == null ? false : curChapter.hasCreativeConf(), 16, null);
                }
                ReaderAdController readerAdController = this.scrollPageController;
                if (readerAdController != null) {
                    readerAdController.loadItemsAsync(unlockList == null ? this.currentChapters : unlockList, currentPageTotal, this.currentChapter);
                }
                ReaderAdFacade readerAdFacade = this.readProgressTracker;
                if (readerAdFacade != null) {
                    readerAdFacade.setNativeAdVisible(currentPageTotal, this.currentChapter);
                }
                ReaderAdFacade readerAdFacade2 = this.readProgressTracker;
                if (readerAdFacade2 != null) {
                    readerAdFacade2.onThemeChanged();
                }
                // In this backward path the opposite view is notified after the ad helpers are
                // updated; the forward path below notifies it before.
                if (viewChapterOpposite != null) {
                    viewChapterOpposite.onPreviousShown();
                }
            } else {
                // Forward: the outgoing chapter becomes preChapters, nextChapters becomes current,
                // and nextChapters stays empty until the next setNextChapter.
                this.preChapters = this.currentChapters;
                ArrayList<ReaderPageItem> nextList = this.nextChapters;
                this.currentChapters = nextList;
                this.nextChapters = null;
                if (willSendEvent && nextList != null) {
                    for (ReaderPageItem page : nextList) {
                        page.setChapterAdLock(false);
                    }
                }
                RBookChapter preChapter2 = getPreChapterPage();
                RBookChapter curChapter2 = getCurrentChapterItem();
                boolean isAdLock2 = preChapter2 == null ? false : preChapter2.isChapterAdLock();
                boolean isPaid3 = preChapter2 != null && preChapter2.getIsOfflinePurchased() == 1;
                if (viewChapterOpposite != null) {
                    // A forward move opens the new chapter at page 1, and the ad helpers are given
                    // page 1 as well.
                    NReaderAnimChapterView.bindChapter$default(viewChapterOpposite, this.bookId, this.currentChapters, this.currentChapter, repeatPage, false, isAdLock2, isPaid3, curChapter2 == null ? false : curChapter2.isChapterAdLock(), curChapter2, 1, curChapter2 == null ? false : curChapter2.hasCreativeConf(), 16, null);
                }
                if (viewChapterOpposite != null) {
                    viewChapterOpposite.onNextShown();
                }
                ReaderAdController readerAdController2 = this.scrollPageController;
                if (readerAdController2 != null) {
                    readerAdController2.loadItemsAsync(unlockList == null ? this.currentChapters : unlockList, 1, this.currentChapter);
                }
                ReaderAdFacade readerAdFacade3 = this.readProgressTracker;
                if (readerAdFacade3 != null) {
                    readerAdFacade3.setNativeAdVisible(1, this.currentChapter);
                }
                ReaderAdFacade readerAdFacade4 = this.readProgressTracker;
                if (readerAdFacade4 != null) {
                    readerAdFacade4.onThemeChanged();
                }
            }
            // After a backward move, the chapter after the new current one is requested when it
            // has a creative config. The outer listener then learns, through onItemSelected,
            // whether the chapter before the new current one has a creative config.
            if (repeatPage) {
                boolean previousChapterIsFree = hasPreviousFree();
                if (hasFreeChapterAt(this.currentChapter + 1)) {
                    int current = this.currentChapter;
                    if (current + 1 > chapterIndex) {
                        RecommendBaseCallback recommendBaseCallback5 = this.readerCallAdapter;
                        if (recommendBaseCallback5 != null) {
                            recommendBaseCallback5.onRequestChapter(current + 1);
                        }
                    }
                }
                RecommendBaseCallback recommendBaseCallback6 = this.readerCallAdapter;
                if (recommendBaseCallback6 != null) {
                    recommendBaseCallback6.onItemSelected(chapterIndex - 1, previousChapterIsFree);
                }
            } else {
                // After a forward move, onItemSelected fires only when the first page of the new
                // preChapters list has a next-book collection and is not its last page. The
                // chapter after the new one is then requested.
                boolean previousPage = hasPreviousPage();
                if (previousPage) {
                    RecommendBaseCallback recommendBaseCallback3 = this.readerCallAdapter;
                    if (recommendBaseCallback3 != null) {
                        recommendBaseCallback3.onItemSelected(chapterIndex - 1, previousPage);
                    }
                }
                RecommendBaseCallback recommendBaseCallback4 = this.readerCallAdapter;
                if (recommendBaseCallback4 != null) {
                    recommendBaseCallback4.onRequestChapter(chapterIndex + 1);
                }
            }
        }
        return false;
    }

    /**
     * Entry point for a book. It stores the book, current chapter, its pages and the chapter list,
     * wires the ad helpers and the split-ad manager into both views, and binds the read record
     * into one view. It ends by reporting on the previous chapter, when one exists, and requesting
     * the next chapter's data.
     */
    @Override
    public void onChaptersReady(int bookId, int currentIndex, ArrayList<ReaderPageItem> availableChapters, RBookReadRecord readRecord, List<RBookChapter> chapterList) {
        this.bookId = bookId;
        this.currentChapters = availableChapters;
        this.currentChapter = currentIndex;
        this.chapters = chapterList;
        // 0 lets onReadProgressChanged record the first page it sees as the starting point.
        this.pendingChapter = 0;
        // Needs the chapter list, so it comes after chapters is stored.
        this.startChapterIndex = findDisplayChapterNum(chapterList);
        // The ad controller is bound to the book and current chapter and given the immersive-point
        // chapter number before the views receive the native-ad facade.
        ReaderAdController readerAdController = this.scrollPageController;
        if (readerAdController != null) {
            readerAdController.bindBook(this.bookId, this.currentChapter);
        }
        ReaderAdController readerAdController2 = this.scrollPageController;
        if (readerAdController2 != null) {
            readerAdController2.onPageShown(this.startChapterIndex);
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view2 != null) {
            view2.setNativeAdHandler(this.readProgressTracker);
        }
        NReaderAnimChapterView view3 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view3 != null) {
            view3.setNativeAdHandler(this.readProgressTracker);
        }
        // The split-ad manager is created on the first call and kept for later calls. It is bound
        // to the enclosing Activity only while it reports not ready, and findActivity passes null
        // when no Activity wraps the context.
        if (this.chapterSplitAdHandler == null) {
            this.chapterSplitAdHandler = new ChapterSplitAdManager(true);
        }
        ChapterSplitAdManager chapterSplitAdManager = this.chapterSplitAdHandler;
        if (!(chapterSplitAdManager == null ? false : chapterSplitAdManager.isAdManagerReady())) {
            ChapterSplitAdManager splitAdManager = this.chapterSplitAdHandler;
            if (splitAdManager != null) {
                splitAdManager.bind(findActivity(getContext()), this.bookId, getCurrentChapterItem());
            }
        }
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.setChapterSplitAdHandler(this.chapterSplitAdHandler);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.setChapterSplitAdHandler(this.chapterSplitAdHandler);
        }
        // Updated only when the book is chapter-locked; otherwise paidChapter keeps whatever the
        // last switchChapter set.
        if (PurchaseState.INSTANCE.isChapterLocked(Integer.valueOf(this.bookId))) {
            RBookChapter chapterItem = getCurrentChapterItem();
            this.paidChapter = chapterItem != null && chapterItem.getIsOfflinePurchased() == 1;
        }
        // Binds the record into the visible view, checking the pre view first. When neither view
        // is visible, the pre view is made visible and used.
        NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView2 != null && preView2.getVisibility() == View.VISIBLE) {
            bindReadRecord((NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre), readRecord);
        } else {
            NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView2 != null && nextView2.getVisibility() == View.VISIBLE) {
                bindReadRecord((NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next), readRecord);
            } else {
                NReaderAnimChapterView preView3 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (preView3 != null) {
                    preView3.setVisibility(View.VISIBLE);
                }
                bindReadRecord((NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre), readRecord);
            }
        }
        // Chapter 1 has nothing before it, so the previous-chapter report is skipped there and for
        // the -1 start value.
        if (this.currentChapter > 1) {
            boolean previousChapterIsFree = hasPreviousFree();
            RecommendBaseCallback recommendBaseCallback2 = this.readerCallAdapter;
            if (recommendBaseCallback2 != null) {
                recommendBaseCallback2.onItemSelected(this.currentChapter - 1, previousChapterIsFree);
            }
        }
        RecommendBaseCallback recommendBaseCallback3 = this.readerCallAdapter;
        if (recommendBaseCallback3 != null) {
            recommendBaseCallback3.onRequestChapter(this.currentChapter + 1);
        }
    }

    /**
     * Scans the list in order and returns the display chapter number of the first chapter whose
     * immersive-point flag is 1. A null list, or one with no flagged chapter, gives -1.
     */
    private final int findDisplayChapterNum(List<RBookChapter> chapterList) {
        int displayChapterNum = -1;
        if (chapterList != null) {
            Iterator<RBookChapter> iterator = chapterList.iterator();
            while (iterator.hasNext()) {
                RBookChapter chapter = iterator.next();
                if (chapter.getIsImmersivePoint() == 1) {
                    return chapter.getDisplayChapterNum();
                }
            }
        }
        return displayChapterNum;
    }

    /**
     * Binds the current chapter into the given view at the saved position, then starts ad-item
     * loading for that page. Without a record, it opens page 1 at offset 0 and progress 0.
     */
    private final void bindReadRecord(NReaderAnimChapterView nReaderAnimChapterView2, RBookReadRecord readRecord) {
        if (readRecord != null) {
            // Must run before the getLastReadPage calls below, so the page used for binding and
            // for ads comes from this estimate.
            readRecord.estimateLastReadPage();
        }
        // Called while needsRefresh is still set. The flag is cleared only further down, so moving
        // this call after that point would skip the font-change ad refresh.
        refreshAdAfterFontChange();
        RBookChapter preChapter = getPreChapterPage();
        RBookChapter curChapter = getCurrentChapterItem();
        boolean isAdLock = preChapter == null ? false : preChapter.isChapterAdLock();
        boolean isPaid = preChapter != null && preChapter.getIsOfflinePurchased() == 1;
        if (nReaderAnimChapterView2 != null) {
            nReaderAnimChapterView2.bindChapter(this.bookId, this.currentChapters, this.currentChapter, false, true, isAdLock, isPaid, curChapter == null ? false : curChapter.isChapterAdLock(), curChapter, readRecord == null ? 1 : readRecord.getLastReadPage(), curChapter == null ? false : curChapter.hasCreativeConf());
        }
        if (nReaderAnimChapterView2 != null) {
            // Restores the saved page, the position within it and the read progress in the bound
            // view.
            nReaderAnimChapterView2.restorePosition(readRecord == null ? 1 : readRecord.getLastReadPage(), readRecord == null ? 0 : readRecord.getLastPagePosition(), readRecord == null ? 0.0f : readRecord.getLastReadProgress());
        }
        ArrayList<ReaderPageItem> unlockList = ReaderUnlockCache.Companion.getInstance().getCachedChapterList(this.bookId, this.currentChapter);
        // After a size or font change, items load synchronously and the flag is cleared; otherwise
        // they load asynchronously. In both cases a cached unlock list replaces currentChapters
        // when present.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            ReaderAdController readerAdController = this.scrollPageController;
            if (readerAdController != null) {
                readerAdController.loadItems(unlockList == null ? this.currentChapters : unlockList, readRecord == null ? 1 : readRecord.getLastReadPage(), this.currentChapter);
            }
        } else {
            ReaderAdController readerAdController2 = this.scrollPageController;
            if (readerAdController2 != null) {
                readerAdController2.loadItemsAsync(unlockList == null ? this.currentChapters : unlockList, readRecord == null ? 1 : readRecord.getLastReadPage(), this.currentChapter);
            }
        }
    }

    /**
     * Reapplies the current page's native ad after a text size or font change. It acts only while
     * needsRefresh is set and the ad controller is ready, and only in one visible view, the pre
     * view first. It does not clear needsRefresh.
     */
    private final void refreshAdAfterFontChange() {
        if (this.needsRefresh) {
            ReaderAdController readerAdController = this.scrollPageController;
            if (readerAdController != null && readerAdController.isReady()) {
                NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                if (preView != null && preView.getVisibility() == View.VISIBLE) {
                    NReaderAnimChapterView preView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
                    if (preView2 != null) {
                        preView2.setCurrentPageNativeAdWhenFontChange();
                    }
                } else {
                    NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                    if (nextView != null && nextView.getVisibility() == View.VISIBLE) {
                        NReaderAnimChapterView nextView2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                        if (nextView2 != null) {
                            nextView2.setCurrentPageNativeAdWhenFontChange();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads list position currentChapter, which under the 1-based numbering is chapter
     * currentChapter + 1. It returns null when currentChapter is below 1 or is the last chapter.
     * With 10 chapters, currentChapter 3 gives chapters.get(3), and currentChapter 10 gives null.
     */
    private final RBookChapter getPreChapterPage() {
        List<RBookChapter> chapterList = this.chapters;
        RBookChapter chapter = null;
        if (chapterList != null) {
            // The size check and the read happen under the list's monitor, so they see one
            // consistent list when other code synchronizes on the same list.
            synchronized (chapterList) {
                int chapterCount = chapterList.size();
                int current = this.currentChapter;
                if (1 <= current && current < chapterCount) {
                    chapter = chapterList.get(this.currentChapter);
                }
            }
        }
        return chapter;
    }

    /**
     * Returns the chapter record for currentChapter, at list position currentChapter - 1. It gives
     * null when the list is absent or the number is out of range, including the -1 start value.
     */
    private final RBookChapter getCurrentChapterItem() {
        List<RBookChapter> chapterList = this.chapters;
        RBookChapter chapter = null;
        if (chapterList != null) {
            synchronized (chapterList) {
                int index = this.currentChapter - 1;
                if (index >= 0 && index < chapterList.size()) {
                    chapter = chapterList.get(index);
                }
            }
        }
        return chapter;
    }

    /**
     * Same lookup for any 1-based number: chapter 1 is position 0, and 0 or a number past the list
     * size gives null.
     */
    private final RBookChapter getChapterByIndex(int chapterIndex) {
        List<RBookChapter> chapterList = this.chapters;
        RBookChapter chapter = null;
        if (chapterList != null) {
            synchronized (chapterList) {
                int index = chapterIndex - 1;
                if (index >= 0 && index < chapterList.size()) {
                    chapter = chapterList.get(index);
                }
            }
        }
        return chapter;
    }

    /**
     * Stores the preloaded pages of the previous chapter; the next backward switchChapter consumes
     * and clears them, and null marks them as missing.
     */
    @Override
    public void setPreChapter(ArrayList<ReaderPageItem> preChapters) {
        this.preChapters = preChapters;
    }

    /**
     * Stores the preloaded pages of the next chapter; a forward switchChapter or
     * advanceNextChapters consumes and clears them.
     */
    @Override
    public void setNextChapter(ArrayList<ReaderPageItem> nextChapters) {
        this.nextChapters = nextChapters;
    }

    /**
     * Applies a read-mode change to both views, visible or hidden.
     */
    @Override
    public void onStateChange(ReadModeType changeMode, boolean isIndexChapter) {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.applyMode(changeMode, isIndexChapter);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.applyMode(changeMode, isIndexChapter);
        }
    }

    /**
     * Pushes a text-size change to both views and sets needsRefresh. The next bindReadRecord then
     * reloads ad items synchronously, and refreshAdAfterFontChange reapplies the native ad.
     */
    @Override
    public void onConfigChanged(ReadSizeType changeSize) {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.applySize(changeSize);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.applySize(changeSize);
        }
        this.needsRefresh = true;
    }

    /**
     * Font-change counterpart of onConfigChanged, with the same needsRefresh effect.
     */
    @Override
    public void onEventDispatch(ReadFontType readFont) {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.applyFont(readFont);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.applyFont(readFont);
        }
        this.needsRefresh = true;
    }

    /**
     * Passes the time value to both views, visible or hidden.
     */
    @Override
    public void onTimeUpdate(long time) {
        NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (preView != null) {
            preView.updateTime(time);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.updateTime(time);
        }
    }

    /**
     * Only stores the flag; the scroll handlers in both callback objects read it on each scroll.
     */
    @Override
    public void onToggle(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * Returns true when either view reports its overlay shown. It returns false when neither does,
     * or when both views are missing.
     */
    @Override
    public boolean isInitialized() {
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view == null ? true : !view.isOverlayShown()) {
            NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (view2 == null ? true : !view2.isOverlayShown()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Host-driven chapter move: the visible pre view is the origin, otherwise the next view is.
     * switchChapter runs with isSwipe true, so the unlock-type override can apply and unlock-begin
     * tracking is skipped. The result is switchChapter's, true only when chapter data was missing.
     */
    @Override
    public boolean canScroll(int index, boolean repeatPage, boolean willSendEvent, String unlockTypeOverride, int purchaseState) {
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return switchChapter((NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre), (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next), repeatPage, index, willSendEvent, true, unlockTypeOverride, purchaseState);
        }
        return switchChapter((NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next), (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre), repeatPage, index, willSendEvent, true, unlockTypeOverride, purchaseState);
    }

    /**
     * Shows or hides loading in one view only: the pre view when visible, otherwise the next view
     * when visible.
     */
    @Override
    public void setLoading(boolean loading) {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.showLoading(loading);
            }
        } else {
            NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                nextVisible = true;
            }
            if (nextVisible) {
                NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
                if (nextView != null) {
                    nextView.showLoading(loading);
                }
            }
        }
    }

    /**
     * Unlike setLoading, this checks each view separately, so both views resume when both are
     * visible.
     */
    @Override
    public void onResume() {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.resumePage();
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.resumePage();
            }
        }
    }

    /**
     * Passes both flags to every visible view; hidden views are skipped.
     */
    @Override
    public void onDualToggle(boolean isCircle, boolean prev) {
        boolean isAutoCircle = false;
        boolean isManualCircle = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            isAutoCircle = true;
        }
        if (isAutoCircle) {
            NReaderAnimChapterView autoCircle = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (autoCircle != null) {
                autoCircle.applyToggle(isCircle, prev);
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            isManualCircle = true;
        }
        if (isManualCircle) {
            NReaderAnimChapterView manualCircle = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (manualCircle != null) {
                manualCircle.applyToggle(isCircle, prev);
            }
        }
    }

    /**
     * After the listener is cleared, every forward in the two callback objects finds null and does
     * nothing until setReaderCallAdapter is called again. Both views then release their callbacks.
     */
    @Override
    public void onReset() {
        this.readerCallAdapter = null;
        NReaderAnimChapterView resetPre = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (resetPre != null) {
            resetPre.releaseCallbacks();
        }
        NReaderAnimChapterView resetNext = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (resetNext != null) {
            resetNext.releaseCallbacks();
        }
    }

    /**
     * Mirror of onResume: every visible view is paused.
     */
    @Override
    public void onPause() {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.pausePage();
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.pausePage();
            }
        }
    }

    /**
     * Stores the review count on every chapter record whose id equals chapterId, then shows the
     * count in each visible view. A null chapter list skips only the storing.
     */
    @Override
    public void onChapterTitle(int reviewNum, String chapterId) {
        List<RBookChapter> chapterList = this.chapters;
        if (chapterList != null) {
            for (RBookChapter chapter : chapterList) {
                if (Objects.equals(chapter.getChapterId(), chapterId)) {
                    chapter.setReviewNum(Integer.valueOf(reviewNum));
                }
            }
        }
        boolean isAutoChapter = false;
        boolean isManualChapter = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            isAutoChapter = true;
        }
        if (isAutoChapter) {
            NReaderAnimChapterView autoChapter = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (autoChapter != null) {
                autoChapter.updateReviewCount(reviewNum);
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            isManualChapter = true;
        }
        if (isManualChapter) {
            NReaderAnimChapterView manualChapter = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (manualChapter != null) {
                manualChapter.updateReviewCount(reviewNum);
            }
        }
    }

    /**
     * For each chapter, every review matching chapterId pushes its count through onChapterTitle,
     * with a null count becoming 0. Every review matching that chapter's own id stores its count
     * on it. The chapter whose id equals chapterId also receives the end-of-chapter reviews, which
     * applyChapterReviews then passes to the visible views.
     */
    @Override
    public void onReviewsReady(ArrayList<ItemChapterReview> reviews, String chapterId, List<NPChapterReviews> chapterReviews, int readProgress, boolean index) {
        List<RBookChapter> chapterList = this.chapters;
        if (chapterList != null) {
            for (RBookChapter chapter : chapterList) {
                if (reviews != null) {
                    for (ItemChapterReview review : reviews) {
                        if (Objects.equals(chapterId, review.getChapterId())) {
                            Integer count = review.getCount();
                            onChapterTitle(count == null ? 0 : count.intValue(), chapterId);
                        }
                        if (Objects.equals(chapter.getChapterId(), review.getChapterId())) {
                            chapter.setReviewNum(review.getCount());
                        }
                    }
                }
                if (Objects.equals(chapter.getChapterId(), chapterId) && chapterReviews != null) {
                    chapter.setChapterEndReviews(chapterReviews);
                    applyChapterReviews(chapterReviews, chapterId, readProgress, index);
                }
            }
        }
    }

    /**
     * Stores the reviews on every chapter record with a matching id, then updates each visible
     * view with the reviews, the read progress and the flag.
     */
    private final void applyChapterReviews(List<NPChapterReviews> chapterReviews, String chapterId, int readProgress, boolean index) {
        List<RBookChapter> chapterList = this.chapters;
        if (chapterList != null) {
            for (RBookChapter chapter : chapterList) {
                if (Objects.equals(chapter.getChapterId(), chapterId)) {
                    chapter.setChapterEndReviews(chapterReviews);
                }
            }
        }
        boolean isAutoChapterReviews = false;
        boolean isManualChapterReviews = false;
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            isAutoChapterReviews = true;
        }
        if (isAutoChapterReviews) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.updateChapterReviews(chapterReviews, readProgress, index);
            }
        }
        NReaderAnimChapterView view3 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view3 != null && view3.getVisibility() == View.VISIBLE) {
            isManualChapterReviews = true;
        }
        if (isManualChapterReviews) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.updateChapterReviews(chapterReviews, readProgress, index);
            }
        }
    }

    /**
     * Attaches the page in every visible view.
     */
    @Override
    public void onAttach() {
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        boolean isAutoAttach = false;
        boolean isManualAttach = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            isAutoAttach = true;
        }
        if (isAutoAttach) {
            NReaderAnimChapterView autoAttach = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (autoAttach != null) {
                autoAttach.attachPage();
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            isManualAttach = true;
        }
        if (isManualAttach) {
            NReaderAnimChapterView manualAttach = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (manualAttach != null) {
                manualAttach.attachPage();
            }
        }
    }

    /**
     * Detaches the page in every visible view; hidden views are skipped.
     */
    @Override
    public void onDetach() {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.detachPage();
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.detachPage();
            }
        }
    }

    /**
     * Passes the selected chapter number to every visible view.
     */
    @Override
    public void onChapterSelected(int chapterIndex) {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.selectChapter(chapterIndex);
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.selectChapter(chapterIndex);
            }
        }
    }

    /**
     * Restores the page in every visible view.
     */
    @Override
    public void onRestore() {
        boolean preVisible = false;
        boolean nextVisible = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            preVisible = true;
        }
        if (preVisible) {
            NReaderAnimChapterView preView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (preView != null) {
                preView.restorePage();
            }
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            nextVisible = true;
        }
        if (nextVisible) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.restorePage();
            }
        }
    }

    /**
     * Returns the 1-based current chapter number, or -1. The onItemSelected handlers add 1 to it
     * to ask for the following chapter.
     */
    public int getCurrentChapter() {
        return this.currentChapter;
    }

    /**
     * Updates one view only: the visible pre view, otherwise the visible next view. The early
     * return leaves the next view untouched when the pre view took the items.
     */
    @Override
    public void onItemsReady(ArrayList<ReaderPageItem> texts) {
        boolean isAutoItems = false;
        boolean isManualItems = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            isAutoItems = true;
        }
        if (isAutoItems) {
            NReaderAnimChapterView autoItems = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (autoItems != null) {
                autoItems.updateItems(texts);
            }
            return;
        }
        NReaderAnimChapterView view2 = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            isManualItems = true;
        }
        if (isManualItems) {
            NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
            if (nextView != null) {
                nextView.updateItems(texts);
            }
        }
    }

    /**
     * Asks the pre view when it is visible; otherwise asks the next view even if that one is
     * hidden. Missing views give false.
     */
    @Override
    public boolean canShowCreative(RBookChapterCreativeConf targetCreativeConf) {
        boolean isAutoCreative = false;
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            isAutoCreative = true;
        }
        if (isAutoCreative) {
            NReaderAnimChapterView canShowAutoCreative = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
            if (canShowAutoCreative != null) {
                return canShowAutoCreative.showCreative(targetCreativeConf);
            }
            return false;
        }
        NReaderAnimChapterView canShowManualCreative = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (canShowManualCreative != null) {
            return canShowManualCreative.showCreative(targetCreativeConf);
        }
        return false;
    }

    /**
     * Sets the paused state on both views regardless of visibility.
     */
    @Override
    public void setPaused(boolean paused) {
        NReaderAnimChapterView view = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_pre);
        if (view != null) {
            view.setPausedState(paused);
        }
        NReaderAnimChapterView nextView = (NReaderAnimChapterView) findViewById(R.id.view_reader_chapter_next);
        if (nextView != null) {
            nextView.setPausedState(paused);
        }
    }

    /**
     * True when the chapter before the current one exists and has a creative config. A current
     * chapter of 1 or below gives false.
     */
    private final boolean hasPreviousFree() {
        int prevChapterIndex = this.currentChapter - 1;
        if (prevChapterIndex <= 0) {
            return false;
        }
        RBookChapter prevChapterItem = getChapterByIndex(prevChapterIndex);
        if (prevChapterItem == null) {
            return false;
        }
        return prevChapterItem.hasCreativeConf();
    }

    /**
     * Same test for any chapter number; 0 or below, and numbers with no chapter record, give
     * false.
     */
    private final boolean hasFreeChapterAt(int chapterIndex) {
        RBookChapter chapterItem;
        if (chapterIndex <= 0 || (chapterItem = getChapterByIndex(chapterIndex)) == null) {
            return false;
        }
        return chapterItem.hasCreativeConf();
    }

    /**
     * Looks only at the first page of preChapters. It returns true when that page has a next-book
     * collection and its page number is below its page total; a null or empty list gives false.
     */
    private final boolean hasPreviousPage() {
        ArrayList<ReaderPageItem> arrayList = this.preChapters;
        if (arrayList == null) {
            return false;
        }
        ReaderPageItem readerPageItem = (ReaderPageItem) CollectionsKt.firstOrNull((List) arrayList);
        return readerPageItem != null && readerPageItem.getCollectionNextBook() != null
                && readerPageItem.getPageNum() < readerPageItem.getPageTotal();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity. A context
     * that is not a wrapper, or a chain without an Activity, gives null.
     */
    private final Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }
}
