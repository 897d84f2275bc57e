/*
 * Binds a reader's page list to RecyclerView views, choosing a layout from each ReaderPageItem's
 * type string: text pages that may carry a native ad or split-unlock panel, chapter ends,
 * recommendation cards, pay locks, comics, camp landings, games, simple details and chapter-head
 * locks. The page list lives in items and can be replaced by setItems or updateChapter, grown by
 * appendChapterItems and insertChapterPages, or rewritten by the ChapterSplitAdManager through
 * loadNextSplitChapter. Read mode, size and font are held on the adapter and applied only when a
 * page is bound. The adapter keeps the most recently bound holder of each kind, so the pause,
 * destroy, refresh and recommend-view methods reach only those views. Each holder stores the
 * listener and chapter index from its last bind and forwards its views' callbacks to the
 * RecommendBaseAdapterCallback. Set the splitter before updateChapter, since splitting is skipped
 * while chapterSplitter is null.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularVerticalTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPageUnlockContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NReaderNativeAdView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NPWonderfulContentView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderCampLandingView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterBookRecV2View;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterBookRecView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterLockView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderSimpleDetailView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NPUnlockChapterView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NReaderAnimChapterEndView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget.NPComicsView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.game.NPReaderGameView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Page views are looked up by adapter position through getItemAt, so getItemCount and every bind
 * read the same items list. Only the append, insert, removal and split paths send change
 * notifications; setItems and updateChapter only swap the list.
 */
public final class ReaderChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The companion is a stateless singleton with no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * bindItem. END_RECOMMEND and ONGOING_RECOMMEND share one layout and holder. NATIVE_AD also
     * serves as the fallback for any unlisted type string, so plain text pages use it too.
     */
    private static final int ACTION_NATIVE_AD = 1;
    private static final int ACTION_CHAPTER_END = 2;
    private static final int ACTION_CHAPTER_REC = 3;
    private static final int ACTION_PAY_LOCK = 4;
    private static final int ACTION_COMICS = 5;
    private static final int ACTION_CAMP_LANDING = 6;
    private static final int ACTION_END_RECOMMEND = 7;
    private static final int ACTION_ONGOING_RECOMMEND = 8;
    private static final int ACTION_GAME = 9;
    private static final int ACTION_SIMPLE_DETAIL = 10;
    private static final int ACTION_CHAPTER_INNER_REC = 12;
    private static final int ACTION_CHAPTER_CPP_HEAD_LOCK = 13;

    /**
     * Log tag for the native-ad visibility messages written in bindAdVisibility.
     */
    private static final String AD_TAG = "NP_NATIVE_AD_TAG_READER";
    /**
     * Source string sent to onSourceChanged when the premium button on the ad-free card is tapped.
     */
    private static final String PREMIUM_CHAPTER_AD = "PREMIUM_CHAPTER_AD";

    /**
     * Each of these holder fields keeps only the most recent holder bound for its type. Earlier
     * holders of the same type are no longer referenced, so release, pause and refresh calls reach
     * only the last one.
     */
    private InnerRecHolder innerRecV2Holder;
    private ChapterRecHolder chapterRecHolder;
    private NativeAdHolder nativeAdHolder;
    private ChapterEndHolder chapterEndHolder;
    private ChapterHeadHolder chapterHeadHolder;
    /**
     * Native-ad facade. setChapterCallback loads through it, bindAdVisibility loads and reports
     * ads through it, and onDestroyViews destroys it.
     */
    private ReaderAdFacade chapterCallback;
    private ChapterAdListener chapterAdListener;
    /**
     * When set, updateChapter may replace a chapter's pages with split parts, and
     * loadNextSplitChapter asks it to unlock the next part.
     */
    private ChapterSplitAdManager chapterSplitter;
    /**
     * May be null, in which case getItemCount returns 0. The same list reference is handed to
     * ChapterEndHolder.bind and to the splitter's unlockNextPart, so changes made by either are
     * seen here.
     */
    private ArrayList<ReaderPageItem> items;
    private boolean hasMore;
    private String pageSource;
    private SimpleDetailHolder simpleDetailHolder;
    private boolean showRecommend;
    private boolean chapterEnd;
    private RBookChapter currentChapter;
    /**
     * Read in bindUnlockPay. When true, the next pay-lock bind triggers the lock view's countdown
     * and then clears the flag, so only one bind acts on it.
     */
    private boolean countDownPending;
    private RecommendBaseAdapterCallback readerListener;
    private boolean firstPage;
    private RecyclerView recyclerView;
    private long readStartTime;
    private GameHolder gameHolder;
    private CampLandingHolder campHolder;
    private RecommendHolder recommendHolder;
    private ComicsHolder comicsHolder;
    private UnlockPayHolder unlockPayHolder;
    private Context mContext;
    private Activity activity;
    /**
     * Mode, size and font are applied during binding. Changing them refreshes views already on
     * screen only through setReadMode's recommend-view update; every other view picks the change
     * up at its next bind.
     */
    private ReadModeType readMode;
    private ReadSizeType readSize;
    private ReadFontType readFont;
    /**
     * Starts at -1 and is passed to the splitter, the recommend cache lookup and the game view.
     * bindAdVisibility uses the adapter position instead.
     */
    private int pageIndex;
    private int chapterIndex;
    /**
     * A snapshot of ReadRewardManager's free-ad state, refreshed in the constructor and in each
     * updateChapter. It is passed to unlock and game views, while bindAdVisibility and the
     * continue button check the live state.
     */
    private boolean freeMode;
    private int contentHeight;
    /**
     * Lazily created on the first getViewCache call and cleared only by clearCachedViews.
     */
    private final Lazy<ArrayMap<String, View>> viewCache;

    // Applies the default read mode, size and font for the arguments flagged in the mask.
    public ReaderChapterAdapter(Context context, Activity activity, ReadModeType readMode, ReadSizeType readSize,
            ReadFontType readFont, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 4 takes the day-white mode, bit 8 size type 1 and bit 0x10 the Lato font in
        // place of the given argument. For example, a mask of 0x0C replaces the mode and size and
        // keeps the caller's font.
        this(context, activity, (defaultsMask & 4) != 0 ? ReadModeType.READ_MODE_DAY_WHITE : readMode,
                (defaultsMask & 8) != 0 ? ReadSizeType.READ_SIZE_TYPE_1 : readSize,
                (defaultsMask & 0x10) != 0 ? ReadFontType.READ_FONT_LATO_A_REGULAR : readFont);
    }

    public ReaderChapterAdapter(Context mContext, Activity activity, ReadModeType readMode, ReadSizeType readSize,
            ReadFontType readFont) {
        super();
        this.mContext = mContext;
        this.activity = activity;
        this.readMode = readMode;
        this.readSize = readSize;
        this.readFont = readFont;
        // Both indexes stay at -1 until setPageIndex and setChapterIndex are called; holders are
        // bound with whatever value is current at that moment.
        pageIndex = -1;
        chapterIndex = -1;
        freeMode = ReadRewardManager.Companion.getInstance().isFreeAdActive();
        // Derived from the screen width, not the height, and passed to contentTv.setContent as one of
        // its measurements. At a density of 3 on a 1080px-wide screen, 23dp is 69px, giving 1080 -
        // 69 = 1011.
        contentHeight = DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(23.0F);
        // Only the supplier is stored here, so no map is allocated until something reads the
        // cache.
        viewCache = LazyKt.lazy(() -> new ArrayMap<String, View>());
    }

    public final ArrayList<ReaderPageItem> getItems() {
        return items;
    }

    public final void setItems(ArrayList<ReaderPageItem> items) {
        this.items = items;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setChapterEnd(boolean chapterEnd) {
        this.chapterEnd = chapterEnd;
    }

    public final void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    /**
     * Stores the chapter and sets the page list, first handing it to the splitter when splitting
     * applies. No change notification is sent, so the caller is responsible for refreshing the
     * RecyclerView after the list is swapped.
     */
    public final void updateChapter(RBookChapter bookChapter, ArrayList<ReaderPageItem> chapterItems, boolean skipSplit,
            int bookId) {
        this.currentChapter = bookChapter;
        freeMode = ReadRewardManager.Companion.getInstance().isFreeAdActive();
        // A null list counts as 0 pages, and together with the "count > 1" test below this keeps
        // single-page and empty chapters from ever being split.
        int count = chapterItems == null ? 0 : chapterItems.size();
        // Splitting needs a splitter, no skipSplit request, no active free-ad period, at least two
        // pages and a chapter without section info. For example, a 6-page chapter with section
        // info is stored unsplit.
        if (this.chapterSplitter != null
                && !skipSplit
                && !ReadRewardManager.Companion.getInstance().isFreeAdActive()
                && count > 1
                && !(bookChapter != null && bookChapter.hasSectionInfo())) {
            try {
                ChapterSplitAdManager splitter = this.chapterSplitter;
                // The splitter's result replaces the list, and it may be null. If splitChapter
                // throws, the assignment never happens, so the original pages are kept and only
                // the error event is tracked.
                chapterItems = splitter == null ? null : splitter.splitChapter(pageIndex, bookChapter, chapterItems, bookId);
            } catch (Exception e) {
                e.printStackTrace();
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "checkReaderChapterSplitAd");
                String message = e.getMessage();
                map.put("error", message == null ? "" : message);
                ScreenEventTracker.INSTANCE.track("np_chapter_split_ad_error", map);
            }
        }

        this.items = chapterItems;
    }

    /**
     * With no splitter installed, the reviews are dropped.
     */
    public final void updateReviews(List<NPChapterReviews> reviews, int bookId) {
        ChapterSplitAdManager splitter = this.chapterSplitter;
        if (splitter != null) {
            splitter.applyReviews(reviews, bookId);
        }
    }

    /**
     * Returns false when the last page is at or one before its chapter's page total (with page
     * number above 1); otherwise returns that page's split-end flag. For example, page 5 of 5 or 4
     * of 5 gives false, and page 3 of 5 returns isChapterAdSplitEnd. An empty or null list gives
     * false.
     */
    public final boolean shouldShowTailAd() {
        ArrayList<ReaderPageItem> items = this.items;
        ReaderPageItem lastPage = items == null ? null : CollectionsKt.lastOrNull(items);
        int pageNum = lastPage == null ? -1 : lastPage.getPageNum();
        int pageTotal = lastPage == null ? -1 : lastPage.getPageTotal();
        if (pageNum > 1 && (pageNum == pageTotal || pageNum == pageTotal - 1)) {
            return false;
        }
        return lastPage != null && lastPage.isChapterAdSplitEnd();
    }

    public final void setReaderListener(RecommendBaseAdapterCallback listener) {
        this.readerListener = listener;
    }

    /**
     * Loads once with no container or ad view, passing only the activity, and then makes sure the
     * facade has its controller. Passing null skips both steps and clears the facade.
     */
    public final void setChapterCallback(ReaderAdFacade callback) {
        this.chapterCallback = callback;
        if (callback != null) {
            callback.loadNativeAd(null, null, null, activity);
        }
        ReaderAdFacade current = chapterCallback;
        if (current != null) {
            current.ensureController();
        }
    }

    public final void setChapterAdListener(ChapterAdListener listener) {
        this.chapterAdListener = listener;
    }

    /**
     * Static accessors that let code holding an adapter reference read its mode, ad controller and
     * ad listener. getAdController returns null while no facade is set.
     */
    static ReadModeType getReadMode(ReaderChapterAdapter adapter) {
        return adapter.readMode;
    }

    static ReaderAdController getAdController(ReaderChapterAdapter adapter) {
        ReaderAdFacade facade = adapter.chapterCallback;
        return facade == null ? null : facade.getAdController();
    }

    static ChapterAdListener getChapterAdListener(ReaderChapterAdapter adapter) {
        return adapter.chapterAdListener;
    }

    /**
     * Installs a result callback on the splitter that calls readerListener.onResume whatever
     * Boolean it receives. The listener field is read when the callback fires, so
     * setReaderListener may be called before or after this.
     */
    public final void setChapterSplitter(ChapterSplitAdManager splitter) {
        this.chapterSplitter = splitter;
        if (splitter != null) {
            splitter.setResultCallback(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean unlocked) {
                    RecommendBaseAdapterCallback listener = readerListener;
                    if (listener == null) {
                        return null;
                    }
                    listener.onResume();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public final void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Only the most recently bound recommend view is updated at once; other views take the new
     * mode at their next bind.
     */
    public final void setReadMode(ReadModeType readingMode) {
        readMode = readingMode;
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.setReadMode(readingMode);
            }
        }
    }

    public final void setReadSize(ReadSizeType readingSize) {
        readSize = readingSize;
    }

    public final void setReadFont(ReadFontType readingFont) {
        readFont = readingFont;
    }

    public final void setReadStartTime(long timeStamp) {
        readStartTime = timeStamp;
    }

    /**
     * Reloads the mode from the persisted ReadSettings, discarding any value set through
     * setReadMode.
     */
    private void resetReadMode() {
        readMode = ReadSettings.INSTANCE.getReadMode();
    }

    public final void resetReadSize() {
        readSize = ReadSettings.INSTANCE.getSizeType();
    }

    public final void resetReadFont() {
        readFont = ReadSettings.INSTANCE.getFontType();
    }

    /**
     * Reloads all three display settings from ReadSettings. Existing views change only when
     * rebound.
     */
    public final void resetReaderSettings() {
        resetReadMode();
        resetReadSize();
        resetReadFont();
    }

    public final void clearRecommendTitle() {
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.setRecommendTitle("");
            }
        }
    }

    /**
     * Clears the last recommend view's subtitle, then unlocks the next split part as unlocked when
     * the splitter reports an ad can be shown.
     */
    public final void resetRecommendLoad() {
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.setRecommendSubtitle("");
            }
        }
        ChapterSplitAdManager splitter = this.chapterSplitter;
        if (splitter != null && splitter.canShowAd()) {
            loadNextSplitChapter(true);
        }
    }

    /**
     * During an active free-ad period the next part is always requested as not unlocked, whatever
     * the caller passes.
     */
    public final void loadNextChapterSplit(boolean unlocked) {
        if (ReadRewardManager.Companion.getInstance().isFreeAdActive()) {
            loadNextSplitChapter(false);
        } else {
            loadNextSplitChapter(unlocked);
        }
    }

    public final void dismissRecommendLoading() {
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.dismissLoading();
            }
        }
    }

    public final void collapseRecommend() {
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.collapse();
            }
        }
    }

    /**
     * Clears the state of the last bound pay-lock view only.
     */
    public final void resetChapterLock() {
        UnlockPayHolder holder = this.unlockPayHolder;
        if (holder != null) {
            NReaderChapterLockView view = holder.getLockView();
            if (view != null) {
                view.clearState();
            }
        }
    }

    /**
     * Hides the chapter-end view's keyboard and blanks the last recommend view's tip text.
     */
    public final void resetEndViews() {
        ChapterEndHolder endHolder = this.chapterEndHolder;
        if (endHolder != null) {
            NReaderAnimChapterEndView view = endHolder.getEndView();
            if (view != null) {
                view.hideKeyboard();
            }
        }
        RecommendHolder holder = this.recommendHolder;
        if (holder != null) {
            NPRecommendView view = holder.getRecommendView();
            if (view != null) {
                view.setRecommendTip("");
            }
        }
    }

    /**
     * Appends the next chapter's pages and returns (appended, removedDivider). Appending happens
     * only when there is no current last page, or when the next first page's chapter id equals the
     * last page's chapter id or is exactly one higher. For example, a last chapter id 7 accepts a
     * next chapter id 7 or 8 but not 1. A null input or an empty next chapter returns (false, false).
     */
    public final Pair<Boolean, Boolean> appendChapterItems(ArrayList<ReaderPageItem> nextChapterItems) {
        if (nextChapterItems == null) {
            return new Pair<>(false, false);
        }
        ReaderPageItem nextFirstItem = CollectionsKt.firstOrNull(nextChapterItems);
        if (nextFirstItem != null) {
            ArrayList<ReaderPageItem> currentItems = getItems();
            ReaderPageItem currentLastItem = currentItems == null ? null : CollectionsKt.lastOrNull(currentItems);

            // An empty adapter accepts any chapter, so the first append also works as an initial
            // load.
            if (currentLastItem == null || currentLastItem.getChapterId() == nextFirstItem.getChapterId()
                    || currentLastItem.getChapterId() == nextFirstItem.getChapterId() - 1) {
                try {
                    boolean removedDivider = false;
                    String creativeType;
                    RBookChapterCreativeConf conf;
                    // A chapter creative conf of type "divider" on the last page marks it as a
                    // divider page.
                    if (currentLastItem != null && (conf = currentLastItem.getChapterCreativeConf()) != null) {
                        creativeType = conf.getCreativeType();
                    } else {
                        creativeType = null;
                    }
                    // A divider page with no content lines is removed and notified before the new
                    // pages are appended, so the new chapter starts directly after real content. A
                    // divider page that has lines is kept.
                    if (TextUtils.equals(creativeType, "divider")) {
                        List<String> pageContent = currentLastItem.getPageContent();
                        boolean shouldRemove = pageContent == null || pageContent.isEmpty();
                        if (shouldRemove) {
                            // With a non-empty list this is the last index. An empty list gives
                            // -1, which the range check rejects.
                            int removeIndex = (getItems() == null ? 0 : getItems().size()) - 1;
                            if (removeIndex >= 0 && removeIndex < (getItems() == null ? 0 : getItems().size())) {
                                ArrayList<ReaderPageItem> list = getItems();
                                if (list != null) {
                                    list.remove(removeIndex);
                                    notifyItemRemoved(removeIndex);
                                }
                            }
                            removedDivider = true;
                        }
                    }

                    // Measured after any divider removal, so the insert range starts right after
                    // the remaining pages. For example, 10 pages ending in an empty divider become
                    // 9, and 5 appended pages are notified as (9, 5).
                    int previousSize = getItems() == null ? 0 : getItems().size();
                    ArrayList<ReaderPageItem> list = getItems();
                    // When the list is null nothing is added and the guard below sends no
                    // notification, yet the method still returns appended as true.
                    if (list != null) {
                        list.addAll(nextChapterItems);
                    }
                    int addedCount = nextChapterItems.size();

                    // Notifies only when the start lies inside the new list and the added count is
                    // no larger than the whole list. For example, 10 items plus 5 gives a count of
                    // 15 and notifies (10, 5) as inserted. Appending to an empty list notifies
                    // (0, addedCount).
                    if (previousSize >= 0 && previousSize < getItemCount()
                            && addedCount <= getItemCount()) {
                        notifyItemRangeInserted(previousSize, addedCount);
                    }

                    return new Pair<>(true, removedDivider);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return new Pair<>(false, false);
    }

    /**
     * Appends a copy of the given pages only when insertChapterId is exactly one past the last
     * page's chapter id, and returns that copy whether or not it was appended. For example, with
     * the last chapter 7, an id of 8 appends and 9 does not. An empty adapter appends nothing;
     * null pages return null.
     */
    public final ArrayList<ReaderPageItem> insertChapterPages(ArrayList<ReaderPageItem> pages, int insertChapterId) {
        if (pages == null) {
            return null;
        }
        ArrayList<ReaderPageItem> inserted = new ArrayList<>(pages);
        ArrayList<ReaderPageItem> items = this.items;
        ReaderPageItem currentLastItem = items == null ? null : CollectionsKt.lastOrNull(items);
        if (currentLastItem != null && insertChapterId == currentLastItem.getChapterId() + 1) {
            try {
                int previousSize = getItems() == null ? 0 : getItems().size();
                ArrayList<ReaderPageItem> list = getItems();
                if (list != null) {
                    list.addAll(inserted);
                }

                int addedCount = inserted.size();

                // The same range guard as appendChapterItems.
                if (previousSize >= 0 && previousSize < getItemCount()
                        && addedCount <= getItemCount()) {
                    notifyItemRangeInserted(previousSize, addedCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inserted;
    }

    /**
     * Forwards the visible chapter and page to the ad facade; there is no effect while no facade
     * is set.
     */
    public final void notifyPageChanged(int chapterId, int pageNum) {
        ReaderAdFacade callback = chapterCallback;
        if (callback != null) {
            callback.setNativeAdVisible(chapterId, pageNum);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ACTION_NATIVE_AD: {
                View adView = LayoutInflater.from(mContext).inflate(R.layout.container_view_content_view, parent, false);
                return new NativeAdHolder(adView);
            }
            case ACTION_CHAPTER_END: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_anim_chapter_end, parent, false);
                return new ChapterEndHolder(view);
            }
            case ACTION_CHAPTER_REC: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_item_chapter_rec, parent, false);
                return new ChapterRecHolder(view);
            }
            case ACTION_PAY_LOCK: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_item_unlock_pay, parent, false);
                return new UnlockPayHolder(view);
            }
            case ACTION_COMICS: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_item_comics, parent, false);
                return new ComicsHolder(view);
            }
            case ACTION_CAMP_LANDING: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_camp_landing, parent, false);
                return new CampLandingHolder(view);
            }
            case ACTION_END_RECOMMEND:
            case ACTION_ONGOING_RECOMMEND: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_recommend_view, parent, false);
                return new RecommendHolder(view);
            }
            case ACTION_GAME: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_item_reader_game, parent, false);
                return new GameHolder(view);
            }
            case ACTION_SIMPLE_DETAIL: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_book_simple_detail, parent, false);
                return new SimpleDetailHolder(view);
            }
            case ACTION_CHAPTER_INNER_REC: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_item_chapter_inner_rec, parent, false);
                return new InnerRecHolder(view);
            }
            case ACTION_CHAPTER_CPP_HEAD_LOCK: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.container_view_content_cpp_lock_view, parent, false);
                return new ChapterHeadHolder(view);
            }
            default: {
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.container_view_content_view, parent, false);
                return new NativeAdHolder(defaultView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position yields a null item, which is treated like an untyped page.
        ReaderPageItem item = getItemAt(position);
        String type = item == null ? null : item.getType();
        if (type != null) {
            switch (type) {
                case "TYPE_READER_GAME":
                    return ACTION_GAME;
                case "TYPE_CHAPTER_END":
                    return ACTION_CHAPTER_END;
                case "TYPE_CAMP":
                    return ACTION_CAMP_LANDING;
                case "TYPE_CHAPTER_RECOMMEND":
                    return ACTION_CHAPTER_REC;
                case "TYPE_CHAPTER_CPP_HEAD_LOCK":
                    return ACTION_CHAPTER_CPP_HEAD_LOCK;
                case "TYPE_SIMPLE_DETAIL":
                    return ACTION_SIMPLE_DETAIL;
                case "TYPE_PAY_LOCK":
                    return ACTION_PAY_LOCK;
                case "TYPE_CHAPTER_INNER_RECOMMEND":
                    return ACTION_CHAPTER_INNER_REC;
                case "TYPE_THE_END":
                    return ACTION_END_RECOMMEND;
                case "TYPE_ONGOING":
                    return ACTION_ONGOING_RECOMMEND;
                case "TYPE_COMIC":
                    return ACTION_COMICS;
                default:
                    break;
            }
        }
        // Pages with no type or an unlisted type are laid out as text pages that can host a native
        // ad or split-unlock panel.
        return ACTION_NATIVE_AD;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the adapter's own reference; stopRecAnimations works on the RecyclerView passed
        // to it instead.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Recomputes the view type for the position and binds only when the holder's class matches it,
     * so a mismatched holder is left unbound. Each branch also records the holder in the adapter's
     * field for that type.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        ReaderPageItem item = getItemAt(position);
        if (item != null) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ACTION_NATIVE_AD:
                    if (holder instanceof NativeAdHolder) {
                        nativeAdHolder = (NativeAdHolder) holder;
                        bindNativeAdHolder(item, nativeAdHolder, position);
                    }
                    break;
                case ACTION_CHAPTER_END: {
                    // True only on the book's final page: the chapter id reaches the chapter total
                    // and the page number reaches the page total. For example, chapter 20 of 20 on
                    // page 3 of 3 gives true, and page 2 of 3 gives false.
                    boolean isLastPage = item.getChapterId() >= item.getChapterTotal()
                            && item.getPageNum() >= item.getPageTotal();
                    if (holder instanceof ChapterEndHolder) {
                        chapterEndHolder = (ChapterEndHolder) holder;
                        // The item is passed both as the page and as the data argument, and the
                        // chapter comes from the adapter's currentChapter.
                        bindChapterEnd(item, chapterEndHolder, item, isLastPage, currentChapter);
                    }
                    break;
                }
                case ACTION_CHAPTER_REC:
                    if (holder instanceof ChapterRecHolder) {
                        chapterRecHolder = (ChapterRecHolder) holder;
                        bindChapterRec(item, chapterRecHolder);
                    }
                    break;
                case ACTION_PAY_LOCK:
                    if (holder instanceof UnlockPayHolder) {
                        unlockPayHolder = (UnlockPayHolder) holder;
                        bindUnlockPay(item, unlockPayHolder);
                    }
                    break;
                case ACTION_COMICS:
                    if (holder instanceof ComicsHolder) {
                        comicsHolder = (ComicsHolder) holder;
                        bindComics(item, comicsHolder);
                    }
                    break;
                case ACTION_CAMP_LANDING:
                    if (holder instanceof CampLandingHolder) {
                        campHolder = (CampLandingHolder) holder;
                        bindCampLanding(item, campHolder);
                    }
                    break;
                case ACTION_END_RECOMMEND: {
                    boolean isLastPage = item.getChapterId() >= item.getChapterTotal()
                            && item.getPageNum() >= item.getPageTotal();
                    if (holder instanceof RecommendHolder) {
                        recommendHolder = (RecommendHolder) holder;
                        bindEndRecommend(item, recommendHolder, isLastPage, item.getLongSeriesCurBookCover());
                    }
                    break;
                }
                case ACTION_ONGOING_RECOMMEND:
                    if (holder instanceof RecommendHolder) {
                        recommendHolder = (RecommendHolder) holder;
                        bindOngoingRecommend(item, recommendHolder, item.getLongSeriesCurBookCover());
                    }
                    break;
                case ACTION_GAME:
                    if (holder instanceof GameHolder) {
                        gameHolder = (GameHolder) holder;
                        bindGame(gameHolder, item);
                    }
                    break;
                case ACTION_SIMPLE_DETAIL:
                    if (holder instanceof SimpleDetailHolder) {
                        simpleDetailHolder = (SimpleDetailHolder) holder;
                        bindSimpleDetail(item, simpleDetailHolder);
                    }
                    break;
                case ACTION_CHAPTER_INNER_REC:
                    if (holder instanceof InnerRecHolder) {
                        innerRecV2Holder = (InnerRecHolder) holder;
                        bindInnerRec(item, innerRecV2Holder);
                    }
                    break;
                case ACTION_CHAPTER_CPP_HEAD_LOCK:
                    if (holder instanceof ChapterHeadHolder) {
                        chapterHeadHolder = (ChapterHeadHolder) holder;
                        bindChapterHead(item, chapterHeadHolder);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the splitter to unlock the next part of the current pages and refreshes as little as
     * the returned (start, count) range allows. An empty list returns at once; a null list still
     * goes to the splitter.
     */
    public final void loadNextSplitChapter(boolean unlocked) {
        ArrayList<ReaderPageItem> current = this.items;
        if (current != null && current.isEmpty()) {
            return;
        }
        Pair<?, ?> unlockResult;
        try {
            ChapterSplitAdManager splitter = this.chapterSplitter;
            // unlockNextPart receives the live list and returns a pair whose first value is the
            // start position and whose second is the item count.
            unlockResult = splitter == null ? null : splitter.unlockNextPart(this.items, unlocked);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "onLoadNextSplitChapter");
            String message = e.getMessage();
            map.put("error", message == null ? "" : message);
            ScreenEventTracker.INSTANCE.track("np_chapter_split_ad_error", map);
            unlockResult = null;
        }

        // Without a range result (no splitter, or unlockNextPart threw), the list is replaced by
        // the splitter's parts, or kept as it is with no splitter, and fully refreshed.
        if (unlockResult == null) {
            ChapterSplitAdManager splitter = this.chapterSplitter;
            // With a splitter, its parts become the new list, which also covers the case where
            // unlockNextPart threw.
            items = splitter != null ? splitter.getParts() : items;
            notifyDataSetChanged();
            return;
        }

        int startPosition = ((Number) unlockResult.getFirst()).intValue();
        int itemCount = ((Number) unlockResult.getSecond()).intValue();

        // A range refresh needs a start inside the list and a count below the list size; a count
        // at or above the size refreshes everything; any other case sends no notification. For
        // example, with 12 pages, (8, 3) refreshes 3 items from 8, (0, 12) refreshes all, and (15,
        // 2) does nothing.
        boolean isValidStart = startPosition >= 0 && startPosition < getItemCount();
        if (isValidStart && itemCount < getItemCount()) {
            try {
                notifyItemRangeChanged(startPosition, itemCount);
            } catch (Exception e) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "notifyItemRangeChanged");
                String message = e.getMessage();
                map.put("error", message != null ? message : "");
                ScreenEventTracker.INSTANCE.track("np_chapter_split_ad_error", map);
                e.printStackTrace();
            }
        } else if (itemCount >= getItemCount()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<ReaderPageItem> items = this.items;
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a null list or an out-of-range position, which getItemViewType and bindItem
     * treat as "nothing to bind".
     */
    private ReaderPageItem getItemAt(int position) {
        ArrayList<ReaderPageItem> items = this.items;
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Styles and fills a text page. The title shows only on a chapter's first page, as a
     * link-styled span when the page belongs to a long series. Font, color and size follow the
     * adapter's settings, and the text view receives the page lines plus the height left for
     * drawing them. Both views may be null, and each step is skipped for a missing view.
     */
    private void bindTitleAndContent(ReaderPageItem item, LatoBoldTextView titleTv,
            LoraRegularVerticalTextView contentTv) {
        if (item == null) {
            return;
        }

        if (item.isChapterStart()) {
            if (titleTv != null) {
                titleTv.setVisibility(View.VISIBLE);
            }

            // A positive long-series sort number prefixes the title through buildLinkText, and a
            // null title becomes an empty string there.
            if (item.getLongSeriesCurBookSort() > 0) {
                String title = item.getChapterTitle();
                SpannableString spannableTitle = buildLinkText(item.getLongSeriesCurBookSort(), title != null ? title : "");
                if (titleTv != null) {
                    titleTv.setText(spannableTitle);
                }
            } else if (titleTv != null) {
                titleTv.setText(item.getChapterTitle());
            }
        } else {
            if (titleTv != null) {
                titleTv.setVisibility(View.GONE);
            }
            // The title is cleared as well as hidden, so a recycled holder does not keep the
            // previous chapter's title.
            if (titleTv != null) {
                titleTv.setText("");
            }
        }

        //字体应用统一样式
        Typeface typeface;
        // Only the Lato setting loads the Lato file; every other font type falls back to the Lora
        // file, and both views share the one typeface.
        if (readFont == ReadFontType.READ_FONT_LATO_A_REGULAR) {
            typeface = FontCache.getTypeface(mContext, "fonts/lato_regular.ttf");
        } else {
            typeface = FontCache.getTypeface(mContext, "fonts/lora_regular.ttf");
        }
        if (titleTv != null) {
            titleTv.setTypeface(typeface);
        }
        if (contentTv != null) {
            contentTv.setTypeface(typeface);
        }

        // A read mode without a case here leaves whatever color the recycled view already had.
        switch (readMode) {
            case READ_MODE_DAY_WHITE:
                //字体颜色应用日间白样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#333333"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#333333"));
                }
                break;
            case READ_MODE_NIGHT_BLACK:
                //字体颜色应用夜间黑样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#999999"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case READ_MODE_DAY_GREEN:
                //字体颜色应用日间浅绿样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#40553e"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#40553e"));
                }
                break;
            case READ_MODE_DAY_LIGHT_YELLOW:
                //字体颜色应用日间浅黄样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#554f3e"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#554f3e"));
                }
                break;
            case READ_MODE_DAY_LIGHT_ORANGE:
                //字体颜色应用日间浅橙样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#55493e"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#55493e"));
                }
                break;
            case READ_MODE_DAY_LIGHT_GRAY:
                //字体颜色应用日间浅灰样式
                if (titleTv != null) {
                    titleTv.setTextColor(Color.parseColor("#3f3e55"));
                }
                if (contentTv != null) {
                    contentTv.setTextColor(Color.parseColor("#3f3e55"));
                }
                break;
            default:
                break;
        }

        // A size type without a case here likewise leaves the previous text sizes in place.
        switch (readSize) {
            case READ_SIZE_TYPE_1:
                //字体大小应用1号样式
                if (titleTv != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSizeLevel.READ_SIZE_TITLE_1.getSizeType());
                }
                if (contentTv != null) {
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
                }
                break;
            case READ_SIZE_TYPE_2:
                //字体大小应用2号样式
                if (titleTv != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSizeLevel.READ_SIZE_TITLE_2.getSizeType());
                }
                if (contentTv != null) {
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType());
                }
                break;
            case READ_SIZE_TYPE_3:
                //字体大小应用3号样式
                if (titleTv != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSizeLevel.READ_SIZE_TITLE_3.getSizeType());
                }
                if (contentTv != null) {
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType());
                }
                break;
            case READ_SIZE_TYPE_4:
                //字体大小应用4号样式
                if (titleTv != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSizeLevel.READ_SIZE_TITLE_4.getSizeType());
                }
                if (contentTv != null) {
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType());
                }
                break;
            case READ_SIZE_TYPE_5:
                //字体大小应用5号样式
                if (titleTv != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleSizeLevel.READ_SIZE_TITLE_5.getSizeType());
                }
                if (contentTv != null) {
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType());
                }
                break;
            default:
                break;
        }

        //获取标题区域的纯高度
        int titleHeight = (int) (DensityUtils.dp2px(60.0F)
                + DensityUtils.dpToPx(ReadSettings.INSTANCE.getTitleSize()));

        //后续要渲染的内容区域总高度
        int availableHeight = DensityUtils.getScreenHeight()
                - DensityUtils.dp2px(80.0F)
                - ReadProgress.Companion.getInstance().getFallbackHeight();

        //当前容器中“真正可供文本绘制的有效面积高度”
        int effectiveHeight = item.isChapterStart() ? availableHeight - titleHeight : availableHeight;

        if (contentTv != null) {
            // The joined text is set first. setContent then receives the raw line list together with the
            // measured heights.
            contentTv.setText(joinLines(item.getPageContent()));
        }
        // Logs the raw page lines on every bind.
        AppLogger.log("final_chapter_lock_", "pageContent=" + item.getPageContent());
        if (contentTv != null) {
            contentTv.setContent(
                    item.getPageContent(),
                    effectiveHeight,
                    ReadProgress.Companion.getInstance().getLineSpacing(),
                    ReadSettings.INSTANCE.getContentSize(),
                    contentHeight,
                    1.5F);
        }
    }

    /**
     * Joins the lines with newline separators and adds none after the last line. For example,
     * ["a", "b"] gives "a\nb". A null list gives an empty builder, and a null line is appended as
     * the text "null", as StringBuilder does.
     */
    private StringBuilder joinLines(List<String> content) {
        StringBuilder result = new StringBuilder();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                String line = content.get(i);
                if (i == content.size() - 1) {
                    result.append(line);
                } else {
                    result.append(line + "\n");
                }
            }
        }
        return result;
    }

    /**
     * Finds the view at recommendIndex and, when that item view is one of the two recommendation
     * views, calls its reportShow once for each visible child. For example, an item view with 3
     * visible children triggers reportShow 3 times. A null RecyclerView, an out-of-range index or
     * an off-screen position returns without action.
     */
    public final void stopRecAnimations(RecyclerView recyclerView, int recommendIndex) {
        if (recyclerView == null || recommendIndex < 0) {
            return;
        }
        if (recommendIndex >= (this.items == null ? 0 : this.items.size())) {
            return;
        }
        ArrayList<ReaderPageItem> data = this.items;
        if (data == null) {
            return;
        }
        // The list is checked again under a lock held on the list object itself, because it may
        // have changed since the unsynchronized size check above.
        synchronized (data) {
            if (recommendIndex < 0 || recommendIndex >= data.size()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View itemView = layoutManager == null ? null : layoutManager.findViewByPosition(recommendIndex);

            if (!(itemView instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) itemView;
            int childCount = group.getChildCount();
            int index = 0;
            // The loop runs the index from 0 up to childCount inclusive; the last getChildAt
            // returns null, as it does for any out-of-range index, and is skipped before the loop
            // breaks.
            while (true) {
                View childView = group.getChildAt(index);
                if (childView != null) {
                    if (itemView instanceof NReaderChapterBookRecView
                            && childView.getVisibility() == View.VISIBLE) {
                        ((NReaderChapterBookRecView) itemView).reportShow();
                    } else if (itemView instanceof NReaderChapterBookRecV2View
                            && childView.getVisibility() == View.VISIBLE) {
                        ((NReaderChapterBookRecV2View) itemView).reportShow();
                    }
                }
                if (index == childCount) {
                    break;
                }
                index++;
            }
        }
    }

    /**
     * The pageIndex parameter is the adapter position, not the adapter's pageIndex field;
     * bindAdVisibility compares it with the last position. Text is bound before the ad and unlock
     * panels are shown or hidden.
     */
    private void bindNativeAdHolder(ReaderPageItem item, NativeAdHolder holder, int pageIndex) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);

        // Bind title and content
        bindTitleAndContent(item, holder.getTitleView(), holder.getContentView());

        // Handle ad visibility
        bindAdVisibility(item, holder, pageIndex);
    }

    private void bindChapterHead(ReaderPageItem item, ChapterHeadHolder holder) {
        // The holder's chapterIndex slot receives the page's book id and its position slot
        // receives the adapter's chapterIndex. The holder passes these on to its unlock view and
        // listener callbacks.
        holder.bind(readerListener, item.getBookId(), chapterIndex, pageSource, item.getChapterEndLockConf(),
                item.getUnlockContent());
        // Bind title and content
        bindTitleAndContent(item, holder.getTitleView(), holder.getContentView());
    }

    /**
     * Decides between the split-unlock panel, a native ad, or neither. The unlock panel appears
     * only on a split-end page at the last adapter position. Native ads run only on pages flagged
     * isNativeAd that lie strictly inside their chapter. All other pages hide both panels. For
     * example, a native page 3 of 5 can show an ad, and page 1 or page 5 of 5 shows neither.
     */
    private void bindAdVisibility(ReaderPageItem item, NativeAdHolder holder, int pageIndex) {
        // For example, with 6 pages, a split-end page at position 5 gets the unlock panel, while
        // the same flag at position 4 falls through to the native-ad checks below.
        if (item.isChapterAdSplitEnd() && pageIndex == getItemCount() - 1) {
            // Hide native ad view
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null) {
                adView.setVisibilityGone();
            }

            // Show unlock view
            NPUnlockChapterView unlockView = holder.getUnlockView();
            if (unlockView != null) {
                unlockView.setVisibility(View.VISIBLE);
            }

            // Bind unlock data
            NPUnlockChapterView unlockView2 = holder.getUnlockView();
            if (unlockView2 != null) {
                // Binds the unlock panel as a "source_split" lock with the page's split lock conf,
                // the adapter's freeMode snapshot, the book and chapter ids, and a night-mode
                // flag.
                unlockView2.bindData(
                        "source_split",
                        item.getSplitLockConf(),
                        true,
                        freeMode,
                        Integer.valueOf(item.getBookId()),
                        Integer.valueOf(item.getChapterId()),
                        false,
                        pageSource,
                        readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
            }
            return;
        }

        if (item.isNativeAd() && item.getPageNum() > 1 && item.getPageNum() < item.getPageTotal()) {
            NReaderNativeAdView adView = holder.getAdView();
            // This branch runs when the ad view is missing or not yet visible; an ad view that is
            // already visible goes to the next block, which only reports the position again.
            if (!(adView != null && adView.getVisibility() == View.VISIBLE)) {
                // Hide unlock view for native ad
                NPUnlockChapterView unlockView = holder.getUnlockView();
                if (unlockView != null) {
                    unlockView.setVisibility(View.GONE);
                }

                // Check if ad should be shown
                if (!ReadRewardManager.Companion.getInstance().isFreeAdActive()
                        && !BookFreeState.Companion.getInstance().isBookFreeActive()
                        && !AppPrefs.Companion.getInstance().isEligibleUser()) {
                    AppLogger.log(AD_TAG,
                            "reader native ad should show, page:" + item.getPageNum() + ", chapter: " + item.getChapterId());
                    NReaderNativeAdView showView = holder.getAdView();
                    if (showView != null) {
                        showView.show();
                    }
                    PremiumEventReporter.INSTANCE.trackPremiumBanner("show", "reader_native_ad_guide");
                    NReaderNativeAdView cardView = holder.getAdView();
                    if (cardView != null) {
                        cardView.setAdFreeCardContainerVisibility();
                    }
                    NReaderNativeAdView containerView = holder.getAdView();
                    if (containerView != null) {
                        LinearLayout container = containerView.getAdFreeCardContainer();
                        if (container != null) {
                            ReaderChapterAdapter adapter = this;
                            // Both click handlers capture the adapter and read readerListener when
                            // the click happens, so a later setReaderListener still takes effect.
                            container.setOnClickListener(view -> onAdFreeCardClick2(adapter, view));
                        }
                    }
                    NReaderNativeAdView premiumView = holder.getAdView();
                    if (premiumView != null) {
                        AppCompatImageView premiumContainer = premiumView.getAdFreeForPremiumContainer();
                        if (premiumContainer != null) {
                            ReaderChapterAdapter adapter = this;
                            premiumContainer.setOnClickListener(view -> onAdFreeForPremiumClick2(adapter, view));
                        }
                    }

                    ReaderAdFacade callback = chapterCallback;
                    if (callback != null) {
                        NReaderNativeAdView groupView = holder.getAdView();
                        ViewGroup group = groupView == null ? null : groupView.getAdViewContainer();
                        NReaderNativeAdView nativeView = holder.getAdView();
                        // Loads into the ad view's container and view, and the NativeAdCallback is
                        // given the page, the holder and this adapter.
                        callback.loadNativeAd(group, nativeView != null ? nativeView.getAdView() : null,
                                new NativeAdCallback(item, holder, this), activity);
                    }

                    ReaderAdFacade positionCallback = chapterCallback;
                    if (positionCallback == null) {
                        return;
                    }
                    // Update ad position
                    positionCallback.showNativeAd(item.getBookId(), item.getChapterId(), item.getPageNum());
                    return;
                }
                AppLogger.log(AD_TAG, "reader native ad should show, but now free ad is going on");
                NReaderNativeAdView hiddenView = holder.getAdView();
                if (hiddenView != null) {
                    hiddenView.setVisibilityGone();
                }
                return;
            }
        }

        if (item.isNativeAd() && item.getPageNum() > 1 && item.getPageNum() < item.getPageTotal()) {
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null && adView.getVisibility() == View.VISIBLE) {
                ReaderAdFacade callback = chapterCallback;
                if (callback == null) {
                    return;
                }
                callback.showNativeAd(item.getBookId(), item.getChapterId(), item.getPageNum());
                return;
            }
        }

        // Native pages inside their chapter keep the ad view as it is and hide only the unlock
        // panel; any other page hides both.
        if (item.isNativeAd() && item.getPageNum() > 1 && item.getPageNum() < item.getPageTotal()) {
            NPUnlockChapterView unlockView = holder.getUnlockView();
            if (unlockView != null) {
                unlockView.setVisibility(View.GONE);
            }
        } else {
            // Hide everything
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null) {
                adView.setVisibilityGone();
            }
            NPUnlockChapterView unlockView = holder.getUnlockView();
            if (unlockView != null) {
                unlockView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tracks the ad-free card click and routes the "native_ad_free_card_redeem" source to the
     * reader listener, if there is one.
     */
    private static void onAdFreeCardClick2(ReaderChapterAdapter adapter, View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "click");
        ScreenEventTracker.INSTANCE.track("native_ad_free_guide", map);
        RecommendBaseAdapterCallback listener = adapter.readerListener;
        if (listener != null) {
            listener.onSourceChanged("native_ad_free_card_redeem");
        }
    }

    /**
     * Tracks the premium-button click on the ad-free card and routes the PREMIUM_CHAPTER_AD source
     * to the reader listener, if there is one.
     */
    private static void onAdFreeForPremiumClick2(ReaderChapterAdapter adapter, View view) {
        PremiumEventReporter.INSTANCE.trackPremiumBanner("click", "reader_native_ad_guide");
        RecommendBaseAdapterCallback listener = adapter.readerListener;
        if (listener != null) {
            listener.onSourceChanged(PREMIUM_CHAPTER_AD);
        }
    }

    /**
     * The holder gets the listener, chapter index and splitter first, so its callbacks are current
     * before the view receives the page's recommended book.
     */
    private void bindChapterRec(ReaderPageItem item, ChapterRecHolder holder) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);

        NReaderChapterBookRecView recView = holder.getRecView();
        if (recView != null) {
            recView.bindData(item.getInsertRecBookInfo(), readMode);
        }
    }

    /**
     * On the first bind of a page, a card already recorded as shown for this book and insert
     * progress index (null counts as 0) is collapsed to zero height and hidden, and binding stops.
     * Otherwise it is made visible with wrap-content height. Marking the page as shown afterwards
     * skips this check on later rebinds, which keep the holder's current visibility.
     */
    private void bindInnerRec(ReaderPageItem item, InnerRecHolder holder) {
        if (!item.hasShown()) {
            Integer insertProgress = item.getInsertProgressIndex();
            boolean isShown = InnerRecRecorder.INSTANCE.isInnerRecShown(item.getBookId(),
                    insertProgress == null ? 0 : insertProgress.intValue());

            ViewGroup.LayoutParams layoutParams = null;
            if (isShown) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.setVisibility(View.GONE);
                }
                View itemView2 = holder.itemView;
                if (itemView2 != null) {
                    layoutParams = itemView2.getLayoutParams();
                }
                if (layoutParams != null) {
                    layoutParams.height = 0;
                }
                return; // 显示过了就不再处理
            }
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setVisibility(View.VISIBLE);
            }
            View itemView2 = holder.itemView;
            if (itemView2 != null) {
                layoutParams = itemView2.getLayoutParams();
            }
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        holder.bind(readerListener, chapterIndex);

        item.setHasShown(true);

        NReaderChapterBookRecV2View recView = holder.getRecView();
        if (recView != null) {
            recView.bindData(item.getInsertRecBooks(), item.getInsertProgressIndex(),
                    Integer.valueOf(item.getBookId()), readMode);
        }
    }

    /**
     * Resets the lock view before applying dark mode, a pending countdown and the payment data, so
     * a recycled view does not carry over the previous chapter's lock state.
     */
    private void bindUnlockPay(ReaderPageItem item, UnlockPayHolder holder) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);

        NReaderChapterLockView lockView = holder.getLockView();
        if (lockView != null) {
            lockView.reset();
        }
        NReaderChapterLockView darkView = holder.getLockView();
        if (darkView != null) {
            darkView.setDarkMode(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
        }
        if (countDownPending) {
            NReaderChapterLockView countDownView = holder.getLockView();
            if (countDownView != null) {
                countDownView.setOnTriggerCountDown();
            }
            countDownPending = false;
        }
        NReaderChapterLockView dataView = holder.getLockView();
        if (dataView != null) {
            dataView.bindData(item.getPaymentInfo(), item.getChapterId(), item.getChapterTitle(), pageSource);
        }
    }

    /**
     * Binds the camp book info with the adapter's read mode after wiring the holder's listener.
     */
    private void bindCampLanding(ReaderPageItem item, CampLandingHolder holder) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);

        NReaderCampLandingView campView = holder.getCampView();
        if (campView != null) {
            campView.bindBookInfo(item.getCampBookInfo(), readMode);
        }
    }

    /**
     * Simple-detail pages get no listener; only the camp book info is bound.
     */
    private void bindSimpleDetail(ReaderPageItem item, SimpleDetailHolder holder) {
        NReaderSimpleDetailView detailView = holder.getDetailView();
        if (detailView != null) {
            detailView.bindBookInfo(item.getCampBookInfo());
        }
    }

    private void bindComics(ReaderPageItem item, ComicsHolder holder) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);
        NPComicsView comicsView = holder.getComicsView();
        if (comicsView != null) {
            comicsView.bind(item.getChapterComics(), readMode, item.getBookId());
        }
    }

    /**
     * Ongoing and end recommendations differ only in the source string passed to the recommend
     * view; both show the page's collection next book and the series cover URL.
     */
    private void bindOngoingRecommend(ReaderPageItem item, RecommendHolder holder, String coverUrl) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);
        bindRecommendView(holder, "reader_ongoing", item.getCollectionNextBook(), coverUrl);
    }

    private void bindEndRecommend(ReaderPageItem item, RecommendHolder holder, boolean isTheEnd, String coverUrl) {
        holder.bind(readerListener, chapterIndex, chapterSplitter);
        bindRecommendView(holder, "reader_end", item.getCollectionNextBook(), coverUrl);
    }

    /**
     * The holder receives the adapter's list reference and currentChapter rather than the chapter
     * argument, and its unlock callbacks read that list later. The read mode is applied before the
     * animated end view is configured.
     */
    private void bindChapterEnd(ReaderPageItem item, ChapterEndHolder holder, ReaderPageItem data, boolean isLastPage,
            RBookChapter chapter) {
        holder.bind(readerListener, chapterIndex, chapterSplitter, items, currentChapter);
        NReaderAnimChapterEndView endView = holder.getEndView();
        if (endView != null) {
            endView.applyReadMode(readMode);
        }
        NReaderAnimChapterEndView animView = holder.getEndView();
        if (animView != null) {
            animView.setChapterEndByAnimType(item.getBookId(), chapterIndex, readStartTime, chapterEnd,
                    freeMode, showRecommend, data, isLastPage, pageSource);
        }
    }

    /**
     * The local pageSource parameter, "reader_ongoing" or "reader_end", is passed as the view's
     * source, while the adapter's own pageSource field goes in a later argument. The recommend
     * list comes from the cache keyed by the adapter's pageIndex.
     */
    private void bindRecommendView(RecommendHolder holder, String pageSource, NCampBookLandingInfo nextBook,
            String coverUrl) {
        NPRecommendView view = holder.getRecommendView();
        if (view != null) {
            view.bind(Integer.valueOf(this.pageIndex), Integer.valueOf(chapterIndex), pageSource,
                    RecommendCache.Companion.getInstance().getRecommendList(this.pageIndex), nextBook, coverUrl,
                    this.pageSource, false);
        }
    }

    /**
     * The read mode is set before bindData, so the game view has its colors when it receives the
     * creative conf, freeMode snapshot and current chapter.
     */
    private void bindGame(GameHolder holder, ReaderPageItem item) {
        holder.bind(readerListener, chapterIndex);

        NPReaderGameView gameView = holder.getGameView();
        if (gameView != null) {
            gameView.setReadMode(readMode);
        }
        NPReaderGameView dataView = holder.getGameView();
        if (dataView != null) {
            dataView.bindData(pageIndex, chapterIndex, item.getChapterCreativeConf(), freeMode, pageSource,
                    currentChapter);
        }
    }

    /**
     * Destroys the ad facade, releases each last-bound view, calls onReady on the comics view and
     * resets the splitter. The holder fields are not cleared, so a second call acts on the same
     * views again.
     */
    public final void onDestroyViews() {
        ReaderAdFacade callback = chapterCallback;
        if (callback != null) {
            callback.destroy();
        }
        ComicsHolder comics = this.comicsHolder;
        if (comics != null) {
            NPComicsView view = comics.getComicsView();
            if (view != null) {
                view.onReady();
            }
        }
        UnlockPayHolder unlockPay = this.unlockPayHolder;
        if (unlockPay != null) {
            NReaderChapterLockView view = unlockPay.getLockView();
            if (view != null) {
                view.release();
            }
        }
        ChapterRecHolder chapterRec = this.chapterRecHolder;
        if (chapterRec != null) {
            NReaderChapterBookRecView view = chapterRec.getRecView();
            if (view != null) {
                view.clearListeners();
            }
        }
        InnerRecHolder innerRec = this.innerRecV2Holder;
        if (innerRec != null) {
            NReaderChapterBookRecV2View view = innerRec.getRecView();
            if (view != null) {
                view.clearListeners();
            }
        }
        RecommendHolder recommend = this.recommendHolder;
        if (recommend != null) {
            NPRecommendView view = recommend.getRecommendView();
            if (view != null) {
                view.release();
            }
        }
        NativeAdHolder nativeAd = this.nativeAdHolder;
        if (nativeAd != null) {
            NReaderNativeAdView view = nativeAd.getAdView();
            if (view != null) {
                view.release();
            }
        }
        GameHolder game = this.gameHolder;
        if (game != null) {
            NPReaderGameView view = game.getGameView();
            if (view != null) {
                view.release();
            }
        }
        ChapterEndHolder chapterEnd = this.chapterEndHolder;
        if (chapterEnd != null) {
            NReaderAnimChapterEndView view = chapterEnd.getEndView();
            if (view != null) {
                view.release();
            }
        }
        ChapterSplitAdManager splitter = this.chapterSplitter;
        if (splitter != null) {
            splitter.reset();
        }
    }

    /**
     * Releases only the last native-ad view and empties the view cache, creating the cache first
     * if it was never used.
     */
    public final void clearCachedViews() {
        NativeAdHolder nativeAd = this.nativeAdHolder;
        if (nativeAd != null) {
            NReaderNativeAdView view = nativeAd.getAdView();
            if (view != null) {
                view.release();
            }
        }
        getViewCache().clear();
    }

    /**
     * Updates only the count; passing a null list leaves the reviews to the end view's handling of
     * null.
     */
    public final void updateChapterEndCount(int count) {
        ChapterEndHolder holder = this.chapterEndHolder;
        if (holder != null) {
            NReaderAnimChapterEndView view = holder.getEndView();
            if (view != null) {
                view.setReviewCount(count, null);
            }
        }
    }

    public final void updateChapterEndReviews(List<NPChapterReviews> reviewList, int totalCount) {
        ChapterEndHolder holder = this.chapterEndHolder;
        if (holder != null) {
            NReaderAnimChapterEndView view = holder.getEndView();
            if (view != null) {
                view.setReviewCount(totalCount, reviewList);
            }
        }
    }

    /**
     * Refreshes unlock state on the last chapter-end view and the last chapter-head unlock view;
     * native-ad and game views are not touched here, unlike onPauseViews.
     */
    public final void refreshUnlockViews() {
        ChapterEndHolder endHolder = this.chapterEndHolder;
        if (endHolder != null) {
            NReaderAnimChapterEndView view = endHolder.getEndView();
            if (view != null) {
                view.refreshUnlockView();
            }
        }
        ChapterHeadHolder headHolder = this.chapterHeadHolder;
        if (headHolder != null) {
            NPUnlockChapterView view = headHolder.getUnlockView();
            if (view != null) {
                view.updateUnlockState();
            }
        }
    }

    /**
     * On pause, the unlock state of the last chapter-end, native-ad, game and chapter-head views
     * is refreshed.
     */
    public final void onPauseViews() {
        ChapterEndHolder endHolder = this.chapterEndHolder;
        if (endHolder != null) {
            NReaderAnimChapterEndView view = endHolder.getEndView();
            if (view != null) {
                view.refreshUnlockView();
            }
        }
        NativeAdHolder nativeAd = this.nativeAdHolder;
        if (nativeAd != null) {
            NPUnlockChapterView view = nativeAd.getUnlockView();
            if (view != null) {
                view.updateUnlockState();
            }
        }
        GameHolder game = this.gameHolder;
        if (game != null) {
            NPReaderGameView view = game.getGameView();
            if (view != null) {
                // The game view is paused rather than refreshed.
                view.onPause();
            }
        }
        ChapterHeadHolder headHolder = this.chapterHeadHolder;
        if (headHolder != null) {
            NPUnlockChapterView view = headHolder.getUnlockView();
            if (view != null) {
                view.updateUnlockState();
            }
        }
    }

    private ArrayMap<String, View> getViewCache() {
        return viewCache.getValue();
    }

    /**
     * The chapterIndex parameter carries the page's long-series sort number. A positive value
     * produces "# N", two spaces, "- " and the title, with the link span over "# N". For example,
     * 3 and "Dawn" give "# 3  - Dawn" with the span over characters 0 to 3; zero or less returns
     * the title alone.
     */
    private SpannableString buildLinkText(int chapterIndex, String title) {
        if (chapterIndex <= 0) {
            return new SpannableString(title);
        }

        String linkText = "# " + chapterIndex;
        String fullText = linkText + " " + (" - " + title);

        SpannableString spannable = new SpannableString(fullText);
        // This color is applied only through LinkClickSpan.updateDrawState.
        int color = Color.parseColor("#876DFF"); // 普通链接色

        applySpan(spannable, fullText, linkText, new PageLinkSpan(color));

        return spannable;
    }

    /**
     * The span covers the first occurrence of the target. buildLinkText's text starts with the
     * target, so the start is 0; a missing target would give -1, which setSpan rejects.
     */
    private void applySpan(SpannableString spannable, String fullText, String target, ClickableSpan span) {
        int start = fullText.indexOf(target);
        spannable.setSpan(span, start, start + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Supplies only the color; its onClick does nothing, so tapping the prefix has no span action.
     */
    private static final class PageLinkSpan extends LinkClickSpan {
        PageLinkSpan(int color) {
            super(color);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds a chapter-head lock page: title and content text, an unlock panel, a gradient mask and
     * an optional wonderful-content block. Its unlock callbacks forward to the listener with the
     * "source_chapter_head" source and the stored position.
     */
    public static final class ChapterHeadHolder extends RecyclerView.ViewHolder {
        private int chapterIndex;
        private RecommendBaseAdapterCallback listener;
        private int position = -1;
        /**
         * Sent with every unlock tracking event; bind sets it from the page unlock content type.
         */
        private String contentType = "none";
        private final LatoBoldTextView titleView;
        private final LoraRegularVerticalTextView contentView;
        private final NPUnlockChapterView unlockView;
        private final LinearLayoutCompat maskView;
        private final NPWonderfulContentView wonderfulView;

        public ChapterHeadHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_reader_chapter_title);
            contentView = itemView.findViewById(R.id.tv_reader_content);
            unlockView = itemView.findViewById(R.id.cl_unlock_chapter);
            maskView = itemView.findViewById(R.id.ll_mask);
            wonderfulView = itemView.findViewById(R.id.clUnlockInteraction);
            if (titleView != null) {
                // Taps on the title or content ask the listener to load more.
                titleView.setOnClickListener(view -> onTitleClick3(view));
            }
            if (contentView != null) {
                contentView.setOnClickListener(view -> onContentClick3(view));
            }
            if (unlockView != null) {
                unlockView.setListener(new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer price, RBookChapterCreativeConf creativeConf) {
                        // This callback uses the interface's default handling and sends no
                        // tracking event, unlike the four below.
                        ChapterAdCallback.ChapterAdDefaults.onChapterUnlockWithConf(this, source, price, creativeConf);
                    }

                    @Override
                    public void onChapterUnlocked(String unlockType, Integer price) {
                        // Each of these callbacks first tracks a "change_chapter_header" unlock
                        // event with the current content type, then forwards to the listener read
                        // at that moment.
                        reportUnlock();
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeButtonClick("source_chapter_head", unlockType, price, position, null);
                        }
                    }

                    @Override
                    public void onChapterLocked(String source, Integer price) {
                        reportUnlock();
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeExposure(source, price, position);
                        }
                    }

                    @Override
                    public void onAdLoaded(String source, String h5TipDetail) {
                        reportUnlock();
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onDeepLink(h5TipDetail, source);
                        }
                    }

                    @Override
                    public void onAdShown(String source, String unlockType, Integer price,
                            RBookChapterCreativeConf creativeConf) {
                        reportUnlock();
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeItemClick(source, "source_chapter_head", unlockType, price, position,
                                    creativeConf);
                        }
                    }
                });
            }
        }

        public final LatoBoldTextView getTitleView() {
            return titleView;
        }

        public final LoraRegularVerticalTextView getContentView() {
            return contentView;
        }

        public final NPUnlockChapterView getUnlockView() {
            return unlockView;
        }

        public final NPWonderfulContentView getWonderfulView() {
            return wonderfulView;
        }

        private void onTitleClick3(View view) {
            RecommendBaseAdapterCallback callback = listener;
            if (callback != null) {
                callback.onLoadMore();
            }
        }

        private void onContentClick3(View view) {
            RecommendBaseAdapterCallback callback = listener;
            if (callback != null) {
                callback.onLoadMore();
            }
        }

        private void reportUnlock() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "unlock");
            map.put("content_type", contentType);
            ScreenEventTracker.INSTANCE.track("change_chapter_header", map);
        }

        /**
         * Stores the listener and indexes used by the callbacks, binds the unlock panel with
         * freeMode fixed to false, and marks the unlock button as shown on each bind. The mode is
         * read from ReadSettings, not from the adapter, so a mode set only through setReadMode
         * does not reach this holder.
         */
        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, int position, String source,
                NPUnlockConf conf, NPPageUnlockContent pageContent) {
            this.chapterIndex = chapterIndex;
            this.position = position;
            this.listener = listener;
            ReadModeType readMode = ReadSettings.INSTANCE.getReadMode();
            if (unlockView != null) {
                unlockView.bindData("source_chapter_head", conf, true, false, Integer.valueOf(chapterIndex),
                        Integer.valueOf(position), false, source, readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
            }
            PurchaseCouponManager.Companion.getInstance().markChapterUnlockBtnShown();
            // A mode without a case here leaves the mask's previous background.
            switch (readMode) {
                case READ_MODE_DAY_WHITE:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_white_bg);
                    }
                    break;
                case READ_MODE_NIGHT_BLACK:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_black_bg);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_YELLOW:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_light_yellow_bg);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_ORANGE:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_light_orange_bg);
                    }
                    break;
                case READ_MODE_DAY_GREEN:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_green_bg);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_GRAY:
                    if (maskView != null) {
                        maskView.setBackgroundResource(R.drawable.shape_gradient_trans_to_gray_bg);
                    }
                    break;
                default:
                    break;
            }

            boolean darkMode = ReadModeType.READ_MODE_NIGHT_BLACK == readMode;
            // Type 1 maps to "rec_words", type 2 to "divine_review", and anything else, including
            // a null content, to "none".
            Integer type = pageContent == null ? null : pageContent.getType();
            if (type == null || type.intValue() != 1) {
                if (type != null && type.intValue() == 2) {
                    this.contentType = "divine_review";
                } else {
                    this.contentType = "none";
                }
            } else {
                this.contentType = "rec_words";
            }

            // With null content the wonderful view is not rebound, so a recycled holder keeps what
            // it showed before.
            if (pageContent != null) {
                NPWonderfulContentView view = getWonderfulView();
                if (view != null) {
                    view.bind(pageContent, darkMode);
                }
            }
        }
    }

    /**
     * Holds a text page that can show a native ad, a split-unlock panel and a continue button.
     * Unlock callbacks forward to the listener with the "source_split" source and the chapter
     * index from the last bind.
     */
    public static final class NativeAdHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NReaderNativeAdView adView;
        private final LatoBoldTextView titleView;
        private final LoraRegularVerticalTextView contentView;
        private final NPUnlockChapterView unlockView;
        private final LatoBoldTextView continueView;

        public NativeAdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.view_item_reader_ad_native);
            titleView = itemView.findViewById(R.id.tv_reader_chapter_title);
            contentView = itemView.findViewById(R.id.tv_reader_content);
            unlockView = itemView.findViewById(R.id.cl_unlock_chapter);
            continueView = itemView.findViewById(R.id.lv_continue_read);
            if (titleView != null) {
                titleView.setOnClickListener(view -> onTitleClick2(view));
            }
            if (contentView != null) {
                contentView.setOnClickListener(view -> onContentClick2(view));
            }
            if (continueView != null) {
                continueView.setOnClickListener(view -> onContinueClick2(view));
            }
            if (unlockView != null) {
                unlockView.setListener(new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer price, RBookChapterCreativeConf creativeConf) {
                        ChapterAdCallback.ChapterAdDefaults.onChapterUnlockWithConf(this, source, price, creativeConf);
                    }

                    @Override
                    public void onChapterUnlocked(String unlockType, Integer price) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeButtonClick("source_split", unlockType, price, getChapterIndex(), null);
                        }
                    }

                    @Override
                    public void onChapterLocked(String source, Integer price) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeExposure(source, price, getChapterIndex());
                        }
                    }

                    @Override
                    public void onAdLoaded(String source, String h5TipDetail) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onDeepLink(h5TipDetail, source);
                        }
                    }

                    @Override
                    public void onAdShown(String source, String unlockType, Integer price,
                            RBookChapterCreativeConf creativeConf) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeItemClick(source, "source_split", unlockType, price, getChapterIndex(),
                                    creativeConf);
                        }
                    }
                });
            }
        }

        public final int getChapterIndex() {
            return chapterIndex;
        }

        public final NReaderNativeAdView getAdView() {
            return adView;
        }

        public final LatoBoldTextView getTitleView() {
            return titleView;
        }

        public final LoraRegularVerticalTextView getContentView() {
            return contentView;
        }

        public final NPUnlockChapterView getUnlockView() {
            return unlockView;
        }

        /**
         * Called before any text or ad binding, so click and unlock callbacks use this page's
         * listener, chapter and splitter.
         */
        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }

        private void onTitleClick2(View view) {
            RecommendBaseAdapterCallback callback = listener;
            if (callback != null) {
                callback.onLoadMore();
            }
        }

        private void onContentClick2(View view) {
            RecommendBaseAdapterCallback callback = listener;
            if (callback != null) {
                callback.onLoadMore();
            }
        }

        /**
         * Ignores a repeat tap within 1000 ms on the same view and shows a centered offline toast
         * when there is no network. During a free-ad period it calls the listener's onPause
         * instead of unlocking; otherwise the splitter handles the unlock tap, and nothing happens
         * without a splitter.
         */
        private void onContinueClick2(View view) {
            if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
                return;
            }

            Context context = AppContextHolder.INSTANCE.getContext();

            if (!DeviceUtils.INSTANCE.isNetworkAvailable(context)) {
                MessageToaster.INSTANCE.showPositionedToast(context, context.getString(R.string.reader_network_offline_tips), "", Gravity.CENTER, 0);
                return;
            }

            if (ReadRewardManager.Companion.getInstance().isFreeAdActive()) {
                RecommendBaseAdapterCallback callback = listener;
                if (callback != null) {
                    callback.onPause();
                }
                return;
            }

            ChapterSplitAdManager current = splitter;
            if (current == null) {
                return;
            }

            current.onUnlockClicked();
        }
    }

    /**
     * Holds the animated chapter-end view and forwards its actions to the listener. The unlock
     * callbacks target the next chapter as chapterIndex + 1.
     */
    public static final class ChapterEndHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        /**
         * The adapter's list as it was at the last bind; if the adapter later swaps in a new list,
         * this one is kept until the holder is rebound.
         */
        private ArrayList<ReaderPageItem> items;
        private ChapterSplitAdManager splitter;
        private RBookChapter chapter;
        private int chapterIndex = -1;
        private final NReaderAnimChapterEndView endView;

        public ChapterEndHolder(View itemView) {
            super(itemView);
            endView = itemView.findViewById(R.id.view_anim_chapter_end);
            if (endView != null) {
                endView.setReaderChapterEndActionListener(new NReaderAnimChapterEndView.ChapterEndActionListener() {
                    @Override
                    public void onRootClick() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onLoadMore();
                        }
                    }

                    @Override
                    public void onActionClick(String source) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onSourceChanged(source);
                        }
                    }

                    @Override
                    public void onCommentActionDone(boolean state) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onVisibilityChanged(state);
                        }
                    }

                    @Override
                    public void onCommentClick(String clickType, int commentsCount, int chapterId) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeAction(clickType, commentsCount, chapterId);
                        }
                    }

                    @Override
                    public void onUnlockSourceEvent(String unlockSource, Integer price) {
                        // At the book's final page the next book of a long series is offered
                        // instead of an unlock. This requires the stored chapter index to reach
                        // the last page's chapter total, that page to reach its page total, and a
                        // next book to exist. For example, chapter 12 of 12 on page 4 of 4 with a
                        // next book calls onBookShown; otherwise the unlock goes to chapter 13.
                        ArrayList<ReaderPageItem> list = items;
                        ReaderPageItem lastPageItem = list == null ? null : CollectionsKt.lastOrNull(list);
                        boolean isLastPage = lastPageItem != null
                                && getChapterIndex() >= lastPageItem.getChapterTotal()
                                && lastPageItem.getPageNum() >= lastPageItem.getPageTotal()
                                && lastPageItem.getLongSeriesNextBook() != null;
                        if (isLastPage) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onBookShown(lastPageItem != null ? lastPageItem.getLongSeriesNextBook() : null);
                            }
                        } else {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onCreativeButtonClick("source_chapter_end", unlockSource, price, getChapterIndex() + 1,
                                        null);
                            }
                        }
                    }

                    @Override
                    public void onUnlockClick(String unlockSource, Integer price) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeExposure(unlockSource, price, getChapterIndex() + 1);
                        }
                    }

                    @Override
                    public void onUnlockTypeClick(String unlockSource, String unlockParams, Integer price,
                            RBookChapterCreativeConf creativeConf) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeItemClick(unlockSource, "source_chapter_end", unlockParams, price,
                                    getChapterIndex() + 1, creativeConf);
                        }
                    }

                    @Override
                    public void onH5Open(String source, String h5TipDetail) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onDeepLink(h5TipDetail, source);
                        }
                    }
                });
            }
        }

        public final int getChapterIndex() {
            return chapterIndex;
        }

        public final NReaderAnimChapterEndView getEndView() {
            return endView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter,
                ArrayList<ReaderPageItem> items, RBookChapter chapter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
            this.items = items;
            this.chapter = chapter;
        }
    }

    // reader chapter rec book
    public static final class ChapterRecHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NReaderChapterBookRecView recView;

        /**
         * Wires the chapter recommendation card: a shown event with a book reports a toggle as not
         * clicked, and a click reports it as clicked. Each callback returns null when nothing was
         * forwarded.
         */
        public ChapterRecHolder(View itemView) {
            super(itemView);
            recView = itemView.findViewById(R.id.view_item_chapter_rec_book);
            if (recView != null) {
                recView.setOnSingleShowAction(new Function2<RBookInfo, String, Unit>() {
                    @Override
                    public Unit invoke(RBookInfo bookInfo, String recTu) {
                        Unit result = null;
                        if (bookInfo != null) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onBookToggled(bookInfo, recTu, false);
                                result = Unit.INSTANCE;
                            }
                        }
                        return result;
                    }
                });
            }
            if (recView != null) {
                recView.setOnSingleClickAction(new Function3<RBookInfo, String, Boolean, Unit>() {
                    @Override
                    public Unit invoke(RBookInfo bookInfo, String recTu, Boolean shown) {
                        Unit result = null;
                        // A click with the shown flag set but no book is treated as a tap on the
                        // page and asks for more content.
                        if (shown.booleanValue() && bookInfo == null) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onLoadMore();
                                result = Unit.INSTANCE;
                            }
                        } else if (bookInfo != null) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onBookToggled(bookInfo, recTu, true);
                                result = Unit.INSTANCE;
                            }
                        }
                        return result;
                    }
                });
            }
        }

        public final NReaderChapterBookRecView getRecView() {
            return recView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }
    }

    // inner rec book
    public static final class InnerRecHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private int chapterIndex = -1;
        private final NReaderChapterBookRecV2View recView;

        /**
         * For the in-chapter card, a click while shown opens the book with fixed source strings,
         * and a click while not shown reports a toggle. Events without a book are ignored.
         */
        public InnerRecHolder(View itemView) {
            super(itemView);
            recView = itemView.findViewById(R.id.view_item_chapter_inner_rec_book);
            if (recView != null) {
                recView.setOnSingleClickAction(new Function3<RBookInfo, String, Boolean, Unit>() {
                    @Override
                    public Unit invoke(RBookInfo bookInfo, String recTu, Boolean shown) {
                        Unit result = null;
                        if (shown.booleanValue()) {
                            if (bookInfo != null) {
                                RecommendBaseAdapterCallback callback = listener;
                                if (callback != null) {
                                    callback.onBookClicked(bookInfo, recTu, "chapter_rec_card_new",
                                            "reader_recommend", "chapter_inner_recommend");
                                    result = Unit.INSTANCE;
                                }
                            }
                        } else if (bookInfo != null) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onBookToggled(bookInfo, recTu, true);
                                result = Unit.INSTANCE;
                            }
                        }
                        return result;
                    }
                });
            }
        }

        public final NReaderChapterBookRecV2View getRecView() {
            return recView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
        }
    }

    public static final class UnlockPayHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NReaderChapterLockView lockView;

        /**
         * Forwards the lock view's root tap as load-more and its pay-unlock tap, with its
         * coordinates, unlock count and style flag, as onItemShown.
         */
        public UnlockPayHolder(View itemView) {
            super(itemView);
            lockView = itemView.findViewById(R.id.view_item_unlock_pay);
            if (lockView != null) {
                lockView.setOnChapterPayUnLockAction(new NReaderChapterLockView.ChapterLockListener() {
                    @Override
                    public void onRootClick() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onLoadMore();
                        }
                    }

                    @Override
                    public void onPayUnlockClick(int itemX, int itemY, int unlockCount, boolean newStyle) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onItemShown(itemX, itemY, unlockCount, newStyle);
                        }
                    }
                });
            }
        }

        public final NReaderChapterLockView getLockView() {
            return lockView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }
    }

    public static final class ComicsHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NPComicsView comicsView;

        /**
         * The comics view's single action asks the listener to load more.
         */
        public ComicsHolder(View itemView) {
            super(itemView);
            comicsView = itemView.findViewById(R.id.view_item_comics);
            if (comicsView != null) {
                comicsView.setCallback(new SimpleActionCallback() {
                    @Override
                    public void onAction() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onLoadMore();
                        }
                    }
                });
            }
        }

        public final NPComicsView getComicsView() {
            return comicsView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }
    }

    /**
     * Has no listener or bind method; only the detail view is looked up.
     */
    public static final class SimpleDetailHolder extends RecyclerView.ViewHolder {
        private final NReaderSimpleDetailView detailView;

        public SimpleDetailHolder(View itemView) {
            super(itemView);
            detailView = itemView.findViewById(R.id.view_item_simple_detail);
        }

        public final NReaderSimpleDetailView getDetailView() {
            return detailView;
        }
    }

    //预留给活动落地页的view
    public static final class CampLandingHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NReaderCampLandingView campView;

        public CampLandingHolder(View itemView) {
            super(itemView);
            campView = itemView.findViewById(R.id.view_item_camp_landing);
            if (campView != null) {
                // Both flags are checked independently, so one event can trigger load-more and
                // then onEmpty, in that order.
                campView.setOnCampLandingAction(new Function2<Boolean, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean showNext, Boolean finish) {
                        if (showNext.booleanValue()) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onLoadMore();
                            }
                        }
                        if (finish.booleanValue()) {
                            RecommendBaseAdapterCallback callback = listener;
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
            if (campView != null) {
                // Returns null when no listener is set, and Unit after forwarding the recommended
                // item.
                campView.setRecommendClickAction(new Function1<RBookRecommendInfo, Unit>() {
                    @Override
                    public Unit invoke(RBookRecommendInfo item) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback == null) {
                            return null;
                        }
                        callback.onRecommendShown(item);
                        return Unit.INSTANCE;
                    }
                });
            }
            if (campView != null) {
                campView.setOnWebClickListener(new TextSubmitCallback() {
                    @Override
                    public void onTextSubmit(String source) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onLinkClick(source);
                        }
                    }
                });
            }
        }

        public final NReaderCampLandingView getCampView() {
            return campView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }
    }

    //结尾、连载章节
    public static final class RecommendHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private ChapterSplitAdManager splitter;
        private int chapterIndex = -1;
        private final NPRecommendView recommendView;

        public RecommendHolder(View itemView) {
            super(itemView);
            recommendView = itemView.findViewById(R.id.view_reader_recommend_new);
            if (recommendView != null) {
                // Maps recommend-view events to listener callbacks: refresh calls register, a
                // banner tap opens its URL with the banner title, a title change goes to onError
                // and tips go to onCreativeShow. Retry does nothing.
                recommendView.setActionListener(new RecommendActionListener() {
                    @Override
                    public void onRetry() {
                    }

                    @Override
                    public void onRefresh() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.register();
                        }
                    }

                    @Override
                    public void onBookClicked(RBookInfo book, String recommendList, String source) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onBookClick(book, recommendList, source);
                        }
                    }

                    @Override
                    public void onBannerClicked(String url, BannerItem item) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onDeepLink(url, item.getTitle());
                        }
                    }

                    @Override
                    public void onTitleChanged(String title) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onError(title);
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onLoadMore();
                        }
                    }

                    @Override
                    public void onEmpty() {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onEmpty();
                        }
                    }

                    @Override
                    public void onTipsShown(String tips) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeShow(tips);
                        }
                    }
                });
            }
        }

        public final NPRecommendView getRecommendView() {
            return recommendView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex, ChapterSplitAdManager splitter) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
            this.splitter = splitter;
        }
    }

    public static final class GameHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback listener;
        private int chapterIndex = -1;
        private final NPReaderGameView gameView;

        public GameHolder(View itemView) {
            super(itemView);
            gameView = itemView.findViewById(R.id.view_item_reader_game);
            if (gameView != null) {
                // The first callback object forwards unlock and ad events with the "source_split"
                // source and the stored chapter index. The second forwards a loaded creative conf
                // to the listener.
                gameView.setCallbacks(new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer price, RBookChapterCreativeConf creativeConf) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            // Here the source argument fills the unlock-type position of
                            // onCreativeButtonClick, and the creative conf is passed along.
                            callback.onCreativeButtonClick("source_split", source, price, getChapterIndex(), creativeConf);
                        }
                    }

                    @Override
                    public void onChapterUnlocked(String unlockType, Integer price) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeButtonClick("source_split", unlockType, price, getChapterIndex(), null);
                        }
                    }

                    @Override
                    public void onChapterLocked(String source, Integer price) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeExposure(source, price, getChapterIndex());
                        }
                    }

                    @Override
                    public void onAdLoaded(String source, String h5TipDetail) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onDeepLink(h5TipDetail, source);
                        }
                    }

                    @Override
                    public void onAdShown(String source, String unlockType, Integer price,
                            RBookChapterCreativeConf creativeConf) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback != null) {
                            callback.onCreativeItemClick(source, "source_split", unlockType, price, getChapterIndex(),
                                    creativeConf);
                        }
                    }
                }, new Function1<RBookChapterCreativeConf, Unit>() {
                    @Override
                    public Unit invoke(RBookChapterCreativeConf creativeConf) {
                        RecommendBaseAdapterCallback callback = listener;
                        if (callback == null) {
                            return null;
                        }
                        callback.onCreativeConfLoaded(creativeConf);
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        public final int getChapterIndex() {
            return chapterIndex;
        }

        public final NPReaderGameView getGameView() {
            return gameView;
        }

        public final void bind(RecommendBaseAdapterCallback listener, int chapterIndex) {
            this.listener = listener;
            this.chapterIndex = chapterIndex;
        }
    }

    /**
     * Draws spanned text in the given color. Because updateDrawState does not call the superclass,
     * none of ClickableSpan's default link styling is applied.
     */
    public abstract static class LinkClickSpan extends ClickableSpan {
        private final int textColor;

        public LinkClickSpan(int textColor) {
            this.textColor = textColor;
        }

        /**
         * Taps have no visible effect here; subclasses such as PageLinkSpan override this.
         */
        @Override
        public void onClick(View widget) {
            boolean isTextView = widget instanceof TextView;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
        }
    }
}
