/*
 * Shows one category's books in a horizontal RecyclerView and turns user actions into navigation
 * plus analytics calls. The constructor inflates the layout before initAdapter and initListeners,
 * because both look up child views by id inside it. Book taps and the view-all row read
 * categoryInfo and position when the event fires, so they use whatever values the view holds at
 * that moment. onItemVisibilityChanged sends one show report per book per visible stretch, guarded
 * by each RBookInfo's showReported flag. That flag is cleared when an item is hidden or the whole
 * view detaches, so the book is reported again when it next appears.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NFastEntryItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordLinearLayoutView;

import app.discover.adapter.ActivityRouter;

import java.util.List;

import app.discover.adapter.BookNavigator;
import app.discover.adapter.ItemAdapter;
import app.discover.adapter.NetworkUtil;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.AppLogger;
import app.discover.adapter.BookAdapter;
import com.teltavik.fiction.read.story.book.main.view.widget.HomeTabItemView;
import app.discover.adapter.FastEntryRepository;
import app.discover.adapter.EventTracker;
import app.discover.adapter.BookRouter;
import app.discover.adapter.ReportTracker;
import app.discover.adapter.ItemSpaceDecoration;
import app.discover.adapter.RecordHelper;
import app.discover.adapter.RecordCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Discover横向书籍列表View
 */
public final class NPLinearNormalView extends NPRecordLinearLayoutView implements RecordCallback {
    
    public static final NPLinearNormalCompanion Companion = new NPLinearNormalCompanion(null);
    /**
     * Assigned at the start of initAdapter during construction; later methods still null-check it
     * before use.
     */
    private ItemAdapter itemAdapter;
    private BookAdapter bookAdapter;
    /**
     * Module index sent with every click and module-click event; stays -1 until assigned.
     */
    private int position = -1;
    /**
     * Category whose books are shown; may be null, and then every name read from it becomes null,
     * the id falls back to 0 and the navigation name to an empty string.
     */
    private RBookCategoryInfo categoryInfo;
    /**
     * Built on first access through the shared factory; that first access happens in
     * initListeners, during construction.
     */
    private final Lazy recordHelperLazy = LazyKt.lazy((Function0) NPLinearNormalView$RecordHelperFactory.INSTANCE);
    
    public NPLinearNormalView(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Bit 2 of mask tells whether attrs was supplied; when set, attrs is ignored and null used,
     * which is how the one-argument constructor gets a null attribute set.
     */
    public /* synthetic */ NPLinearNormalView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }
    
    public NPLinearNormalView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 4, null);
        // Inflation must come first: initAdapter and initListeners look up
        // rcy_book_store_horizontal and ll_view_all, which only exist once the layout has been
        // added to this view.
        View.inflate(context, R.layout.view_item_normal_horizontal, this);
        initAdapter();
        initListeners();
    }

    // Accessors used by the inner listeners.
    public static final int getPosition(NPLinearNormalView view) {
        return view.position;
    }

    public static final RBookCategoryInfo getCategoryInfo(NPLinearNormalView view) {
        return view.categoryInfo;
    }

    public static final RecordHelper getRecordHelperFor(NPLinearNormalView view) {
        return view.getMRecordHelper();
    }

    /**
     * Creates the RecordHelper on the first call and returns that same instance on every later
     * call.
     */
    private final RecordHelper getMRecordHelper() {
        return (RecordHelper) this.recordHelperLazy.getValue();
    }
    
    /**
     * Ties RBookInfo items to bookAdapter, then gives the RecyclerView a horizontal layout
     * manager, the item adapter and item spacing.
     */
    private final void initAdapter() {
        this.itemAdapter = new ItemAdapter(null, 0, null, false, 15, null);
        Context context = getContext();
        // Per-book tap: opens the book, then sends a click report, a click event and a
        // module-click event, each tagged with the current category name.
        HomeTabItemView.OnItemClickListener<RBookInfo> clickListener = (HomeTabItemView.OnItemClickListener<RBookInfo>) new HomeTabItemView.OnItemClickListener<RBookInfo>() {
            @Override
            public void onClick(RBookInfo item) {
                BookRouter bookRouter = BookRouter.INSTANCE;
                Context context = NPLinearNormalView.this.getContext();
                RBookCategoryInfo info = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                // A missing book name becomes an empty string, while a missing category name stays
                // null; the category name is passed to openBook twice.
                String s2 = info == null ? null : info.getCategoryName();
                String s3 = item.getBookName();
                if (s3 == null) {
                    s3 = "";
                }
                RBookCategoryInfo info2 = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                bookRouter.openBook(context, item, "discover", s2, s3, info2 == null ? null : info2.getCategoryName());
                ReportTracker tracker = ReportTracker.INSTANCE.getTracker();
                String s4 = item.getBookName();
                // The id is turned into text only when present, so a null id is reported as null,
                // whereas the event below uses String.valueOf, which yields the text "null".
                Integer integer = item.getBookId();
                String s5 = integer == null ? null : integer.toString();
                RBookCategoryInfo info3 = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                ReportTracker.report(
                        tracker,
                        s4,
                        s5,
                        "discover",
                        "click",
                        false,
                        0L,
                        0L,
                        0L,
                        info3 == null ? null : info3.getCategoryName(),
                        null,
                        item.getReportExtra(),
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        null,
                        1047280,
                        null);
                EventTracker eventTracker = EventTracker.INSTANCE;
                RBookCategoryInfo info4 = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                // position is read at tap time, so it is -1 if it was never assigned.
                EventTracker.trackEvent(
                        eventTracker,
                        "click",
                        info4 == null ? null : info4.getCategoryName(),
                        NPLinearNormalView.getPosition(NPLinearNormalView.this),
                        String.valueOf(item.getBookId()),
                        "H_slide",
                        null,
                        null,
                        96,
                        null);
                EventTracker eventTracker2 = EventTracker.INSTANCE;
                RBookCategoryInfo info5 = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                eventTracker2.trackModuleClick("discover", "click_module", info5 == null ? null : info5.getCategoryName(), NPLinearNormalView.getPosition(NPLinearNormalView.this), "H_slide", false);
            }
        };
        BookAdapter bookAdapter = new BookAdapter(context, clickListener);
        this.bookAdapter = bookAdapter;
        if (bookAdapter != null) {
            ItemAdapter itemAdapter = this.itemAdapter;
            if (itemAdapter != null) {
                itemAdapter.register(RBookInfo.class, bookAdapter);
            }
        }
        RecyclerView view = (RecyclerView) findViewById(R.id.rcy_book_store_horizontal);
        if (view != null) {
            Context context1 = getContext();
            // Horizontal and not reversed; asks for 4 items to be prefetched when this list is
            // nested inside another RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(context1, RecyclerView.HORIZONTAL, false);
            manager.setInitialPrefetchItemCount(4);
            Unit unit = Unit.INSTANCE;
            view.setLayoutManager(manager);
            view.setAdapter(this.itemAdapter);
        }
        RecyclerView view2 = (RecyclerView) findViewById(R.id.rcy_book_store_horizontal);
        boolean noDecoration = false;
        // Spacing is added only when the RecyclerView has no decoration yet, so running this again
        // on the same list does not stack a second gap.
        if (view2 != null && view2.getItemDecorationCount() == 0) {
            noDecoration = true;
        }
        if (noDecoration) {
            // dp becomes pixels for the screen density, e.g. 16dp at density 2.0 gives 32px and
            // 8dp gives 16px.
            int spaceLarge = DensityUtils.INSTANCE.dp2px(getContext(), 16.0f);
            int spaceSmall = DensityUtils.INSTANCE.dp2px(getContext(), 8.0f);
            ItemSpaceDecoration decoration = new ItemSpaceDecoration(spaceLarge, spaceSmall);
            ((RecyclerView) findViewById(R.id.rcy_book_store_horizontal)).addItemDecoration(decoration);
        }
    }

    /**
     * Registers this view as the helper's callback, feeds it scroll-idle events, and wires the
     * view-all row.
     */
    private final void initListeners() {
        getMRecordHelper().register(this);
        RecyclerView rcyBookStore = (RecyclerView) findViewById(R.id.rcy_book_store_horizontal);
        if (rcyBookStore != null) {
            rcyBookStore.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the helper receives the list
                    // and category name only when scrolling stops, not on every scroll step.
                    if (i == 0) {
                        RecordHelper recordHelper = NPLinearNormalView.getRecordHelperFor(NPLinearNormalView.this);
                        RBookCategoryInfo info = NPLinearNormalView.getCategoryInfo(NPLinearNormalView.this);
                        recordHelper.reportScrollIdle(recyclerView, info == null ? null : info.getCategoryName());
                    }
                }
            });
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_view_all);
        if (layout != null) {
            layout.setOnClickListener(view -> onViewAllClick(NPLinearNormalView.this, view));
        }
    }

    /**
     * Tracking is sent first and always; navigation happens only if the network check passes, so
     * an offline tap is tracked but opens nothing.
     */
    private static final void onViewAllClick(NPLinearNormalView this$0, View view) {
        EventTracker eventTracker = EventTracker.INSTANCE;
        RBookCategoryInfo info = this$0.categoryInfo;
        eventTracker.trackViewAllClick(info == null ? null : info.getCategoryName());
        EventTracker eventTracker2 = EventTracker.INSTANCE;
        RBookCategoryInfo info2 = this$0.categoryInfo;
        eventTracker2.trackModuleClick("discover", "click_module", info2 == null ? null : info2.getCategoryName(), this$0.position, "view_all", false);
        if (NetworkUtil.isAvailable(NetworkUtil.INSTANCE, 0L, 1, null)) {
            NFastEntryItem nFastEntryItem = FastEntryRepository.INSTANCE.getFastEntry().getItem();
            NPFastEntryInfo entryInfo = nFastEntryItem == null ? null : nFastEntryItem.getEntryInfo();
            RBookCategoryInfo info3 = this$0.categoryInfo;
            // Only a category named exactly "New Arrivals" tries the fast-entry target; if that
            // has no entry info, it opens the category screen like every other category.
            boolean isNewArrivals = Intrinsics.areEqual(info3 == null ? null : info3.getCategoryName(), "New Arrivals");
            String s = "";
            int i = 0;
            if (isNewArrivals) {
                if (entryInfo != null) {
                    // Returning here skips the category screen, so a New Arrivals tap opens only
                    // the fast-entry destination.
                    BookNavigator.navigate(this$0.getContext(), nFastEntryItem.getEntryType(), entryInfo.getEntryData());
                    return;
                }
                ActivityRouter.Navigator navigator = ActivityRouter.navigator;
                Context context = this$0.getContext();
                RBookCategoryInfo info4 = this$0.categoryInfo;
                // A null category or id gives 0 and a null name gives an empty string; e.g. id 12
                // named Fantasy calls openCategory(context, 12, "Fantasy").
                if (info4 != null) {
                    Integer categoryId = info4.getCategoryId();
                    if (categoryId != null) {
                        i = categoryId.intValue();
                    }
                }
                RBookCategoryInfo info5 = this$0.categoryInfo;
                if (info5 != null) {
                    String categoryName = info5.getCategoryName();
                    if (categoryName != null) {
                        s = categoryName;
                    }
                }
                navigator.openCategory(context, i, s);
                return;
            }
            ActivityRouter.Navigator navigator2 = ActivityRouter.navigator;
            Context context = this$0.getContext();
            RBookCategoryInfo info4 = this$0.categoryInfo;
            if (info4 != null) {
                Integer categoryId = info4.getCategoryId();
                if (categoryId != null) {
                    i = categoryId.intValue();
                }
            }
            RBookCategoryInfo info5 = this$0.categoryInfo;
            if (info5 != null) {
                String categoryName = info5.getCategoryName();
                if (categoryName != null) {
                    s = categoryName;
                }
            }
            navigator2.openCategory(context, i, s);
        }
    }
    
    @Override
    public void onItemVisibilityChanged(boolean visible, int i, String s) {
        ItemAdapter adapter = this.itemAdapter;
        if (adapter != null) {
            List<Object> items = adapter.getItems();
            if (items != null && i < items.size()) {
                Object obj = items.get(i);
                if (obj instanceof RBookInfo) {
                    if (visible) {
                        AppLogger.d("NPLinearNormalView", "visible position:" + i + ",categoryName" + s);
                        RBookInfo rBookInfo = (RBookInfo) obj;
                        // The flag set after the report blocks repeats, so a book stays reported
                        // while it remains on screen.
                        if (!rBookInfo.isShowReported()) {
                            ReportTracker.report(
                                    ReportTracker.INSTANCE.getTracker(),
                                    rBookInfo.getBookName(),
                                    String.valueOf(rBookInfo.getBookId()),
                                    "discover",
                                    "show",
                                    false,
                                    0L,
                                    0L,
                                    0L,
                                    s,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    0,
                                    0,
                                    false,
                                    0,
                                    null,
                                    1048304,
                                    null);
                            rBookInfo.setShowReported(true);
                        }
                    } else {
                        // Hiding clears the flag, so the next time this item becomes visible it is
                        // reported again.
                        AppLogger.d("NPLinearNormalView", Intrinsics.stringPlus("position:", Integer.valueOf(i)));
                        ((RBookInfo) obj).setShowReported(false);
                    }
                }
            }
        }
    }
    
    @Override
    public void onAttach() {
        // Only marks the view visible and logs; no show report is sent from here.
        setMVisible(true);
        RBookCategoryInfo info = this.categoryInfo;
        AppLogger.d("NPLinearNormalView", Intrinsics.stringPlus("onAttachedToWindow,", info == null ? null : info.getCategoryName()));
    }
    
    @Override
    public void onDetach() {
        RBookCategoryInfo info = this.categoryInfo;
        AppLogger.d("NPLinearNormalView", Intrinsics.stringPlus("onDetachedFromWindow,", info == null ? null : info.getCategoryName()));
        // Clearing every book's flag means all of them count as unreported when the view is
        // attached and shown again.
        setMVisible(false);
        ItemAdapter adapter = this.itemAdapter;
        if (adapter != null) {
            List<Object> items = adapter.getItems();
            if (items != null) {
                for (Object obj : items) {
                    if (obj instanceof RBookInfo) {
                        ((RBookInfo) obj).setShowReported(false);
                    }
                }
            }
        }
    }
    
    public static final class NPLinearNormalCompanion {
        private NPLinearNormalCompanion() {
        }
        
        public /* synthetic */ NPLinearNormalCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
