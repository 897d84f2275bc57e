/*
 * Shows a single ranked book list. The launcher puts the rank id, name and source into the intent,
 * restoreState reads them and asks the TagsPresenter to load the list, and presenter callbacks
 * fill the header, append load-more pages and mark books as in the library. Two pieces of state
 * are shared: the adapter's item list, which a first load replaces and later pages extend, and
 * pendingBookId, which is set when a book is opened and checked when a reading-stop event arrives.
 * The app bar offset fades the header and toolbar title, the scroll position toggles a
 * scroll-to-top button, and a ListExposureTracker drives per-item show reports. Page-load start
 * and finish are reported through aspect join points built in the static initializer.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.discover.adapter.ActionType;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.ClickEvent;
import org.aspectj.lang.ProceedingJoinPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import app.discover.adapter.AppEvent;
import app.discover.adapter.ListExposureListener;
import app.discover.adapter.ListExposureListenerDefaults;
import app.discover.adapter.ListExposureTracker;
import app.discover.adapter.ImageLoader;
import app.discover.adapter.ItemClickListener;
import app.discover.adapter.ItemDelegate;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.NPTopRankBookList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.NumberFormatUtils;
import app.discover.adapter.ReaderChapterManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.TagsContract;
import app.discover.adapter.TagsPresenter;
import app.discover.adapter.TopRankAdapter;
import app.discover.adapter.TopRankActivityBindCallWithData;
import app.discover.adapter.TopRankActivityBindCall;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.ActionParamsKt;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.TrackReporter;
import kotlin.jvm.functions.Function3;
import app.discover.adapter.ViewEvent;
import kotlin.Unit;

/**
 * Listens to app bar offsets, receives a one-shot global layout callback for the first exposure
 * report, implements the presenter's view contract, and receives item visibility changes from the
 * exposure tracker.
 */
public final class TopRankActivity
        extends BaseMvpActivity implements ViewTreeObserver.OnGlobalLayoutListener, AppBarLayout.OnOffsetChangedListener, TagsContract.View2, ListExposureListener {
    /**
     * Stays -1 until restoreState reads TOP_RANK_ID. It is passed to both presenter loads and to
     * the rank tracking calls.
     */
    private int rankId = -1;
    /**
     * Can be null when the extra exists but holds null. Presenter and rank tracking calls
     * substitute an empty string.
     */
    private String rankName;
    /**
     * Where the visit came from. It is forwarded to the rank and recommendation tracking reports.
     */
    private String source;
    /**
     * Its item list is shared by paging, markBookRead and exposure handling. Only
     * NPTagsDetailsItem gets a delegate, and readers check the type with instanceof before
     * casting.
     */
    private BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
    /**
     * Id of the book last opened from the list, or -1 if none was opened or the item had no id.
     * onReadingEvent sends it to the presenter when reading stops.
     */
    private int pendingBookId = -1;
    /**
     * Created on first access. The scroll listener, the global layout callback and onDestroy all
     * use this one instance.
     */
    private final Lazy scrollHelper = LazyKt.lazy((Function0) TopRankActivity::createScrollHelper);
    /**
     * Both static parts are filled by initJoinPoints in the static block, before nll or mvm can
     * build a join point from them.
     */
    private static JoinPoint.StaticPart onPageLoadStartPart = null;
    private static JoinPoint.StaticPart onPageLoadFinishPart = null;
    /**
     * Cached the first time nll or mvm runs, so the reflective annotation lookup only happens
     * while the cache is still null.
     */
    private static Annotation pageStartAnnotation;
    private static Annotation pageFinishAnnotation;
    public static final Launcher companion;

    static {
        // Must run in the static block so the join point parts exist before any page-load report.
        initJoinPoints();
        companion = new Launcher(null);
    }

    /**
     * These static accessors let the anonymous listeners and BookAddedCallback reach private state
     * and methods of this activity.
     */
    public static final TagsPresenter presenterOf(TopRankActivity instance) {
        return (TagsPresenter) instance.getPresenter();
    }

    public static final String sourceOf(TopRankActivity instance) {
        return instance.source;
    }

    public static final void setPendingBookId(TopRankActivity instance, int value) {
        instance.pendingBookId = value;
    }

    public static final void markBookReadOn(TopRankActivity instance, int bookId, long readTime) {
        instance.markBookRead(bookId, readTime);
    }

    public static final boolean canShowScrollTopOf(TopRankActivity instance) {
        return instance.canShowScrollTop();
    }

    public static final ListExposureTracker scrollHelperOf(TopRankActivity instance) {
        return instance.getScrollHelper();
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newPresenter();
    }

    private final ListExposureTracker getScrollHelper() {
        // The first call creates the tracker through createScrollHelper; later calls return the
        // same one.
        return (ListExposureTracker) this.scrollHelper.getValue();
    }

    protected TagsPresenter newPresenter() {
        return new TagsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_rank;
    }

    @Override
    public void setupViews() {
        // Reports page-load start through the aspect before any view is configured. bindRankDetail
        // later reports the end through mvm.
        nll();
        // Makes the status bar transparent with dark icons. With fitsSystemWindows off, the header
        // is drawn underneath it.
        ImmersionBar bar = ImmersionBar.with((Activity) this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextAppearance((Context) this, R.style.Toolbar_TitleText);
        }

        toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.parseColor("#333333"));
        }

        // The toolbar is looked up again before each step because findViewById may return null;
        // each step is skipped on null.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.np_toolbar));
        toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        // Makes each TextView child of the toolbar, such as the title, fully transparent.
        // onOffsetChanged raises their alpha as the app bar collapses, so the title only shows
        // once the header has faded.
        if (toolbar != null) {
            int childCount = toolbar.getChildCount();
            if (childCount > 0 && childCount >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    Toolbar current = (Toolbar) this.findViewById(R.id.np_toolbar);
                    View view;
                    if (current == null) {
                        view = null;
                    } else {
                        view = current.getChildAt(index);
                    }

                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setAlpha(0.0F);
                    }
                    if (index == childCount) {
                        break;
                    }
                    index = next;
                }
            }
        }

        // Places the scroll-to-top button. canShowScrollTop depends on the margins set there.
        this.updateScrollTopMargin();
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.pb_reading_progress);
        if (progressBar != null) {
            // The bar runs on a 0–100 scale. onTagCount sets it from calcProgress, and
            // bindRankDetail resets it to 0.
            progressBar.setMax(100);
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
        if (refreshLayout != null) {
            // Pull-to-refresh is disabled. The refresh layout is only used for load-more paging
            // and as a snackbar anchor.
            refreshLayout.setEnableRefresh(false);
        }

        Context context;
        // The activity is kept as context for the layout manager below. The listener's typed
        // methods are reached through the Object bridges.
        this.adapter.register(NPTagsDetailsItem.class, (ItemDelegate) new TopRankAdapter(context = (Context) this, "np_top_rank", (ItemClickListener) new ItemClickListener() {
            @Override
            public void onAddClick(Object item) {
                onAddClick((NPTagsDetailsItem) item);
            }

            @Override
            public void onItemClick(Object item) {
                onItemClick((NPTagsDetailsItem) item);
            }

            public void onItemClick(NPTagsDetailsItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Reports the click under the "top_rank" position with the item's track id, book
                // id, serial number and the page source.
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), item.getTrackId(), String.valueOf(item.getBookId()), "top_rank", "click", false, 0L, 0L, 0L, TopRankActivity.sourceOf(TopRankActivity.this), null, null, null, null, null, null, 0, item.getSerialNum(), false, 0, null, 982768, null);
                Integer bookId = item.getBookId();
                // Remembered so that, when a reading-stop event arrives after the reader closes,
                // the presenter can be asked whether this book was added in the meantime.
                TopRankActivity.setPendingBookId(TopRankActivity.this, bookId == null ? -1 : bookId.intValue());
                BookReaderLauncher.Companion launcher = BookReaderLauncher.Companion;
                Context activityContext = (Context) TopRankActivity.this;
                RBookInfo bookInfo = item.getBookInfo();
                String trackId = item.getTrackId();
                // Opens the reader with the item's book info. A null track id is sent as an empty
                // string.
                BookReaderLauncher.start(activityContext, bookInfo, "top_rank", -1, "discover_you_also_like", null, false, trackId == null ? "" : trackId);
            }

            public void onAddClick(NPTagsDetailsItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Books already in the library make the add button do nothing. Otherwise a loading
                // overlay appears, and notifyAddToLibraryResult hides it.
                if (!item.isInLibrary()) {
                    NFullLoadingView loadingView = (NFullLoadingView) TopRankActivity.this.findViewById(R.id.view_top_rank_loading);
                    if (loadingView != null) {
                        loadingView.showLoading();
                    }

                    ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), item.getTrackId(), String.valueOf(item.getBookId()), "top_rank", "add_to_library", false, 0L, 0L, 0L, TopRankActivity.sourceOf(TopRankActivity.this), null, null, null, null, null, null, 0, item.getSerialNum(), false, 0, null, 982768, null);
                    TagsPresenter presenter = TopRankActivity.presenterOf(TopRankActivity.this);
                    if (presenter != null) {
                        Integer[] bookIds = new Integer[1];
                        Integer bookId = item.getBookId();
                        bookIds[0] = bookId == null ? -1 : bookId.intValue();
                        // Sends a one-element id list, with -1 standing in for a null book id. The
                        // outcome comes back through notifyAddToLibraryResult.
                        presenter.addToLibrary(CollectionsKt.arrayListOf(bookIds), false, item.getBookInfo(), "top_rank", false);
                    }
                }
            }

        }));

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_rank_books);
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            Unit unused = Unit.INSTANCE;
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
            // The adapter's items stay empty until bindRankDetail sets them.
            recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        }
    }

    // Places the scroll-to-top button near the bottom end corner of the screen.
    private final void updateScrollTopMargin() {
        AppCompatImageView scrollTop = (AppCompatImageView) this.findViewById(R.id.imgv_scroll_top);
        ViewGroup.LayoutParams lp = scrollTop == null ? null : scrollTop.getLayoutParams();
        if (lp != null && lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lp;
            // The top margin is the screen height minus 124 dp. For example, if 124 dp converts to
            // 372 px (3x density), a 1920-px-tall screen gives 1548. The start margin works the
            // same way with 60 dp and the screen width.
            params.topMargin = DensityUtils.getScreenHeight() - DensityUtils.dp2px(124.0F);
            params.setMarginStart(DensityUtils.getScreenWidth() - DensityUtils.dp2px(60.0F));
            scrollTop = (AppCompatImageView) this.findViewById(R.id.imgv_scroll_top);
            if (scrollTop != null) {
                // Setting the params again requests a new layout, which applies the changed
                // margins. onScrolled only shows the button while both margins are positive.
                scrollTop.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each missing extra falls back to a default: -1 for the id and an empty string for the
        // name and source.
        this.rankId = this.getIntent().hasExtra("TOP_RANK_ID") ? this.getIntent().getIntExtra("TOP_RANK_ID", -1) : -1;
        this.rankName = this.getIntent().hasExtra("TOP_RANK_NAME") ? this.getIntent().getStringExtra("TOP_RANK_NAME") : "";
        this.source = this.getIntent().hasExtra("TOP_RANK_SOURCE") ? this.getIntent().getStringExtra("TOP_RANK_SOURCE") : "";
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (toolbar != null) {
            // The rank name titles both the toolbar and the error view shown when loading fails.
            toolbar.setTitle((CharSequence) this.rankName);
        }

        LatoBoldTextView errorTitle = (LatoBoldTextView) this.findViewById(R.id.tv_error_title);
        if (errorTitle != null) {
            errorTitle.setText((CharSequence) this.rankName);
        }

        NFullLoadingView loadingView = (NFullLoadingView) this.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            // The overlay stays up until a presenter callback such as onTagsLoaded or onTagDetails
            // hides it.
            loadingView.showLoading();
        }

        TagsPresenter presenter = (TagsPresenter) this.getPresenter();
        if (presenter != null) {
            int id = this.rankId;
            String name = this.rankName;
            // Requests the first page for this rank. Results arrive through the view callbacks
            // below.
            presenter.loadTags(id, name == null ? "" : name);
        }

        TrackReporter reporter = TrackReporter.instance;
        ActionType action = ActionType.ACTION_SHOW;
        int id = this.rankId;
        String name = this.rankName;
        String rankTitle = name == null ? "" : name;
        String rankSource = this.source;
        // Records that the rank was shown, with its id, title and source.
        TrackReporter.recordTopRankSource$default(reporter, action, id, rankTitle, rankSource == null ? "" : rankSource, null, 16, null);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int index = 0;
        // alpha is the collapsed fraction of the app bar. For example, a range of 300 and an
        // offset of -240 give alpha 0.8, so the header is drawn at 0.2 and the toolbar title at
        // 0.8.
        int scrollRange = appBarLayout == null ? 0 : appBarLayout.getTotalScrollRange();
        // A zero range (no app bar, or nothing to collapse) skips all updates, which also avoids
        // dividing by zero.
        if (scrollRange != 0) {
            float alpha = Math.abs(verticalOffset * 1.0F) / scrollRange;
            ConstraintLayout topView = (ConstraintLayout) this.findViewById(R.id.view_top_rank_top);
            if (topView != null) {
                topView.setAlpha(1 - alpha);
            }

            // Only beyond 80% collapse does the black back icon replace the white one. At exactly
            // 0.8 it stays white.
            if (alpha > 0.8F) {
                Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.ic_material_back_black);
                }
            } else {
                Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.ic_material_back_white);
                }
            }

            // The toolbar's text children take the same alpha, so the title fades in while the
            // header fades out.
            Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
            if (toolbar != null) {
                int childCount = toolbar.getChildCount();
                if (childCount > 0 && childCount >= 0) {
                    while (true) {
                        int next = index + 1;
                        Toolbar current = (Toolbar) this.findViewById(R.id.np_toolbar);
                        View view;
                        if (current == null) {
                            view = null;
                        } else {
                            view = current.getChildAt(index);
                        }

                        if (view != null && view instanceof TextView) {
                            ((TextView) view).setAlpha(alpha);
                        }
                        if (index == childCount) {
                            // This return ends the method once the last index has been visited.
                            return;
                        }
                        index = next;
                    }
                }
            }
        }
    }

    @Override
    public void onHomeClick() {
        // The back click is recorded after the default home handling runs.
        super.onHomeClick();
        TrackReporter reporter = TrackReporter.instance;
        ActionType action = ActionType.ACTION_CLICK;
        int id = this.rankId;
        String name = this.rankName;
        String rankTitle = name == null ? "" : name;
        String rankSource = this.source;
        reporter.recordTopRankSource(action, id, rankTitle, rankSource != null ? rankSource : "", "click_back");
    }

    @Override
    public void initData() {
        AppBarLayout appBar = (AppBarLayout) this.findViewById(R.id.app_bar_ranking);
        if (appBar != null) {
            // Removed again in onDestroy.
            appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }

        AppCompatImageView scrollTop = (AppCompatImageView) this.findViewById(R.id.imgv_scroll_top);
        if (scrollTop != null) {
            TopRankActivity activity = this;
            scrollTop.setOnClickListener(view -> onScrollTopClick(activity, view));
        }

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_rank_books);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    // Exposure is only checked when scrolling settles, not on every scrolled
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ListExposureTracker.reportVisibleItems$default(TopRankActivity.scrollHelperOf(TopRankActivity.this), recyclerView, null, 2, null);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView books = (RecyclerView) TopRankActivity.this.findViewById(R.id.rv_top_rank_books);
                    RecyclerView.LayoutManager layoutManager = books == null ? null : books.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        int lastIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        // Position 9 is the tenth row. When it or a later row is the last visible
                        // one, the button is shown, but only if canShowScrollTop allows it. For
                        // example, a last visible position of 12 can show it and 5 hides it.
                        if (lastIndex >= 9 && TopRankActivity.canShowScrollTopOf(TopRankActivity.this)) {
                            AppCompatImageView button = (AppCompatImageView) TopRankActivity.this.findViewById(R.id.imgv_scroll_top);
                            if (button != null) {
                                button.setVisibility(View.VISIBLE);
                            }
                        } else if (lastIndex < 9) {
                            boolean isGone = false;
                            AppCompatImageView button = (AppCompatImageView) TopRankActivity.this.findViewById(R.id.imgv_scroll_top);
                            if (button != null && button.getVisibility() == View.GONE) {
                                isGone = true;
                            }

                            if (!isGone) {
                                button = (AppCompatImageView) TopRankActivity.this.findViewById(R.id.imgv_scroll_top);
                                if (button != null) {
                                    button.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
        }

        // Routes visibility changes to onItemVisibilityChanged. onDestroy clears this listener.
        this.getScrollHelper().setListener((ListExposureListener) this);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
        if (refreshLayout != null) {
            TopRankActivity activity = this;
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(activity, layout));
        }

        LatoRegularTextView tryAgain = (LatoRegularTextView) this.findViewById(R.id.tv_try_again);
        if (tryAgain != null) {
            TopRankActivity activity = this;
            tryAgain.setOnClickListener(view -> onRetryClick(activity, view));
        }

        Observable stream = EventBus.instance.getSubject().ofType(AppEvent.class);
        Intrinsics.checkNotNullExpressionValue(stream, "rxBus.ofType(T::class.java)");
        TopRankActivity activity = this;
        // Each AppEvent reaches onReadingEvent, which only reacts to READING_STOP. onDestroy
        // unregisters this activity from the bus.
        Disposable subscription = stream.subscribe((Consumer<AppEvent>) event -> onReadingEvent(activity, event));
        Intrinsics.checkNotNullExpressionValue(subscription, "RxNPBusUtils.observe<NPC\u2026          }\n            }");
        // The subscription is passed to registerWith together with this activity.
        DisposableExtensionsKt.registerWith(subscription, this);
    }

    /**
     * Read records are not used on this screen.
     */
    @Override
    public void onReadRecordLoaded(RBookReadRecord record, boolean isTheSameBook) {
    }

    private static final void onScrollTopClick(TopRankActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TrackReporter reporter = TrackReporter.instance;
        ActionType action = ActionType.ACTION_CLICK;
        int id = activity.rankId;
        String name = activity.rankName;
        String rankTitle = name == null ? "" : name;
        String rankSource = activity.source;
        // Records the scroll-to-top click with the rank's id, title and source.
        reporter.recordTopRankSource(action, id, rankTitle, rankSource == null ? "" : rankSource, "click_scroll_top");
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.rv_top_rank_books);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        AppBarLayout appBar = (AppBarLayout) activity.findViewById(R.id.app_bar_ranking);
        if (appBar != null) {
            // Expands the app bar with animation after jumping to the first row, which also shows
            // the header again.
            appBar.setExpanded(true, true);
        }
    }

    private static final void onLoadMore(TopRankActivity activity, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        NFullLoadingView loadingView = (NFullLoadingView) activity.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            // The loading overlay is hidden again by the next presenter callback.
            loadingView.showLoading();
        }

        TagsPresenter presenter = (TagsPresenter) activity.getPresenter();
        if (presenter != null) {
            int id = activity.rankId;
            String name = activity.rankName;
            // Requests the next page. onTagDetails receives the result.
            presenter.loadMoreTags(id, name == null ? "" : name);
        }
    }

    private static final void onRetryClick(TopRankActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = (Context) activity;
        // When offline, only a network error message anchored to the refresh layout appears, and
        // no request is sent.
        if (!deviceUtils.isNetworkAvailable(context)) {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) activity.findViewById(R.id.sr_top_rank_refresh);
            if (refreshLayout != null) {
                MessageToaster toaster = MessageToaster.instance;
                View anchor = (View) refreshLayout;
                String message = activity.getString(R.string.readict_network_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.readict_network_error)");
                toaster.showSnackbar(anchor, message, DensityUtils.Companion.dp2px(context, 60.0F), false, false, "", null);
            }
            return;
        }

        // Starts a new page-load report. bindRankDetail closes it with a success or failure result
        // through mvm.
        activity.nll();
        View netError = activity.findViewById(R.id.view_net_error);
        if (netError != null) {
            // The error view is hidden before reloading. bindRankDetail shows it again if the
            // result is null.
            netError.setVisibility(View.GONE);
        }

        NFullLoadingView loadingView = (NFullLoadingView) activity.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            loadingView.showLoading();
        }

        TagsPresenter presenter = (TagsPresenter) activity.getPresenter();
        if (presenter != null) {
            int id = activity.rankId;
            String name = activity.rankName;
            presenter.loadTags(id, name == null ? "" : name);
        }
    }

    @Override
    public void onTagsLoaded(NPTopRankBookList listData) throws NoSuchMethodException {
        // Hides the overlay first so it goes away whether or not bindRankDetail gets data.
        NFullLoadingView loadingView = (NFullLoadingView) this.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            loadingView.hideLoading();
        }

        bindRankDetail(listData);
    }

    @Override
    public void onTagDetails(ArrayList<NPTagsDetailsItem> tagsData) {
        NFullLoadingView loadingView = (NFullLoadingView) this.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            loadingView.hideLoading();
        }

        // A null page counts as a failure: load-more finishes after 250 ms and then stays
        // disabled.
        if (tagsData == null) {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(250);
            }

            NRefreshFooter footer = (NRefreshFooter) this.findViewById(R.id.sr_rank_footer);
            if (footer != null) {
                footer.setFinishDelay(500);
            }

            SmartRefreshLayout refresh = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refresh != null) {
                refresh.setEnableLoadMore(false);
            }
        } else if (tagsData.isEmpty()) {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(true);
            }

            NRefreshFooter footer = (NRefreshFooter) this.findViewById(R.id.sr_rank_footer);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(5);
            }

            NRefreshFooter footer = (NRefreshFooter) this.findViewById(R.id.sr_rank_footer);
            if (footer != null) {
                footer.setFinishDelay(0);
            }

            // Copies the current items, appends the page and notifies only the inserted range. For
            // example, 20 existing items and 10 new ones notify positions 20 to 29.
            List items = CollectionsKt.toMutableList((Collection) this.adapter.getItems());
            int size = items.size();
            items.addAll((Collection) tagsData);
            this.adapter.setItems(items);
            this.adapter.notifyItemRangeInserted(size, tagsData.size());
            SmartRefreshLayout refresh = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refresh != null) {
                refresh.finishRefresh(0);
            }
        }
    }

    @Override
    public void onTagCount(int readCount, int allCount) {
        LatoBoldTextView haveRead = (LatoBoldTextView) this.findViewById(R.id.tv_you_have_read);
        if (haveRead != null) {
            // Shows read and total counts, replacing the 0-of-total placeholder set by
            // bindRankDetail.
            haveRead.setText((CharSequence) this.getString(R.string.top_rank_have_read, Integer.valueOf(readCount), Integer.valueOf(allCount)));
        }

        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.pb_reading_progress);
        if (progressBar != null) {
            // The bar's max was set to 100 in setupViews, so calcProgress's result is read against
            // that scale.
            progressBar.setProgress(NumberFormatUtils.calcProgress(readCount, allCount));
        }
    }

    @Override
    public void notifyAddToLibraryResult(EmptyResponse emptyResponse, RBookInfo bookInfo, String errMsg, boolean batch) {
        NFullLoadingView loadingView = (NFullLoadingView) this.findViewById(R.id.view_top_rank_loading);
        if (loadingView != null) {
            loadingView.hideLoading();
        }

        // Success needs a non-null response with error code 0. Anything else, including a null
        // response, shows the add-failed message.
        boolean success = emptyResponse != null && emptyResponse.getErrorCode() == 0;
        if (success) {
            TagsPresenter presenter = (TagsPresenter) this.getPresenter();
            if (presenter != null) {
                // Saves a read record for the added book in the background.
                presenter.saveBookRecordAsync(bookInfo, true, 0);
            }

            int bookId;
            Integer id;
            if (bookInfo != null && (id = bookInfo.getBookId()) != null) {
                bookId = id;
            } else {
                bookId = -1;
            }
            // Passing -1 as the read time leaves each item's read time unchanged, since
            // markBookRead only applies positive values. A missing book id becomes -1, which only
            // matches an item whose id is -1.
            this.markBookRead(bookId, -1L);
        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_top_rank_refresh);
            if (refreshLayout != null) {
                MessageToaster toaster = MessageToaster.instance;
                View anchor = (View) refreshLayout;
                String message = this.getString(R.string.book_lib_add_failed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.book_lib_add_failed)");
                toaster.showSnackbar(anchor, message, DensityUtils.Companion.dp2px((Context) this, 60.0F), false, false, "", null);
            }
        }
    }

    private final void markBookRead(int bookId, long readTime) {
        // Each matching item is updated, but changedIndex keeps only the last match, so only that
        // row is notified.
        int changedIndex = -1;
        int index = 0;
        for (Object item : this.adapter.getItems()) {
            int next = index + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (item instanceof NPTagsDetailsItem) {
                NPTagsDetailsItem detailsItem = (NPTagsDetailsItem) item;
                Integer itemBookId = detailsItem.getBookId();
                if (itemBookId != null && itemBookId.intValue() == bookId) {
                    detailsItem.setInLibrary(true);
                    // Zero or negative read times, such as the -1 passed after adding to the
                    // library, keep the stored value.
                    if (readTime > 0L) {
                        detailsItem.setReadTime(readTime);
                    }

                    changedIndex = index;
                }
            }
            index = next;
        }

        // Rechecks the index against the current list before notifying. Any exception from the
        // notification is printed instead of propagated.
        if (changedIndex >= 0 && changedIndex < this.adapter.getItems().size()) {
            try {
                this.adapter.notifyItemChanged(changedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void bindRankDetail(NPTopRankBookList listData) throws NoSuchMethodException {
        // A null list counts as a load failure: the error view is shown and page-load end is
        // reported as unsuccessful.
        if (listData == null) {
            View netError = this.findViewById(R.id.view_net_error);
            if (netError != null) {
                netError.setVisibility(View.VISIBLE);
            }

            mvm(ActionParamsKt.withResult(new TrackParams(), false));
        } else {
            View netError = this.findViewById(R.id.view_net_error);
            if (netError != null) {
                netError.setVisibility(View.GONE);
            }

            AppCompatImageView topBg = (AppCompatImageView) this.findViewById(R.id.img_rank_top_bg);
            if (topBg != null) {
                ImageLoader.loadImage(topBg, listData.getRankBgUrl(), R.drawable.img_book_list_top_default_bg, false);
            }

            LatoBoldTextView titleView = (LatoBoldTextView) this.findViewById(R.id.tv_top_rank_title);
            if (titleView != null) {
                String rankTitle = listData.getRankName();
                String upperTitle;
                if (rankTitle == null) {
                    upperTitle = null;
                } else {
                    Locale locale = Locale.ENGLISH;
                    Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                    // A fixed English locale keeps upper-casing independent of the device language
                    // (for example, avoiding the Turkish dotted I).
                    upperTitle = rankTitle.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(upperTitle, "(this as java.lang.String).toUpperCase(locale)");
                }

                titleView.setText((CharSequence) upperTitle);
            }

            LatoBoldTextView descView = (LatoBoldTextView) this.findViewById(R.id.tv_top_rank_desc);
            if (descView != null) {
                descView.setText((CharSequence) listData.getRankDesc());
            }

            DDinExpBoldTextView readsView = (DDinExpBoldTextView) this.findViewById(R.id.tv_top_rank_reads);
            if (readsView != null) {
                readsView.setText((CharSequence) NumberFormatUtils.formatNumber(listData.getReadPv(), (Context) this));
            }

            DDinExpBoldTextView addsView = (DDinExpBoldTextView) this.findViewById(R.id.tv_top_rank_adds);
            if (addsView != null) {
                addsView.setText((CharSequence) NumberFormatUtils.formatNumber(listData.getAdds(), (Context) this));
            }

            LatoBoldTextView haveRead = (LatoBoldTextView) this.findViewById(R.id.tv_you_have_read);
            if (haveRead != null) {
                // Shows 0 read out of the number of book ids, e.g. 0 and 30 for 30 ids, or 0 and 0
                // when the id list is null. onTagCount later replaces both.
                Object[] formatArgs = new Object[2];
                formatArgs[0] = 0;
                ArrayList<Integer> bookIds = listData.getBookIds();
                formatArgs[1] = bookIds == null ? 0 : bookIds.size();
                haveRead.setText((CharSequence) this.getString(R.string.top_rank_have_read, formatArgs));
            }

            ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.pb_reading_progress);
            if (progressBar != null) {
                progressBar.setProgress(0);
            }

            BookListAdapter bookAdapter = this.adapter;
            ArrayList<NPTagsDetailsItem> books = listData.getBooks();
            // Replaces the whole item list, unlike the appending in onTagDetails. A null book list
            // becomes an empty one.
            bookAdapter.setItems((List) (books == null ? new ArrayList() : books));
            this.adapter.notifyDataSetChanged();
            RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_rank_books);
            if (recyclerView != null) {
                ViewTreeObserver observer = recyclerView.getViewTreeObserver();
                if (observer != null) {
                    // A one-shot layout listener. onGlobalLayout removes it and reports the first
                    // visible rows once they are laid out.
                    observer.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                }
            }

            mvm(ActionParamsKt.withResult(new TrackParams(), true));
        }
    }

    private static final void onReadingEvent(TopRankActivity activity, AppEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only READING_STOP triggers a check. The presenter is asked about pendingBookId, and
        // BookAddedCallback marks the row if the book was added.
        if (event == AppEvent.READING_STOP) {
            TagsPresenter presenter = (TagsPresenter) activity.getPresenter();
            if (presenter != null) {
                presenter.loadBookAddLib(activity.pendingBookId, (Function3) new BookAddedCallback(activity));
            }
        }
    }

    // True when the scroll-to-top button has been placed and is not visible yet.
    private final boolean canShowScrollTop() {
        AppCompatImageView scrollTop = (AppCompatImageView) this.findViewById(R.id.imgv_scroll_top);
        ViewGroup.LayoutParams lp = scrollTop == null ? null : scrollTop.getLayoutParams();
        if (lp != null && lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) lp;
            // Positive margins mean updateScrollTopMargin has run. A missing button also yields
            // true.
            if (params.topMargin > 0 && params.getMarginStart() > 0) {
                AppCompatImageView button = (AppCompatImageView) this.findViewById(R.id.imgv_scroll_top);
                return !(button != null && button.getVisibility() == View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listeners that initData attached, so later callbacks no longer reach this
        // activity.
        AppBarLayout appBar = (AppBarLayout) this.findViewById(R.id.app_bar_ranking);
        if (appBar != null) {
            appBar.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }

        this.getScrollHelper().setListener(null);
        EventBus.instance.unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means the exposure report runs once per bindRankDetail, not on
        // every later layout pass.
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_rank_books);
        if (recyclerView != null) {
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
            }
        }

        ListExposureTracker.reportVisibleItems$default(this.getScrollHelper(), (RecyclerView) this.findViewById(R.id.rv_top_rank_books), null, 2, null);
    }

    @Override
    public void onItemVisibilityChanged(boolean isVisible, int position, String itemId) {
        List<Object> items = this.adapter.getItems();
        // Positions outside the current item list are ignored.
        if (position < items.size()) {
            Object item = items.get(position);
            if (item instanceof NPTagsDetailsItem) {
                if (isVisible) {
                    NPTagsDetailsItem detailsItem = (NPTagsDetailsItem) item;
                    // The exposed flag limits show reports to one per appearance. Scrolling an
                    // item out clears the flag, so it is reported again when it comes back.
                    if (!detailsItem.isExposed()) {
                        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), detailsItem.getTrackId(), String.valueOf(detailsItem.getBookId()), "top_rank", "show", false, 0L, 0L, 0L, this.source, null, null, null, null, null, null, 0, detailsItem.getSerialNum(), false, 0, null, 982768, null);
                        detailsItem.setExposed(true);
                    }
                } else {
                    ((NPTagsDetailsItem) item).setExposed(false);
                }
            }
        }
    }

    // Looked up by name through reflection, so the method name must stay "nll".
    @ViewEvent(value = "np_top_rank")
    private final void nll() {
        try {
            // Builds the join point from the static part and hands a closure over this call to the
            // aspect's page-start advice. The aspect runs the empty advicePageLoadStart body
            // through that closure.
            JoinPoint joinPoint = Factory.makeJP(onPageLoadStartPart, this, this);
            TrackPageAspect aspect = TrackPageAspect.getInstance();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint closure = new TopRankActivityBindCall(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = pageStartAnnotation;
            if (annotation == null) {
                // The annotation is read from this method by name, so renaming nll breaks the
                // lookup.
                annotation = TopRankActivity.class.getDeclaredMethod("nll").getAnnotation(ViewEvent.class);
                pageStartAnnotation = annotation;
            }
            aspect.aroundPageStart(closure, (ViewEvent) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    // Looked up by name through reflection, so the method name must stay "mvm".
    @ClickEvent(value = "np_top_rank")
    private final void mvm(TrackParams params) throws NoSuchMethodException {
        try {
            // Like nll, but the join point and closure also carry the TrackParams holding the load
            // result.
            JoinPoint joinPoint = Factory.makeJP(onPageLoadFinishPart, this, this, params);
            TrackPageAspect aspect = TrackPageAspect.getInstance();
            Object[] closureArgs = {this, params, joinPoint};
            ProceedingJoinPoint closure = new TopRankActivityBindCallWithData(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = pageFinishAnnotation;
            if (annotation == null) {
                // The lookup depends on both the name "mvm" and the single TrackParams parameter
                // type.
                annotation = TopRankActivity.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ClickEvent.class);
                pageFinishAnnotation = annotation;
            }
            aspect.aroundPageEnd(closure, (ClickEvent) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        // Creates the static parts that describe the page-load start and finish methods to the
        // aspect, each with its own signature and position value.
        Factory factory = new Factory("NPTopRankActivity.kt", TopRankActivity.class);
        onPageLoadStartPart = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onPageLoadStart", "com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPTopRankActivity", "", "", "", "void"), 495);
        onPageLoadFinishPart = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onPageLoadFinish", "com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPTopRankActivity", "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 500);
    }

    // Bodies run by the aspect closures; the tracking itself happens in the aspect.
    public static final void advicePageLoadFinish(TopRankActivity activity, TrackParams params, JoinPoint joinPoint) {
    }

    public static final void advicePageLoadStart(TopRankActivity activity, JoinPoint joinPoint) {
    }

    private static ListExposureTracker createScrollHelper() {
        // Called once by the lazy scrollHelper field.
        return new ListExposureTracker();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Passes every touch to a detection utility before normal dispatch. The return value comes
        // from the default dispatch alone.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onVisiblePositions(ArrayList<Integer> positions) {
        // Keeps the listener's default handling for visible-position batches. This screen works
        // with per-item callbacks instead.
        ListExposureListenerDefaults.onVisiblePositionsDefault(this, positions);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails. The original throwable propagates
        // unchanged, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Builds the intent carrying id, name and source under the keys that restoreState reads.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, int rankId, String rankName, String source) {
            Intrinsics.checkNotNullParameter(rankName, "rankName");
            Intrinsics.checkNotNullParameter(source, "source");
            // Nothing is launched without a context or with a non-positive rank id. For example, a
            // rank id of 0 does nothing.
            if (context == null) {
            } else if (rankId <= 0) {
            } else {
                Intent intent = new Intent(context, TopRankActivity.class);
                intent.putExtra("TOP_RANK_ID", rankId);
                intent.putExtra("TOP_RANK_NAME", rankName);
                intent.putExtra("TOP_RANK_SOURCE", source);
                startActivityWithLogging(context, intent);
            }
        }

        /**
         * Only exists so the outer class can create the single companion instance.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public static void startActivityWithLogging(Context context, Intent intent) {
            // Logs the call, then starts the activity, skipping a null intent.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
            } else {
                context.startActivity(intent);
            }
        }
    }
}
