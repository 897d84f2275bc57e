/*
 * A recommended-books list widget for the discover screen that shows books in a vertical
 * RecyclerView and reports clicks, likes, library adds and impressions. The constructor inflates
 * the layout and then runs setupViews. setupViews configures the list and registers a
 * RecommendBookBinder for RBookInfo items, wired to three local handlers: book click or library
 * add, like toggle, and rank click. Every handler reads the shared categoryInfo and modulePosition
 * fields, falling back to null, "" or -1 when they are unset. The RecordView callbacks use each
 * RBookInfo's showReported flag so that a book's show event is sent once per visible stretch.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.BookRanksList;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordLinearLayoutView;

import app.discover.adapter.BookHostActivity;
import app.discover.adapter.BookLauncher;
import app.discover.adapter.BookRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discover.adapter.PageNavigator;
import app.discover.adapter.AddToLibraryListener;
import app.discover.adapter.ScreenEventTracker;
import com.teltavik.fiction.read.story.book.main.view.widget.BookClickListener;
import app.discover.adapter.ContextUtils;
import app.discover.adapter.DividerDecoration;
import app.discover.adapter.EventTracker;
import app.discover.adapter.FeedsAdapter;
import app.discover.adapter.FeedsItemBinder;
import app.discover.adapter.LikeListener;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ModuleTracker;
import app.discover.adapter.RecommendBookBinder;
import app.discover.adapter.RecordHelper;
import app.discover.adapter.RecordView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Acts as a RecordView: show, hide and onItemVisibilityChanged are the visibility callbacks, and
 * the RecordHelper bound in setupViews is the object this view is attached to.
 */
public final class NPFeedsFrameLayoutView extends NPRecordLinearLayoutView implements RecordView {
    public static final Companion Companion = new Companion(null);
    /**
     * Item binder created in setupViews and registered with the adapter for RBookInfo rows; it
     * owns the click, like and rank callbacks.
     */
    private RecommendBookBinder bookDelegate;
    /**
     * Its item list is scanned by hide and onItemVisibilityChanged. Replacing it through the
     * setter only swaps this field; the RecyclerView keeps the adapter attached in setupViews.
     */
    private FeedsAdapter mFeedsAdapter;
    /**
     * Source of the category name used in every tracking call, in routing and in like callbacks;
     * when null, those calls get null or "" depending on the call.
     */
    private RBookCategoryInfo categoryInfo;
    /**
     * Card position sent with click tracking; a null value is reported as -1.
     */
    private Integer modulePosition;
    /**
     * Notified from onAddToLibrary only for books whose library state is not 1; a null listener
     * just skips the notification.
     */
    private AddToLibraryListener addToLibraryListener;
    /**
     * Told the new like state by updateLikeState; null means no notification.
     */
    private LikeListener likeListener;

    public FeedsAdapter getMFeedsAdapter() {
        return this.mFeedsAdapter;
    }

    public void setMFeedsAdapter(FeedsAdapter feedsAdapter) {
        this.mFeedsAdapter = feedsAdapter;
    }

    /**
     * The helper is built by RecordHelperFactory on the first getMRecordHelper call, which happens
     * inside setupViews during construction.
     */
    private final Lazy recordHelperLazy = LazyKt.lazy((Function0) RecordHelperFactory.INSTANCE);

    private final RecordHelper getMRecordHelper() {
        return (RecordHelper) recordHelperLazy.getValue();
    }

    /**
     * These static accessors give the local handler classes in setupViews access to this view's
     * private fields and to updateLikeState.
     */
    public static final Integer getModulePosition(NPFeedsFrameLayoutView view) {
        return view.modulePosition;
    }

    public static final RBookCategoryInfo getCategoryInfo(NPFeedsFrameLayoutView view) {
        return view.categoryInfo;
    }

    /**
     * The arguments keep the (textView, lottie) order of updateLikeState, whereas the like
     * callback receives them as (lottie, textView).
     */
    public static final void applyLikeState(NPFeedsFrameLayoutView view, RBookInfo book, RBookRecommendInfo like,
            TextView textView, LottieAnimationView lottie) {
        view.updateLikeState(book, like, textView, lottie);
    }

    public static final AddToLibraryListener getAddToLibraryListener(NPFeedsFrameLayoutView view) {
        return view.addToLibraryListener;
    }

    // Bit 2 of the mask marks the attribute set as omitted.
    public NPFeedsFrameLayoutView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 2 drops attrs and passes null; a mask of 0 keeps the given attrs.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * Code-only construction with no XML attributes.
     */
    public NPFeedsFrameLayoutView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NPFeedsFrameLayoutView(Context context, AttributeSet attrs) {
        super(context,attrs,0,4,null);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout must be inflated into this view before setupViews, because every list lookup
        // there finds the RecyclerView by id.
        View.inflate(context , R.layout.view_item_feeds_horizontal, (ViewGroup) this);
        init();
        setupViews();
    }

    private final void init() {

    }


    private final void setupViews() {
        // Binds this view to the record helper before the adapter and the list are built.
        getMRecordHelper().bind(this);
        this.mFeedsAdapter = new FeedsAdapter(null, 0, null, false, 15, null);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.rcy_book_store_horizontal);
        if (recyclerView != null) {
            // Disables item change animations, so in-place updates such as like toggles redraw
            // without the default change animation.
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        }
        RecyclerView recyclerView2 = (RecyclerView)findViewById(R.id.rcy_book_store_horizontal);
        if (recyclerView2 != null) {
            Context context = getContext();
            // Vertical orientation. The prefetch count of 3 applies when this list is nested
            // inside another RecyclerView that prefetches.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            linearLayoutManager.setInitialPrefetchItemCount(3);
            Unit unit = Unit.INSTANCE;
            recyclerView2.setLayoutManager((RecyclerView.LayoutManager) linearLayoutManager);
        }
        boolean z = true;
        // The flag ends up false when the list is missing or already has a decoration, so no
        // second divider is stacked.
        if ((RecyclerView) findViewById(R.id.rcy_book_store_horizontal) == null
                || ((RecyclerView) findViewById(R.id.rcy_book_store_horizontal)).getItemDecorationCount() != 0) {
            z = false;
        }
        // Add the divider only once.
        if (z) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            DividerDecoration divider = new DividerDecoration(context, 1);
            // The drawable is assigned only when the resource resolves; otherwise the decoration
            // keeps whatever drawable it already had.
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.shape_feeds_divider, getContext().getTheme());
            if (drawable != null) {
                divider.setDrawable(drawable);
            }
            ((RecyclerView)findViewById(R.id.rcy_book_store_horizontal)).addItemDecoration((RecyclerView.ItemDecoration)divider);
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Handles row taps and library adds. A tap sends four tracking events and then opens the
        // book.
        final class BookClickHandler implements BookClickListener<RBookInfo> {

            @Override
            public void onItemClick(RBookInfo item) {
                Intrinsics.checkNotNullParameter(item, "item");
                EventTracker eventTracker = EventTracker.Companion.getInstance();
                String bookName = item.getBookName();
                Integer bookId = item.getBookId();
                String bookIdText = bookId == null ? null : bookId.toString();
                RBookCategoryInfo info = getCategoryInfo(NPFeedsFrameLayoutView.this);
                // A general click event tagged "discover", carrying the category name (or null)
                // and the book's tracking data.
                EventTracker.track(eventTracker, bookName, bookIdText, "discover", "click", false, 0L, 0L, 0L, info == null ? null : info.getCategoryName(), null, item.getTrackingData(), null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                ModuleTracker tracker = ModuleTracker.INSTANCE;
                RBookCategoryInfo cardInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                String cardCategory = cardInfo == null ? null : cardInfo.getCategoryName();
                Integer cardPosition = getModulePosition(NPFeedsFrameLayoutView.this);
                // A card click event for the "also_like_cards" module; a missing position is
                // reported as -1, and a null book id becomes the text "null" through
                // String.valueOf.
                ModuleTracker.track(tracker, "click", cardCategory, cardPosition == null ? -1 : cardPosition.intValue(), String.valueOf(item.getBookId()), "also_like_cards", null, null, 96, null);
                ModuleTracker tracker2 = ModuleTracker.INSTANCE;
                RBookCategoryInfo moduleInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                String moduleCategory = moduleInfo == null ? null : moduleInfo.getCategoryName();
                Integer modulePos = getModulePosition(NPFeedsFrameLayoutView.this);
                tracker2.track("discover", "click_module", moduleCategory, modulePos == null ? -1 : modulePos.intValue(), "also_like_cards", false);
                ModuleTracker tracker3 = ModuleTracker.INSTANCE;
                RBookCategoryInfo bookCategoryInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                String bookCategory = bookCategoryInfo == null ? null : bookCategoryInfo.getCategoryName();
                Integer clickedBookId = item.getBookId();
                tracker3.track("click", bookCategory, clickedBookId == null ? -1 : clickedBookId.intValue(), "book");
                // If the view sits in a BookHostActivity, the book opens through that activity.
                // Otherwise BookLauncher starts it from the plain context.
                Activity activity = PageNavigator.findActivity(NPFeedsFrameLayoutView.this.getContext());
                if (activity != null && (activity instanceof BookHostActivity)) {
                    BookHostActivity hostActivity = (BookHostActivity) activity;
                    String name = item.getBookName();
                    String safeName = name == null ? "" : name;
                    RBookCategoryInfo hostInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                    String categoryName;
                    if (hostInfo != null) {
                        String hostCategory = hostInfo.getCategoryName();
                        categoryName = hostCategory == null ? "" : hostCategory;
                    } else {
                        categoryName = "";
                    }
                    // A null book name or category name is passed as "".
                    BookHostActivity.openBook(hostActivity, item, "discover", "discover_you_also_like", safeName, categoryName, 0, false, null, 0, null, 0, 0, 4000, null);
                } else {
                    BookLauncher.Companion launcher = BookLauncher.Companion;
                    Context context = NPFeedsFrameLayoutView.this.getContext();
                    String name = item.getBookName();
                    String safeName = name == null ? "" : name;
                    RBookCategoryInfo launchInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                    // In this path the category name is passed as it is, possibly null, unlike the
                    // host path, which substitutes "".
                    BookLauncher.Companion.start(launcher, context, item, "discover", 0, "discover_you_also_like", null, false, safeName, launchInfo != null ? launchInfo.getCategoryName() : null, null, null, false, 0, null, null, null, 0, null, 0, 0, null, 0, null, 8388136, null);
                }
            }

            @Override
            public void onAddToLibrary(RBookInfo item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Runs the interface's default behaviour first; everything below is extra and
                // happens only for books not already in state 1.
                BookClickListener.super.onAddToLibrary(item);
                if (item.getLibraryState() != 1) {
                    ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("source", "you_may_also_like");
                    Integer bookId = item.getBookId();
                    // A missing book id is sent as "" in the analytics map, while the EventTracker
                    // call below gets null for it.
                    String bookIdText = "";
                    if (bookId != null) {
                        String idText = bookId.toString();
                        if (idText != null) {
                            bookIdText = idText;
                        }
                    }
                    map.put("book_id", bookIdText);
                    Unit unit = Unit.INSTANCE;
                    // Example: book id 42 gives {source=you_may_also_like, book_id=42} under the
                    // event "add_to_library".
                    analytics.track("add_to_library", (Map<String, ? extends Object>) map);
                    EventTracker eventTracker = EventTracker.Companion.getInstance();
                    String bookName = item.getBookName();
                    Integer trackedId = item.getBookId();
                    String trackedIdText = trackedId == null ? null : trackedId.toString();
                    RBookCategoryInfo info = getCategoryInfo(NPFeedsFrameLayoutView.this);
                    EventTracker.track(eventTracker, bookName, trackedIdText, "discover", "add_to_library", false, 0L, 0L, 0L, info == null ? null : info.getCategoryName(), null, item.getTrackingData(), null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                    AddToLibraryListener listener = getAddToLibraryListener(NPFeedsFrameLayoutView.this);
                    if (listener != null) {
                        listener.onAddToLibrary(item);
                    }
                }
            }
        }
        // Like callback. The generic invoke casts its four arguments in the order (book, like,
        // lottie, textView) and returns Unit.
        final class LikeHandler extends Lambda implements Function4 {
            @Override
            public Object invoke(Object ob1,Object ob2,Object ob3,Object ob4){
                invoke((RBookInfo)ob1,(RBookRecommendInfo)ob2,(LottieAnimationView)ob3,(TextView)ob4);
                return Unit.INSTANCE;
            }
            public final void invoke(RBookInfo book, RBookRecommendInfo like,LottieAnimationView lottie, TextView textView) {
                ModuleTracker tracker = ModuleTracker.INSTANCE;
                RBookCategoryInfo info = getCategoryInfo(NPFeedsFrameLayoutView.this);
                String categoryName = info == null ? null : info.getCategoryName();
                int bookId = -1;
                if (book != null) {
                    Integer id = book.getBookId();
                    if (id != null) {
                        bookId = id.intValue();
                    }
                }
                // The click is tracked before the state changes; a missing book or book id is
                // reported as -1.
                tracker.track("click", categoryName, bookId, "like");
                // updateLikeState flips the status first, so the status read below is the new
                // state. Example: a status of 0 becomes 1 and the like animation plays; a status
                // of 1 becomes 0 and the cancel animation plays.
                applyLikeState(NPFeedsFrameLayoutView.this, book, like,textView, lottie);

                int likeStatus = 0;
                if (like != null) {
                    Integer status = like.getLikeStatus();
                    if (status != null) {
                        likeStatus = status.intValue();
                    }
                }
                // With a null like object the status reads 0, so the cancel animation is chosen.
                if (likeStatus == 1) {
                    if (lottie != null) {
                        lottie.setAnimation("lottie/like/like_data.json");
                    }
                    if (lottie != null) {
                        lottie.playAnimation();
                    }
                } else {
                    if (lottie != null) {
                        lottie.setAnimation("lottie/like/cancel_data.json");
                    }
                    if (lottie != null) {
                        lottie.playAnimation();
                    }
                }
            }

            LikeHandler() {
                super(4);
            }
        }
        Function4<RBookInfo, RBookRecommendInfo, LottieAnimationView, TextView, Unit> likeHandler = (Function4<RBookInfo, RBookRecommendInfo, LottieAnimationView, TextView, Unit>) new LikeHandler();
        // Rank-card callback. It tracks a card click named after the rank and then opens that
        // rank's page.
        final class RankHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object ob1){
                invoke((BookRanksList)ob1);
                return Unit.INSTANCE;
            }
            public final void invoke(BookRanksList itemBookLit) {
                Intrinsics.checkNotNullParameter(itemBookLit, "itemBookLit");
                ModuleTracker tracker = ModuleTracker.INSTANCE;
                RBookCategoryInfo info = getCategoryInfo(NPFeedsFrameLayoutView.this);
                String categoryName = info == null ? null : info.getCategoryName();
                Integer position = getModulePosition(NPFeedsFrameLayoutView.this);
                int rankId = -1;
                ModuleTracker.track(tracker, "click", categoryName, position == null ? -1 : position.intValue(), itemBookLit.getRankName(), "also_like_cards", null, null, 96, null);
                BookRouter.Companion router = BookRouter.Companion;
                // The context is unwrapped before routing, so the router gets the underlying
                // context rather than the view's wrapper.
                Context context = (Context) ContextUtils.unwrap(getContext());
                Integer id = itemBookLit.getRankId();
                if (id != null) {
                    rankId = id.intValue();
                }
                String rankName = itemBookLit.getRankName();
                String category = "";
                if (rankName == null) {
                    rankName = "";
                }
                RBookCategoryInfo routeInfo = getCategoryInfo(NPFeedsFrameLayoutView.this);
                if (routeInfo != null) {
                    String routeCategory = routeInfo.getCategoryName();
                    if (routeCategory != null) {
                        category = routeCategory;
                    }
                }
                // A missing rank id becomes -1, and a missing rank name or category becomes "".
                router.open(context, rankId, rankName, category);
            }

            RankHandler() {
                super(1);
            }
        }
        Function1<BookRanksList, Unit> rankHandler = (Function1<BookRanksList, Unit>) new RankHandler();
        // The binder receives the context and all three handlers. It is registered for RBookInfo
        // only if both the binder and the adapter exist.
        this.bookDelegate = new RecommendBookBinder(context, (BookClickListener)new BookClickHandler(), likeHandler, rankHandler);
        RecommendBookBinder recommendBookBinder = this.bookDelegate;
        if (recommendBookBinder != null) {
            FeedsAdapter feedsAdapter = getMFeedsAdapter();
            if (feedsAdapter != null) {
                feedsAdapter.register(RBookInfo.class, (FeedsItemBinder)recommendBookBinder);
            }
        }
        RecyclerView recyclerView3 = (RecyclerView)findViewById(R.id.rcy_book_store_horizontal);
        if (recyclerView3 != null) {
            // The adapter is attached last, after the binder registration, so the first bind
            // already has a binder for RBookInfo.
            recyclerView3.setAdapter((RecyclerView.Adapter)getMFeedsAdapter());
        }
    }

    /**
     * Toggles the like on the model and the label. A status of 0 means not liked; any other value
     * counts as liked and is reset to 0. Example: status 0 with count 5 becomes status 1 with
     * count 6, a purple "6", and the listener gets (book, id, 1, category). Status 1 with count 1
     * becomes status 0 with count 0, the label is hidden, and the listener gets 0.
     */
    private final void updateLikeState(RBookInfo book, RBookRecommendInfo like, TextView textView, LottieAnimationView lottie) {
        Integer status = 0;
        // A null like object or a null status reads as 0, so the book is treated as not liked.
        int likeStatus = (like == null || (status = like.getLikeStatus()) == null) ? 0 : status.intValue();
        Integer count = 0;
        int likeCount = (like == null || (count = like.getLikeCount()) == null) ? 0 : count.intValue();
        // The like count never goes below zero.
        if (likeCount < 0) {
            likeCount = 0;
        }
        if (likeStatus == 0) {

            if (like != null) {
                // The model is changed in place, so the adapter's item shows the new state when it
                // is next bound.
                like.setLikeStatus(1);
            }
            if (like != null) {
                like.setLikeCount(likeCount + 1);
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            if (textView != null) {
                textView.setText(String.valueOf(like == null ? null : like.getLikeCount()));
            }
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.purple_1));
            }
            LikeListener likeListener = this.likeListener;
            if (likeListener != null) {
                Integer recommendId = like == null ? null : like.getRecommendId();
                Integer liked = 1;
                RBookCategoryInfo categoryInfo = this.categoryInfo;
                String categoryName = null;
                if (categoryInfo != null) {
                    categoryName = categoryInfo.getCategoryName();
                }
                likeListener.onLikeChanged(book, recommendId, liked, categoryName);
            }
        } else {
            if (like != null) {
                like.setLikeStatus(0);
            }
            if (like != null) {
                // Example: a clamped count of 0 stays 0 rather than becoming -1.
                like.setLikeCount(Math.max(0, likeCount - 1));
            }
            Integer newCount = like == null ? null : like.getLikeCount();
            int remaining = newCount == null ? 0 : newCount.intValue();
            // The count label stays visible only while some likes remain; at zero it is made
            // INVISIBLE, so it keeps its space in the row.
            if (remaining > 0) {

                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {

                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
            if (lottie != null) {
                // This plays whatever animation is currently loaded. The like callback then loads
                // and plays the cancel animation right after.
                lottie.playAnimation();
            }
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.black_99));
            }
            if (textView != null) {
                textView.setText(String.valueOf(like == null ? null : like.getLikeCount()));
            }
            LikeListener likeListener = this.likeListener;
            if (likeListener != null) {
                Integer recommendId = like == null ? null : like.getRecommendId();
                String categoryName = null;
                RBookCategoryInfo categoryInfo = this.categoryInfo;
                if (categoryInfo != null) {
                    categoryName = categoryInfo.getCategoryName();
                }
                likeListener.onLikeChanged(book, recommendId, 0, categoryName);
            }
        }
    }

    @Override
    public void show() {
        // Only marks the view visible; impression reporting is driven by onItemVisibilityChanged.
        setMVisible(true);
    }

    @Override
    public void hide() {
        // Clears every RBookInfo's reported flag, so each book sends a new show event the next
        // time it becomes visible.
        setMVisible(false);
        FeedsAdapter feedsAdapter = this.mFeedsAdapter;
        if (feedsAdapter != null) {
            List<Object> items = feedsAdapter.getItems();
            if (items != null) {
                for (Object obj : items) {
                    if (obj instanceof RBookInfo) {
                        ((RBookInfo) obj).setShowReported(false);
                    }
                }
            }
        }
    }

    // Reports a book's show event once while it stays visible.
    @Override
    public void onItemVisibilityChanged(boolean isVisible, int position, String categoryName) {
        FeedsAdapter feedsAdapter = this.mFeedsAdapter;
        if (feedsAdapter != null) {
            List<Object> items = feedsAdapter.getItems();
            // Out-of-range positions and items other than RBookInfo are ignored.
            if (items != null && position < items.size()) {
                Object bean = items.get(position);
                if (bean instanceof RBookInfo) {
                    if (isVisible) {
                        AppLogger.log("NPFeedsView", "visible position:" + position + "," + ("categoryName" + categoryName) + ",tu:" + ((RBookInfo) bean).getBookName());
                        // The flag makes the report happen once. Example: position 3 seen visible
                        // twice sends one event; seen invisible and then visible again, it sends a
                        // second.
                        if (!((RBookInfo ) bean).isShowReported()) {
                            // This event takes the category name passed into the callback, while
                            // the module event below uses this view's categoryInfo field.
                            EventTracker.track(EventTracker.Companion.getInstance(), ((RBookInfo) bean).getBookName(), String.valueOf(((RBookInfo) bean).getBookId()), "discover", "show", false, 0L, 0L, 0L, categoryName, null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
                            ModuleTracker tracker = ModuleTracker.INSTANCE;
                            RBookCategoryInfo categoryInfo = this.categoryInfo;
                            String category = categoryInfo == null ? null : categoryInfo.getCategoryName();
                            Integer bookId = ((RBookInfo) bean).getBookId();
                            ModuleTracker.track(tracker, "show", category, bookId == null ? -1 : bookId.intValue(), null, 8, null);
                            ((RBookInfo) bean).setShowReported(true);
                        }
                    } else {
                        // Leaving view clears the flag, so the book can be reported again when it
                        // next appears.
                        AppLogger.log("NPFeedsView", Intrinsics.stringPlus("position:", Integer.valueOf(position)));
                        ((RBookInfo) bean).setShowReported(false);
                    }
                }
            }
        }
    }

    /**
     * Holds no state and has no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * A stateless singleton supplier for the lazy field. Each invoke creates a new RecordHelper,
     * but the lazy field calls it only once.
     */
    static final class RecordHelperFactory extends Lambda<RecordHelper> implements Function0<RecordHelper> {
        public static final RecordHelperFactory INSTANCE = new RecordHelperFactory();

        @Override
        public RecordHelper invoke(){
            return new RecordHelper();
        }

        RecordHelperFactory() {
            super(0);
        }
    }
}
