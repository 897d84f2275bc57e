/*
 * Shows a paged list of books for one tag, with a filter bar above it, and reports page views and
 * clicks. Starter packs the source, tag and optional filter JSON into the intent. restoreState
 * reads them and calls refreshPage. refreshPage either asks the presenter for genres or goes
 * straight to loadTagsAndBooks; showResponse stores a filter response and then continues with
 * loadTagsAndBooks. Book pages come back through showFirstPage, which replaces the list or shows
 * an empty or error view, and appendPage, which adds to it. Both share pageIndex, which counts
 * loaded pages, is sent as the request offset, and goes back to 0 when a filter is confirmed or a
 * first page comes back empty.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.NPSpanTouchFixTextView;
import com.teltavik.fiction.read.story.book.genres.view.widget.NPGenresTagsFilterView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV2Tag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.FilterSyncAction;
import app.discover.adapter.FilterSyncWithTabAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.GenresDetailContract;
import app.discover.adapter.GenresDetailPresenter;
import app.discover.adapter.PageReporter;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.AppLogger;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.NPTagsDetailsResponse;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.discover.adapter.ReaderChapterManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.text.StringsKt;
import app.discover.adapter.TagDetailBinder;
import app.discover.adapter.TagsContentClickListener;
import app.discover.adapter.TagsContentClickListenerDefaults;
import app.discover.adapter.TagsDetailsAdapter;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.TrackParamsExt;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.ViewExtensionsKt;
import app.discover.adapter.WishFeedbackDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import app.discover.adapter.JsonUtils;

/**
 * Acts as the presenter's view and as a one-shot global layout listener. After each list change it
 * registers itself, so that visible-item tracking runs only once the new rows have been laid out.
 */
public final class NpCategoryListActivity extends BaseMvpActivity implements ViewTreeObserver.OnGlobalLayoutListener, GenresDetailContract.GenresDetailView {
    /**
     * Join-point descriptors built once in the static initializer and passed into each tracked
     * call. The two annotation fields cache the reflective lookups done on first use.
     */
    private static JoinPoint.StaticPart initViewJoinPoint = null;
    private static Annotation listAnnotation = null;
    private static JoinPoint.StaticPart pageLoadJoinPoint = null;
    private static Annotation filterAnnotation = null;
    /**
     * The single Starter instance through which other screens open this activity.
     */
    public static final Starter starter = new Starter((DefaultConstructorMarker) null);
    /**
     * Sent as the page field of every filter request, both when the request is created and again
     * after a filter is confirmed.
     */
    private final String pageType = "detail";
    /**
     * Created on the first getFilterRequest call, so it captures tagName and pageIndex as they are
     * at that moment. restoreState has already set tagName before refreshPage can first reach
     * loadTagsAndBooks.
     */
    private final Lazy filterRequest$delegate;
    /**
     * Filter and sort options used to bind the filter view, taken from the FILTER_INFO extra or
     * from showResponse. While it is null, refreshPage asks the presenter for genres instead of
     * loading books.
     */
    private NPGenresFilterResponse filterResponse;
    /**
     * Lets onResume skip its visible-item recheck on the activity's first resume.
     */
    private boolean firstResume = true;
    private TagsDetailsAdapter adapter;
    /**
     * Number of pages loaded so far. loadTagsAndBooks sends it as the request offset, so it is a
     * page number and not an item count. For example, after one non-empty first page it is 1, and
     * the next load-more asks for offset 1.
     */
    private int pageIndex;
    /**
     * Empty until restoreState reads the extras. Starter always puts every extra, so these fields
     * can end up null when the caller passed null, which is why later code guards them.
     */
    private String sourceFrom = "";
    private String subPageName = "";
    private String tagName = "";
    /**
     * True once the tag list for the filter view has arrived. It keeps loadTagsAndBooks from
     * asking for tags again on every load-more. A null tag result sets it back to false, so the
     * next call retries.
     */
    private boolean tagsLoaded;
    /**
     * Set when a filter is confirmed. An empty first page then shows the empty state with the wish
     * link instead of the network-error view. showFirstPage clears it when it uses it.
     */
    private boolean emptyStatePending;

    public NpCategoryListActivity() {
        // Builds the filter request lazily from the current tag, page type and page index
        final class FilterRequestInitializer extends Lambda<NPGenresFilterRequest> implements Function0<NPGenresFilterRequest> {
            @Override
            public final NPGenresFilterRequest invoke() {
                String uuid = CampaignStore.INSTANCE.getCampaignInfo();
                String access$getTagName = NpCategoryListActivity.getTagName(NpCategoryListActivity.this);
                String access$getPageType = NpCategoryListActivity.getPageType(NpCategoryListActivity.this);
                int access$getPageIndex = NpCategoryListActivity.getPageIndex(NpCategoryListActivity.this);
                // Order of values: campaign info, tag, offset (the current pageIndex), the limit
                // of 20 that the filter-confirm handler also sets, page type, then fixed defaults
                // including the device time-zone offset.
                return new NPGenresFilterRequest(uuid, access$getTagName, access$getPageIndex, 20, access$getPageType, 0, DateUtils2.INSTANCE.getTimeZoneOffset(), "", null, null, "", false);
            }

            FilterRequestInitializer() {
                super(0);
            }
        }
        // Kotlin's lazy with no mode argument is synchronized, so the initializer runs at most
        // once and every later call returns the same request object.
        this.filterRequest$delegate = LazyKt.lazy((Function0) new FilterRequestInitializer());
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initViews, which returns a fresh GenresDetailPresenter on each call.
        return (BasePresenter) initViews();
    }

    private final NPGenresFilterRequest getFilterRequest() {
        // Returns the one shared request object. The load-more, first-load and filter-confirm
        // paths all mutate it in place before sending it.
        return (NPGenresFilterRequest) this.filterRequest$delegate.getValue();
    }

    protected GenresDetailPresenter initViews() {
        return new GenresDetailPresenter();
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the two static descriptors that setupViews and mvm put into their join points.
     */
    private static void initJoinPoints() {
        Factory makeApcb = new Factory("NpCategoryListActivity.kt", NpCategoryListActivity.class);
        initViewJoinPoint = makeApcb.makeSJP("method-execution", makeApcb.makeMethodSig("4", "initView", "com.teltavik.fiction.read.story.book.genres.view.NpCategoryListActivity", "", "", "", "void"), 85);
        pageLoadJoinPoint = makeApcb.makeSJP("method-execution", makeApcb.makeMethodSig("12", "onPageLoadFinish", "com.teltavik.fiction.read.story.book.genres.view.NpCategoryListActivity", "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 476);
    }

    // Page-start tracking woven around the view setup; the method name is looked up by reflection
    @Override
    @ViewEvent(value = "np_category_filter_list")
    public void setupViews() {
        // Wraps this activity and a new join point into a closure. TrackPageAspect.aroundPageStart
        // receives that closure together with the ViewEvent annotation of setupViews.
        try {
            NpCategoryListActivity npCategoryListActivity = this;
            JoinPoint makeJP = Factory.makeJP(initViewJoinPoint, npCategoryListActivity, npCategoryListActivity);
            TrackPageAspect instance = TrackPageAspect.getInstance();
            Object[] objArr = {npCategoryListActivity, makeJP};
            ProceedingJoinPoint invocation = new FilterSyncAction(objArr).linkClosureAndJoinPoint(69648);
            // The annotation is read once and kept in the static field. Renaming setupViews would
            // make getDeclaredMethod throw NoSuchMethodException, which the catch below rethrows.
            Annotation annotation = listAnnotation;
            if (annotation == null) {
                annotation = NpCategoryListActivity.class.getDeclaredMethod("setupViews").getAnnotation(ViewEvent.class);
                listAnnotation = annotation;
            }
            instance.aroundPageStart(invocation, (ViewEvent) annotation);
        } catch (Throwable throwable) {
            // rethrow$ passes the original Throwable on unchanged, whether it is checked or
            // unchecked.
            throw rethrow$(throwable);
        }
    }

    /**
     * Status-bar setup: a transparent bar, content not padded for system windows, and dark
     * status-bar text. init applies the settings chained on the builder.
     */
    public static final void setupImmersionBar_aroundBody1(NpCategoryListActivity npCategoryListActivity, JoinPoint joinPoint) {
        ImmersionBar with = ImmersionBar.with((Activity) npCategoryListActivity);
        Intrinsics.checkNotNullExpressionValue(with, "this");
        with.transparentStatusBar();
        with.fitsSystemWindows(false);
        with.statusBarDarkFont(true);
        with.init();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Each extra is read only if present, so a missing extra leaves the field default in
        // place. Present extras may still hold null, because Starter puts all of them
        // unconditionally.
        if (getIntent().hasExtra("SOURCE_FROM")) {
            this.sourceFrom = getIntent().getStringExtra("SOURCE_FROM");
        }
        if (getIntent().hasExtra("TAG_NAME")) {
            String stringExtra = getIntent().getStringExtra("TAG_NAME");
            this.tagName = stringExtra;
            // subPageName starts out as the tag name. It is passed to the adapter and to click and
            // load reports as the sub-page label.
            this.subPageName = stringExtra;
        }
        if (getIntent().hasExtra("FILTER_INFO")) {
            String stringExtra2 = getIntent().getStringExtra("FILTER_INFO");
            // An empty or missing string leaves filterResponse null, which makes refreshPage load
            // genres first.
            if (!TextUtils.isEmpty(stringExtra2)) {
                this.filterResponse = JsonUtils.INSTANCE.fromJson(stringExtra2 == null ? "" : stringExtra2, NPGenresFilterResponse.class);
            }
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
        if (smartRefreshLayout != null) {
            // Pull-to-refresh is turned off and only load-more stays active, so the refresh
            // listener set in initData is not reached by a pull gesture.
            smartRefreshLayout.setEnableRefresh(false);
        }
        // The first load shows the full-screen loader; retries and refreshes from initData do not.
        refreshPage(true);
        PageReporter.reportBooklistPage$default(PageReporter.instance, "show", "show_page", null, null, this.tagName, null, this.sourceFrom, 0, 172, null);
    }

    /**
     * Creates the adapter, its click handling and the RecyclerView wiring once; later calls change
     * nothing. Both list-filling branches of showFirstPage call it, while appendPage only appends
     * when an adapter already exists.
     */
    private final void initAdapter() {
        if (this.adapter == null) {
            Context context = this;
            TagsDetailsAdapter tagsDetailsAdapter = new TagsDetailsAdapter(context, this.subPageName);
            this.adapter = tagsDetailsAdapter;
            if (tagsDetailsAdapter != null) {
                tagsDetailsAdapter.setItemClickListener(new TagsContentClickListener() {
                    @Override
                    public void onItemClick(NPTagsDetailsItem nPTagsDetailsItem, int i, boolean z) {
                        Intrinsics.checkNotNullParameter(nPTagsDetailsItem, "item");
                        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
                        // Taps that arrive before the throttle interval has elapsed are ignored,
                        // so a fast double tap opens only one detail page.
                        if (ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
                            NpCategoryListActivity npCategoryListActivity = NpCategoryListActivity.this;
                            // Builds a minimal book record from the list item, with the fields the
                            // detail page needs.
                            RBookInfo rBookInfo = new RBookInfo(nPTagsDetailsItem.getBookId(), nPTagsDetailsItem.getBookName(), nPTagsDetailsItem.getBookDesc(), nPTagsDetailsItem.getAuthor(), 0, null, nPTagsDetailsItem.getCoverUrl());
                            PageNavigator.openBookDetail((Context) npCategoryListActivity, rBookInfo, "category_list_page", NpCategoryListActivity.getSourceFrom(npCategoryListActivity), false, nPTagsDetailsItem.getTraceId() == null ? "" : nPTagsDetailsItem.getTraceId(), NpCategoryListActivity.getSubPageName(npCategoryListActivity), null, -1, null, null, null, 0, false);
                            ReaderChapterManager readerChapterManager = ReaderChapterManager.Companion.getInstance();
                            // A null book id is reported as null and not as a string. The trace id
                            // and serial number let the recommendation report match this click to
                            // the listed item.
                            ReaderChapterManager.reportRecAction(readerChapterManager, nPTagsDetailsItem.getTraceId(), nPTagsDetailsItem.getBookId() == null ? null : nPTagsDetailsItem.getBookId().toString(), "genres_book_list", "click", false, 0L, 0L, 0L, NpCategoryListActivity.getSubPageName(npCategoryListActivity), null, null, null, null, null, null, 0, nPTagsDetailsItem.getSerialNum(), false, 0, null, 982768, null);
                            PageReporter genresReport = PageReporter.instance;
                            String tagName = NpCategoryListActivity.getTagName(npCategoryListActivity);
                            if (tagName == null) {
                                tagName = "";
                            }
                            String access$getSourceFrom = NpCategoryListActivity.getSourceFrom(npCategoryListActivity);
                            Integer bookId = nPTagsDetailsItem.getBookId();
                            NPGenresTagsFilterView filterView = (NPGenresTagsFilterView) npCategoryListActivity.findViewById(R.id.view_genres_tags_filter);
                            // The position is reported 1-based as i + 1, together with the filter
                            // view's current filter record when that view exists.
                            PageReporter.reportBooklistPage$default(genresReport, "click", null, "click_book", filterView != null ? filterView.getFilterRecord() : null, tagName, bookId == null ? null : bookId.toString(), access$getSourceFrom, i + 1, 2, null);
                            ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
                            String eventName = "sort_page";
                            Map hashMap = new HashMap();
                            hashMap.put("action", "click_book");
                            String access$getSourceFrom2 = NpCategoryListActivity.getSourceFrom(npCategoryListActivity);
                            if (access$getSourceFrom2 == null) {
                                access$getSourceFrom2 = "";
                            }
                            hashMap.put("source", access$getSourceFrom2);
                            Integer bookId2 = nPTagsDetailsItem.getBookId();
                            // A missing book id is logged as -1 so that the click record is always
                            // a number.
                            hashMap.put("click_record", Integer.valueOf(bookId2 == null ? -1 : bookId2.intValue()));
                            String tagName2 = NpCategoryListActivity.getTagName(npCategoryListActivity);
                            if (tagName2 == null) {
                                tagName2 = "";
                            }
                            hashMap.put("click_book_tag", tagName2);
                            Unit unit = Unit.INSTANCE;
                            analytics2.logEvent(eventName, hashMap);
                        }
                    }

                    // The remaining callbacks forward to the interface defaults.
                    // onPrivilegeClicked deliberately does nothing.
                    @Override
                    public void onContentClick() {
                        TagsContentClickListenerDefaults.$default$onContentClick(this);
                    }

                    @Override
                    public void onReviewSelected(int i) {
                        TagsContentClickListenerDefaults.$default$onReviewSelected(this, i);
                    }

                    @Override
                    public void onPrivilegeClicked() {
                    }

                    @Override
                    public void onItemRemoved(int i) {
                        TagsContentClickListenerDefaults.$default$onItemRemoved(this, i);
                    }

                    @Override
                    public void onFilterChanged(NPGenresFilterRequest nPGenresFilterRequest, String str) {
                        TagsContentClickListenerDefaults.$default$onFilterChanged(this, nPGenresFilterRequest, str);
                    }

                    @Override
                    public void onSelectionChanged(boolean z) {
                        TagsContentClickListenerDefaults.$default$onSelectionChanged(this, z);
                    }

                    @Override
                    public void onMoreClicked() {
                        TagsContentClickListenerDefaults.$default$onMoreClicked(this);
                    }
                });
            }
            // Gives the list a vertical linear layout. The layout manager is only attached while
            // the adapter is first being created.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rcv_category_list);
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, because showFirstPage triggers tracking after layout. On
        // later resumes the visible rows are rechecked 200 ms later through a task tied to the
        // view's lifecycle, passing true to updateVisibleItems.
        if (!this.firstResume) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
            if (recyclerView != null) {
                final class VisibleItemsCheck extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        TagsDetailsAdapter access$getAdapter = NpCategoryListActivity.getAdapter(NpCategoryListActivity.this);
                        if (access$getAdapter != null) {
                            access$getAdapter.updateVisibleItems((RecyclerView) NpCategoryListActivity.this.findViewById(R.id.rcv_category_list), true);
                        }
                    }

                    VisibleItemsCheck() {
                        super(0);
                    }
                }
                ViewExtensionsKt.postDelayedOnLifecycle((View) recyclerView, 200L, (Function0) new VisibleItemsCheck());
            }
        }
        this.firstResume = false;
    }

    // Default-argument bridge: the loading indicator is not shown unless asked for
    static void refreshPage$default(NpCategoryListActivity npCategoryListActivity, boolean z, int i, Object obj) {
        npCategoryListActivity.refreshPage((i & 1) != 0 ? false : z);
    }

    private final void refreshPage(boolean showLoading) {
        Context context = this;
        // When offline, a snackbar is shown 60 dp from the edge and onSuccess is called. Then the
        // network-error view is shown and the method returns without sending a request.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(context)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.root_category_list);
            if (linearLayout != null) {
                MessageToaster messageToaster = MessageToaster.instance;
                View view = linearLayout;
                String string = getResources().getString(R.string.readict_network_error);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ng.readict_network_error)");
                messageToaster.showSnackbar(view, string, DensityUtils.instance.dp2px(context, 60.0f), false, false, "", null);
            }
            onSuccess();
            View findViewById = findViewById(R.id.view_network_error);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            return;
        }
        // When online, any network-error view left from an earlier attempt is hidden.
        View findViewById2 = findViewById(R.id.view_network_error);
        if (findViewById2 != null) {
            findViewById2.setVisibility(View.GONE);
        }
        if (showLoading) {
            NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_category_list_loading);
            if (nFullLoadingView != null) {
                nFullLoadingView.showLoading();
            }
        }
        // Without a filter response, the genres are requested first. With one, tags and books are
        // requested straight away.
        if (this.filterResponse == null) {
            GenresDetailPresenter genresDetailPresenter = (GenresDetailPresenter) getPresenter();
            if (genresDetailPresenter != null) {
                genresDetailPresenter.loadGenres();
            }
        } else {
            loadTagsAndBooks();
        }
    }

    /**
     * Sends the shared filter request with its offset set to pageIndex, then asks for the tag list
     * if it is still missing. The first load, load-more and retries all come through here, so
     * which page is requested depends only on pageIndex.
     */
    private final void loadTagsAndBooks() {
        getFilterRequest().setOffset(this.pageIndex);
        GenresDetailPresenter genresDetailPresenter = (GenresDetailPresenter) getPresenter();
        if (genresDetailPresenter != null) {
            genresDetailPresenter.loadFilteredBooks(getFilterRequest());
        }
        // Tags are only needed to fill the filter view, so they are requested on each call until
        // one request succeeds.
        if (!this.tagsLoaded) {
            GenresDetailPresenter genresDetailPresenter2 = (GenresDetailPresenter) getPresenter();
            if (genresDetailPresenter2 != null) {
                String tag = this.tagName;
                final class TagsLoadedCallback extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((List) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(List<NPV2Tag> list) {
                        // A null list is treated as a failure. The error view is shown, and
                        // pageIndex and tagsLoaded go back to their initial values, so the retry
                        // button starts over from the first page.
                        if (list == null) {
                            View findViewById = NpCategoryListActivity.this.findViewById(R.id.view_network_error);
                            if (findViewById != null) {
                                findViewById.setVisibility(View.VISIBLE);
                            }
                            NpCategoryListActivity.setPageIndex(NpCategoryListActivity.this, 0);
                            NpCategoryListActivity.setTagsLoaded(NpCategoryListActivity.this, false);
                        } else {
                            NpCategoryListActivity.setTagsLoaded(NpCategoryListActivity.this, true);
                            // Binds the filter view with the tag list plus the filter and sort
                            // options from filterResponse. Either of those options may be passed
                            // as null when no response is known.
                            NPGenresQueryTag nPGenresQueryTag = new NPGenresQueryTag(NpCategoryListActivity.getTagName(NpCategoryListActivity.this), list, null);
                            NPGenresTagsFilterView nPGenresTagsFilterView = (NPGenresTagsFilterView) NpCategoryListActivity.this.findViewById(R.id.view_genres_tags_filter);
                            if (nPGenresTagsFilterView != null) {
                                nPGenresTagsFilterView.setVisibility(View.VISIBLE);
                            }
                            NPGenresTagsFilterView nPGenresTagsFilterView2 = (NPGenresTagsFilterView) NpCategoryListActivity.this.findViewById(R.id.view_genres_tags_filter);
                            if (nPGenresTagsFilterView2 != null) {
                                FragmentActivity fragmentActivity = (FragmentActivity) NpCategoryListActivity.this;
                                NPGenresFilterResponse filterResponse = NpCategoryListActivity.getFilterResponse(NpCategoryListActivity.this);
                                NPGenresQueryFilter queryFilter = filterResponse == null ? null : filterResponse.getFilterList();
                                NPGenresFilterResponse filterResponse2 = NpCategoryListActivity.getFilterResponse(NpCategoryListActivity.this);
                                nPGenresTagsFilterView2.bind(fragmentActivity, nPGenresQueryTag, queryFilter, filterResponse2 == null ? null : filterResponse2.getSortsList(), NpCategoryListActivity.getSourceFrom(NpCategoryListActivity.this), true);
                            }
                        }
                    }

                    TagsLoadedCallback() {
                        super(1);
                    }
                }
                // A null tagName is sent as an empty string.
                genresDetailPresenter2.loadTags(tag == null ? "" : tag, (Function1) new TagsLoadedCallback());
            }
        }
    }

    @Override
    public void initData() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener((OnRefreshListener) new OnRefreshListener() {
                public final void onRefresh(RefreshLayout refreshLayout) {
                    Intrinsics.checkNotNullParameter(refreshLayout, "it");
                    // Reloads through refreshPage$default, so the full-screen loader stays hidden.
                    NpCategoryListActivity.refreshPage$default(NpCategoryListActivity.this, false, 1, null);
                }
            });
            smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) new OnLoadMoreListener() {
                public final void onLoadMore(RefreshLayout refreshLayout) {
                    Intrinsics.checkNotNullParameter(refreshLayout, "it");
                    // Requests the page at the current pageIndex; the result arrives in appendPage.
                    NpCategoryListActivity.this.loadTagsAndBooks();
                }
            });
        }
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_try_again);
        if (latoRegularTextView != null) {
            latoRegularTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // onError is called with an empty message before reloading; the filter-confirm
                    // handler makes the same call before its own request.
                    NpCategoryListActivity.this.onError("");
                    NpCategoryListActivity.refreshPage$default(NpCategoryListActivity.this, false, 1, null);
                }
            });
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, i);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE. Visible rows are rechecked only
                    // once scrolling stops, not on every scrolled frame.
                    if (i == 0) {
                        TagsDetailsAdapter access$getAdapter = NpCategoryListActivity.getAdapter(NpCategoryListActivity.this);
                        if (access$getAdapter != null) {
                            TagsDetailsAdapter.updateVisibleItems$default(access$getAdapter, (RecyclerView) NpCategoryListActivity.this.findViewById(R.id.rcv_category_list), false, 2, null);
                        }
                    }
                }
            });
        }
        View findViewById = findViewById(R.id.view_category_empty_root);
        if (findViewById != null) {
            // Consumes clicks on the empty state without further action
            findViewById.setOnClickListener(view -> {
            });
        }
        NPGenresTagsFilterView nPGenresTagsFilterView = (NPGenresTagsFilterView) findViewById(R.id.view_genres_tags_filter);
        if (nPGenresTagsFilterView != null) {
            final class FilterConfirmAction extends Lambda<Unit> implements Function1<NPGenresFilterRequest, Unit> {
                @Override
                public final Unit invoke(NPGenresFilterRequest nPGenresFilterRequest) {
                    // Confirming a filter restarts paging: pageIndex and offset go to 0 and the
                    // chosen tags, filters and sort are copied in. Every other field is reset to
                    // the values used when the request was first built, so nothing is left over
                    // from earlier pages.
                    Intrinsics.checkNotNullParameter(nPGenresFilterRequest, "it");
                    NpCategoryListActivity activity = NpCategoryListActivity.this;
                    NpCategoryListActivity.setPageIndex(activity, 0);
                    NpCategoryListActivity.getFilterRequest(activity).setOffset(0);
                    NpCategoryListActivity.getFilterRequest(activity).setGenreTagsList(nPGenresFilterRequest.getGenreTagsList());
                    NpCategoryListActivity.getFilterRequest(activity).setGenreFilterList(nPGenresFilterRequest.getGenreFilterList());
                    NpCategoryListActivity.getFilterRequest(activity).setGenreSort(nPGenresFilterRequest.getGenreSort());
                    NpCategoryListActivity.getFilterRequest(activity).setGenre(NpCategoryListActivity.getTagName(activity));
                    NpCategoryListActivity.getFilterRequest(activity).setGenrePage(NpCategoryListActivity.getPageType(activity));
                    NpCategoryListActivity.getFilterRequest(activity).setGenreIndex(0);
                    NpCategoryListActivity.getFilterRequest(activity).setCampaign(CampaignStore.INSTANCE.getCampaignInfo());
                    NpCategoryListActivity.getFilterRequest(activity).setLimit(20);
                    // This makes the empty state, not the network-error view, appear if the new
                    // filter returns no books.
                    NpCategoryListActivity.setEmptyStatePending(activity, true);
                    activity.onError("");
                    AppLogger.debug("NPGenresTagsFilterView", Intrinsics.stringPlus("queryGenresBooksByFilters:", NpCategoryListActivity.getFilterRequest(activity)));
                    GenresDetailPresenter presenter = NpCategoryListActivity.getPresenter(activity);
                    Unit unit;
                    if (presenter == null) {
                        unit = null;
                    } else {
                        presenter.loadFilteredBooks(NpCategoryListActivity.getFilterRequest(activity));
                        unit = Unit.INSTANCE;
                    }
                    // When there is no presenter, null is returned and no request is sent.
                    return unit;
                }

                FilterConfirmAction() {
                    super(1);
                }
            }
            nPGenresTagsFilterView.setOnFilterConfirmClick((Function1) new FilterConfirmAction());
        }
    }

    @Override
    public void onHomeClick() {
        // Reports the back click, then closes the page.
        PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, "click_back", null, this.tagName, null, this.sourceFrom, 0, 170, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the same back report as onHomeClick, after the default back handling.
        super.onBackPressed();
        PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, "click_back", null, this.tagName, null, this.sourceFrom, 0, 170, null);
    }

    @Override
    public void showFirstPage(NPTagsDetailsResponse nPTagsDetailsResponse) throws NoSuchMethodException {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_category_list_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hideLoading();
        }
        onSuccess();
        // There are three outcomes. A non-empty list replaces the adapter contents and resets
        // paging. An empty or null list after a filter change shows the empty state. Any other
        // empty or null list shows the network-error view. Both empty outcomes end with pageIndex
        // at 0 and a failed load-result report.
        ArrayList<NPTagsDetailsItem> arrayList = null;
        ArrayList<NPTagsDetailsItem> bookLists = nPTagsDetailsResponse == null ? null : nPTagsDetailsResponse.getBookLists();
        String emptyName = "";
        if (bookLists != null) {
            ArrayList<NPTagsDetailsItem> bookLists2 = nPTagsDetailsResponse.getBookLists();
            // bookLists is already non-null here, so this branch runs exactly when the list has at
            // least one item.
            if (bookLists2 == null || !bookLists2.isEmpty()) {
                View findViewById3 = findViewById(R.id.view_category_empty_root);
                if (findViewById3 != null) {
                    findViewById3.setVisibility(View.GONE);
                }
                View findViewById4 = findViewById(R.id.view_network_error);
                if (findViewById4 != null) {
                    findViewById4.setVisibility(View.GONE);
                }
                // Incremented rather than set. For example, after a filter confirm it goes from 0
                // to 1, so the next load-more requests offset 1.
                this.pageIndex++;
                // A new first page can be paged again, even after an earlier list reached its end.
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setNoMoreData(false);
                }
                NRefreshFooter nRefreshFooter = (NRefreshFooter) findViewById(R.id.sr_category_footer);
                if (nRefreshFooter != null) {
                    nRefreshFooter.setVisibility(View.VISIBLE);
                }
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
                if (recyclerView != null) {
                    // Jumps to the top because the new items replace the whole previous list.
                    recyclerView.scrollToPosition(0);
                }
                initAdapter();
                TagsDetailsAdapter tagsDetailsAdapter3 = this.adapter;
                if (tagsDetailsAdapter3 != null) {
                    tagsDetailsAdapter3.setBookItems(nPTagsDetailsResponse.getBookLists());
                }
                TagsDetailsAdapter tagsDetailsAdapter4 = this.adapter;
                if (tagsDetailsAdapter4 != null) {
                    tagsDetailsAdapter4.notifyDataSetChanged();
                }
                RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rcv_category_list);
                if (recyclerView2 != null) {
                    ViewTreeObserver viewTreeObserver = recyclerView2.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // Registers the one-shot listener. onGlobalLayout removes it after the new
                        // rows are laid out and rechecks which items are visible.
                        viewTreeObserver.addOnGlobalLayoutListener(this);
                    }
                }
                TrackParams trackParams = new TrackParams();
                String subPageName = this.subPageName;
                // Reports a successful page load with the sub-page name, or an empty string when
                // that name is null.
                mvm(TrackParamsExt.withLoadResult(trackParams.putChained("sub_page_name", subPageName != null ? subPageName : emptyName), true));
                return;
            }
        }
        // Only pending after a filter confirm. It is cleared here, so a later empty result falls
        // back to the network-error view.
        if (this.emptyStatePending) {
            this.emptyStatePending = false;
            initAdapter();
            TagsDetailsAdapter tagsDetailsAdapter = this.adapter;
            if (tagsDetailsAdapter != null) {
                // Replaces rows left from the previous filter. The adapter gets the response's
                // list, or null when there is no response.
                tagsDetailsAdapter.setBookItems(nPTagsDetailsResponse != null ? nPTagsDetailsResponse.getBookLists() : arrayList);
            }
            TagsDetailsAdapter tagsDetailsAdapter2 = this.adapter;
            if (tagsDetailsAdapter2 != null) {
                tagsDetailsAdapter2.notifyDataSetChanged();
            }
            View findViewById = findViewById(R.id.view_category_empty_root);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            TagDetailBinder tagDetailBinder = TagDetailBinder.INSTANCE;
            Context context = this;
            NPSpanTouchFixTextView nPSpanTouchFixTextView = (NPSpanTouchFixTextView) findViewById(R.id.tv_category_wish);
            String string = getResources().getString(R.string.tags_bottom_feedback_new);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026tags_bottom_feedback_new)");
            // The clickable span starts just after the first space in the feedback string. If
            // there is no space, indexOf returns -1 and the span starts at 0.
            int spanStart = StringsKt.indexOf((CharSequence) string, " ", 0, false) + 1;
            String string2 = getResources().getString(R.string.tags_bottom_feedback_new);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st\u2026tags_bottom_feedback_new)");
            String string3 = getResources().getString(R.string.tags_wish);
            Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.tags_wish)");
            final class WishClickAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    // The dialog gets WishThanksAction as its callback, and the click is logged as
                    // a wish on the sort page together with its source.
                    new WishFeedbackDialog((Context) NpCategoryListActivity.this).Show((Function0) new WishThanksAction(NpCategoryListActivity.this));
                    ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
                    String eventName = "sort_page";
                    Map hashMap = new HashMap();
                    NpCategoryListActivity npCategoryListActivity = NpCategoryListActivity.this;
                    hashMap.put("action", "click_book_wish");
                    String access$getSourceFrom = NpCategoryListActivity.getSourceFrom(npCategoryListActivity);
                    if (access$getSourceFrom == null) {
                        access$getSourceFrom = "";
                    }
                    hashMap.put("source", access$getSourceFrom);
                    Unit unit = Unit.INSTANCE;
                    analytics2.logEvent(eventName, hashMap);
                }

                WishClickAction() {
                    super(0);
                }
            }
            tagDetailBinder.applyClickableSpan(context, nPSpanTouchFixTextView, spanStart, string2, string3, (Function0) new WishClickAction());
            // While offline, the network snackbar is shown on top of the empty state.
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(context)) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.root_category_list);
                if (linearLayout != null) {
                    MessageToaster messageToaster = MessageToaster.instance;
                    View view = linearLayout;
                    String string4 = getResources().getString(R.string.readict_network_error);
                    Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.st\u2026ng.readict_network_error)");
                    messageToaster.showSnackbar(view, string4, DensityUtils.instance.dp2px(context, 60.0f), false, false, "", null);
                }
            }
        } else {
            // An empty or missing list without a pending filter change is shown as a network
            // error.
            View findViewById2 = findViewById(R.id.view_network_error);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
            }
        }
        // Paging restarts from the first page on the next load.
        this.pageIndex = 0;
        TrackParams trackParams = new TrackParams();
        String subPageName = this.subPageName;
        mvm(TrackParamsExt.withLoadResult(trackParams.putChained("sub_page_name", subPageName != null ? subPageName : emptyName), false));
    }

    // Page-load tracking woven around the report; the method name is looked up by reflection
    @ClickEvent(value = "np_category_filter_list")
    private final void mvm(TrackParams trackParams) throws NoSuchMethodException {
        try {
            NpCategoryListActivity npCategoryListActivity = this;
            // Same pattern as setupViews, with the tracking params added to the join point.
            // TrackPageAspect.aroundPageEnd receives the closure with the ClickEvent annotation,
            // which is cached after the first reflective lookup of mvm(TrackParams).
            JoinPoint makeJP = Factory.makeJP(pageLoadJoinPoint, npCategoryListActivity, npCategoryListActivity, trackParams);
            TrackPageAspect instance = TrackPageAspect.getInstance();
            Object[] objArr = {npCategoryListActivity, trackParams, makeJP};
            ProceedingJoinPoint invocation = new FilterSyncWithTabAction(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = filterAnnotation;
            if (annotation == null) {
                annotation = NpCategoryListActivity.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ClickEvent.class);
                filterAnnotation = annotation;
            }
            instance.aroundPageEnd(invocation, (ClickEvent) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public static final void onPageLoadFinish_aroundBody(NpCategoryListActivity npCategoryListActivity, TrackParams trackParams, JoinPoint joinPoint) {
    }

    @Override
    public void appendPage(NPTagsDetailsResponse nPTagsDetailsResponse) {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_category_list_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hideLoading();
        }
        onSuccess();
        ArrayList<NPTagsDetailsItem> bookLists = nPTagsDetailsResponse == null ? null : nPTagsDetailsResponse.getBookLists();
        // A null list means the request failed. Load-more finishes as failed with a rebound of 250
        // and a 500 ms finish delay. pageIndex is kept, so the next pull asks for the same page
        // again.
        if (bookLists == null) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setReboundDuration(250);
            }
            NRefreshFooter nRefreshFooter = (NRefreshFooter) findViewById(R.id.sr_category_footer);
            if (nRefreshFooter != null) {
                nRefreshFooter.setFinishDelay(500);
            }
            SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout2 != null) {
                smartRefreshLayout2.finishLoadMore(false);
            }
        } else if (bookLists.isEmpty()) {
            NRefreshFooter nRefreshFooter2 = (NRefreshFooter) findViewById(R.id.sr_category_footer);
            if (nRefreshFooter2 != null) {
                nRefreshFooter2.setVisibility(View.GONE);
            }
            SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout3 != null) {
                smartRefreshLayout3.finishLoadMore();
            }
            SmartRefreshLayout smartRefreshLayout4 = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout4 != null) {
                smartRefreshLayout4.setNoMoreData(true);
            }
            NRefreshFooter nRefreshFooter3 = (NRefreshFooter) findViewById(R.id.sr_category_footer);
            if (nRefreshFooter3 != null) {
                nRefreshFooter3.setFinishDelay(0);
            }
        } else {
            // Example: with pageIndex at 1, a non-empty page makes it 2, so the next load-more
            // sends offset 2. The short rebound and zero finish delay close the footer quickly
            // before the new rows show.
            this.pageIndex++;
            SmartRefreshLayout smartRefreshLayout5 = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout5 != null) {
                smartRefreshLayout5.setReboundDuration(5);
            }
            NRefreshFooter nRefreshFooter4 = (NRefreshFooter) findViewById(R.id.sr_category_footer);
            if (nRefreshFooter4 != null) {
                nRefreshFooter4.setFinishDelay(0);
            }
            for (NPTagsDetailsItem nPTagsDetailsItem : bookLists) {
                TagsDetailsAdapter tagsDetailsAdapter = this.adapter;
                // Items are added to the adapter's own list in place, and one notifyDataSetChanged
                // afterwards refreshes all of them at once.
                ArrayList<NPTagsDetailsItem> items = tagsDetailsAdapter == null ? null : tagsDetailsAdapter.getBookItems();
                if (items != null) {
                    items.add(nPTagsDetailsItem);
                }
            }
            TagsDetailsAdapter tagsDetailsAdapter2 = this.adapter;
            if (tagsDetailsAdapter2 != null) {
                tagsDetailsAdapter2.notifyDataSetChanged();
            }
            SmartRefreshLayout smartRefreshLayout6 = (SmartRefreshLayout) findViewById(R.id.sr_category_list_refresh);
            if (smartRefreshLayout6 != null) {
                smartRefreshLayout6.finishLoadMore();
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
            if (recyclerView != null) {
                ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Rechecks the visible rows once the appended rows have been laid out.
                    viewTreeObserver.addOnGlobalLayoutListener(this);
                }
            }
        }
    }

    @Override
    public void showResponse(NPGenresFilterResponse nPGenresFilterResponse) {
        // Stores the filter response so that the filter view can be bound, then requests tags and
        // books. From then on, refreshPage skips the genres request.
        this.filterResponse = nPGenresFilterResponse;
        loadTagsAndBooks();
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so each registration runs only once. Every list change in
        // showFirstPage or appendPage registers it again.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_category_list);
        if (recyclerView != null) {
            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
        TagsDetailsAdapter tagsDetailsAdapter = this.adapter;
        if (tagsDetailsAdapter != null) {
            TagsDetailsAdapter.updateVisibleItems$default(tagsDetailsAdapter, (RecyclerView) findViewById(R.id.rcv_category_list), false, 2, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the filter view and removes the adapter's click listener, which holds a
        // reference to this activity.
        NPGenresTagsFilterView nPGenresTagsFilterView = (NPGenresTagsFilterView) findViewById(R.id.view_genres_tags_filter);
        if (nPGenresTagsFilterView != null) {
            nPGenresTagsFilterView.detach();
        }
        TagsDetailsAdapter tagsDetailsAdapter = this.adapter;
        if (tagsDetailsAdapter != null) {
            tagsDetailsAdapter.clearItemClickListener();
        }
    }

    @Override
    public String getTitleText() {
        // Read straight from the TAG_NAME extra, with an empty string when the extra is missing or
        // null.
        String stringExtra = getIntent().getStringExtra("TAG_NAME");
        return stringExtra == null ? "" : stringExtra;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is first passed to a touch-detection helper with a fixed package string, then
        // dispatched normally.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The unchecked cast to the type parameter lets any Throwable, checked ones included, be
     * thrown without declaring it. The RuntimeException return type only lets callers write throw
     * rethrow$(...), because the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These static accessors give the local classes and callbacks access to private state. The
     * setters change the same fields that the activity's own methods read.
     */
    public static final String getTagName(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.tagName;
    }

    public static final void setEmptyStatePending(NpCategoryListActivity npCategoryListActivity, boolean pending) {
        npCategoryListActivity.emptyStatePending = pending;
    }

    public static final String getSourceFrom(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.sourceFrom;
    }

    public static final void setPageIndex(NpCategoryListActivity npCategoryListActivity, int i) {
        npCategoryListActivity.pageIndex = i;
    }

    public static final void setTagsLoaded(NpCategoryListActivity npCategoryListActivity, boolean loaded) {
        npCategoryListActivity.tagsLoaded = loaded;
    }

    public static final TagsDetailsAdapter getAdapter(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.adapter;
    }

    public static final String getSubPageName(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.subPageName;
    }

    public static final NPGenresFilterRequest getFilterRequest(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.getFilterRequest();
    }

    public static final String getPageType(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.pageType;
    }

    public static final NPGenresFilterResponse getFilterResponse(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.filterResponse;
    }

    public static final int getPageIndex(NpCategoryListActivity npCategoryListActivity) {
        return npCategoryListActivity.pageIndex;
    }

    public static final GenresDetailPresenter getPresenter(NpCategoryListActivity npCategoryListActivity) {
        return (GenresDetailPresenter) npCategoryListActivity.getPresenter();
    }

    /**
     * Holds the helpers that start this activity. Its only instance is the static starter field.
     */
    public static final class Starter {
        private Starter() {
        }

        public Starter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Mask bit 16 marks moduleName as omitted and replaces it with an empty string; the other
         * bits change nothing here.
         */
        public static void start$default(Starter starter, Context context, String source, String tag, String filterInfo, String moduleName, int mask, Object obj) {
            if ((mask & 16) != 0) {
                moduleName = "";
            }
            starter.start(context, source, tag, filterInfo, moduleName);
        }

        public final void start(Context context, String source, String tag, String filterInfo, String moduleName) {
            // A null context starts nothing. All four extras are always put, even when their
            // values are null.
            if (context != null) {
                Intent intent = new Intent(context, NpCategoryListActivity.class);
                intent.putExtra("SOURCE_FROM", source);
                intent.putExtra("TAG_NAME", tag);
                intent.putExtra("FILTER_INFO", filterInfo);
                intent.putExtra("MODULE_NAME", moduleName);
                startActivitySafely(context, intent);
            }
        }

        /**
         * A null intent is ignored; otherwise the context's startActivity is called with the
         * intent as it is.
         */
        public static void startActivitySafely(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
