/*
 * Shows a "new arrivals" book list: setupViews wires a RecyclerView to a lazily created
 * BookListAdapter, which routes each NPFlowModule to one of three delegates, and restoreState
 * shows the loading view and asks the DiscoverFlowDelegate presenter to refresh. The presenter
 * answers through onFlowModules with the first set of modules and through onBookInfos with
 * load-more pages, which are appended to the new-release module's inner adapter. onBookClicked and
 * onReadRecords mark matching books as in the library. BinderSelector records the vertical_normal
 * module's position and view holder in itemPosition and newReleaseRef, and load-more and library
 * updates read both. Page tracking runs through omm and mvm, which hand join points to
 * TrackPageAspect.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPNewReleaseView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BaseViewDelegate;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DiscoverFlowContract;
import app.discover.adapter.DiscoverFlowDelegate;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.AppEvent;
import app.discover.adapter.GridSwitchDelegate;
import app.discover.adapter.ItemDelegate;
import org.aspectj.runtime.reflect.Factory;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ModuleActionListener;
import app.discover.adapter.NewReleaseModuleAdapter;
import app.discover.adapter.NormalModuleAdapter;
import app.discover.adapter.EventBus;
import app.discover.adapter.NewArrivalActivityBindCall;
import app.discover.adapter.NewArrivalActivityBindCallWithData;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.ViewEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public final class NewArrivalActivity extends BaseMvpActivity implements ViewTreeObserver.OnGlobalLayoutListener, ModuleActionListener, DiscoverFlowContract.View2 {
    /**
     * Singleton created in the static block, after initJoinPoints; the static start method
     * forwards to it.
     */
    public static final Companion Companion;

    /** Companion.start, for Kotlin callers (they cannot reach the Java Companion). */
    public static void start(final Context context) {
        // Companion.start ignores a null context, so callers need no check of their own.
        Companion.start(context);
    }
    /**
     * Adapter position of the vertical_normal module, written by BinderSelector on each selection
     * of that module. It stays -1 until then, and every load-more passes it to loadPage.
     */
    private int itemPosition;
    /**
     * The one NewReleaseModuleAdapter registered in setupViews; BinderSelector reads its current
     * holder from here.
     */
    private NewReleaseModuleAdapter listBinder;
    /**
     * Captured by BinderSelector only while still null; every later update of the new-release list
     * reaches the inner BookListAdapter through this holder.
     */
    private NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef;
    /**
     * Static join point descriptors are built once by initJoinPoints; the annotation fields are
     * filled lazily on the first call to omm or mvm.
     */
    private static JoinPoint.StaticPart pageStartJoinPoint;
    private static Annotation pageStartAnnotation;
    private static JoinPoint.StaticPart loadFinishJoinPoint;
    /**
     * True until the first onResume, so page-start tracking fires once per activity instance.
     */
    private boolean firstResume;
    private static Annotation loadFinishAnnotation;

    /**
     * Builds the two static join point descriptors that omm and mvm pass to Factory.makeJP; the
     * static initializer runs it before any instance can call either method.
     */
    private static void initJoinPoints() {
        final Factory joinPointFactory = new Factory("NPNewArrivalV2Activity.kt", NewArrivalActivity.class);
        NewArrivalActivity.pageStartJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("12", "onPageLoadStart", "com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPNewArrivalV2Activity", "", "", "", "void"), 329);
        NewArrivalActivity.loadFinishJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("12", "onNewArrivalLoadFinish", "com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPNewArrivalV2Activity", "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 333);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_arrival_v2;
    }
    /**
     * Filled by NewArrivalAdapterFactory on first access, so setupViews, the presenter callbacks
     * and the lifecycle methods all share one adapter.
     */
    private final Lazy adapter$delegate;

    private final BookListAdapter getAdapter() {
        return (BookListAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public BasePresenter createPresenter() {
        // Callbacks cast getPresenter() back to DiscoverFlowDelegate, which is the type initViews
        // creates.
        return (BasePresenter) this.initViews();
    }

    @Override
    public void onCollectionLoaded(final NBookCollection collection) {
        // Keeps the interface's default behaviour unchanged.
        ModuleActionListener.super.onCollectionLoaded(collection);
    }

    @Override
    public void onFlowModules(final List<NPFlowModule> list) {
        // The loading view is hidden whatever the result, including a null list.
        final NFullLoadingView nFullLoadingView = (NFullLoadingView) this.findViewById(R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hideLoading();
        }
        this.onSuccess();
        // Empty or null result: if nothing is shown yet, the net-error view appears and the load
        // is tracked as failed. If earlier modules are still shown, they stay and only the error
        // view is hidden.
        if (list == null || list.isEmpty()) {
            if (this.getAdapter().getItems().isEmpty()) {
                final View viewById = this.findViewById(R.id.view_net_error);
                if (viewById != null) {
                    viewById.setVisibility(View.VISIBLE);
                }
                this.mvm(ActionParamsKt.withResult(new TrackParams(), false));
            } else {
                final View viewById2 = this.findViewById(R.id.view_net_error);
                if (viewById2 != null) {
                    viewById2.setVisibility(View.GONE);
                }
            }
            return;
        }
        // A non-empty result logs a "show" event and then replaces the adapter's items as a whole.
        final ScreenEventTracker instance = ScreenEventTracker.INSTANCE;
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "show");
        instance.track("new_arrivals_page", map);
        final View viewById3 = this.findViewById(R.id.view_net_error);
        if (viewById3 != null) {
            viewById3.setVisibility(View.GONE);
        }
        this.getAdapter().setItems(list);
        this.getAdapter().notifyDataSetChanged();
        // The listener fires on the next global layout; onGlobalLayout removes it again and
        // resumes image loading once the new rows are laid out.
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView != null) {
            final ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
            }
        }
        // Tracks the load as successful through mvm.
        this.mvm(ActionParamsKt.withResult(new TrackParams(), true));
    }

    @Override
    public void onBookInfos(final ArrayList<RBookInfo> list) {
        // A null page means the load failed: rebound slows to 250 ms, the footer waits 500 ms, and
        // finishLoadMore(false) ends the load as failed.
        if (list == null) {
            final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setReboundDuration(250);
            }
            ((NRefreshFooter) this.findViewById(R.id.sr_footer)).setFinishDelay(500);
            final SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout2 != null) {
                smartRefreshLayout2.finishLoadMore(false);
            }
        }
        else if (list.isEmpty()) {
            final int itemCount = 0;
            NPNewReleaseView npNewReleaseView;
            if (this.newReleaseRef == null) {
                npNewReleaseView = null;
            }
            else {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef = this.newReleaseRef;
                npNewReleaseView = ((newReleaseRef == null) ? null : newReleaseRef.getNewReleaseView());
            }
            BookListAdapter bookListAdapter;
            if (npNewReleaseView == null) {
                bookListAdapter = null;
            }
            else {
                bookListAdapter = npNewReleaseView.getMAdapter();
            }
            int n;
            // n is the inner adapter's item count, or 0 when the holder, view or adapter is
            // missing. With 20 items, notifyItemChanged(19) below redraws the last row.
            if (bookListAdapter == null) {
                n = itemCount;
            }
            else {
                n = bookListAdapter.getItemCount();
            }
            NPNewReleaseView npNewReleaseView2;
            if (this.newReleaseRef == null) {
                npNewReleaseView2 = null;
            }
            else {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef2 = this.newReleaseRef;
                npNewReleaseView2 = ((newReleaseRef2 == null) ? null : newReleaseRef2.getNewReleaseView());
            }
            Object lastItem = null;
            if (npNewReleaseView2 != null) {
                final BookListAdapter bookListAdapter2 = npNewReleaseView2.getMAdapter();
                if (bookListAdapter2 != null) {
                    final List<Object> items = bookListAdapter2.getItems();
                    if (items != null) {
                        lastItem = CollectionsKt.lastOrNull(items);
                    }
                }
            }
            // Only a trailing RBookInfo gets tempSort -1; if the last item is of another type,
            // nothing is marked.
            if (lastItem != null && lastItem instanceof RBookInfo) {
                final RBookInfo rBookInfo = (RBookInfo) lastItem;
                rBookInfo.setTempSort(-1);
            }
            // Any exception from the notify is printed and dropped, so the no-more-data and footer
            // steps below still run.
            try {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef3 = this.newReleaseRef;
                if (newReleaseRef3 != null) {
                    final NPNewReleaseView newReleaseView = newReleaseRef3.getNewReleaseView();
                    if (newReleaseView != null) {
                        final BookListAdapter mAdapter = newReleaseView.getMAdapter();
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(n - 1);
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            final SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout3 != null) {
                smartRefreshLayout3.setNoMoreData(true);
            }
            final NRefreshFooter nRefreshFooter = (NRefreshFooter) this.findViewById(R.id.sr_footer);
            if (nRefreshFooter != null) {
                nRefreshFooter.setVisibility(View.GONE);
            }
        }
        else {
            // Non-empty page: near-instant rebound (5 ms) and no finish delay, so the appended
            // rows show at once.
            final SmartRefreshLayout smartRefreshLayout4 = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout4 != null) {
                smartRefreshLayout4.setReboundDuration(5);
            }
            ((NRefreshFooter) this.findViewById(R.id.sr_footer)).setFinishDelay(0);
            NPNewReleaseView npNewReleaseView3;
            if (this.newReleaseRef == null) {
                npNewReleaseView3 = null;
            }
            else {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef4 = this.newReleaseRef;
                npNewReleaseView3 = ((newReleaseRef4 == null) ? null : newReleaseRef4.getNewReleaseView());
            }
            BookListAdapter mAdapter2;
            if (npNewReleaseView3 == null) {
                mAdapter2 = null;
            }
            else {
                mAdapter2 = npNewReleaseView3.getMAdapter();
            }
            if (mAdapter2 != null) {
                // The new page goes onto a mutable copy of the current items: 20 shown plus 10 new
                // gives a 30-item list, which is set back and redrawn in full.
                final List copyOf = CollectionsKt.toMutableList((Collection) mAdapter2.getItems());
                copyOf.addAll(list);
                mAdapter2.setItems(copyOf);
                mAdapter2.notifyDataSetChanged();
            }
            final SmartRefreshLayout smartRefreshLayout5 = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout5 != null) {
                // Ends the load-more animation with no delay.
                smartRefreshLayout5.finishLoadMore(0);
            }
        }
    }

    @Override
    public void onBookClicked(final EmptyResponse emptyResponse, final RBookInfo rBookInfo, final String s) {
        // onSuccess runs before the response is checked, so it runs even when emptyResponse is
        // null.
        this.onSuccess();
        // A non-null response is treated as a successful add to the library; a null one changes
        // nothing.
        if (emptyResponse != null) {
            NPNewReleaseView npNewReleaseView;
            if (this.newReleaseRef == null) {
                npNewReleaseView = null;
            }
            else {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef = this.newReleaseRef;
                npNewReleaseView = ((newReleaseRef == null) ? null : newReleaseRef.getNewReleaseView());
            }
            BookListAdapter mAdapter;
            if (npNewReleaseView == null) {
                mAdapter = null;
            }
            else {
                mAdapter = npNewReleaseView.getMAdapter();
            }
            if (mAdapter != null) {
                final List<Object> items = mAdapter.getItems();
                if (items != null) {
                    for (final Object next : items) {
                        if (next instanceof RBookInfo) {
                            final RBookInfo rBookInfo2 = (RBookInfo) next;
                            // Rows are matched by book id through Objects.equals. If rBookInfo is
                            // null, rows whose id is null match.
                            if (!Objects.equals(rBookInfo2.getBookId(), (rBookInfo == null) ? null : rBookInfo.getBookId())) {
                                continue;
                            }
                            // Every matching row is flagged, tracked and redrawn. Duplicate ids
                            // therefore give one trackBook call and one redraw for each duplicate.
                            rBookInfo2.setIsInLibrary(1);
                            final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) this.getPresenter();
                            if (mPresenter != null) {
                                mPresenter.trackBook(rBookInfo, true, 0);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout != null) {
                // The snackbar sits 60 dp up from the bottom of the refresh layout. It shows
                // whenever the response is non-null, even if no row matched.
                final MessageToaster instance = MessageToaster.instance;
                final View view = smartRefreshLayout;
                final String string = this.getString(R.string.book_reader_serial_library_toast);
                instance.showSnackbar(view, string, DensityUtils.Companion.dp2px((Context) this, 60.0f), false, false, "", null);
            }
        }
    }

    @Override
    public void onReadRecords(final ArrayList<RBookReadRecord> list) {
        // A null or empty record list does nothing.
        if (list != null && !list.isEmpty()) {
            NPNewReleaseView npNewReleaseView;
            if (this.newReleaseRef == null) {
                npNewReleaseView = null;
            }
            else {
                final NewReleaseModuleAdapter.ModuleViewHolder newReleaseRef = this.newReleaseRef;
                npNewReleaseView = ((newReleaseRef == null) ? null : newReleaseRef.getNewReleaseView());
            }
            BookListAdapter mAdapter;
            if (npNewReleaseView == null) {
                mAdapter = null;
            }
            else {
                mAdapter = npNewReleaseView.getMAdapter();
            }
            // Each record is checked against every row. The adapter is redrawn once per record, so
            // 3 records give 3 full redraws.
            final Iterator<RBookReadRecord> iterator = list.iterator();
            while (iterator.hasNext()) {
                final RBookReadRecord rBookReadRecord = iterator.next();
                if (mAdapter != null) {
                    final List<Object> items = mAdapter.getItems();
                    if (items != null) {
                        for (final Object next : items) {
                            if (next instanceof RBookInfo) {
                                final RBookInfo rBookInfo = (RBookInfo) next;
                                final Integer bookId = rBookInfo.getBookId();
                                final int bookId2 = rBookReadRecord.getBookId();
                                boolean b = false;
                                // Rows with a null id never match; otherwise the Integer is
                                // unboxed and compared by value with the record's int id.
                                if (bookId != null) {
                                    if (bookId != bookId2) {
                                        b = false;
                                    }
                                    else {
                                        b = true;
                                    }
                                }
                                if (!b) {
                                    continue;
                                }
                                rBookInfo.setIsInLibrary(1);
                            }
                        }
                    }
                }
                if (mAdapter == null) {
                    continue;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Presenter factory used by createPresenter.
     */
    protected DiscoverFlowDelegate initViews() {
        return new DiscoverFlowDelegate();
    }

    @Override
    public void setupViews() {
        // Transparent status bar with dark icons; content is laid out under it rather than below
        // it.
        final ImmersionBar this1 = ImmersionBar.with((Activity) this);
        this1.transparentStatusBar();
        this1.fitsSystemWindows(false);
        this1.statusBarDarkFont(true);
        this1.init();
        final Toolbar toolbar = (Toolbar) this.findViewById(com.teltavik.fiction.read.story.book.nbooks.R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitle((CharSequence) this.getString(R.string.page_title_new_arrivals));
        }
        final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
        if (smartRefreshLayout != null) {
            // Pull-to-refresh is off; this layout is used only for load-more at the bottom.
            smartRefreshLayout.setEnableRefresh(false);
        }
        final NRefreshFooter nRefreshFooter = (NRefreshFooter) this.findViewById(R.id.sr_footer);
        if (nRefreshFooter != null) {
            nRefreshFooter.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView != null) {
            // With no item animator, the frequent notifyDataSetChanged calls redraw without
            // animations.
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        }
        final RecyclerView recyclerView2 = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView2 != null) {
            // Keeps up to 100 off-screen rows bound, so scrolling back over them does not rebind.
            recyclerView2.setItemViewCacheSize(100);
        }
        final RecyclerView recyclerView3 = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView3 != null) {
            recyclerView3.setHasFixedSize(true);
        }
        final RecyclerView recyclerView4 = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView4 != null) {
            recyclerView4.setNestedScrollingEnabled(false);
        }
        final Context context = (Context) this;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The layout manager prefetches 10 items ahead.
        linearLayoutManager.setInitialPrefetchItemCount(10);
        final RecyclerView recyclerView5 = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView5 != null) {
            recyclerView5.setLayoutManager((RecyclerView.LayoutManager) linearLayoutManager);
        }
        // The instance is kept in listBinder so BinderSelector can later read its current holder;
        // it is never null here because it was just constructed.
        final NewReleaseModuleAdapter listBinder = new NewReleaseModuleAdapter(context, (ModuleActionListener) this);
        this.listBinder = listBinder;
        if (listBinder != null) {
            // Registers three delegates for NPFlowModule. BinderSelector chooses one for each item
            // by its module type.
            this.getAdapter().register(NPFlowModule.class).to((BaseViewDelegate) new NormalModuleAdapter(context), (BaseViewDelegate) new GridSwitchDelegate(context), (BaseViewDelegate) listBinder).withSelector((Function2) new BinderSelector());
        }
        final RecyclerView recyclerView6 = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView6 != null) {
            // The adapter is attached only after the delegates are registered, so the first bind
            // already has them.
            recyclerView6.setAdapter((RecyclerView.Adapter) this.getAdapter());
        }
    }

    @Override
    public void restoreState(final Bundle bundle) {
        // Starts the first load: the loading view is shown, and the result comes back through
        // onFlowModules.
        final NFullLoadingView nFullLoadingView = (NFullLoadingView) this.findViewById(R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.showLoading();
        }
        final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) this.getPresenter();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start tracking runs only on the first resume.
        if (this.firstResume) {
            this.firstResume = false;
            this.omm();
        }
        this.getAdapter().onDetachRecycler();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getAdapter().onAttachRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the adapter's resources and drops this activity from the EventBus when it is
        // destroyed.
        this.getAdapter().release();
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    public void initData() {
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView != null) {
            // Image loading pauses while the list moves and resumes when scrolling goes idle.
            recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
                    if (n == RecyclerView.SCROLL_STATE_IDLE) {
                        NewArrivalActivity.this.getAdapter().resumeImageLoading();
                    }
                    else {
                        NewArrivalActivity.this.getAdapter().pauseImageLoading();
                    }
                }
            });
        }
        final LatoRegularTextView latoRegularTextView = (LatoRegularTextView) this.findViewById(R.id.tv_try_again);
        if (latoRegularTextView != null) {
            // The retry button goes through onTryAgainClicked, which checks the network first.
            latoRegularTextView.setOnClickListener(view -> onTryAgainClicked(this, view));
        }
        final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_books_refresh);
        if (smartRefreshLayout != null) {
            // Each load-more asks for the page after the module at itemPosition; that value is -1
            // if no vertical_normal module has been selected yet.
            smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) it -> onLoadMore(this, it));
        }
        // Listens for AppEvent values only; registerWith ties the subscription's disposal to this
        // activity.
        final Observable events = EventBus.INSTANCE.getSubject().ofType(AppEvent.class);
        final Disposable registerWith = events.subscribe((Consumer<AppEvent>) event -> onBusEvent(this, event));
        DisposableExtensionsKt.registerWith(registerWith, this);
    }

    /**
     * Offline: a network-error snackbar appears 60 dp up and nothing loads. Online: the loading
     * view is shown and the presenter refreshes, the same steps restoreState takes.
     */
    private static final void onTryAgainClicked(final NewArrivalActivity activity, final View view) {
        final Context context = (Context) activity;
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(context)) {
            final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) activity.findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout != null) {
                final MessageToaster instance = MessageToaster.instance;
                final View snackbarParent = smartRefreshLayout;
                final String string = activity.getString(R.string.readict_network_error);
                instance.showSnackbar(snackbarParent, string, DensityUtils.Companion.dp2px(context, 60.0f), false, false, "", null);
            }
            return;
        }
        final NFullLoadingView nFullLoadingView = (NFullLoadingView) activity.findViewById(R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.showLoading();
        }
        final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) activity.getPresenter();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    private static final void onLoadMore(final NewArrivalActivity activity, final RefreshLayout it) {
        final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) activity.getPresenter();
        if (mPresenter != null) {
            mPresenter.loadPage(activity.itemPosition);
        }
    }

    private static final void onBusEvent(final NewArrivalActivity activity, final AppEvent event) {
        // Only LIBRARY_RECORD_UPDATE triggers a reload; every other event is ignored.
        if (event == AppEvent.LIBRARY_RECORD_UPDATE) {
            final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) activity.getPresenter();
            if (mPresenter != null) {
                mPresenter.reload();
            }
        }
    }

    @Override
    public void onBookClick(final RBookInfo rBookInfo) {
        this.onError("");
        final DiscoverFlowDelegate mPresenter = (DiscoverFlowDelegate) this.getPresenter();
        if (mPresenter != null) {
            // A null book id is sent as -1 in a one-element list, tagged with the "new_arrivals"
            // source.
            final Integer bookId = rBookInfo.getBookId();
            mPresenter.trackBookClick(CollectionsKt.arrayListOf(new Integer[] { (bookId == null) ? -1 : bookId }), false, rBookInfo, "new_arrivals");
        }
    }

    @Override
    public void onGlobalLayout() {
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_books);
        if (recyclerView != null) {
            final ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
            }
        }
        this.getAdapter().resumeImageLoading();
    }

    @ViewEvent(value = "np_new_arrivals")
    private final void omm() {
        try {
            // Builds the join point for pageStartJoinPoint and a closure over it, then hands both
            // to aroundPageStart. The ViewEvent annotation is read by reflection on the first call
            // and cached in the static field.
            final JoinPoint linkClosureAndJoinPoint = Factory.makeJP(NewArrivalActivity.pageStartJoinPoint, this, this);
            final TrackPageAspect instance = TrackPageAspect.getInstance();
            final Object[] args = { this, linkClosureAndJoinPoint };
            final ProceedingJoinPoint closure = new NewArrivalActivityBindCall(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NewArrivalActivity.pageStartAnnotation;
            if (annotation == null) {
                annotation = NewArrivalActivity.class.getDeclaredMethod("omm").getAnnotation(ViewEvent.class);
                NewArrivalActivity.pageStartAnnotation = annotation;
            }
            instance.aroundPageStart(closure, (ViewEvent) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    @ClickEvent(value = "np_new_arrivals")
    private final void mvm(final TrackParams trackParams) {
        try {
            // Like omm, but the join point carries the TrackParams argument and goes to
            // aroundPageEnd. onFlowModules calls it with the load result set to true or false.
            final JoinPoint linkClosureAndJoinPoint = Factory.makeJP(NewArrivalActivity.loadFinishJoinPoint, this, this, trackParams);
            final TrackPageAspect instance = TrackPageAspect.getInstance();
            final Object[] args = { this, trackParams, linkClosureAndJoinPoint };
            final ProceedingJoinPoint closure = new NewArrivalActivityBindCallWithData(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NewArrivalActivity.loadFinishAnnotation;
            if (annotation == null) {
                annotation = NewArrivalActivity.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ClickEvent.class);
                NewArrivalActivity.loadFinishAnnotation = annotation;
            }
            instance.aroundPageEnd(closure, (ClickEvent) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Bodies run by the aspect closures.
    public static final void loadFinishBody(final NewArrivalActivity activity, final TrackParams trackParams, final JoinPoint joinPoint) {
    }

    /**
     * Paired with loadFinishBody as the bodies the aspect closures run; it takes the activity and
     * the join point.
     */
    public static final void pageLoadStartBody(final NewArrivalActivity activity, final JoinPoint joinPoint) {
    }

    static {
        // initJoinPoints must run before any instance can call omm or mvm, and Companion is
        // created after it.
        initJoinPoints();
        Companion = new Companion(null);
    }

    public NewArrivalActivity() {
        // itemPosition starts at -1, meaning no vertical_normal module has been selected yet.
        this.itemPosition = -1;
        this.firstResume = true;
        // The adapter is not created here; the first getAdapter call runs
        // NewArrivalAdapterFactory.
        this.adapter$delegate = LazyKt.lazy((Function0) NewArrivalAdapterFactory.INSTANCE);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    public boolean usesImmersionBar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // Each touch event goes to DetectTouchUtils with a fixed package string before normal
        // dispatch, and normal dispatch decides the return value.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves the method as is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    public static final class Companion
    {
        private Companion() {
        }

        /**
         * A null context is ignored. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside an
         * Activity.
         */
        public final void start(final Context context) {
            if (context == null) {
                return;
            }
            final Intent intent = new Intent(context, NewArrivalActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            safedkStartActivity(context, intent);
        }

        /**
         * The marker argument is unused; this constructor only forwards to the private one and is
         * used by the static initializer.
         */
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        public static void safedkStartActivity(final Context context, final Intent intent) {
            // Logs the call, then starts the activity; a null intent is skipped after logging.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Delegate selector registered in setupViews; as a side effect it records where the
     * vertical_normal module sits.
     */
    private final class BinderSelector extends Lambda implements Function2 {
        BinderSelector() {
            super(2);
        }

        @Override
        public Object invoke(final Object position, final Object item) {
            // Unboxes the position and casts the item, then uses the typed overload.
            return invoke(((Number) position).intValue(), (NPFlowModule) item);
        }

        public final KClass<? extends ItemDelegate<NPFlowModule, ?>> invoke(final int n, final NPFlowModule npFlowModule) {
            // "vertical_normal" maps to NewReleaseModuleAdapter, "gridlayout_switch" to
            // GridSwitchDelegate, and any other type, including null, to NormalModuleAdapter.
            final String moduleType = npFlowModule.getModuleType();
            KClass kClass;
            if (Objects.equals(moduleType, "vertical_normal")) {
                if (NewArrivalActivity.this.newReleaseRef == null) {
                    final NewArrivalActivity activity = NewArrivalActivity.this;
                    final NewReleaseModuleAdapter binder = activity.listBinder;
                    // If the binder has no current holder yet, newReleaseRef stays null and the
                    // capture is tried again on the next selection.
                    activity.newReleaseRef = (binder == null) ? null : binder.getCurrentHolder();
                }
                // Overwritten on every selection, so with several vertical_normal modules the last
                // one selected sets the load-more position.
                NewArrivalActivity.this.itemPosition = n;
                kClass = Reflection.getOrCreateKotlinClass(NewReleaseModuleAdapter.class);
            }
            else if (Objects.equals(moduleType, "gridlayout_switch")) {
                kClass = Reflection.getOrCreateKotlinClass(GridSwitchDelegate.class);
            }
            else {
                kClass = Reflection.getOrCreateKotlinClass(NormalModuleAdapter.class);
            }
            return kClass;
        }
    }
}
