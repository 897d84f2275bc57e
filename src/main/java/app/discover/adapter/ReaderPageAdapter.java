/*
 * Binds one chapter's list of ReaderPageItem pages to a RecyclerView by mapping each item's type
 * string to one of twelve view types, each with its own ViewHolder: text pages, chapter ends, book
 * recommendations, pay locks, comics, camp landings, games, native ads and split-unlock pages.
 * Chapter data comes in through updateChapter, where an ad inserter and a split-ad manager may
 * rewrite the list before it is stored in pageItems. appendItems and loadNextSplitChapter later
 * grow or refresh that same list and notify the view. Each bind stores the last holder of its kind
 * in a field, so public methods such as resetChapterEnd, pushChapterReviews or releaseAll can
 * reach the on-screen view afterwards. Holder callbacks forward user actions to the shared
 * readerAction listener, and read mode, size and font are held in fields and applied on each
 * text-page bind.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularVerticalTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NBigPageNativeAdView;
import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NReaderPageNativeAdView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderCampLandingView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterBookRecView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderChapterLockView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NPUnlockChapterView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NReaderAnimChapterEndView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget.NPComicsView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.game.NPReaderGameView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * 阅读器分页Adapter
 */
public final class ReaderPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ─────────────────────────────────────────────────────────────────
    // Companion
    // ─────────────────────────────────────────────────────────────────
    public static final Companion Companion = new Companion(null);

    // ─────────────────────────────────────────────────────────────────
    // fields
    // ─────────────────────────────────────────────────────────────────
    private Context context;
    /**
     * Snapshot of ReadRewardManager's free-ad flag, taken in the constructor and again on every
     * updateChapter. It is passed to chapter-end, split-unlock and game views so they can render
     * the subscribed state.
     */
    private boolean subscribed;
    /**
     * Chapter last given to updateChapter. Its chapter number keys the ad insertion, and the game
     * view receives the object itself on bind.
     */
    private RBookChapter currentChapter;
    /**
     * Source tag forwarded to chapter-end, unlock, recommend and game views on bind, so their
     * events carry where reading started.
     */
    private String currentSource;
    /**
     * List that backs the adapter; getItemCount and getItem read it, and a null list reads as
     * empty. Content and chapter-end holders keep a reference to this same list object, so
     * in-place changes made by appendItems are visible to them.
     */
    private ArrayList<ReaderPageItem> pageItems;
    /**
     * Starts at -1. Passed to the split loader when a chapter is split, used as the RecommendCache
     * key and handed to the game view.
     */
    private int currentIndex;
    /**
     * Starts at -1. Every holder bind copies this value as the holder's position, so callbacks
     * report the adapter-wide selected position rather than the holder's own adapter position.
     */
    private int selectedPosition;
    /**
     * Forwarded to chapter-end views as their pay flag.
     */
    private boolean payEnabled;
    /**
     * Forwarded to chapter-end views to mark the book's final chapter.
     */
    private boolean finalChapter;
    /**
     * Reading start time handed to chapter-end views when they are bound.
     */
    private long startTime;
    /**
     * Active read theme; renderContent picks text colors from it, and several views get a night
     * flag when it equals READ_MODE_NIGHT_BLACK.
     */
    private ReadModeType readMode;
    /**
     * Selects the paired title and content text sizes in renderContent.
     */
    private ReadSizeType readSize;
    /**
     * Chooses the typeface asset in renderContent; only READ_FONT_LATO_A_REGULAR selects the Lato
     * file.
     */
    private ReadFontType readFont;
    private boolean nextSplitEnabled;
    private boolean pendingRefresh;
    /**
     * When true, the next pay-lock bind triggers the lock view's countdown and then clears this
     * flag, so the countdown fires once per setting.
     */
    private boolean countDownPending;
    /**
     * Line width handed to the content view's setContent; computed once in the constructor from
     * the screen width less a 23 dp margin and not recomputed on rotation or resize.
     */
    private int textWidth;

    // Listeners
    private RecommendBaseAdapterCallback readerAction;
    /**
     * Native ad template used for MREC pages and split-range notifications; destroyed by
     * releaseAll and releaseAds2.
     */
    private NativeAdTemplate pageListener;
    /**
     * Inserts ad pages into incoming chapter lists and loads page native ads by book, chapter and
     * page number.
     */
    private NativeAdInserter chapterSplitter;
    /**
     * Splits a chapter into unlockable parts and unlocks the next part. It is handed to holders on
     * bind so their buttons can drive unlocks.
     */
    private ChapterSplitAdManager splitAdLoader;
    /**
     * Read only through the static getChapterAdListener accessor.
     */
    private ChapterAdListener chapterAdListener;

    // ViewHolder引用
    private ContentViewHolder contentHolder;
    /**
     * Like every holder field below, it keeps only the most recently bound holder of its kind.
     * With two pages of one kind laid out, only the last bound can be reached by resetChapterLock
     * or releaseAll.
     */
    private UnlockViewHolder unlockHolder;
    private ChapterRecViewHolder chapterRecHolder;
    private ComicsViewHolder comicsHolder;
    private GameViewHolder gameHolder;
    private CampViewHolder campHolder;
    private BigAdViewHolder bigAdHolder;
    private PageAdViewHolder pageAdHolder;
    /**
     * Target of the review-count and chapter-end animation methods and of resetChapterEnd.
     */
    private ChapterEndViewHolder chapterEndHolder;
    /**
     * Target of the title, subtitle, loading, collapse and read-mode calls on the recommend view.
     */
    private RecommendViewHolder recommendHolder;
    private ContinueReadViewHolder continueReadHolder;

    /**
     * ArrayMap created by BigPageArrayMapFactory the first time getViewCache runs; releaseAds2
     * clears it.
     */
    private final Lazy viewCache$delegate = LazyKt.lazy(BigPageArrayMapFactory.INSTANCE);

    /** RecyclerView引用 */
    private RecyclerView recyclerView;

    // ─────────────────────────────────────────────────────────────────
    // 默认参数构造器
    // ─────────────────────────────────────────────────────────────────
    public ReaderPageAdapter(Context context, ReadModeType readMode, ReadSizeType readSize,
                              ReadFontType readFont, int mask, DefaultConstructorMarker marker) {
        // Each set bit in mask swaps in a default: bit 2 the white day mode, bit 4 size type 1,
        // bit 8 the Lato font. With mask 6, mode and size become defaults while the passed
        // readFont is kept.
        this(context,
             (mask & 2) != 0 ? ReadModeType.READ_MODE_DAY_WHITE : readMode,
             (mask & 4) != 0 ? ReadSizeType.READ_SIZE_TYPE_1 : readSize,
             (mask & 8) != 0 ? ReadFontType.READ_FONT_LATO_A_REGULAR : readFont);
    }

    // ─────────────────────────────────────────────────────────────────
    // Static helpers
    // ─────────────────────────────────────────────────────────────────
    public static NativeAdTemplate getPageListener(ReaderPageAdapter adapter) { return adapter.pageListener; }
    /**
     * Static accessors let lambdas read the current holder when they run rather than when they
     * were created; loadNativeAd uses this to reach whichever page-ad holder is bound when the ad
     * arrives.
     */
    public static PageAdViewHolder getPageAdHolder(ReaderPageAdapter adapter) { return adapter.pageAdHolder; }
    static ChapterAdListener getChapterAdListener(ReaderPageAdapter adapter) { return adapter.chapterAdListener; }

    // ─────────────────────────────────────────────────────────────────
    // 主构造器
    // ─────────────────────────────────────────────────────────────────
    public ReaderPageAdapter(Context context, ReadModeType readMode, ReadSizeType readSize, ReadFontType readFont) {
        // Keeps the context used to inflate every layout in onCreateViewHolder.
        this.context = context;
        this.readMode = readMode;
        this.readSize = readSize;
        this.readFont = readFont;
        // -1 marks "no chapter index yet" until setCurrentIndex is called.
        this.currentIndex = -1;
        this.selectedPosition = -1;
        // Initial free-ad snapshot; updateChapter refreshes it, so a later change only shows once
        // a new chapter is loaded.
        this.subscribed = ReadRewardManager.Companion.getInstance().isFreeAdActive();
        // Width of the text area: screen width minus the 23 dp horizontal margin, measured once.
        this.textWidth = DensityUtils.getScreenWidth()
                - DensityUtils.dp(23.0f);

        // Marks reading as active on the ReadProgress singleton as soon as the adapter exists.
        ReadProgress.Companion.getInstance().setReadingActive(true);
    }

    // ─────────────────────────────────────────────────────────────────
    // Setters / Getters
    // ─────────────────────────────────────────────────────────────────

    public void setNextSplitEnabled(boolean enabled) {
        this.nextSplitEnabled = enabled;
    }

    public ArrayList<ReaderPageItem> getPageItems() {
        return this.pageItems;
    }

    public void setPageItems(ArrayList<ReaderPageItem> items) {
        // Replaces the list without any notify call, so the caller must notify the RecyclerView
        // itself.
        this.pageItems = items;
    }

    public void setCurrentIndex(int index) {
        // Changes which RecommendCache entry and game index the next binds use; views already
        // bound keep the old value.
        this.currentIndex = index;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        // Only later binds see the new value, because holders copy it at bind time.
        this.selectedPosition = pos;
    }

    public void setCurrentSource(String source) {
        this.currentSource = source;
    }

    public String getCurrentSource() {
        return this.currentSource;
    }

    public void setPayEnabled(boolean enabled) {
        this.payEnabled = enabled;
    }

    public boolean isPayEnabled() {
        return this.payEnabled;
    }

    public void setFinalChapter(boolean finalChapter) {
        this.finalChapter = finalChapter;
    }

    public boolean isFinalChapter() {
        return this.finalChapter;
    }

    // ─────────────────────────────────────────────────────────────────
    // 核心方法：updateChapter（数据注入入口）
    // ─────────────────────────────────────────────────────────────────

    /**
     * 更新章节数据
     * @param chapter        当前章节元数据
     * @param items          ChapterPage列表
     * @param isNext         是否为预加载的下一章
     * @param selectedPos    当前选中的page位置
     */
    public void updateChapter(RBookChapter chapter, ArrayList<ReaderPageItem> items, boolean isNext, int selectedPos) {
        // The chapter is stored first so the chapter number read for ad insertion below comes from
        // this chapter.
        this.currentChapter = chapter;
        // Refreshes the free-ad flag so this chapter's binds use the current subscription state.
        this.subscribed = ReadRewardManager.Companion.getInstance().isFreeAdActive();

        // 插入广告分割
        if (chapterSplitter != null) {
            // A null chapter falls back to chapter number 0 for ad insertion.
            int chapterId = this.currentChapter != null ? this.currentChapter.getChapterNum() : 0;
            // The inserter also gets whether the chapter was bought offline (flag equal to 1). A
            // null return keeps the original list.
            ArrayList<ReaderPageItem> inserted = chapterSplitter.insertAds(chapterId, items, isNext, selectedPos,
                    chapter != null && chapter.getIsOfflinePurchased() == 1);
            if (inserted != null) {
                items = inserted;
            }
        }

        // Counted after ad insertion, so inserted ad pages count toward the more-than-one-page
        // rule below.
        int totalSize = items == null ? 0 : items.size();

        // 检查ReaderChapterSplitAd
        if (splitAdLoader != null && !isNext && !ReadRewardManager.Companion.getInstance().isFreeAdActive()
                && totalSize > 1) {
            // Chapters that report section info are never split by the ad loader.
            boolean hasSectionInfo = chapter != null && chapter.hasSectionInfo() ? true : false;
            if (!hasSectionInfo) {
                // If splitChapter throws, the assignment does not happen and items keeps the list
                // from ad insertion. If it returns null, null is stored and the adapter then
                // reports zero items.
                try {
                    items = splitAdLoader == null ? null
                            : splitAdLoader.splitChapter(currentIndex, chapter, items, selectedPos);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are reported as an np_chapter_split_ad_error event with the action
                    // name and the message, or an empty string when the message is null.
                    ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("action", "checkReaderChapterSplitAd");
                    String msg = e.getMessage();
                    params.put("error", msg != null ? msg : "");
                    analytics.track("np_chapter_split_ad_error", (Map) params);
                }
            }
        }

        // Stores the final list without notifying; the caller must notify so the RecyclerView
        // picks up the new pages.
        this.pageItems = items;
    }

    public void setChapterReviews(List<NPChapterReviews> reviews, int chapterId) {
        // Reviews go to the split loader for the given chapter; with no loader the call does
        // nothing.
        ChapterSplitAdManager mgr = this.splitAdLoader;
        if (mgr != null) {
            mgr.applyReviews(reviews, chapterId);
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // 查询方法
    // ─────────────────────────────────────────────────────────────────

    public boolean isLastItemAdPending() {
        // Returns the last page's split-end flag only when that page is the first page or is
        // neither of the chapter's final two pages. With pageTotal 10, a last pageNum of 9 or 10
        // gives false, pageNum 5 returns the flag, and an empty list gives false.
        ArrayList<ReaderPageItem> items = this.pageItems;
        ReaderPageItem last = items == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) items);
        int pageNum = last == null ? -1 : last.getPageNum();
        int pageTotal = last == null ? -1 : last.getPageTotal();
        boolean notLast = pageNum <= 1 || (pageNum != pageTotal && pageNum != pageTotal - 1);
        if (notLast && last != null) {
            return last.isChapterAdSplitEnd();
        }
        return false;
    }

    public boolean isLastChapterPosition(int position) {
        // True only when position equals the last page's number, that number is above 1, and the
        // last page ends a split. A last page numbered 4 that ends a split matches position 4; one
        // numbered 1 never matches.
        ArrayList<ReaderPageItem> items = this.pageItems;
        ReaderPageItem last = items == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) items);
        int lastNum = last == null ? -1 : last.getPageNum();
        return position == lastNum && lastNum > 1 && (last == null ? false : last.isChapterAdSplitEnd());
    }

    // ─────────────────────────────────────────────────────────────────
    // Setter 方法
    // ─────────────────────────────────────────────────────────────────

    public void setReaderAction(RecommendBaseAdapterCallback callback) {
        this.readerAction = callback;
    }

    public void setChapterSplitter(NativeAdInserter inserter) {
        this.chapterSplitter = inserter;
    }

    public void setChapterAdListener(ChapterAdListener listener) {
        this.chapterAdListener = listener;
    }

    public void setPendingRefresh(boolean pending) {
        this.pendingRefresh = pending;
    }

    public void setReadMode(ReadModeType mode) {
        // The recommend view gets the new mode immediately; every other view picks it up on its
        // next bind, since no notify happens here.
        this.readMode = mode;
        RecommendViewHolder holder = this.recommendHolder;
        NPRecommendView view = holder == null ? null : holder.getRecommendView();
        if (view != null) view.setReadMode(mode);
    }

    public void setReadSize(ReadSizeType size) {
        // Applied by renderContent on the next bind only.
        this.readSize = size;
    }

    public void setReadFont(ReadFontType font) {
        // Applied by renderContent on the next bind only.
        this.readFont = font;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    private void resetReadMode() {
        // Reloads the mode from ReadSettings without pushing it to the recommend view, unlike
        // setReadMode.
        this.readMode = ReadSettings.INSTANCE.getReadMode();
    }

    public void resetReadSize() {
        this.readSize = ReadSettings.INSTANCE.getSizeType();
    }

    public void resetReadFont() {
        this.readFont = ReadSettings.INSTANCE.getFontType();
    }

    public void resetReadStyle() {
        // Restores mode, size and font from ReadSettings; nothing redraws until the pages are
        // rebound.
        resetReadMode();
        resetReadSize();
        resetReadFont();
    }

    public void clearRecommendTitle() {
        // Acts on the last bound recommend view only; a null holder or view is skipped.
        RecommendViewHolder holder = this.recommendHolder;
        NPRecommendView view = holder == null ? null : holder.getRecommendView();
        if (view != null) view.setRecommendTitle("");
    }

    public void resetRecommend() {
        // Clears the recommend subtitle, then forces a reload of the next split part once the
        // split manager reports it is ready.
        RecommendViewHolder holder = this.recommendHolder;
        NPRecommendView view = holder == null ? null : holder.getRecommendView();
        if (view != null) view.setRecommendSubtitle("");
        ChapterSplitAdManager mgr = this.splitAdLoader;
        if (mgr != null && mgr.isAdManagerReady()) {
            loadNextSplitChapter(true);
        }
    }

    public void refreshNextSplit(boolean forceRefresh) {
        // While free-ad is active the refresh is never forced, whatever forceRefresh says.
        if (ReadRewardManager.Companion.getInstance().isFreeAdActive()) {
            loadNextSplitChapter(false);
        } else {
            loadNextSplitChapter(forceRefresh);
        }
    }

    public void showRecommend() {
        // Calls dismissLoading on the last bound recommend view, if any.
        RecommendViewHolder holder = this.recommendHolder;
        NPRecommendView view = holder == null ? null : holder.getRecommendView();
        if (view != null) view.dismissLoading();
    }

    public void hideRecommend() {
        // Collapses the last bound recommend view, if any.
        RecommendViewHolder holder = this.recommendHolder;
        NPRecommendView view = holder == null ? null : holder.getRecommendView();
        if (view != null) view.collapse();
    }

    public void resetChapterLock() {
        // Clears the state of the last bound pay-lock view, if any.
        UnlockViewHolder holder = this.unlockHolder;
        NReaderChapterLockView view = holder == null ? null : holder.getUnlockView();
        if (view != null) view.clearState();
    }

    public void resetChapterEnd() {
        // Hides the keyboard of the last bound chapter-end view and clears the recommend tip; each
        // step is skipped when its holder is missing.
        ChapterEndViewHolder holder = this.chapterEndHolder;
        NReaderAnimChapterEndView endView = holder == null ? null : holder.getAnimEndView();
        if (endView != null) endView.hideKeyboard();

        RecommendViewHolder recHolder = this.recommendHolder;
        NPRecommendView recView = recHolder == null ? null : recHolder.getRecommendView();
        if (recView != null) recView.setRecommendTip("");
    }

    /**
     * 将新的分页内容追加到已有列表末尾
     * @return true表示成功
     */
    public boolean appendItems(ArrayList<ReaderPageItem> newItems) {
        // A null or empty batch is refused with false and changes nothing.
        if (newItems == null) return false;
        ReaderPageItem newFirst = (ReaderPageItem) CollectionsKt.firstOrNull((List) newItems);
        if (newFirst == null) return false;

        // The chapterId check below compares against the last stored page, or accepts anything
        // when there is none.
        ArrayList<ReaderPageItem> existing = getPageItems();
        ReaderPageItem existingLast = existing == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) existing);

        // New pages join only if the first new chapterId equals the last stored chapterId or is
        // one above it. With a last chapterId of 7, a first new chapterId of 7 or 8 is accepted and
        // 9 is rejected. An absent or empty stored list accepts anything.
        boolean canAppend = (existingLast == null)
                || (existingLast.getChapterId() == newFirst.getChapterId())
                || (existingLast.getChapterId() == newFirst.getChapterId() - 1);

        if (!canAppend) return false;

        try {
            // 处理divider特殊类型
            RBookChapterCreativeConf existingConf = existingLast != null ? existingLast.getChapterCreativeConf() : null;
            String displayType = null;
            if (existingConf != null) {
                displayType = existingConf.getCreativeType();
            }
            boolean isDividerType = TextUtils.equals((CharSequence) displayType, (CharSequence) "divider");
            List<String> existingContent = existingLast != null ? existingLast.getPageContent() : null;
            boolean dividerEmpty = existingContent == null || existingContent.isEmpty();

            if (isDividerType && dividerEmpty) {
                // 移除最后一页
                int removeIdx = (getPageItems() == null ? 0 : getPageItems().size()) - 1;
                if (removeIdx >= 0 && removeIdx < (getPageItems() == null ? 0 : getPageItems().size())) {
                    if (getPageItems() != null) {
                        getPageItems().remove(removeIdx);
                        notifyItemRemoved(removeIdx);
                    }
                }
            }

            // Measured after any divider removal, so new pages are notified starting right after
            // the remaining old ones.
            int insertStart = getPageItems() == null ? 0 : getPageItems().size();
            // With a null stored list nothing is added, getItemCount stays 0, the guard below
            // skips notifying, and the method still returns true.
            if (getPageItems() != null) {
                getPageItems().addAll((Collection) newItems);
            }
            int insertCount = newItems.size();

            // The guard notifies only when the first appended slot lies inside the new item count.
            // For example, 10 old pages, a removed divider (9 left) and 5 new pages give
            // insertStart 9 and 14 items, so positions 9 to 13 are inserted.
            if (insertStart >= 0 && insertStart < getItemCount() && insertCount <= getItemCount()) {
                notifyItemRangeInserted(insertStart, insertCount);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 更新广告模板指示 */
    public void notifySplitRange(int from, int to) {
        // Forwards the range to the ad template; nothing happens when no template is set.
        NativeAdTemplate listener = this.pageListener;
        if (listener != null) {
            listener.updateAdTemplate(from, to);
        }
    }

    public static void loadNativeAd$default(ReaderPageAdapter adapter, ReaderPageItem item, String source,
                                            Function1 callback, int mask, Object marker) {
        // Bit 4 of mask replaces callback with null; bindItem passes mask 4, so bind-time ad loads
        // carry no callback.
        adapter.loadNativeAd(item, source, (mask & 4) != 0 ? null : callback);
    }

    /** 绑定页内广告 */
    public void loadNativeAd(ReaderPageItem item, String sourceType, Function1<? super Long, Unit> callback) {
        // The last bound page-ad view gets its night flag from the read mode before any ad is
        // requested.
        PageAdViewHolder holder = this.pageAdHolder;
        NReaderPageNativeAdView adView = holder == null ? null : holder.getAdView();
        if (adView != null) {
            adView.setNightMode(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
        }

        // Without an ad inserter no ad is requested. The request is keyed by book, chapter and
        // page number, and the result arrives later through the lambda.
        if (chapterSplitter != null) {
            chapterSplitter.loadAdWithCallback(item.getBookId(), item.getChapterId(), item.getPageNum(),
                    (Function1<Pair<? extends MaxAd, ? extends MaxNativeAdView>, Unit>) adPair -> {
                // The holder is read again when the ad arrives, so the ad goes to the page-ad
                // holder bound at that moment, which may differ from the one bound when it was
                // requested.
                PageAdViewHolder h = getPageAdHolder(this);
                NReaderPageNativeAdView av = h == null ? null : h.getAdView();
                if (av != null) {
                    av.showNativeAd(adPair, item, sourceType, callback);
                }
                return Unit.INSTANCE;
            });
        }
    }

    public void releaseAds() {
        // Calls trackClick on the last bound page-ad view; no other ad is touched here.
        PageAdViewHolder holder = this.pageAdHolder;
        NReaderPageNativeAdView adView = holder == null ? null : holder.getAdView();
        if (adView != null) adView.trackClick();
    }

    // ─────────────────────────────────────────────────────────────────
    // RecyclerView.Adapter 覆写
    // ─────────────────────────────────────────────────────────────────

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View-type numbers here match getItemViewType, and an unknown type falls back to the
        // text-page layout.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_content_view_page_reader, parent, false);
                return new ContentViewHolder(v);
            }
            case 2: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_anim_chapter_end_new, parent, false);
                return new ChapterEndViewHolder(v);
            }
            case 3: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_item_chapter_rec_new, parent, false);
                return new ChapterRecViewHolder(v);
            }
            case 4: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_item_unlock_pay, parent, false);
                return new UnlockViewHolder(v);
            }
            case 5: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_item_comics, parent, false);
                return new ComicsViewHolder(v);
            }
            case 6: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_camp_landing_new, parent, false);
                return new CampViewHolder(v);
            }
            // Types 7 and 8 share the recommend layout and holder; bindItem tells them apart by
            // type.
            case 7:
            case 8: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_recommend_view, parent, false);
                return new RecommendViewHolder(v);
            }
            case 9: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_item_reader_game_page_reader, parent, false);
                return new GameViewHolder(v);
            }
            case 10: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_reader_mrec_ad, parent, false);
                return new BigAdViewHolder(v);
            }
            case 11: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_reader_chapter_split, parent, false);
                return new ContinueReadViewHolder(v);
            }
            case 12: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_reader_page_native_ad, parent, false);
                return new PageAdViewHolder(v);
            }
            default: {
                View v = LayoutInflater.from(this.context)
                        .inflate(R.layout.container_view_content_view_page_reader, parent, false);
                return new ContentViewHolder(v);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ReaderPageItem item = getItem(position);
        String type = item == null ? null : item.getType();
        if (type != null) {
            switch (type) {
                case "TYPE_SIMPLE_DETAIL":
                case "TYPE_CAMP":       return 6;
                case "TYPE_COMIC":      return 5;
                case "TYPE_ONGOING":    return 8;
                case "TYPE_THE_END":    return 7;
                case "TYPE_NATIVE_AD":  return 12;
                case "TYPE_MREC_AD":    return 10;
                case "TYPE_CHAPTER_SPLIT":   return 11;
                case "TYPE_PAY_LOCK":      return 4;
                case "TYPE_CHAPTER_RECOMMEND": return 3;
                case "TYPE_CHAPTER_END":  return 2;
                case "TYPE_READER_GAME":   return 9;
            }
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the attached RecyclerView in a field when the adapter is attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position or null list yields null and nothing is bound.
        ReaderPageItem item = getItem(position);
        if (item == null) return;

        int itemViewType = getItemViewType(position);
        // True on the book's last page: chapter 20 of 20 on page 5 of 5 is true, while page 4 of 5
        // is false.
        boolean isFullEnd = item.getChapterId() >= item.getChapterTotal()
                && item.getPageNum() >= item.getPageTotal();

        switch (itemViewType) {
            case 1:
                // Each case checks the holder class before caching it, so a holder that does not
                // match its type is neither stored nor bound.
                if (holder instanceof ContentViewHolder) {
                    contentHolder = (ContentViewHolder) holder;
                    bindContentHolder(item, contentHolder);
                }
                break;
            case 2:
                if (holder instanceof ChapterEndViewHolder) {
                    chapterEndHolder = (ChapterEndViewHolder) holder;
                    bindChapterEnd(item, chapterEndHolder, item, isFullEnd);
                }
                break;
            case 3:
                if (holder instanceof ChapterRecViewHolder) {
                    chapterRecHolder = (ChapterRecViewHolder) holder;
                    bindChapterRec(item, chapterRecHolder);
                }
                break;
            case 4:
                if (holder instanceof UnlockViewHolder) {
                    unlockHolder = (UnlockViewHolder) holder;
                    bindUnlockHolder(item, unlockHolder);
                }
                break;
            case 5:
                if (holder instanceof ComicsViewHolder) {
                    comicsHolder = (ComicsViewHolder) holder;
                    bindComicsHolder(item, comicsHolder);
                }
                break;
            case 6:
                if (holder instanceof CampViewHolder) {
                    campHolder = (CampViewHolder) holder;
                    bindCampHolder(item, campHolder);
                }
                break;
            case 7: {
                // Same rule as isFullEnd, computed again and passed to the end-recommend bind.
                boolean shouldRec = item.getChapterId() >= item.getChapterTotal()
                        && item.getPageNum() >= item.getPageTotal();
                if (holder instanceof RecommendViewHolder) {
                    recommendHolder = (RecommendViewHolder) holder;
                    bindEndRecommend(item, recommendHolder, shouldRec, item.getLongSeriesCurBookCover());
                }
                break;
            }
            case 8:
                if (holder instanceof RecommendViewHolder) {
                    recommendHolder = (RecommendViewHolder) holder;
                    bindOngoingRecommend(item, recommendHolder, item.getLongSeriesCurBookCover());
                }
                break;
            case 9:
                if (holder instanceof GameViewHolder) {
                    gameHolder = (GameViewHolder) holder;
                    bindGameHolder(gameHolder, item);
                }
                break;
            case 10:
                if (holder instanceof BigAdViewHolder) {
                    bigAdHolder = (BigAdViewHolder) holder;
                    showBigAd(item, bigAdHolder);
                }
                break;
            case 11:
                if (holder instanceof ContinueReadViewHolder) {
                    continueReadHolder = (ContinueReadViewHolder) holder;
                    bindContinueRead(item, continueReadHolder);
                }
                break;
            case 12:
                if (holder instanceof PageAdViewHolder) {
                    pageAdHolder = (PageAdViewHolder) holder;
                    // Loads the page native ad with source "view_bind" and no callback.
                    loadNativeAd$default(this, item, "view_bind", null, 4, null);
                }
                break;
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // loadNextSplitChapter
    // ─────────────────────────────────────────────────────────────────

    public void loadNextSplitChapter(boolean forceRefresh) {
        // An empty list stops here; a null list goes on and is handed to the loader.
        ArrayList<ReaderPageItem> items = this.pageItems;
        if (items != null && items.isEmpty()) return;

        Pair result = null;
        try {
            if (splitAdLoader != null) {
                // The loader returns a pair of values used below as a position and a count for the
                // change notification.
                result = splitAdLoader.unlockNextPart(this.pageItems, forceRefresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "onLoadNextSplitChapter");
            String msg = e.getMessage();
            params.put("error", msg != null ? msg : "");
            analytics.track("np_chapter_split_ad_error", (Map) params);
            result = null;
        }

        // A null result means there is no loader or unlockNextPart threw. The list is then
        // replaced by the loader's parts, or kept as it is without a loader, and the whole list is
        // redrawn.
        if (result == null) {
            // fallback
            this.pageItems = splitAdLoader != null ? splitAdLoader.getParts() : this.pageItems;
            // Whole-list refresh, since no changed range is known.
            notifyDataSetChanged();
            return;
        }

        // Both pair values arrive as Number and are converted to int.
        int first = ((Number) result.getFirst()).intValue();
        int second = ((Number) result.getSecond()).intValue();
        boolean inBounds = first >= 0 && first < getItemCount();

        // The second value is passed to notifyItemRangeChanged as the item count. With 10 items,
        // (3, 2) changes items 3 and 4, and (3, 12) refreshes the whole list. (-1, 2) notifies
        // nothing.
        if (inBounds && second < getItemCount()) {
            try {
                notifyItemRangeChanged(first, second);
            } catch (Exception e) {
                // A notify failure is tracked with action notifyItemRangeChanged and does not
                // propagate.
                ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", "notifyItemRangeChanged");
                String msg = e.getMessage();
                params.put("error", msg != null ? msg : "");
                analytics.track("np_chapter_split_ad_error", (Map) params);
                e.printStackTrace();
            }
        } else {
            if (second >= getItemCount()) {
                notifyDataSetChanged();
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // getItemCount / getItem
    // ─────────────────────────────────────────────────────────────────

    @Override
    public int getItemCount() {
        ArrayList<ReaderPageItem> items = this.pageItems;
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    private ReaderPageItem getItem(int position) {
        ArrayList<ReaderPageItem> items = this.pageItems;
        if (items == null) return null;
        // Bounds-checked read; positions outside the list give null.
        if (position >= 0 && position < items.size()) {
            return this.pageItems.get(position);
        }
        return null;
    }

    // ─────────────────────────────────────────────────────────────────
    // 各ViewHolder绑定方法
    // ─────────────────────────────────────────────────────────────────

    private void bindContentHolder(ReaderPageItem item, ContentViewHolder holder) {
        // Holder fields are updated before rendering, so its callbacks report this bind's
        // listener, position, loader and list.
        holder.bind(readerAction, selectedPosition, splitAdLoader, pageItems);
        renderContent(item, holder);
    }

    // ─────────────────────────────────────────────────────────────────
    // renderContent（渲染正文内容区域）
    // ─────────────────────────────────────────────────────────────────
    private void renderContent(ReaderPageItem item, ContentViewHolder holder) {
        if (item == null) return;

        // ── 标题区域 ──────────────────────────────────────────────────
        if (item.isChapterStart()) {
            LatoBoldTextView titleView = holder.getTitleView();
            if (titleView != null) titleView.setVisibility(View.VISIBLE);

            // Books in a long series (sort above 0) get a numbered title span, for example sort 3
            // and title Dawn giving "# 3  - Dawn"; other books show the plain chapter title.
            if (item.getLongSeriesCurBookSort() > 0) {
                int sort = item.getLongSeriesCurBookSort();
                String chapterTitle = item.getChapterTitle();
                String cleanTitle = chapterTitle != null ? chapterTitle : "";
                SpannableString span = buildPageNumberSpan(sort, cleanTitle);
                if (titleView != null) titleView.setText((CharSequence) span);
            } else {
                if (titleView != null) titleView.setText((CharSequence) item.getChapterTitle());
            }
        } else {
            LatoBoldTextView titleView = holder.getTitleView();
            if (titleView != null) titleView.setVisibility(View.GONE);
            if (titleView != null) titleView.setText((CharSequence) "");
        }

        // ── 字体 ───────────────────────────────────────────────────────
        Typeface typeface;
        // Title and content share one typeface; every font type except READ_FONT_LATO_A_REGULAR
        // loads the Lora file.
        if (readFont == ReadFontType.READ_FONT_LATO_A_REGULAR) {
            typeface = FontCache.getTypeface2(context, "fonts/lato_regular.ttf");
        } else {
            typeface = FontCache.getTypeface2(context, "fonts/lora_regular.ttf");
        }
        LatoBoldTextView titleView = holder.getTitleView();
        if (titleView != null) titleView.setTypeface(typeface);
        LoraRegularVerticalTextView contentView = holder.getContentView();
        if (contentView != null) contentView.setTypeface(typeface);

        // ── 颜色 ───────────────────────────────────────────────────────
        switch (readMode) {
            case READ_MODE_DAY_WHITE:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#333333"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#333333"));
                break;
            case READ_MODE_DAY_GREEN:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#40553e"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#40553e"));
                break;
            case READ_MODE_DAY_LIGHT_YELLOW:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#554f3e"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#554f3e"));
                break;
            case READ_MODE_DAY_LIGHT_ORANGE:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#55493e"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#55493e"));
                break;
            case READ_MODE_DAY_LIGHT_GRAY:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#3f3e55"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#3f3e55"));
                break;
            case READ_MODE_NIGHT_BLACK:
                if (titleView != null) titleView.setTextColor(Color.parseColor("#999999"));
                if (contentView != null) contentView.setTextColor(Color.parseColor("#999999"));
                break;
        }

        // ── 字号 ───────────────────────────────────────────────────────
        // 单位为sp
        switch (readSize) {
            case READ_SIZE_TYPE_1:
                if (titleView != null) titleView.setTextSize(2, TitleSizeLevel.READ_SIZE_TITLE_1.getSizeType());
                if (contentView != null) contentView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType());
                break;
            case READ_SIZE_TYPE_2:
                if (titleView != null) titleView.setTextSize(2, TitleSizeLevel.READ_SIZE_TITLE_2.getSizeType());
                if (contentView != null) contentView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType());
                break;
            case READ_SIZE_TYPE_3:
                if (titleView != null) titleView.setTextSize(2, TitleSizeLevel.READ_SIZE_TITLE_3.getSizeType());
                if (contentView != null) contentView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType());
                break;
            case READ_SIZE_TYPE_4:
                if (titleView != null) titleView.setTextSize(2, TitleSizeLevel.READ_SIZE_TITLE_4.getSizeType());
                if (contentView != null) contentView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType());
                break;
            case READ_SIZE_TYPE_5:
                if (titleView != null) titleView.setTextSize(2, TitleSizeLevel.READ_SIZE_TITLE_5.getSizeType());
                if (contentView != null) contentView.setTextSize(2, ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType());
                break;
        }

        // ── 内容渲染 ──────────────────────────────────────────────────
        // 计算章节标题占用的高度
        int topMargin = (int) (DensityUtils.dp(60.0f)
                + DensityUtils.spToPx(ReadSettings.INSTANCE.getTitleSize()));
        // Screen height less 80 dp and ReadProgress's fallback height. With availableHeight 2000
        // and topMargin 234, a chapter-start page lays out text in 1766 px and any other page in
        // 2000.
        int availableHeight = DensityUtils.getScreenHeight() - DensityUtils.dp(80.0f) - ReadProgress.Companion.getInstance().getFallbackHeight();
        int contentHeight;
        if (item.isChapterStart()) {
            contentHeight = availableHeight - topMargin;
        } else {
            contentHeight = availableHeight;
        }
        // 章节结束标识
        boolean isChapterEnd = item.isChapterEndAd()
                && item.getPageNum() >= item.getPageTotal();

        // ── splitLockConf / chapterEnd 判断 ───────────────────────────
        // 分章解锁页且有splitLockConf时，显示unlockChapterView
        if (!item.isChapterAdSplitEnd() || item.getSplitLockConf() == null) {
            if (isChapterEnd) {
                // freeEnd
                if (item.isFreeEnd()) {
                    NPUnlockChapterView unlockView = holder.getUnlockView();
                    if (unlockView != null) unlockView.setVisibility(View.GONE);
                    NReaderAnimChapterEndView endView = holder.getAnimEndView();
                    if (endView != null) endView.setVisibility(View.GONE);
                } else {
                    NReaderAnimChapterEndView endView = holder.getAnimEndView();
                    if (endView != null) endView.setVisibility(View.VISIBLE);
                    NPUnlockChapterView unlockView = holder.getUnlockView();
                    if (unlockView != null) unlockView.setVisibility(View.GONE);
                    // 应用阅读模式
                    NReaderAnimChapterEndView animView = holder.getAnimEndView();
                    if (animView != null) animView.applyReadMode(readMode);
                    NReaderAnimChapterEndView animView2 = holder.getAnimEndView();
                    if (animView2 != null) {
                        animView2.setChapterEndByAnimType(item.getBookId(), getSelectedPosition(), startTime,
                                isPayEnabled(), subscribed, isFinalChapter(), item, false, getCurrentSource());
                    }
                }
            } else {
                NPUnlockChapterView unlockView = holder.getUnlockView();
                if (unlockView != null) unlockView.setVisibility(View.GONE);
                NReaderAnimChapterEndView endView = holder.getAnimEndView();
                if (endView != null) endView.setVisibility(View.GONE);
            }
        } else {
            // 分章解锁
            NPUnlockChapterView unlockView = holder.getUnlockView();
            if (unlockView != null) unlockView.setVisibility(View.VISIBLE);
            NReaderAnimChapterEndView endView = holder.getAnimEndView();
            if (endView != null) endView.setVisibility(View.GONE);
            NPUnlockChapterView unlock2 = holder.getUnlockView();
            if (unlock2 != null) {
                NPUnlockConf conf = item.getSplitLockConf();
                int bookId = item.getBookId();
                int chapterId = item.getChapterId();
                boolean sub = this.subscribed;
                String source = getCurrentSource();
                boolean isDark = readMode == ReadModeType.READ_MODE_NIGHT_BLACK;
                // Binds the split lock with source "source_split", the current subscription flag
                // and a dark flag that is true only in night mode.
                unlock2.bindData("source_split", conf, true, sub, bookId, chapterId, false, source, isDark);
            }
        }

        // ── 内容文字 ───────────────────────────────────────────────────
        LoraRegularVerticalTextView contentTextView = holder.getContentView();
        if (contentTextView != null) {
            // The content view first gets the lines joined with newlines, then the line list
            // itself through setContent below.
            contentTextView.setText((CharSequence) joinLines(item.getPageContent()));
        }

        List<String> pageContent = item.getPageContent();
        // 去掉最后一行的换行
        List<String> processed = isChapterEnd ? stripLastNewline(pageContent) : pageContent;

        LoraRegularVerticalTextView contentTextView2 = holder.getContentView();
        if (contentTextView2 != null) {
            // Text is laid out in the computed height using ReadProgress's line spacing, the
            // content size from ReadSettings, the fixed textWidth and a 1.5 factor.
            contentTextView2.setContent(processed, contentHeight,
                    ReadProgress.Companion.getInstance().getLineSpacing(),
                    ReadSettings.INSTANCE.getContentSize(), textWidth, 1.5f);
        }
    }

    /** 去掉最后一行的换行符，最后一行只是换行时将其丢弃 */
    private List<String> stripLastNewline(List<String> lines) {
        // Null gives null. A list of zero or one line is returned unchanged as the same object,
        // even when its only line ends in a newline.
        if (lines == null) return null;
        ArrayList<String> result = new ArrayList<>();
        int total = lines.size();
        // Every line except the last is copied. The last is dropped if it is exactly a newline;
        // otherwise all its newlines are removed. ["a\n","b\n","\n"] gives ["a\n","b\n"], and
        // ["a\n","b\nc\n"] gives ["a\n","bc"].
        if (total > 1) {
            int i = 0;
            for (String line : lines) {
                int idx = i;
                i++;
                // Throws if the index counter wraps negative.
                if (idx < 0) CollectionsKt.throwIndexOverflow();
                if (idx >= total - 1) {
                    if (!"\n".equals(line)) {
                        String stripped = StringsKt.replace(line, "\n", "", false);
                        result.add(stripped);
                    }
                } else {
                    result.add(line);
                }
            }
            return result;
        }
        return lines;
    }

    private StringBuilder joinLines(List<String> lines) {
        // Adds a newline after every line but the last, so ["a","b"] becomes "a\nb"; a line that
        // already ends in a newline gets a second one. A null list gives an empty builder.
        StringBuilder sb = new StringBuilder();
        if (lines != null) {
            int size = lines.size();
            int i = 0;
            for (String line : lines) {
                int idx = i;
                i++;
                if (idx == size - 1) {
                    sb.append(line);
                } else {
                    sb.append(line + "\n");
                }
            }
        }
        return sb;
    }

    /**
     * 对指定位置上可见的书籍推荐视图上报展示
     */
    public void startBookRecAnimation(RecyclerView rv, int position) {
        // Returns early for a null RecyclerView, a negative position or a position past the list
        // end.
        if (rv == null || position < 0) return;
        ArrayList<ReaderPageItem> items = this.pageItems;
        int size = items == null ? 0 : items.size();
        if (position >= size) return;
        ArrayList<ReaderPageItem> listRef = this.pageItems;
        if (listRef == null) return;
        // Locks the list object itself, which only blocks other code that also synchronizes on
        // this list; the bounds check is repeated inside the lock.
        synchronized (listRef) {
            if (position >= 0 && position < listRef.size()) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Finds the laid-out item view through the layout manager; a position that is not
                // laid out yields null and nothing is reported.
                View holderView = lm == null ? null : lm.findViewByPosition(position);
                if (holderView != null && holderView instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) holderView;
                    int childCount = vg.getChildCount();
                    if (childCount >= 0) {
                        int j = 0;
                        do {
                            int childIdx = j;
                            View child = vg.getChildAt(childIdx);
                            // Only direct children are examined; a visible
                            // NReaderChapterBookRecView among them gets reportShow.
                            if (child != null && child instanceof NReaderChapterBookRecView
                                    && ((NReaderChapterBookRecView) child).getVisibility() == View.VISIBLE) {
                                ((NReaderChapterBookRecView) child).reportShow();
                            }
                            if (childIdx == childCount) break;
                            j = childIdx + 1;
                        } while (true);
                    }
                }
            }
        }
    }

    private void bindBigAd(ReaderPageItem item, BigAdViewHolder holder) {
        // A premium-banner "show" event is tracked on every bind, even when no ad template is set.
        PremiumEventReporter.INSTANCE.trackPremiumBanner("show", "reader_native_ad_guide");
        // The ad loads into the big ad view's container with a callback bound to this item and
        // holder, then the template is told which book, chapter and page it shows on.
        if (pageListener != null) {
            NBigPageNativeAdView adView = holder.getAdView();
            ViewGroup container = adView == null ? null : adView.getAdViewContainer();
            NBigPageNativeAdView adView2 = holder.getAdView();
            pageListener.loadNativeAd(container, adView2 != null ? adView2.getAdView() : null,
                    (AdCallback) new BigPageNativeAdCallback(item, holder, this));
        }
        if (pageListener != null) {
            pageListener.showAdTemplate(item.getBookId(), item.getChapterId(), item.getPageNum());
        }
    }

    private void showBigAd(ReaderPageItem item, BigAdViewHolder holder) {
        // Delegates to bindBigAd unchanged.
        bindBigAd(item, holder);
    }

    private void bindChapterRec(ReaderPageItem item, ChapterRecViewHolder holder) {
        // The holder stores listener, position and loader before the recommendation data is bound.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        NReaderChapterBookRecView recView = holder.getBookRecView();
        if (recView != null) {
            // The inserted recommendation book info is shown using the current read mode.
            recView.bindData(item.getInsertRecBookInfo(), readMode);
        }
    }

    private void bindUnlockHolder(ReaderPageItem item, UnlockViewHolder holder) {
        // The lock view is reset before anything else, so state from a previously bound chapter is
        // cleared before the new payment info arrives.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        NReaderChapterLockView lockView = holder.getUnlockView();
        if (lockView != null) lockView.reset();
        NReaderChapterLockView lockView2 = holder.getUnlockView();
        // Dark mode is on only for READ_MODE_NIGHT_BLACK.
        if (lockView2 != null) lockView2.setDarkMode(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);

        // The pending countdown is consumed even when the lock view is missing, so it never
        // carries over to a later bind.
        if (countDownPending) {
            NReaderChapterLockView lockView3 = holder.getUnlockView();
            if (lockView3 != null) lockView3.setOnTriggerCountDown();
            countDownPending = false;
        }
        NReaderChapterLockView lockView4 = holder.getUnlockView();
        if (lockView4 != null) {
            // Payment info, chapter id and title, and the current source go to the lock view last.
            lockView4.bindData(item.getPaymentInfo(), item.getChapterId(), item.getChapterTitle(), currentSource);
        }
    }

    private void bindCampHolder(ReaderPageItem item, CampViewHolder holder) {
        // Camp holders store the same listener, position and loader before the landing view is
        // bound.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        NReaderCampLandingView campView = holder.getCampView();
        if (campView != null) {
            // Camp book info is shown using the current read mode.
            campView.bindBookInfo(item.getCampBookInfo(), readMode);
        }
    }

    private void bindComicsHolder(ReaderPageItem item, ComicsViewHolder holder) {
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        NPComicsView comicsView = holder.getComicsView();
        if (comicsView != null) {
            // Comic panels are bound with the read mode and the book id.
            comicsView.bind(item.getChapterComics(), readMode, item.getBookId());
        }
    }

    private void bindOngoingRecommend(ReaderPageItem item, RecommendViewHolder holder, String coverUrl) {
        // Ongoing and end recommendations differ only in the type string passed on:
        // "reader_ongoing" here, "reader_end" below.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        showRecommendView(holder, "reader_ongoing", item.getCollectionNextBook(), coverUrl);
    }

    private void bindEndRecommend(ReaderPageItem item, RecommendViewHolder holder, boolean isEnd, String coverUrl) {
        // The end-recommend bind passes type "reader_end" with the next collection book and the
        // series cover.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        showRecommendView(holder, "reader_end", item.getCollectionNextBook(), coverUrl);
    }

    private void bindChapterEnd(ReaderPageItem chapterEndItem, ChapterEndViewHolder holder, ReaderPageItem currentItem, boolean isEnd) {
        // bindItem passes the same item as chapterEndItem and currentItem, and the full-book-end
        // result as isEnd.
        holder.bind(readerAction, selectedPosition, splitAdLoader, pageItems);
        NReaderAnimChapterEndView animView = holder.getAnimEndView();
        if (animView != null) animView.applyReadMode(readMode);
        NReaderAnimChapterEndView animView2 = holder.getAnimEndView();
        if (animView2 != null) {
            animView2.setChapterEndByAnimType(chapterEndItem.getBookId(), selectedPosition,
                    startTime, payEnabled, subscribed, finalChapter, currentItem, isEnd, currentSource);
        }
    }

    private void bindContinueRead(ReaderPageItem item, ContinueReadViewHolder holder) {
        // The continue layout is hidden and the unlock view shown before binding, so this page
        // always presents the split unlock.
        LinearLayout continueLayout = holder.getContinueLayout();
        if (continueLayout != null) continueLayout.setVisibility(View.GONE);
        NPUnlockChapterView unlockView = holder.getUnlockView();
        if (unlockView != null) unlockView.setVisibility(View.VISIBLE);
        // The holder is updated before bindData, so events fired during binding already see this
        // bind's listener and position.
        holder.bind(readerAction, selectedPosition, splitAdLoader);
        NPUnlockChapterView unlockView2 = holder.getUnlockView();
        if (unlockView2 != null) {
            NPUnlockConf conf = item.getSplitLockConf();
            int bookId = item.getBookId();
            int chapterId = item.getChapterId();
            boolean sub = this.subscribed;
            String source = this.currentSource;
            boolean isDark = readMode == ReadModeType.READ_MODE_NIGHT_BLACK;
            // Same split-unlock binding as renderContent's, but reading the currentSource field
            // directly.
            unlockView2.bindData("source_split", conf, true, sub, bookId, chapterId, false, source, isDark);
        }
    }

    private void showRecommendView(RecommendViewHolder holder, String type, NCampBookLandingInfo bookInfo, String coverUrl) {
        NPRecommendView view = holder.getRecommendView();
        if (view != null) {
            // The recommendation list comes from the cache for the current chapter index.
            view.bind(Integer.valueOf(currentIndex), Integer.valueOf(selectedPosition), type,
                    RecommendCache.Companion.getInstance().getRecommendList(currentIndex),
                    bookInfo, coverUrl, currentSource, false);
        }
    }

    private void bindGameHolder(GameViewHolder holder, ReaderPageItem item) {
        // Game holders store only the listener and position; no split loader is given.
        holder.bind(readerAction, selectedPosition);
        NPReaderGameView gameView = holder.getGameView();
        if (gameView != null) gameView.setReadMode(readMode);
        NPReaderGameView gameView2 = holder.getGameView();
        if (gameView2 != null) {
            // The game view receives the chapter index, selected position, creative conf,
            // subscription flag, source and current chapter.
            gameView2.bindData(currentIndex, selectedPosition, item.getChapterCreativeConf(), subscribed, currentSource, currentChapter);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BigAdViewHolder) {
            NBigPageNativeAdView adView = ((BigAdViewHolder) holder).getAdView();
            if (adView != null) adView.clearAd();
        }
    }

    /** 释放所有广告和资源 */
    public void releaseAll() {
        // Tears down the ad template and then each last-bound view of every kind; holders of the
        // same kind bound earlier are not reached.
        NativeAdTemplate listener = this.pageListener;
        if (listener != null) listener.destroy();

        ComicsViewHolder comicsH = this.comicsHolder;
        NPComicsView comicsView = comicsH == null ? null : comicsH.getComicsView();
        // The comics view gets onReady during teardown.
        if (comicsView != null) comicsView.onReady();

        UnlockViewHolder uh = this.unlockHolder;
        NReaderChapterLockView lockView = uh == null ? null : uh.getUnlockView();
        if (lockView != null) lockView.release();

        ChapterRecViewHolder crh = this.chapterRecHolder;
        NReaderChapterBookRecView recView = crh == null ? null : crh.getBookRecView();
        if (recView != null) recView.clearListeners();

        RecommendViewHolder rh = this.recommendHolder;
        NPRecommendView rv = rh == null ? null : rh.getRecommendView();
        if (rv != null) rv.release();

        BigAdViewHolder bh = this.bigAdHolder;
        NBigPageNativeAdView bv = bh == null ? null : bh.getAdView();
        if (bv != null) bv.clearAd();

        GameViewHolder gh = this.gameHolder;
        NPReaderGameView gv = gh == null ? null : gh.getGameView();
        if (gv != null) gv.release();

        ChapterEndViewHolder ceh = this.chapterEndHolder;
        NReaderAnimChapterEndView cev = ceh == null ? null : ceh.getAnimEndView();
        if (cev != null) cev.release();

        ChapterSplitAdManager sm = this.splitAdLoader;
        // The split loader is reset here, so split state is gone after releaseAll.
        if (sm != null) sm.reset();
        PageAdViewHolder pah = this.pageAdHolder;
        NReaderPageNativeAdView pav = pah == null ? null : pah.getAdView();
        if (pav != null) pav.clearAd();
    }

    public void releaseAds2() {
        // Ad-only teardown: the template, MREC and page ads, plus the view cache; other views and
        // the split loader are left as they are.
        NativeAdTemplate listener = this.pageListener;
        if (listener != null) listener.destroy();
        BigAdViewHolder bigHolder = this.bigAdHolder;
        NBigPageNativeAdView bigAdView = bigHolder == null ? null : bigHolder.getAdView();
        if (bigAdView != null) bigAdView.clearAd();
        PageAdViewHolder pah = this.pageAdHolder;
        NReaderPageNativeAdView pav = pah == null ? null : pah.getAdView();
        if (pav != null) pav.clearAd();
        getViewCache().clear();
    }

    public void setChapterEndIndex(int index) {
        // Passes the index with a null review list to the last bound chapter-end view.
        ChapterEndViewHolder h = this.chapterEndHolder;
        NReaderAnimChapterEndView ev = h == null ? null : h.getAnimEndView();
        if (ev != null) ev.setReviewCount(index, null);
    }

    public void pushChapterReviews(List<NPChapterReviews> reviews, int index) {
        // Passes the index together with the reviews to the last bound chapter-end view.
        ChapterEndViewHolder h = this.chapterEndHolder;
        NReaderAnimChapterEndView ev = h == null ? null : h.getAnimEndView();
        if (ev != null) ev.setReviewCount(index, reviews);
    }

    public void startChapterEndAnim() {
        // Calls refreshChapterEnd on the last bound chapter-end view.
        ChapterEndViewHolder h = this.chapterEndHolder;
        NReaderAnimChapterEndView ev = h == null ? null : h.getAnimEndView();
        if (ev != null) ev.refreshChapterEnd();
    }

    public void stopChapterEndAnim() {
        // Calls refreshUnlockView on the last bound chapter-end view.
        ChapterEndViewHolder h = this.chapterEndHolder;
        NReaderAnimChapterEndView ev = h == null ? null : h.getAnimEndView();
        if (ev != null) ev.refreshUnlockView();
    }

    private ArrayMap<String, View> getViewCache() {
        // The first call creates the ArrayMap through the lazy delegate.
        return (ArrayMap) this.viewCache$delegate.getValue();
    }

    /** 构建带序号的标题span（序号部分着色） */
    private SpannableString buildPageNumberSpan(int sort, String chapterTitle) {
        // A sort of zero or less yields the plain title with no span.
        if (sort <= 0) {
            return new SpannableString((CharSequence) chapterTitle);
        }
        String prefix = "# " + sort;
        // Sort 3 and title Dawn give "# 3  - Dawn", and the link span covers the first three
        // characters, "# 3".
        String full = prefix + " " + (" - " + chapterTitle);
        SpannableString spannable = new SpannableString((CharSequence) full);
        int linkColor = Color.parseColor("#876DFF");
        // The number is drawn in one fixed link color through the span's updateDrawState.
        applyClickSpan(spannable, full, prefix, (ClickableSpan) new BigPageLinkSpan(linkColor));
        return spannable;
    }

    private void applyClickSpan(SpannableString spannable, String fullStr, String searchStr, ClickableSpan clickSpan) {
        // full always begins with the prefix, so start is 0 and the span ends at the prefix
        // length.
        int start = StringsKt.indexOf((CharSequence) fullStr, searchStr, 0, false);
        spannable.setSpan(clickSpan, start, start + searchStr.length(), 17);
    }

    // ─────────────────────────────────────────────────────────────────
    // 内部类
    // ─────────────────────────────────────────────────────────────────

    public static final class Companion {
        /**
         * Holds no state; the public constructor only takes a DefaultConstructorMarker and
         * delegates here.
         */
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Text-page holder: the constructor looks up its four views, sets the page height and
     * registers listeners once. bind replaces the fields those listeners read, so a rebound holder
     * reports to the new listener and position.
     */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private ArrayList<ReaderPageItem> chapterItems;

        private final LatoBoldTextView titleView;
        private final LoraRegularVerticalTextView contentView;
        private final NPUnlockChapterView unlockView;
        private final NReaderAnimChapterEndView animEndView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // -1 until the first bind supplies the selected position.
            this.position = -1;
            this.titleView = (LatoBoldTextView) itemView.findViewById(R.id.tv_reader_chapter_title);
            this.contentView = (LoraRegularVerticalTextView) itemView.findViewById(R.id.tv_reader_content);
            this.unlockView = (NPUnlockChapterView) itemView.findViewById(R.id.cl_unlock_chapter);
            this.animEndView = (NReaderAnimChapterEndView) itemView.findViewById(R.id.view_anim_chapter_end);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The root height is set to the value from ReadProgress.getLineCount$default, the same
            // call every holder makes, so all page kinds share one height.
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NPUnlockChapterView unlock = this.unlockView;
            if (unlock != null) {
                unlock.setListener((ChapterAdCallback) new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer chapterId, RBookChapterCreativeConf conf) {
                        // This event is left to the interface's default handling.
                        ChapterAdCallback.ChapterAdDefaults.onChapterUnlockWithConf(this, source, chapterId, conf);
                    }

                    @Override
                    public void onChapterUnlocked(String source, Integer chapterId) {
                        // A split unlock is reported as a creative button click with source
                        // "source_split", the bound position and no conf.
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        if (action != null) {
                            action.onCreativeButtonClick("source_split", source, chapterId, ContentViewHolder.this.getBoundPosition(), null);
                        }
                    }

                    @Override
                    public void onChapterLocked(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        if (action != null) {
                            // Exposure is reported at the bound position.
                            action.onCreativeExposure(source, chapterId, ContentViewHolder.this.getBoundPosition());
                        }
                    }

                    @Override
                    public void onAdLoaded(String source, String h5Url) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        if (action != null) {
                            // The listener takes the URL first and the source second, the reverse
                            // of this callback's order.
                            action.onDeepLink(h5Url, source);
                        }
                    }

                    @Override
                    public void onAdShown(String sourceType, String unlockType, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        if (action != null) {
                            // Reports the unlock choice with "source_split" as the second argument
                            // and the creative conf.
                            action.onCreativeItemClick(sourceType, "source_split", unlockType, chapterId, ContentViewHolder.this.getBoundPosition(), conf);
                        }
                    }
                });
            }

            NReaderAnimChapterEndView animEnd = this.animEndView;
            if (animEnd != null) {
                animEnd.setReaderChapterEndActionListener((NReaderAnimChapterEndView.ChapterEndActionListener) new NReaderAnimChapterEndView.ChapterEndActionListener() {
                    @Override
                    public void onRootClick() {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Root taps on the chapter-end view ask the listener to load more.
                        if (action != null) action.onLoadMore();
                    }

                    @Override
                    public void onActionClick(String source) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // An action click forwards the source string.
                        if (action != null) action.onSourceChanged(source);
                    }

                    @Override
                    public void onCommentActionDone(boolean showAlert) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Comment completion forwards its alert flag.
                        if (action != null) action.onVisibilityChanged(showAlert);
                    }

                    @Override
                    public void onCommentClick(String cmtId, int index, int likeCount) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Comment taps forward the comment id, index and like count.
                        if (action != null) action.onCreativeAction(cmtId, index, likeCount);
                    }

                    @Override
                    public void onUnlockClick(String source, Integer chapterId) {
                        // At the book's end with a next series book, the next book is shown;
                        // otherwise a chapter-end button click is sent for bound position + 1.
                        // With chapterTotal 30, bound 30, last page 12 of 12 and a next book,
                        // onBookShown fires; bound 29 sends position 30.
                        ArrayList<ReaderPageItem> items = ReaderPageAdapter.ContentViewHolder.getChapterItems(ContentViewHolder.this);
                        ReaderPageItem last = items == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) items);
                        boolean isLast = last != null
                                && ContentViewHolder.this.getBoundPosition() >= last.getChapterTotal()
                                && last.getPageNum() >= last.getPageTotal()
                                && last.getLongSeriesNextBook() != null;
                        if (isLast) {
                            RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                            if (action != null) action.onBookShown(last == null ? null : last.getLongSeriesNextBook());
                        } else {
                            RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                            if (action != null) action.onCreativeButtonClick("source_chapter_end", source, chapterId, ContentViewHolder.this.getBoundPosition() + 1, null);
                        }
                    }

                    @Override
                    public void onUnlockSourceEvent(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Chapter-end events point one past the bound position, unlike the split
                        // events above.
                        if (action != null) action.onCreativeExposure(source, chapterId, ContentViewHolder.this.getBoundPosition() + 1);
                    }

                    @Override
                    public void onUnlockTypeClick(String source, String unlockType, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Reports the chosen unlock type with "source_chapter_end" at bound
                        // position + 1.
                        if (action != null) action.onCreativeItemClick(source, "source_chapter_end", unlockType, chapterId, ContentViewHolder.this.getBoundPosition() + 1, conf);
                    }

                    @Override
                    public void onH5Open(String source, String h5Url) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContentViewHolder.getActionListener(ContentViewHolder.this);
                        // Arguments go to onDeepLink in URL-then-source order.
                        if (action != null) action.onDeepLink(h5Url, source);
                    }
                });
            }
        }

        /**
         * Static accessors used by the anonymous listeners to read the holder's current fields.
         */
        public static final ArrayList getChapterItems(ContentViewHolder holder) { return holder.chapterItems; }
        public static final RecommendBaseAdapterCallback getActionListener(ContentViewHolder holder) { return holder.actionListener; }

        public final int getBoundPosition() { return this.position; }
        public final LatoBoldTextView getTitleView() { return this.titleView; }
        public final LoraRegularVerticalTextView getContentView() { return this.contentView; }
        public final NPUnlockChapterView getUnlockView() { return this.unlockView; }
        public final NReaderAnimChapterEndView getAnimEndView() { return this.animEndView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager, ArrayList<ReaderPageItem> items) {
            // Called on every bind; later listener callbacks read these values.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
            this.chapterItems = items;
        }
    }

    /**
     * MREC ad holder: looks up the ad view and sets the shared page height; no listeners are
     * registered.
     */
    public static final class BigAdViewHolder extends RecyclerView.ViewHolder {
        private final NBigPageNativeAdView adView;

        public BigAdViewHolder(View itemView) {
            super(itemView);
            // Looks up the same view id as PageAdViewHolder but casts it to a different view
            // class.
            this.adView = (NBigPageNativeAdView) itemView.findViewById(R.id.view_item_reader_ad_native);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);
        }

        public final NBigPageNativeAdView getAdView() { return this.adView; }
    }

    /**
     * Page native-ad holder; its ad arrives asynchronously through loadNativeAd.
     */
    public static final class PageAdViewHolder extends RecyclerView.ViewHolder {
        private final NReaderPageNativeAdView adView;

        public PageAdViewHolder(View itemView) {
            super(itemView);
            this.adView = (NReaderPageNativeAdView) itemView.findViewById(R.id.view_item_reader_ad_native);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);
        }

        public final NReaderPageNativeAdView getAdView() { return this.adView; }
    }

    /**
     * Split-unlock holder with a continue layout, a read button and an unlock view, all wired once
     * in the constructor.
     */
    public static final class ContinueReadViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;

        private final LinearLayout continueLayout;
        private final NPUnlockChapterView unlockView;
        private final LatoBoldTextView continueReadView;

        public ContinueReadViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            this.continueLayout = (LinearLayout) itemView.findViewById(R.id.view_ad_continue_read);
            this.unlockView = (NPUnlockChapterView) itemView.findViewById(R.id.cl_unlock_chapter);
            this.continueReadView = (LatoBoldTextView) itemView.findViewById(R.id.lv_continue_read);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            LinearLayout cl = this.continueLayout;
            if (cl != null) {
                final ContinueReadViewHolder self = this;
                // Taps on the continue layout ask the listener to load more.
                cl.setOnClickListener(v -> ReaderPageAdapter.ContinueReadViewHolder.onContinueClick(self, v));
            }

            LatoBoldTextView crv = this.continueReadView;
            if (crv != null) {
                final ContinueReadViewHolder self2 = this;
                // The read button runs the throttled unlock flow in onReadClick.
                crv.setOnClickListener(v -> ReaderPageAdapter.ContinueReadViewHolder.onReadClick(self2, v));
            }

            NPUnlockChapterView unlockView = this.unlockView;
            if (unlockView != null) {
                unlockView.setListener((ChapterAdCallback) new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer chapterId, RBookChapterCreativeConf conf) {
                        // Left to the interface default, as in the text-page holder.
                        ChapterAdCallback.ChapterAdDefaults.onChapterUnlockWithConf(this, source, chapterId, conf);
                    }

                    @Override
                    public void onChapterUnlocked(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContinueReadViewHolder.getActionListener(ContinueReadViewHolder.this);
                        if (action != null) {
                            // Split unlocks report a button click at the bound position with no
                            // conf.
                            action.onCreativeButtonClick("source_split", source, chapterId, ContinueReadViewHolder.this.getBoundPosition(), null);
                        }
                    }

                    @Override
                    public void onChapterLocked(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContinueReadViewHolder.getActionListener(ContinueReadViewHolder.this);
                        if (action != null) {
                            // Exposure is reported at the bound position.
                            action.onCreativeExposure(source, chapterId, ContinueReadViewHolder.this.getBoundPosition());
                        }
                    }

                    @Override
                    public void onAdLoaded(String source, String h5Url) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContinueReadViewHolder.getActionListener(ContinueReadViewHolder.this);
                        if (action != null) {
                            // Forwards the H5 URL first, then the source.
                            action.onDeepLink(h5Url, source);
                        }
                    }

                    @Override
                    public void onAdShown(String sourceType, String unlockType, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ContinueReadViewHolder.getActionListener(ContinueReadViewHolder.this);
                        if (action != null) {
                            // Reports the unlock choice with "source_split" and the conf.
                            action.onCreativeItemClick(sourceType, "source_split", unlockType, chapterId, ContinueReadViewHolder.this.getBoundPosition(), conf);
                        }
                    }
                });
            }
        }

        /**
         * Static accessor for the listener stored by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(ContinueReadViewHolder holder) { return holder.actionListener; }

        public final int getBoundPosition() { return this.position; }
        public final LinearLayout getContinueLayout() { return this.continueLayout; }
        public final NPUnlockChapterView getUnlockView() { return this.unlockView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores the values the click handlers and unlock callbacks read later.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }

        private static final void onContinueClick(ContinueReadViewHolder self, View v) {
            // Does nothing until a listener has been bound.
            RecommendBaseAdapterCallback action = self.actionListener;
            if (action != null) action.onLoadMore();
        }

        private static final void onReadClick(ContinueReadViewHolder self, View v) {
            // Taps within the throttle window are ignored.
            if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) return;

            // Offline taps show a centered toast with the offline text and stop there.
            boolean hasNetwork = DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.getContext());
            if (!hasNetwork) {
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                Context appCtx = (Context) AppContextHolder.INSTANCE.getContext();
                String noNetMsg = AppContextHolder.INSTANCE.getContext().getString(R.string.reader_network_offline_tips);
                messageToaster.showPositionedToast(appCtx, noNetMsg, "", Gravity.CENTER, 0);
                return;
            }
            // With free-ad active the listener's onPause runs; otherwise the split loader handles
            // the unlock.
            boolean isFreeAd = ReadRewardManager.Companion.getInstance().isFreeAdActive();
            if (isFreeAd) {
                RecommendBaseAdapterCallback action = self.actionListener;
                if (action != null) action.onPause();
            } else {
                ChapterSplitAdManager mgr = self.splitAdLoader;
                if (mgr != null) mgr.onUnlockClicked();
            }
        }
    }

    /**
     * Chapter-end holder; its listener mapping matches the text page's chapter-end view, including
     * the position + 1 offsets.
     */
    public static final class ChapterEndViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private ArrayList<ReaderPageItem> chapterItems;
        private final NReaderAnimChapterEndView animEndView;

        public ChapterEndViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            // -1 stays the bound position until bind runs.
            this.animEndView = (NReaderAnimChapterEndView) itemView.findViewById(R.id.view_anim_chapter_end);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The page height comes from the same ReadProgress call as every other holder.
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NReaderAnimChapterEndView animEnd = this.animEndView;
            if (animEnd != null) {
                animEnd.setReaderChapterEndActionListener((NReaderAnimChapterEndView.ChapterEndActionListener) new NReaderAnimChapterEndView.ChapterEndActionListener() {
                    @Override
                    public void onRootClick() {
                        RecommendBaseAdapterCallback action = ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // Root taps ask the listener to load more.
                        if (action != null) action.onLoadMore();
                    }

                    @Override
                    public void onActionClick(String source) {
                        RecommendBaseAdapterCallback action = ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // The action source string is forwarded unchanged.
                        if (action != null) action.onSourceChanged(source);
                    }

                    @Override
                    public void onCommentActionDone(boolean showAlert) {
                        RecommendBaseAdapterCallback action = ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // The alert flag is forwarded unchanged.
                        if (action != null) action.onVisibilityChanged(showAlert);
                    }

                    @Override
                    public void onCommentClick(String cmtId, int index, int likeCount) {
                        RecommendBaseAdapterCallback action = ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // The comment id, index and like count are forwarded unchanged.
                        if (action != null) action.onCreativeAction(cmtId, index, likeCount);
                    }

                    @Override
                    public void onUnlockClick(String source, Integer chapterId) {
                        // Same book-end test as the text page: a next series book is shown at the
                        // book's end, otherwise a button click is sent for bound position + 1.
                        ArrayList<ReaderPageItem> items = ReaderPageAdapter.ChapterEndViewHolder.getChapterItems(ChapterEndViewHolder.this);
                        ReaderPageItem last = items == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) items);
                        boolean isLast = last != null
                                && ChapterEndViewHolder.this.getBoundPosition() >= last.getChapterTotal()
                                && last.getPageNum() >= last.getPageTotal()
                                && last.getLongSeriesNextBook() != null;
                        if (isLast) {
                            RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                            if (action != null) action.onBookShown(last == null ? null : last.getLongSeriesNextBook());
                        } else {
                            RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                            if (action != null) action.onCreativeButtonClick("source_chapter_end", source, chapterId, ChapterEndViewHolder.this.getBoundPosition() + 1, null);
                        }
                    }

                    @Override
                    public void onUnlockSourceEvent(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // Exposure is reported one past the bound position.
                        if (action != null) action.onCreativeExposure(source, chapterId, ChapterEndViewHolder.this.getBoundPosition() + 1);
                    }

                    @Override
                    public void onUnlockTypeClick(String source, String unlockType, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // Unlock-type taps use "source_chapter_end" and bound position + 1.
                        if (action != null) action.onCreativeItemClick(source, "source_chapter_end", unlockType, chapterId, ChapterEndViewHolder.this.getBoundPosition() + 1, conf);
                    }

                    @Override
                    public void onH5Open(String source, String h5Url) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterEndViewHolder.getActionListener(ChapterEndViewHolder.this);
                        // The H5 URL is passed first and the source second.
                        if (action != null) action.onDeepLink(h5Url, source);
                    }
                });
            }
        }

        /**
         * Static accessors for the list and listener stored by bind.
         */
        public static final ArrayList getChapterItems(ChapterEndViewHolder holder) { return holder.chapterItems; }
        public static final RecommendBaseAdapterCallback getActionListener(ChapterEndViewHolder holder) { return holder.actionListener; }

        public final int getBoundPosition() { return this.position; }
        public final NReaderAnimChapterEndView getAnimEndView() { return this.animEndView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager, ArrayList<ReaderPageItem> items) {
            // Also keeps the adapter's list reference, which the unlock handler reads for the last
            // page.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
            this.chapterItems = items;
        }
    }

    /**
     * Recommendation holder; show and click events from the book view become toggle or load-more
     * calls.
     */
    public static final class ChapterRecViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private final NReaderChapterBookRecView bookRecView;

        public ChapterRecViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            this.bookRecView = (NReaderChapterBookRecView) itemView.findViewById(R.id.view_item_chapter_rec_book);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NReaderChapterBookRecView rec = this.bookRecView;
            if (rec != null) {
                // A shown book is reported with a false flag; a missing book or listener returns
                // null instead of Unit.
                rec.setOnSingleShowAction((Function2<RBookInfo, String, Unit>) (info, recTu) -> {
                    if (info != null) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterRecViewHolder.getActionListener(ChapterRecViewHolder.this);
                        if (action != null) {
                            action.onBookToggled(info, recTu, false);
                            return Unit.INSTANCE;
                        }
                    }
                    return (Unit) null;
                });
            }

            NReaderChapterBookRecView rec2 = this.bookRecView;
            if (rec2 != null) {
                // A click with more available and no book loads more; a click on a book reports it
                // with a true flag.
                rec2.setOnSingleClickAction((Function3<RBookInfo, String, Boolean, Unit>) (info, recTu, hasMore) -> {
                    if (hasMore && info == null) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterRecViewHolder.getActionListener(ChapterRecViewHolder.this);
                        if (action != null) {
                            action.onLoadMore();
                            return Unit.INSTANCE;
                        }
                    } else if (info != null) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ChapterRecViewHolder.getActionListener(ChapterRecViewHolder.this);
                        if (action != null) {
                            action.onBookToggled(info, recTu, true);
                            return Unit.INSTANCE;
                        }
                    }
                    return (Unit) null;
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(ChapterRecViewHolder holder) { return holder.actionListener; }
        public final NReaderChapterBookRecView getBookRecView() { return this.bookRecView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores listener, position and loader for later callbacks.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }
    }

    /**
     * Pay-lock holder; root taps load more and pay taps pass their four values on.
     */
    public static final class UnlockViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private final NReaderChapterLockView unlockView;

        public UnlockViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            // The lock view may be absent from the layout, in which case no listener is set.
            this.unlockView = (NReaderChapterLockView) itemView.findViewById(R.id.view_item_unlock_pay);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NReaderChapterLockView lockView = this.unlockView;
            if (lockView != null) {
                lockView.setOnChapterPayUnLockAction((NReaderChapterLockView.ChapterLockListener) new NReaderChapterLockView.ChapterLockListener() {
                    @Override
                    public void onRootClick() {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.UnlockViewHolder.getActionListener(UnlockViewHolder.this);
                        // Root taps ask the listener to load more.
                        if (action != null) action.onLoadMore();
                    }

                    @Override
                    public void onPayUnlockClick(int field1, int field2, int field3, boolean field4) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.UnlockViewHolder.getActionListener(UnlockViewHolder.this);
                        // The four pay values go to onItemShown unchanged and in the same order.
                        if (action != null) action.onItemShown(field1, field2, field3, field4);
                    }
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(UnlockViewHolder holder) { return holder.actionListener; }
        public final NReaderChapterLockView getUnlockView() { return this.unlockView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores listener, position and loader for later callbacks.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }
    }

    /**
     * Comics holder; its single callback asks the listener to load more.
     */
    public static final class ComicsViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private final NPComicsView comicsView;

        public ComicsViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            this.comicsView = (NPComicsView) itemView.findViewById(R.id.view_item_comics);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NPComicsView cv = this.comicsView;
            if (cv != null) {
                cv.setCallback((SimpleActionCallback) new SimpleActionCallback() {
                    @Override
                    public void onAction() {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.ComicsViewHolder.getActionListener(ComicsViewHolder.this);
                        // Comic actions map to onLoadMore.
                        if (action != null) action.onLoadMore();
                    }
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(ComicsViewHolder holder) { return holder.actionListener; }
        public final NPComicsView getComicsView() { return this.comicsView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores listener, position and loader for later callbacks.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }
    }

    /**
     * Camp landing holder wiring three view callbacks to the shared listener.
     */
    public static final class CampViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private final NReaderCampLandingView campView;

        public CampViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            this.campView = (NReaderCampLandingView) itemView.findViewById(R.id.view_item_camp_landing);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NReaderCampLandingView camp = this.campView;
            if (camp != null) {
                // Both flags are checked on their own, so one call can trigger both onLoadMore and
                // onEmpty.
                camp.setOnCampLandingAction((Function2<Boolean, Boolean, Unit>) (loading, nextVisible) -> {
                    if (loading) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.CampViewHolder.getActionListener(CampViewHolder.this);
                        if (action != null) action.onLoadMore();
                    }
                    if (nextVisible) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.CampViewHolder.getActionListener(CampViewHolder.this);
                        if (action != null) action.onEmpty();
                    }
                    return Unit.INSTANCE;
                });
            }

            NReaderCampLandingView camp2 = this.campView;
            if (camp2 != null) {
                // A recommendation click is forwarded as onRecommendShown; without a listener null
                // is returned.
                camp2.setRecommendClickAction((Function1<RBookRecommendInfo, Unit>) (field1) -> {
                    RecommendBaseAdapterCallback action = ReaderPageAdapter.CampViewHolder.getActionListener(CampViewHolder.this);
                    if (action != null) {
                        action.onRecommendShown(field1);
                        return Unit.INSTANCE;
                    }
                    return (Unit) null;
                });
            }

            NReaderCampLandingView camp3 = this.campView;
            if (camp3 != null) {
                // Web clicks forward the submitted text to onLinkClick.
                camp3.setOnWebClickListener(new TextSubmitCallback() {
                    @Override
                    public void onTextSubmit(String query) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.CampViewHolder.getActionListener(CampViewHolder.this);
                        if (action != null) action.onLinkClick(query);
                    }
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(CampViewHolder holder) { return holder.actionListener; }
        public final NReaderCampLandingView getCampView() { return this.campView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores listener, position and loader for later callbacks.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }
    }

    /**
     * Recommend holder for both the ongoing and the end pages.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private ChapterSplitAdManager splitAdLoader;
        private final NPRecommendView recommendView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            // Looks up the recommend view that the adapter's title, subtitle and loading methods
            // act on.
            this.recommendView = (NPRecommendView) itemView.findViewById(R.id.view_reader_recommend_new);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NPRecommendView rec = this.recommendView;
            if (rec != null) {
                rec.setActionListener((RecommendActionListener) new RecommendActionListener() {
                    @Override
                    public void onRetry() {
                                            }

                    @Override
                    public void onLoadMore() {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // Load-more requests are passed straight on.
                        if (action != null) action.onLoadMore();
                    }

                    @Override
                    public void onBookClicked(RBookInfo bookInfo, String coverPic, String source) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // Book clicks carry the book info, cover picture and source.
                        if (action != null) action.onBookClick(bookInfo, coverPic, source);
                    }

                    @Override
                    public void onBannerClicked(String params, BannerItem bannerItem) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // The banner's title is passed as the second argument, so bannerItem must
                        // not be null here.
                        if (action != null) action.onDeepLink(params, bannerItem.getTitle());
                    }

                    @Override
                    public void onTitleChanged(String title) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // Title changes are forwarded to the listener's onError.
                        if (action != null) action.onError(title);
                    }

                    @Override
                    public void onRefresh() {
                        // The interface default runs first, then the listener's register.
                        RecommendActionListener.Defaults.onRefresh(this);
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        if (action != null) action.register();
                    }

                    @Override
                    public void onEmpty() {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // Empty results are forwarded to onEmpty.
                        if (action != null) action.onEmpty();
                    }

                    @Override
                    public void onTipsShown(String cycleCount) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.RecommendViewHolder.getActionListener(RecommendViewHolder.this);
                        // The cycle count string goes to onCreativeShow.
                        if (action != null) action.onCreativeShow(cycleCount);
                    }
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(RecommendViewHolder holder) { return holder.actionListener; }
        public final NPRecommendView getRecommendView() { return this.recommendView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position, ChapterSplitAdManager adManager) {
            // Stores listener, position and loader for later callbacks.
            this.actionListener = callback;
            this.position = position;
            this.splitAdLoader = adManager;
        }
    }

    /**
     * Game holder; unlike the other split-style holders it keeps no split loader.
     */
    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        private RecommendBaseAdapterCallback actionListener;
        private int position;
        private final NPReaderGameView gameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            this.position = -1;
            this.gameView = (NPReaderGameView) itemView.findViewById(R.id.view_item_reader_game);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int lineCount = ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null);
            lp.height = lineCount;
            itemView.setLayoutParams(lp);

            NPReaderGameView game = this.gameView;
            if (game != null) {
                game.setCallbacks((ChapterAdCallback) new ChapterAdCallback() {
                    @Override
                    public void onChapterUnlockWithConf(String source, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                        if (action != null) action.onCreativeButtonClick("source_split", source, chapterId, GameViewHolder.this.getBoundPosition(), conf);
                    }

                    @Override
                    public void onChapterUnlocked(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                        // Plain unlocks report a button click at the bound position with no conf.
                        if (action != null) action.onCreativeButtonClick("source_split", source, chapterId, GameViewHolder.this.getBoundPosition(), null);
                    }

                    @Override
                    public void onChapterLocked(String source, Integer chapterId) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                        // Exposure is reported at the bound position.
                        if (action != null) action.onCreativeExposure(source, chapterId, GameViewHolder.this.getBoundPosition());
                    }

                    @Override
                    public void onAdLoaded(String source, String h5Url) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                        // The H5 URL is passed before the source.
                        if (action != null) action.onDeepLink(h5Url, source);
                    }

                    @Override
                    public void onAdShown(String sourceType, String unlockType, Integer chapterId, RBookChapterCreativeConf conf) {
                        RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                        // Unlock choices use "source_split" and the conf.
                        if (action != null) action.onCreativeItemClick(sourceType, "source_split", unlockType, chapterId, GameViewHolder.this.getBoundPosition(), conf);
                    }
                }, (Function1<RBookChapterCreativeConf, Unit>) (field1) -> {
                    RecommendBaseAdapterCallback action = ReaderPageAdapter.GameViewHolder.getActionListener(GameViewHolder.this);
                    if (action != null) {
                        action.onCreativeConfLoaded(field1);
                        return Unit.INSTANCE;
                    }
                    return (Unit) null;
                });
            }
        }

        /**
         * Static accessor for the listener set by bind.
         */
        public static final RecommendBaseAdapterCallback getActionListener(GameViewHolder holder) { return holder.actionListener; }
        public final int getBoundPosition() { return this.position; }
        public final NPReaderGameView getGameView() { return this.gameView; }

        public final void bind(RecommendBaseAdapterCallback callback, int position) {
            // Stores only the listener and position.
            this.actionListener = callback;
            this.position = position;
        }
    }

    /**
     * Clickable span that paints its text in the color given at construction.
     */
    public static abstract class ColorClickSpan extends ClickableSpan {
        private final int color;

        public ColorClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            boolean isTextView = widget instanceof TextView;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so ClickableSpan's default underline
            // is not applied.
            ds.setColor(this.color);
        }
    }
}
