/*
 * Shows a book as one continuous vertical list of page items and turns the scroll position into
 * reading state (chapter, page, page count), which it reports through one ReaderActionCallback.
 * The scroll listener tracks the visible items, arms a snap when ad, video or task pages come into
 * view, aligns the list once scrolling goes idle, and requests the neighbouring chapter when the
 * centre item nears either end of the loaded list. Adapter events reach the same callback through
 * a relaying wrapper. Callers use setChapterData and then setPageInfo; its delayed global-layout
 * pass restores the position and later sets isLayoutReady, which gates page tracking and immediate
 * insertion of chapter data.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.scrollreader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularCusTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookVideoRecommendItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadBookChapterVideoInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.TarotRewardsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ChapterExtraInfo;
import app.discover.adapter.ChapterExtraManager;
import app.discover.adapter.EventTracker;
import app.discover.adapter.FontCache;
import app.discover.adapter.AppLogger;
import com.dorvitec.business.utils.NetworkUtils;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.ContentSizeLevel;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReaderActionCallback;
import app.discover.adapter.ReaderFeatureConfig;
import app.discover.adapter.ReaderLayoutConfig;
import app.discover.adapter.ReaderPageItem;
import app.discover.adapter.ReaderPrefs;
import app.discover.adapter.ReaderScrollAdapter;
import app.discover.adapter.ReaderStyle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TaskInfo;
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper;

public final class NReaderVerticalScrollView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Created once in initRecycler and never replaced, though every use still null-checks it. Its
     * item list is indexed by adapter position throughout this view.
     */
    private ReaderScrollAdapter adapter;
    /**
     * Reading progress as a fraction, stored by setPageInfo. onGlobalLayout turns it into a page
     * only when ReaderLayoutConfig's jump-by-progress flag is set: with 20 pages and 0.35 the page
     * becomes (int)(20 × 0.35) = 7.
     */
    private float scale;
    /**
     * Armed by onScrolled when an ad, video or task page enters view with page snapping enabled.
     * The next idle state reads lastScrollDy to snap forward or backward and then disarms it. It
     * stays armed while the accumulated distance is between -200 and 200.
     */
    private boolean isPageTurning;
    /**
     * Pixel distance to scroll from the top of the list when onGlobalLayout restores the position.
     * A positive value from setPageInfo is kept; otherwise it is derived as currentPage ×
     * pageHeight.
     */
    private int pageOffset;
    /**
     * When true, every onScrolled event calls onScrollMoved on the callback, whether or not layout
     * is ready.
     */
    private boolean isChapterLocked;
    /**
     * Outer listener for page, chapter and adapter events. Null silences all of them, and every
     * use checks for null.
     */
    private ReaderActionCallback readerActionCallback;
    /**
     * False from setPageInfo until 500ms after the first onGlobalLayout restore. While it is
     * false, onScrolled does no page or chapter tracking, and chapter data is applied after a
     * 300ms delay.
     */
    private boolean isLayoutReady;
    /**
     * Set when the idle handler starts its own smoothScrollBy and cleared at the next idle state,
     * so the snap scroll cannot re-arm isPageTurning in onScrolled.
     */
    private boolean isSnapping;
    private boolean isUpdateEnabled;
    /**
     * Sum of dy values seen while isPageTurning is armed and more than one item is visible; a
     * positive sum means scrolling toward later pages. Above 200 it triggers a forward snap, and
     * below -200 a backward one.
     */
    private int lastScrollDy;
    /**
     * Lazily created cache that maps a view id to the view found under this layout.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * Set when the next chapter is requested and cleared only by addNextItems, so repeated idle
     * states near the end send a single request.
     */
    private boolean isNextRequested;
    /**
     * Screen y coordinate of the RecyclerView's top, captured by onGlobalLayout. The forward snap
     * subtracts it so that the target item's top lands on the list's top edge.
     */
    private int scrollTopOffset;
    /**
     * Same guard as isNextRequested, for the previous chapter; cleared only by addPrevItems.
     */
    private boolean isPrevRequested;
    private NReaderLinearLayoutManager layoutManager;
    /**
     * Page count of the current chapter, starting at 1. setChapterData takes it from the first
     * item, and the scroll handlers take it from the centre or first visible item.
     */
    private int totalPages;
    /**
     * Page within the current chapter, as reported to the callback. The scroll handlers update it
     * from the visible items, and onGlobalLayout may recompute it from progress.
     */
    private int currentPage;
    /**
     * Chapter of the current page. requestPrevious does nothing while it is 1 or less, and
     * requestNext asks for this value plus one.
     */
    private int currentChapter;
    /**
     * Adapter position last handled by checkSelectedItem, so an ad or task page is refreshed and
     * reported once per arrival rather than on each idle. onScrolled resets it to -1 on a chapter
     * change.
     */
    private int lastCheckedIndex;
    private int lastPageIndex;
    private int chapterStartPage;
    /**
     * Chapter and page passed to setPageInfo. When scrolling enters initialChapter again,
     * chapterStartPage goes back to initialPage instead of 1.
     */
    private int initialChapter;
    private int initialPage;
    private int prevChapter;
    /**
     * Height in pixels treated as one page: screen height minus 80dp minus the bar height. With a
     * 2000px screen, density 3 (80dp = 240px) and a 100px bar, it is 1660. findCenterPosition and
     * the offset restore in onGlobalLayout both use it.
     */
    private final int pageHeight;
    /**
     * -1 until setChapterData is called. It is used to look up chapter extra info and is added to
     * tracked events.
     */
    private int bookId;
    private int lastSelected;
    /**
     * First visible adapter position, recorded by onScrolled while tracking. scrollToSelectedItem
     * acts on the item at this position, and a chapter change sets it to 1.
     */
    private int selectedPosition;
    /**
     * Screen height minus the bar height, without the 80dp taken off pageHeight. The backward snap
     * uses it as the bottom of the reading area.
     */
    private final int contentHeight;

    public NReaderVerticalScrollView(Context ctx, AttributeSet attributeSet, int defStyle) {
        super(ctx, attributeSet, defStyle);
        this.layoutManager = new NReaderLinearLayoutManager(ctx);
        this.totalPages = 1;
        this.currentPage = 1;
        this.currentChapter = 1;
        this.lastCheckedIndex = -1;
        this.lastPageIndex = -1;
        this.chapterStartPage = -1;
        this.initialChapter = -1;
        this.initialPage = -1;
        this.prevChapter = 1;
        this.pageHeight = DensityUtils.INSTANCE.getScreenHeight((Context) AppContextHolder.getContext())
                - DensityUtils.dp2px(80.0F)
                - ReaderLayoutConfig.Companion.getInstance().getBarHeight();
        this.bookId = -1;
        this.lastSelected = -1;
        this.selectedPosition = -1;
        // With a 2000px screen and a 100px bar this is 1900px, 240px more than pageHeight at
        // density 3.
        this.contentHeight = DensityUtils.INSTANCE.getScreenHeight((Context) AppContextHolder.getContext())
                - ReaderLayoutConfig.Companion.getInstance().getBarHeight();
        // Inflation must come before initRecycler, which finds the RecyclerView by id.
        // initRecycler must come before initScrollListener, which hooks the relaying callback into
        // the adapter created there.
        LayoutInflater.from(ctx).inflate(R.layout.layout_book_reader_scroll_mode, this);
        this.initRecycler();
        this.initScrollListener();
    }

    public NReaderVerticalScrollView(Context ctx, AttributeSet attributeSet) {
        this(ctx, attributeSet, 0);
    }

    /**
     * The adapter's wrapper and the scroll handlers read this field at call time, so a replacement
     * takes effect at once without re-wiring the adapter.
     */
    public final void setReaderActionCallback(ReaderActionCallback callback) {
        this.readerActionCallback = callback;
    }

    /**
     * Returns the view for an id and searches the hierarchy only on the first request. A miss
     * stores null, which get also returns, so a missing id is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Configures a vertical, non-reversed layout manager, creates the adapter, attaches both to
     * the RecyclerView, and then measures text so that charsPerLine is set from the start.
     */
    private void initRecycler() {
        this.layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.layoutManager.setReverseLayout(false);
        this.layoutManager.supportsPredictiveItemAnimations();
        Context context = this.getContext();
        ReaderScrollAdapter created = new ReaderScrollAdapter(context, null, null, null, 14, null);
        this.adapter = created;
        if (created != null) {
            // Seeds the adapter with an empty page list and no chapters until setChapterData
            // supplies real data.
            created.setData(new ArrayList<ReaderPageItem>(), -1, null);
        }

        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(this.layoutManager);
        }
        RecyclerView recyclerView1 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView1 != null) {
            recyclerView1.setAdapter(this.adapter);
        }
        RecyclerView recyclerView2 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView2 != null) {
            // With a fixed size, the RecyclerView does not re-measure itself when chapter items
            // are inserted or changed.
            recyclerView2.setHasFixedSize(true);
        }
        RecyclerView recyclerView3 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView3 != null) {
            // Turning off change animations makes the frequent notifyItemChanged calls for ad and
            // task pages rebind in place instead of cross-fading. The cast expects the default
            // animator to still be installed.
            RecyclerView.ItemAnimator itemAnimator = recyclerView3.getItemAnimator();
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }

        this.updateTextSize();
    }

    /**
     * Sets the text view tv_reader_content_test to the content size that matches the stored size
     * preference, applies a typeface, and measures a sample string in that view. From the measured
     * width it derives how many characters fit on a line and publishes the result to the shared
     * ReaderLayoutConfig.
     */
    public final void updateTextSize() {
        int sizeType = ReaderPrefs.INSTANCE.getReadSizeType();
        // Size types 1 to 5 map to content sizes 1 to 5, and any other stored value falls back to
        // size 1. Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the sizes are in scaled pixels.
        if (sizeType == ReadSizeType.READ_SIZE_TYPE_1.getSizeType()) {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_2.getSizeType()) {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_3.getSizeType()) {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_4.getSizeType()) {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType());
            }
        } else if (sizeType == ReadSizeType.READ_SIZE_TYPE_5.getSizeType()) {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType());
            }
        } else {
            LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
            if (textView != null) {
                textView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
            }
        }

        Typeface typeface;
        if (ReaderPrefs.INSTANCE.getReadFontType() == ReadFontType.READ_FONT_LATO_A_REGULAR) {
            Context context = this.getContext();
            typeface = FontCache.getTypeface(context, StringDecoder.decode(""));
        } else {
            Context context = this.getContext();
            typeface = FontCache.getTypeface(context, StringDecoder.decode(""));
        }

        LoraRegularCusTextView textView = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
        if (textView != null) {
            textView.setTypeface(typeface);
        }
        LoraRegularCusTextView textView1 = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
        if (textView1 != null) {
            textView1.getLineCount();
        }
        DensityUtils screenUtils = DensityUtils.INSTANCE;
        String sample = StringDecoder.decode("");
        LoraRegularCusTextView textView2 = (LoraRegularCusTextView) this._$_findCachedViewById(R.id.tv_reader_content_test);
        // The measurement uses the text view's current size in pixels, or 0 when the view is
        // absent.
        float charWidth = screenUtils.measureTextWidth(sample, textView2 != null ? textView2.getTextSize() : 0.0F, typeface);
        // characters that fit into one line of the screen width minus 40dp
        int charsPerLine = charWidth <= 0 ? 47
                : (int) ((DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(40.0F)) / charWidth) - 1;
        ReaderLayoutConfig.Companion.getInstance().setCharsPerLine(charsPerLine);
    }

    /**
     * Installs the scroll listener that drives page tracking, snapping and chapter requests. It
     * also gives the adapter a callback that relays the adapter's events to readerActionCallback.
     */
    private void initScrollListener() {
        RecyclerView scrollView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (scrollView != null) {
            scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Does its work only on SCROLL_STATE_IDLE. It ends a finished snap, performs a
                // pending snap, reports the centre page, and requests neighbouring chapters when
                // the centre is near either end of the list.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Taken before any snap begins, so the page reported below is the one
                        // where scrolling stopped, not the one where the snap will land.
                        int centerPosition = findCenterPosition(false);
                        ReaderScrollAdapter currentAdapter = adapter;
                        ArrayList<ReaderPageItem> items;
                        if (currentAdapter != null) {
                            items = currentAdapter.getItems();
                        } else {
                            items = null;
                        }

                        // An idle state after a snap means the snap scroll has ended; clearing the
                        // flag lets onScrolled arm the next turn.
                        if (isSnapping) {
                            isSnapping = false;
                            lastScrollDy = 0;
                        }

                        if (isPageTurning) {
                            // Forward turn: the user scrolled more than 200px down since the turn
                            // was armed.
                            if (lastScrollDy > 200) {
                                isPageTurning = false;
                                int lastVisible = layoutManager.findLastVisibleItemPosition();
                                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                                if (items != null && lastVisible >= 0 && lastVisible < items.size()) {
                                    ReaderPageItem item = items.get(lastVisible);
                                    // The next-page hint fires only when the last visible item is
                                    // an ordinary text page and either the hint feature or the
                                    // snap feature is enabled.
                                    if (!item.isVideoPage() && !item.isTaskPage() && !item.isEndPage() && !item.isAdPage() && !item.isLastPage()
                                            && (ReaderFeatureConfig.INSTANCE.isPageHintEnabled() || ReaderFeatureConfig.INSTANCE.isPageSnapEnabled())) {
                                        ReaderActionCallback callback = readerActionCallback;
                                        if (callback != null) {
                                            callback.onNextPageHint();
                                        }
                                    }
                                }

                                isSnapping = true;
                                // The snap is skipped only when a single item is visible and it is
                                // the last item in the list. isSnapping is set either way.
                                if (firstVisible != lastVisible || lastVisible + 1 != (items != null ? items.size() : 0)) {
                                    View lastView = layoutManager.findViewByPosition(lastVisible);
                                    int[] location = new int[2];
                                    if (lastView != null) {
                                        lastView.getLocationOnScreen(location);
                                    }
                                    if (lastView != null) {
                                        lastView.getHeight();
                                    }

                                    RecyclerView contentView = (RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll);
                                    if (contentView != null) {
                                        // Moves the last visible item's top to the RecyclerView's
                                        // top edge. With that top at screen y 900 and
                                        // scrollTopOffset 150, the list scrolls 750px. If the view
                                        // is not found, the location stays 0 and the list scrolls
                                        // back by scrollTopOffset.
                                        contentView.smoothScrollBy(0, location[1] - scrollTopOffset);
                                    }
                                    // If the chapter has a task in its extra info and the landing
                                    // item is not the task page, a book event is reported.
                                    // Otherwise a video recommendation is reported when one exists
                                    // and the item is not the video page. The task check is tested
                                    // first.
                                    if (items != null && lastVisible >= 0 && lastVisible < items.size()) {
                                        ReaderPageItem item = items.get(lastVisible);
                                        NPBookVideoRecommendItem videoItem = ChapterExtraManager.Companion.getInstance().getVideoRecommend(currentChapter);
                                        ChapterExtraInfo extraInfo = ChapterExtraManager.Companion.getInstance().getExtraInfo(bookId, currentChapter);
                                        if ((extraInfo != null ? extraInfo.getTaskInfo() : null) != null && !item.isTaskPage()) {
                                            reportBookEvent(extraInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                                        } else if (videoItem != null && !item.isVideoPage()) {
                                            reportVideoRecommend(videoItem, StringDecoder.decode(""), StringDecoder.decode(""));
                                        }
                                    }
                                }

                                // Rebinds the first visible end, ad or task page so that it
                                // reflects the new position.
                                notifyFlaggedItem();
                            } else if (lastScrollDy < -200) {
                                isSnapping = true;
                                isPageTurning = false;
                                int lastVisible = layoutManager.findLastVisibleItemPosition();
                                View lastView = layoutManager.findViewByPosition(lastVisible);
                                int[] location = new int[2];
                                if (lastView != null) {
                                    lastView.getLocationOnScreen(location);
                                }

                                RecyclerView contentView = (RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll);
                                if (contentView != null) {
                                    // Places the last visible item's top 10dp above contentHeight.
                                    // With the top at 1800, contentHeight 1900 and 10dp = 30px,
                                    // the scroll is 1800 − 1900 + 30 = −70, which moves the
                                    // content down 70px so the top reaches 1870.
                                    contentView.smoothScrollBy(0, location[1] - contentHeight
                                            + DensityUtils.dp2px(10.0F));
                                }
                                notifyFlaggedItem();
                            }
                        }

                        // Page tracking at idle uses the centre item. Items whose page index is 0
                        // or less leave the state unchanged and also skip the chapter requests.
                        if (items != null && centerPosition >= 0 && centerPosition < items.size()) {
                            ReaderPageItem centerItem = items.get(centerPosition);
                            int pageIndex = centerItem.getPageIndex();
                            if (pageIndex > 0) {
                                currentPage = pageIndex;
                                totalPages = centerItem.getPageCount();
                                currentChapter = centerItem.getChapterIndex();
                                if (currentPage > 0 && totalPages > 0) {
                                    int prevIndex;
                                    ReaderPageItem pageItem;
                                    // On the chapter's final page, the item given to onPageChanged
                                    // is the one at adapter position pageIndex − 2, so page 10 of
                                    // 10 uses position 8. On any other page it is the centre item.
                                    if (pageIndex == centerItem.getPageCount() && (prevIndex = pageIndex - 2) >= 0) {
                                        pageItem = items.get(prevIndex);
                                    } else {
                                        pageItem = centerItem;
                                    }

                                    ReaderActionCallback callback = readerActionCallback;
                                    if (callback != null) {
                                        callback.onPageChanged(currentChapter, currentChapter, currentPage, totalPages, 0,
                                                centerItem.getWordCount(), centerItem.isLastPage(), pageItem);
                                    }

                                    for (ReaderPageItem each : items) {
                                        if (!each.isVideoPage() && !each.isTaskPage() && !each.isAdPage()) {
                                            continue;
                                        }
                                        centerItem.setNeedRefresh(false);
                                    }
                                    // checkSelectedItem handles the ad and task pages at the
                                    // centre, once per arrival.
                                    checkSelectedItem(currentPage);
                                }

                                int size = items.size();
                                // Centre positions 0 to 4 count as near the start and trigger
                                // requestPrevious, which itself drops duplicate requests and does
                                // nothing in chapter 1.
                                if (centerPosition <= 4) {
                                    AppLogger.d(StringDecoder.decode(""),
                                            StringDecoder.decode("") + centerPosition
                                            + StringDecoder.decode("") + size + StringDecoder.decode("")
                                            + currentChapter);
                                    requestPrevious();
                                }

                                // With 30 items, centre positions 26 to 29 request the next
                                // chapter. The centre item's last-page flag is passed as force,
                                // which makes requestNext require a network connection.
                                if (size - 4 <= centerPosition && size >= centerPosition) {
                                    AppLogger.d(StringDecoder.decode(""),
                                            StringDecoder.decode("") + centerPosition
                                            + StringDecoder.decode("") + size + StringDecoder.decode("")
                                            + currentChapter);
                                    requestNext(centerItem.isLastPage());
                                }
                            }
                        }
                    }
                }

                // Acts on the item at the centre. An ad page gets a visible-item refresh on every
                // call, and on first arrival it is also marked and rebound when page equals its
                // page count. A task page on first arrival reports a book event and is rebound.
                // Recording lastCheckedIndex afterwards prevents repeats until the centre moves or
                // the chapter changes.
                private void checkSelectedItem(int page) {
                    ArrayList<ReaderPageItem> items = null;
                    int centerPosition = findCenterPosition(false);
                    ReaderScrollAdapter currentAdapter = adapter;
                    if (currentAdapter != null) {
                        items = currentAdapter.getItems();
                    }

                    if (items != null && centerPosition >= 0 && centerPosition < items.size()) {
                        ReaderPageItem item = items.get(centerPosition);
                        if (item != null) {
                            if (item.isAdPage()) {
                                ReaderScrollAdapter adAdapter = adapter;
                                if (adAdapter != null) {
                                    adAdapter.refreshVisibleItem((RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll), centerPosition);
                                }
                            }

                            if (item.isAdPage() && !item.isTaskPage() && centerPosition != lastCheckedIndex && page == item.getPageCount()) {
                                refreshItem(centerPosition, item);
                            } else if (item.isTaskPage() && centerPosition != lastCheckedIndex) {
                                ChapterExtraInfo extraInfo = ChapterExtraManager.Companion.getInstance().getExtraInfo(bookId, currentChapter);
                                reportBookEvent(extraInfo, StringDecoder.decode(""), null);
                                refreshItem(centerPosition, item);
                            }
                        }

                        lastCheckedIndex = centerPosition;
                    }
                }

                // Runs on every scroll step. The first part arms, disarms and measures page turns.
                // The second part runs only for steps under 300px once layout is ready, and
                // updates chapter and page state from the first visible item.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    ReaderScrollAdapter currentAdapter = adapter;
                    ArrayList<ReaderPageItem> items;
                    if (currentAdapter != null) {
                        items = currentAdapter.getItems();
                    } else {
                        items = null;
                    }

                    // Needs lastVisible to be at least 1, because the item just before the last
                    // visible one is read.
                    if (items != null && lastVisible >= 1 && lastVisible < items.size() && firstVisible >= 0 && firstVisible < items.size()) {
                        ReaderPageItem firstItem = items.get(firstVisible);
                        ReaderPageItem lastItem = items.get(lastVisible);
                        ReaderPageItem beforeLastItem = items.get(lastVisible - 1);
                        // Arms a turn in these cases: scrolling down with an ad page just before
                        // the last visible item, scrolling up with an ad page first, or a video or
                        // task page first or last. Snapping must be enabled and no turn or snap
                        // may be in progress. stopScrolling ends the fling so that the idle
                        // handler takes over.
                        if ((dy > 0 && beforeLastItem.isAdPage() || dy < 0 && firstItem.isAdPage() || lastItem.isVideoPage() || firstItem.isVideoPage() || lastItem.isTaskPage()
                                || firstItem.isTaskPage()) && ReaderFeatureConfig.INSTANCE.isPageSnapEnabled()
                                && !isPageTurning && !isSnapping) {
                            isPageTurning = true;
                            lastScrollDy = 0;
                            stopScrolling();
                        }

                        // findFlaggedIndex returns -1 when no end, ad or task page is visible and
                        // 0 when one sits at adapter position 0. Either result cancels an armed
                        // turn.
                        if (findFlaggedIndex(items) <= 0 && isPageTurning) {
                            isPageTurning = false;
                            lastScrollDy = 0;
                        }

                        // Distance accumulates only while at least two items are visible.
                        if (lastVisible != firstVisible && isPageTurning) {
                            lastScrollDy = lastScrollDy + dy;
                        }
                    }

                    // Steps of 300px or more, such as a programmatic scrollBy over several pages,
                    // skip tracking.
                    if (Math.abs(dy) < 300 && isLayoutReady) {
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        selectedPosition = firstPosition;
                        if (items != null) {
                            if (lastVisible >= 0 && lastVisible < items.size()) {
                                ReaderPageItem lastItem = items.get(lastVisible);
                                // The chapter change is detected from the last visible item, but
                                // currentChapter follows the first visible item. onChapterChanged
                                // therefore fires on each tracked step while the two chapters
                                // differ.
                                if (currentChapter != lastItem.getChapterIndex()) {
                                    prevChapter = currentChapter;
                                    ReaderActionCallback callback = readerActionCallback;
                                    if (callback != null) {
                                        callback.onChapterChanged(currentChapter, lastItem.getChapterIndex());
                                    }
                                }
                            }

                            if (firstPosition >= 0 && firstPosition < items.size()) {
                                ReaderPageItem firstItem = items.get(firstPosition);
                                int pageIndex = firstItem.getPageIndex();
                                if (pageIndex > 0) {
                                    currentPage = pageIndex;
                                    totalPages = firstItem.getPageCount();
                                    // Only the local pageIndex is clamped, for the item lookup and
                                    // for lastPageIndex; currentPage keeps the unclamped value.
                                    if (pageIndex > totalPages) {
                                        pageIndex = totalPages;
                                    }

                                    if (currentPage > 0 && totalPages > 0) {
                                        // On entering another chapter, the per-chapter markers
                                        // restart at page 1, or at initialPage when returning to
                                        // the chapter given to setPageInfo. lastCheckedIndex is
                                        // also cleared so that the chapter's ad and task pages are
                                        // handled again.
                                        if (currentChapter != firstItem.getChapterIndex()) {
                                            chapterStartPage = firstItem.getChapterIndex() == initialChapter ? initialPage : 1;
                                            lastPageIndex = 1;
                                            lastSelected = 1;
                                            selectedPosition = 1;
                                        }

                                        if (currentChapter != firstItem.getChapterIndex()) {
                                            lastCheckedIndex = -1;
                                        }

                                        currentChapter = firstItem.getChapterIndex();
                                        // Tells the callback on every tracked step, with true or
                                        // false, whether the first visible item is a pending task
                                        // page.
                                        if (firstItem.isTaskPage() && firstItem.isTaskPending()) {
                                            ReaderActionCallback callback = readerActionCallback;
                                            if (callback != null) {
                                                callback.onTaskPageVisible(true);
                                            }
                                        } else {
                                            ReaderActionCallback callback = readerActionCallback;
                                            if (callback != null) {
                                                callback.onTaskPageVisible(false);
                                            }
                                        }

                                        ReaderPageItem pageItem;
                                        // For ad, video or task pages, the item passed on is the
                                        // one at adapter position pageIndex − 1 instead.
                                        if (!firstItem.isVideoPage() && !firstItem.isAdPage() && !firstItem.isTaskPage()) {
                                            pageItem = firstItem;
                                        } else {
                                            pageItem = items.get(pageIndex - 1);
                                        }

                                        ReaderActionCallback callback = readerActionCallback;
                                        if (callback != null) {
                                            callback.onPageChanged(currentChapter, currentChapter, currentPage, totalPages, 0,
                                                    firstItem.isLocked(), firstItem.getWordCount(), firstItem.isLastPage(), pageItem);
                                        }
                                    }
                                }

                                if (pageIndex != lastPageIndex || selectedPosition != lastSelected) {
                                    lastPageIndex = pageIndex;
                                    lastSelected = selectedPosition;
                                }
                            }
                        }
                    }

                    if (isChapterLocked) {
                        ReaderActionCallback callback = readerActionCallback;
                        if (callback != null) {
                            callback.onScrollMoved();
                        }
                    }
                }
            });
        }

        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Each relayed method reads readerActionCallback when it is invoked, and the query
            // methods answer false, 0 or null when it is null. The empty overrides drop the
            // adapter's chapter requests and page notifications, which this view produces from its
            // own scroll handling.
            currentAdapter.setReaderActionCallback(new ReaderActionCallback() {
                @Override
                public void onContentClick(View view) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onContentClick(view);
                    }
                }

                @Override
                public void onScrollMoved() {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onScrollMoved();
                    }
                }

                @Override
                public void onBookClick(RBookInfo info, int position, String source) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onBookClick(info, position, source);
                    }
                }

                @Override
                public void onReadRecordClick(RBookInfo info, RBookReadRecord record, int position, String source) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onReadRecordClick(info, record, position, source);
                    }
                }

                @Override
                public void onVideoClick(RBookInfo info, boolean flag, NReadBookChapterVideoInfo videoInfo) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onVideoClick(info, flag, videoInfo);
                    }
                }

                @Override
                public void onTextClick(String text) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onTextClick(text);
                    }
                }

                @Override
                public void onTextShow(String text) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onTextShow(text);
                    }
                }

                @Override
                public void onBookAction(RBookInfo info, boolean flag, boolean flag1, String source) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onBookAction(info, flag, flag1, source);
                    }
                }

                @Override
                public void onItemClick(int position, int type, View view) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onItemClick(position, type, view);
                    }
                }

                @Override
                public void onBookStateChange(RBookInfo info, boolean flag) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onBookStateChange(info, flag);
                    }
                }

                @Override
                public void onTaskPageVisible(boolean visible) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onTaskPageVisible(visible);
                    }
                }

                @Override
                public void onPositionClick(int position, View view) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onPositionClick(position, view);
                    }
                }

                @Override
                public void onTarotReward(String text, String text1, int position, TarotRewardsItem item, boolean flag) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onTarotReward(text, text1, position, item, flag);
                    }
                }

                @Override
                public boolean canShowReward() {
                    ReaderActionCallback callback = readerActionCallback;
                    return callback != null ? callback.canShowReward() : false;
                }

                @Override
                public void onChapterAction(int position, String text) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onChapterAction(position, text);
                    }
                }

                @Override
                public void onRetry() {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onRetry();
                    }
                }

                @Override
                public void onRefresh() {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onRefresh();
                    }
                }

                @Override
                public boolean isReady() {
                    ReaderActionCallback callback = readerActionCallback;
                    return callback != null ? callback.isReady() : false;
                }

                @Override
                public int getBalance() {
                    ReaderActionCallback callback = readerActionCallback;
                    return callback != null ? callback.getBalance() : 0;
                }

                @Override
                public RBookInfo getBookInfo() {
                    ReaderActionCallback callback = readerActionCallback;
                    return callback != null ? callback.getBookInfo() : null;
                }

                @Override
                public void onBookShow(RBookInfo info, int position, String source) {
                    ReaderActionCallback callback = readerActionCallback;
                    if (callback != null) {
                        callback.onBookShow(info, position, source);
                    }
                }

                // Chapter requests reach the outer callback only through requestPrevious and
                // requestNext, which guard against duplicates.
                @Override
                public void requestPrevChapter(int chapter) {
                }

                @Override
                public void onChapterChanged(int fromChapter, int toChapter) {
                }

                // Page and chapter notifications go out only from the scroll listener and from
                // onGlobalLayout.
                @Override
                public void onPageChanged(int chapter, int chapter1, int page, int pageCount, int offset, int wordCount, boolean lastPage, ReaderPageItem item) {
                }

                @Override
                public void onPageChanged(int chapter, int chapter1, int page, int pageCount, int offset, boolean locked, int wordCount, boolean lastPage, ReaderPageItem item) {
                }

                @Override
                public void onPageLoaded(int page, int pageCount, int chapter, boolean lastPage) {
                }

                @Override
                public void onNextPageHint() {
                }

                @Override
                public void requestNextChapter(int chapter) {
                }
            });
        }
    }

    /**
     * Marks the item for refresh and rebinds its position. RecyclerView throws
     * IllegalStateException when it is notified during layout or scroll computation. Such
     * exceptions are caught and printed, and the flag stays set for the next bind.
     */
    private void refreshItem(int position, ReaderPageItem item) {
        if (item != null) {
            item.setNeedRefresh(true);

            try {
                ReaderScrollAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyItemChanged(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the item treated as the reader's current page. With completelyVisible true, it returns
     * the last fully visible position when one exists; every caller here passes false. Otherwise
     * it starts from the last visible item and steps back one when that item's top lies more than
     * half a page down the screen. An empty list returns -1.
     */
    private int findCenterPosition(boolean completelyVisible) {
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        View view = this.layoutManager.findViewByPosition(lastVisible);
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }

        int lastCompletelyVisible = this.layoutManager.findLastCompletelyVisibleItemPosition();
        if (completelyVisible && lastCompletelyVisible >= 0) {
            return lastCompletelyVisible;
        }

        int next = lastVisible + 1;
        ReaderScrollAdapter currentAdapter = this.adapter;
        ArrayList<ReaderPageItem> items;
        int size;
        if (currentAdapter != null && (items = currentAdapter.getItems()) != null) {
            size = items.size();
        } else {
            size = 0;
        }

        // When the last visible item is also the final item and is fully visible, it is chosen
        // even if its top is low on the screen.
        if (next == size && lastVisible == this.layoutManager.findLastCompletelyVisibleItemPosition()) {
            return lastVisible;
        }

        // With pageHeight 1660 the cut is at screen y 830. A top at 900 gives 900 + 830 = 1730 >
        // 1660, so the previous item is used, while a top at 700 keeps the last item. A missing
        // view leaves the top at 0 and keeps the last item.
        int top = location[1];
        // more than half of the last view lies below one page: use the previous item
        if (top + this.pageHeight / 2 > this.pageHeight) {
            lastVisible--;
            if (lastVisible < 0) {
                return 0;
            }
        }
        return lastVisible;
    }

    /**
     * Proceeds when online, or when offline if the current page is not the chapter's last and
     * force is false; otherwise it shows the network error snackbar. For example, offline on page
     * 9 of 10 without force it proceeds, and offline with force it shows the snackbar. The request
     * is sent only if the adapter lacks the next chapter and no request is pending.
     */
    private void requestNext(boolean force) {
        if (this.currentPage != this.totalPages && !force || NetworkUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.getContext())) {
            int nextChapter = this.currentChapter + 1;
            ReaderScrollAdapter currentAdapter = this.adapter;
            if (currentAdapter != null && !currentAdapter.hasChapter(nextChapter) && !this.isNextRequested) {
                this.isNextRequested = true;
                ReaderActionCallback callback = this.readerActionCallback;
                if (callback != null) {
                    callback.requestNextChapter(this.currentChapter + 1);
                }
            }
            return;
        }

        Context context = (Context) AppContextHolder.getContext();
        String message = AppContextHolder.getContext().getString(R.string.reader_network_error);
        SnackbarHelper.INSTANCE.show(context, message);
    }

    /**
     * Stops any fling or smooth scroll. onScrolled calls it when arming a turn so that the idle
     * handler can snap.
     */
    public final void stopScrolling() {
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * Does nothing in chapter 1. Offline on page 1 it shows the network error snackbar. Otherwise
     * it asks for the previous chapter, but only when the adapter lacks that chapter and no
     * request is pending.
     */
    public final void requestPrevious() {
        if (this.currentChapter > 1) {
            if (this.currentPage == 1 && !NetworkUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.getContext())) {
                Context context = (Context) AppContextHolder.getContext();
                String message = AppContextHolder.getContext().getString(R.string.reader_network_error);
                SnackbarHelper.INSTANCE.show(context, message);
                return;
            }

            int previousChapter = this.currentChapter - 1;
            ReaderScrollAdapter currentAdapter = this.adapter;
            if (currentAdapter != null && !currentAdapter.hasChapter(previousChapter) && !this.isPrevRequested) {
                this.isPrevRequested = true;
                ReaderActionCallback callback = this.readerActionCallback;
                if (callback != null) {
                    callback.requestPrevChapter(this.currentChapter - 1);
                }
            }
        }
    }

    /**
     * Replaces all content for a book. It resets the page markers, empties the adapter and the
     * recycled view pool so that holders bound to old content are not reused, jumps to the top,
     * and loads the new items. currentChapter and the pending-request flags are left unchanged.
     */
    public final void setChapterData(int bookId,
                                     ArrayList<ReaderPageItem> items,
                                     List<RBookChapter> chapters) {
        this.bookId = bookId;
        this.currentPage = 1;
        this.chapterStartPage = 1;
        this.lastPageIndex = 1;
        this.lastSelected = 1;
        this.selectedPosition = 1;
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.clear();
        }

        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView != null) {
            RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
            if (recycledViewPool != null) {
                recycledViewPool.clear();
            }
        }

        NReaderLinearLayoutManager manager = this.layoutManager;
        if (manager != null) {
            manager.scrollToPosition(0);
        }
        ReaderScrollAdapter currentAdapter1 = this.adapter;
        if (currentAdapter1 != null) {
            currentAdapter1.setData(items, -1, chapters);
        }

        // totalPages comes from the first item, and null or empty items keep the previous count.
        // setPageInfo passes this value on to the adapter, so this call must come first.
        if (items != null && !items.isEmpty()) {
            this.totalPages = items.get(0).getPageCount();
        }
    }

    /**
     * Acts only when the item at selectedPosition is a task page that is still pending. It tracks
     * an event with the task id (or an empty string) and bookId, clears the pending and refresh
     * flags, and scrolls the item's top to 10dp above the list's top. It then rebinds the item and
     * tells the callback that no task page is showing.
     */
    public final void scrollToSelectedItem() {
        ReaderScrollAdapter currentAdapter = this.adapter;
        ArrayList<ReaderPageItem> items;
        if (currentAdapter != null) {
            items = currentAdapter.getItems();
        } else {
            items = null;
        }

        if (items != null) {
            int position = this.selectedPosition;
            if (position >= 0 && position < items.size()) {
                ReaderPageItem item = items.get(this.selectedPosition);
                if (item.isTaskPage() && item.isTaskPending()) {
                    ChapterExtraInfo extraInfo = ChapterExtraManager.Companion.getInstance().getExtraInfo(this.bookId, item.getChapterIndex());
                    EventTracker tracker = EventTracker.INSTANCE;
                    String eventName = StringDecoder.decode("");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    String taskKey = StringDecoder.decode("");
                    TaskInfo taskInfo;
                    Object taskValue;
                    if (extraInfo != null && (taskInfo = extraInfo.getTaskInfo()) != null) {
                        taskValue = taskInfo.getId();
                    } else {
                        taskValue = "";
                    }
                    map.put(taskKey, taskValue);
                    map.put(StringDecoder.decode(""), this.bookId);
                    tracker.track(eventName, map);
                    // With the pending flag cleared, a second call on the same item does nothing.
                    item.setTaskPending(false);
                    item.setNeedRefresh(false);
                    int[] location = new int[2];
                    View view = this.layoutManager.findViewByPosition(this.selectedPosition);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                    }

                    // With the view's top at 400px and 10dp = 30px, the list scrolls 430px,
                    // leaving the top at −30. A view that is not laid out uses the negative of the
                    // RecyclerView's own top.
                    int top;
                    if (view != null) {
                        top = view.getTop();
                    } else {
                        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                        top = 0 - recyclerView.getTop();
                    }

                    RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (recyclerView != null) {
                        recyclerView.scrollBy(0, top + DensityUtils.dp2px(10.0F));
                    }

                    ReaderScrollAdapter currentAdapter1 = this.adapter;
                    if (currentAdapter1 != null) {
                        currentAdapter1.notifyItemChanged(this.selectedPosition);
                    }

                    ReaderActionCallback callback = this.readerActionCallback;
                    if (callback != null) {
                        callback.onTaskPageVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Runs once per registration because it unregisters itself first, and it does its work only
     * before isLayoutReady is set. It captures scrollTopOffset, works out the page and pixel
     * offset to restore, and scrolls there. It then reports onPageLoaded and onPageChanged and
     * sets isLayoutReady 500ms later.
     */
    @Override
    public void onGlobalLayout() {
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView != null) {
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(this);
            }
        }

        if (!this.isLayoutReady) {
            int[] location = new int[2];
            RecyclerView recyclerView1 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
            if (recyclerView1 != null) {
                recyclerView1.getLocationOnScreen(location);
            }
            this.scrollTopOffset = location[1];

            // The flag in the shared config is consumed here, so a progress jump applies to one
            // restore only. A fraction of 0 or less goes to page 1.
            boolean jumpByProgress = ReaderLayoutConfig.Companion.getInstance().isJumpByProgress();
            if (jumpByProgress) {
                ReaderLayoutConfig.Companion.getInstance().setJumpByProgress(false);
                float progress = this.scale;
                if (progress > 0) {
                    // The cast truncates, so 0.04 of 20 pages gives page 0, which the clamping
                    // below raises to 1. A page of 7 with pageHeight 1660 gives an offset of
                    // 11620.
                    this.currentPage = (int) (this.totalPages * progress);
                    this.pageOffset = this.currentPage * this.pageHeight;
                    // A negative product, from int overflow or from a pageHeight below zero on a
                    // very short screen, is clamped to 0.
                    if (this.pageOffset < 0) {
                        this.pageOffset = 0;
                    }

                    AppLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.scale + StringDecoder.decode("") + this.currentPage);
                } else {
                    this.currentPage = 1;
                    this.pageOffset = 0;
                }
            }

            if (this.totalPages > 0 && this.currentPage <= this.totalPages) {
                // Without a positive offset, pages after the first derive it as page × pageHeight,
                // so page 3 gives 4980 with a pageHeight of 1660. Otherwise the page is clamped
                // into 1 to totalPages, and page 1 always gets offset 0.
                if (this.pageOffset <= 0 && this.currentPage > 1) {
                    this.pageOffset = this.currentPage * this.pageHeight;
                    if (this.pageOffset < 0) {
                        this.pageOffset = 0;
                    }
                } else {
                    if (this.currentPage <= 0) {
                        this.currentPage = 1;
                    }
                    if (this.currentPage > this.totalPages) {
                        this.currentPage = this.totalPages;
                    }
                    if (this.currentPage == 1) {
                        this.pageOffset = 0;
                    }
                }

                // In chapters of two or more pages, being on or past the last page forces the
                // offset to (totalPages − 1) × pageHeight, for example 9 × 1660 = 14940 for 10
                // pages.
                if (2 <= this.totalPages && this.currentPage >= this.totalPages) {
                    this.currentPage = this.totalPages;
                    this.pageOffset = (this.totalPages - 1) * this.pageHeight;
                    if (this.pageOffset < 0) {
                        this.pageOffset = 0;
                    }
                }

                // scrollToPosition takes effect on the next layout pass, so the relative scrollBy
                // is posted 50ms later and starts from the top of the list. That scroll happens
                // while isLayoutReady is still false, so onScrolled does not track it.
                if (this.pageOffset > 0 && this.currentPage != 1) {
                    RecyclerView recyclerView2 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(0);
                    }

                    RecyclerView recyclerView3 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (recyclerView3 != null) {
                        recyclerView3.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                RecyclerView contentView = (RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll);
                                if (contentView != null) {
                                    contentView.scrollBy(0, pageOffset);
                                }
                            }
                        }, 50L);
                    }
                } else {
                    this.pageOffset = 0;
                    RecyclerView recyclerView2 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(0);
                    }
                }

                AppLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + this.totalPages
                        + StringDecoder.decode("") + this.currentPage + StringDecoder.decode("") + this.currentChapter
                        + StringDecoder.decode("") + this.pageOffset);
            } else if (this.currentPage == 1 && this.scale <= 0.0F) {
                RecyclerView recyclerView2 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                if (recyclerView2 != null) {
                    recyclerView2.scrollToPosition(0);
                }

                AppLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.currentPage + StringDecoder.decode("") + this.scale);
            } else {
                AppLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.currentPage + StringDecoder.decode("") + this.scale);
            }

            ReaderScrollAdapter currentAdapter = this.adapter;
            ArrayList<ReaderPageItem> items;
            int size;
            if (currentAdapter != null && (items = currentAdapter.getItems()) != null) {
                size = items.size();
            } else {
                size = 0;
            }

            ReaderPageItem pageItem = null;
            boolean locked;
            int wordCount;
            boolean lastPage;
            // The item for the reported page is looked up at adapter position currentPage − 1.
            // When that position is past the end of the list, default values are reported.
            if (this.currentPage - 1 < size) {
                ReaderScrollAdapter currentAdapter1 = this.adapter;
                if (currentAdapter1 != null) {
                    ArrayList<ReaderPageItem> items1 = currentAdapter1.getItems();
                    if (items1 != null) {
                        pageItem = items1.get(this.currentPage - 1);
                    }
                }

                locked = pageItem != null ? pageItem.isLocked() : false;
                wordCount = pageItem != null ? pageItem.getWordCount() : 0;
                lastPage = pageItem != null ? pageItem.isLastPage() : false;
            } else {
                pageItem = null;
                locked = false;
                wordCount = 0;
                lastPage = false;
            }

            ReaderActionCallback callback = this.readerActionCallback;
            if (callback != null) {
                callback.onPageLoaded(this.currentPage, this.totalPages, this.currentChapter, lastPage);
            }

            ReaderActionCallback callback1 = this.readerActionCallback;
            if (callback1 != null) {
                // onPageChanged gets -1 as its first argument here, while the scroll handlers pass
                // currentChapter twice.
                callback1.onPageChanged(-1, this.currentChapter, this.currentPage, this.totalPages, 0, locked, wordCount, lastPage, pageItem);
            }

            AppLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            RecyclerView recyclerView2 = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
            if (recyclerView2 != null) {
                // Until this runs, onScrolled skips tracking and chapter data is applied after a
                // delay.
                recyclerView2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        isLayoutReady = true;
                    }
                }, 500L);
            }
        }
    }

    /**
     * Sets the reading position to restore: chapter (0 or less becomes 1), page, progress fraction
     * and pixel offset. After 300ms it registers this view for the next global layout and rebinds
     * all items, so a layout pass follows and onGlobalLayout performs the restore. Call it after
     * setChapterData, because totalPages is read here.
     */
    public final void setPageInfo(int chapter, int page, float progress, int offset) {
        this.currentPage = page;
        this.chapterStartPage = page;
        this.lastPageIndex = page;
        if (chapter <= 0) {
            chapter = 1;
        }

        this.currentChapter = chapter;
        this.prevChapter = chapter > 1 ? chapter - 1 : 1;
        this.initialChapter = this.currentChapter;
        this.initialPage = this.chapterStartPage;
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Passes the adapter the initial chapter and the current totalPages.
            currentAdapter.setInitialPosition(this.initialChapter, this.totalPages);
        }

        this.scale = progress;
        this.pageOffset = offset;
        // Clearing readiness lets the next onGlobalLayout run its restore, and it pauses tracking
        // until 500ms after that restore.
        this.isLayoutReady = false;
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    RecyclerView contentView = (RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (contentView != null) {
                        ViewTreeObserver observer = contentView.getViewTreeObserver();
                        if (observer != null) {
                            observer.addOnGlobalLayoutListener(NReaderVerticalScrollView.this);
                        }
                    }

                    ReaderScrollAdapter scrollAdapter = adapter;
                    if (scrollAdapter != null) {
                        scrollAdapter.notifyDataSetChanged();
                    }
                }
            }, 300L);
        }
    }

    /**
     * Applies a reader style. With partial false every item is rebound; with partial true the
     * adapter refreshes its style and updates only the visible items.
     */
    public final void updateBookInfo(ReaderStyle style, boolean partial) {
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setReaderStyle(style);
        }

        if (!partial) {
            ReaderScrollAdapter currentAdapter1 = this.adapter;
            if (currentAdapter1 != null) {
                currentAdapter1.notifyDataSetChanged();
            }
        } else {
            ReaderScrollAdapter currentAdapter1 = this.adapter;
            if (currentAdapter1 != null) {
                currentAdapter1.refreshStyle();
            }

            ReaderScrollAdapter currentAdapter2 = this.adapter;
            if (currentAdapter2 != null) {
                currentAdapter2.notifyVisibleItems();
            }
        }
    }

    /**
     * Only forwards to the adapter. The characters-per-line value is recomputed by updateTextSize,
     * which reads ReaderPrefs rather than this argument.
     */
    public final void setReadSizeType(ReadSizeType sizeType) {
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setReadSizeType(sizeType);
        }
    }

    /**
     * As with setReadSizeType, updateTextSize must be called separately for the measured line
     * length to follow the new font.
     */
    public final void setReadFontType(ReadFontType fontType) {
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setReadFontType(fontType);
        }
    }

    /**
     * Forwards the flag to the adapter. Enabling it resets lastPageIndex and chapterStartPage to
     * -1.
     */
    public final void setUpdateEnabled(boolean enabled) {
        this.isUpdateEnabled = enabled;
        if (enabled) {
            this.lastPageIndex = -1;
            this.chapterStartPage = -1;
        }
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setUpdateEnabled(enabled);
        }
    }

    /**
     * Prepends the previous chapter's items through addChapterData with false. The pending flag is
     * cleared first so that a later idle state near the top can request again. Before layout is
     * ready, the data is applied 300ms later without checking readiness again.
     */
    public final void addPrevItems(final ArrayList<ReaderPageItem> items, final int position, final List<RBookChapter> chapters) {
        this.isPrevRequested = false;
        if (this.isLayoutReady) {
            ReaderScrollAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.addChapterData(items, position, false, chapters);
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ReaderScrollAdapter scrollAdapter = adapter;
                        if (scrollAdapter != null) {
                            scrollAdapter.addChapterData(items, position, false, chapters);
                        }
                    }
                }, 300L);
            }
        }
    }

    /**
     * Appends the next chapter's items through addChapterData with true. The pending flag is
     * cleared first, and the data is applied immediately or after 300ms depending on
     * isLayoutReady.
     */
    public final void addNextItems(final ArrayList<ReaderPageItem> items, final int position, final List<RBookChapter> chapters) {
        this.isNextRequested = false;
        if (this.isLayoutReady) {
            ReaderScrollAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.addChapterData(items, position, true, chapters);
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ReaderScrollAdapter scrollAdapter = adapter;
                        if (scrollAdapter != null) {
                            scrollAdapter.addChapterData(items, position, true, chapters);
                        }
                    }
                }, 300L);
            }
        }
    }

    /**
     * Inserts chapter data and, when the adapter reports a target position inside the list, jumps
     * there. A result of -1 or past the end leaves the scroll unchanged. The request flags are not
     * cleared here; only addPrevItems and addNextItems clear them.
     */
    public final void insertItems(final ArrayList<ReaderPageItem> items, final int position, final boolean isNext, final List<RBookChapter> chapters) {
        if (this.isLayoutReady) {
            ReaderScrollAdapter currentAdapter = this.adapter;
            int targetPosition;
            if (currentAdapter != null) {
                targetPosition = currentAdapter.insertChapterData(items, position, isNext, chapters);
            } else {
                targetPosition = -1;
            }

            if (targetPosition >= 0) {
                ReaderScrollAdapter currentAdapter1 = this.adapter;
                ArrayList<ReaderPageItem> allItems;
                int size;
                if (currentAdapter1 != null && (allItems = currentAdapter1.getItems()) != null) {
                    size = allItems.size();
                } else {
                    size = 0;
                }

                if (targetPosition < size) {
                    RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(targetPosition);
                    }
                }
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ReaderScrollAdapter scrollAdapter = adapter;
                        int targetPosition;
                        if (scrollAdapter != null) {
                            targetPosition = scrollAdapter.insertChapterData(items, position, isNext, chapters);
                        } else {
                            targetPosition = -1;
                        }

                        if (targetPosition >= 0) {
                            ReaderScrollAdapter scrollAdapter1 = adapter;
                            ArrayList<ReaderPageItem> allItems;
                            int size;
                            if (scrollAdapter1 != null && (allItems = scrollAdapter1.getItems()) != null) {
                                size = allItems.size();
                            } else {
                                size = 0;
                            }

                            if (targetPosition < size) {
                                RecyclerView contentView = (RecyclerView) _$_findCachedViewById(R.id.rcy_book_content_scroll);
                                if (contentView != null) {
                                    contentView.scrollToPosition(targetPosition);
                                }
                            }
                        }
                    }
                }, 300L);
            }
        }
    }

    /**
     * Clears both the field and the adapter's callback. The relaying wrapper is installed only in
     * initScrollListener, so after this call adapter events stay disconnected even if
     * setReaderActionCallback is called again.
     */
    public final void clearReaderActionCallback() {
        this.readerActionCallback = null;
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setReaderActionCallback(null);
        }
    }

    /**
     * Rebinds the first item of the given chapter whose page index equals this view's current
     * totalPages and that is an end or ad page, then stops. Chapters of 0 or less are ignored. The
     * page count compared is the current chapter's, not the target chapter's own.
     */
    public final void refreshChapterItem(int chapter) {
        if (chapter <= 0) {
            return;
        }

        ReaderScrollAdapter currentAdapter = this.adapter;
        ArrayList<ReaderPageItem> items;
        if (currentAdapter != null) {
            items = currentAdapter.getItems();
        } else {
            items = null;
        }

        if (items != null) {
            int index = 0;
            for (ReaderPageItem item : items) {
                if (item.getChapterIndex() == chapter && item.getPageIndex() == this.totalPages && (item.isEndPage() || item.isAdPage())) {
                    ReaderScrollAdapter currentAdapter1 = this.adapter;
                    if (currentAdapter1 != null) {
                        currentAdapter1.notifyItemChanged(index);
                    }
                    return;
                }
                index++;
            }
        }
    }

    public final void setChapterLocked(boolean locked) {
        this.isChapterLocked = locked;
    }

    /**
     * Scroll state 1 is SCROLL_STATE_DRAGGING, so this is true only while the user drags, not
     * during a fling or a programmatic scroll. A missing RecyclerView counts as idle.
     */
    public final boolean isScrolling() {
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcy_book_content_scroll);
        return (recyclerView != null ? recyclerView.getScrollState() : 0) == 1;
    }

    /**
     * Marks the centre item for refresh and rebinds it, skipping position 0 and an empty list. It
     * then always rebinds the first visible end, ad or task page.
     */
    public final void markCenterItem() {
        ReaderPageItem item = null;
        int centerPosition = this.findCenterPosition(false);
        ReaderScrollAdapter currentAdapter = this.adapter;
        ArrayList<ReaderPageItem> items;
        if (currentAdapter != null) {
            items = currentAdapter.getItems();
        } else {
            items = null;
        }

        if (centerPosition > 0 && centerPosition < (items != null ? items.size() : 0)) {
            if (items != null) {
                item = items.get(centerPosition);
            }
            if (item != null) {
                item.setNeedRefresh(true);
            }

            ReaderScrollAdapter currentAdapter1 = this.adapter;
            if (currentAdapter1 != null) {
                currentAdapter1.notifyItemChanged(centerPosition);
            }
        }

        notifyFlaggedItem();
    }

    /**
     * Rebinds the first visible end, ad or task page, if there is one.
     */
    private void notifyFlaggedItem() {
        ReaderScrollAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            ArrayList<ReaderPageItem> items = currentAdapter.getItems();
            if (items != null) {
                int flaggedIndex = this.findFlaggedIndex(items);
                if (flaggedIndex >= 0 && flaggedIndex < items.size()) {
                    ReaderScrollAdapter currentAdapter1 = this.adapter;
                    if (currentAdapter1 != null) {
                        currentAdapter1.notifyItemChanged(flaggedIndex);
                    }
                }
            }
        }
    }

    // first visible item that is an end, ad or task page, or -1
    private int findFlaggedIndex(ArrayList<ReaderPageItem> items) {
        // When nothing is laid out, both positions are -1, so the single pass finds nothing.
        // Positions outside the item list are skipped rather than read.
        int position = this.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        if (position <= lastVisible) {
            while (true) {
                if (position >= 0 && position < items.size()) {
                    ReaderPageItem item = items.get(position);
                    if (item.isEndPage() || item.isAdPage() || item.isTaskPage()) {
                        return position;
                    }
                }

                if (position == lastVisible) {
                    return -1;
                }

                ++position;
            }
        }

        return -1;
    }

    /**
     * Tracks a video-recommendation event whose name and fields depend on the video type, 0 to 3;
     * any other or missing type, and a null item, tracks nothing. Type 0 records the recommended
     * book's id (or an empty string) plus this view's bookId. Types 1 to 3 record the video id,
     * falling back to the video URL and then to an empty string. extra is added only when it is
     * non-null.
     */
    private void reportVideoRecommend(NPBookVideoRecommendItem item, String from, String extra) {
        if (item != null) {
            NReadBookChapterVideoInfo info = item.getVideoInfo();
            String videoId = null;
            Integer videoType;
            if (info != null) {
                videoType = info.getVideoType();
            } else {
                videoType = null;
            }

            Object emptyValue = "";
            if (videoType != null && videoType.intValue() == 0) {
                EventTracker tracker = EventTracker.INSTANCE;
                String eventName = StringDecoder.decode("");
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), from);
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String bookKey = StringDecoder.decode("");
                RBookInfo bookInfo = item.getBookLists();
                if (bookInfo != null) {
                    Integer id = bookInfo.getBookId();
                    if (id != null) {
                        emptyValue = id;
                    }
                }
                map.put(bookKey, emptyValue);
                map.put(StringDecoder.decode(""), this.bookId);
                if (extra != null) {
                    map.put(StringDecoder.decode(""), extra);
                }
                tracker.track(eventName, map);
            } else if (videoType != null && videoType.intValue() == 1) {
                EventTracker tracker = EventTracker.INSTANCE;
                String eventName = StringDecoder.decode("");
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), from);
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String videoKey = StringDecoder.decode("");
                NReadBookChapterVideoInfo info1 = item.getVideoInfo();
                String value;
                if (info1 != null && (value = info1.getVideoId()) != null) {
                    videoId = value;
                } else {
                    NReadBookChapterVideoInfo info2 = item.getVideoInfo();
                    if (info2 != null) {
                        videoId = info2.getVideoUrl();
                    }
                }
                map.put(videoKey, videoId != null ? videoId : emptyValue);
                if (extra != null) {
                    map.put(StringDecoder.decode(""), extra);
                }
                tracker.track(eventName, map);
            } else if (videoType != null && videoType.intValue() == 2) {
                EventTracker tracker = EventTracker.INSTANCE;
                String eventName = StringDecoder.decode("");
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), from);
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String videoKey = StringDecoder.decode("");
                NReadBookChapterVideoInfo info1 = item.getVideoInfo();
                String value;
                if (info1 != null && (value = info1.getVideoId()) != null) {
                    videoId = value;
                } else {
                    NReadBookChapterVideoInfo info2 = item.getVideoInfo();
                    if (info2 != null) {
                        videoId = info2.getVideoUrl();
                    }
                }
                map.put(videoKey, videoId != null ? videoId : emptyValue);
                if (extra != null) {
                    map.put(StringDecoder.decode(""), extra);
                }
                tracker.track(eventName, map);
            } else if (videoType != null && videoType.intValue() == 3) {
                EventTracker tracker = EventTracker.INSTANCE;
                String eventName = StringDecoder.decode("");
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), from);
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String videoKey = StringDecoder.decode("");
                NReadBookChapterVideoInfo info1 = item.getVideoInfo();
                String value;
                if (info1 != null && (value = info1.getVideoId()) != null) {
                    videoId = value;
                } else {
                    NReadBookChapterVideoInfo info2 = item.getVideoInfo();
                    if (info2 != null) {
                        videoId = info2.getVideoUrl();
                    }
                }
                map.put(videoKey, videoId != null ? videoId : emptyValue);
                if (extra != null) {
                    map.put(StringDecoder.decode(""), extra);
                }
                tracker.track(eventName, map);
            }
        }
    }

    /**
     * Tracks a book event for a chapter's extra info, recording the task id (or an empty string)
     * and bookId. extra is added only when it is non-null, and a null extraInfo tracks nothing.
     */
    private void reportBookEvent(ChapterExtraInfo extraInfo, String from, String extra) {
        if (extraInfo != null) {
            EventTracker tracker = EventTracker.INSTANCE;
            String eventName = StringDecoder.decode("");
            HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), from);
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            String taskKey = StringDecoder.decode("");
            TaskInfo taskInfo = extraInfo.getTaskInfo();
            map.put(taskKey, taskInfo != null ? Integer.valueOf(taskInfo.getId()) : "");
            map.put(StringDecoder.decode(""), this.bookId);
            if (extra != null) {
                map.put(StringDecoder.decode(""), extra);
            }
            tracker.track(eventName, map);
        }
    }
}
