package com.teltavik.fiction.read.story.book.discover.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BaseViewDelegate;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DiscoverFlowPresenter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.DiscoverFlowView;
import app.discover.adapter.DiscoverV3BindCall;
import app.discover.adapter.DiscoverV3BindCallWithData;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.FastEntryAdapter;
import app.discover.adapter.GridSwitchDelegate;
import app.discover.adapter.HotGenresDelegate;
import app.discover.adapter.HotRankDelegate;
import app.discover.adapter.HotReviewModuleDelegate;
import app.discover.adapter.HotReviewListener;
import app.discover.adapter.ModuleActionListener;
import app.discover.adapter.NewReleaseModuleAdapter;
import app.discover.adapter.NormalModuleAdapter;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.WaterFallAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The discover tab of the home screen: the sections of the discover feed, one list item each (a
 * section that carries quick entries or genres as their tiles, ranks as a row of rank names over the
 * chosen rank's books, reviews as a row of review cards),
 * refreshed by a pull or a repeated tap on the tab, more waterfall books as the list is pulled up. Its
 * start and its first feed (with whether it held sections) are tracked through TrackPageAspect.
 */
public final class NPDiscoverV3Fragment extends NPMvpFragment implements DiscoverFlowView.View2, ModuleActionListener {
    private final BookListAdapter adapter = new BookListAdapter(true);
    private final HotReviewListener hotReviewListener = new HotReviewListener() {
    };
    /** The Joy landing state MainActivity last set: "show", "read", "timeout" or "disable". */
    private String landingState = "disable";
    private int page = 1;
    private boolean firstFeed = true;
    private static final JoinPoint.StaticPart pageStartJoinPoint;
    private static final JoinPoint.StaticPart loadFinishJoinPoint;
    private static Annotation pageStartAnnotation;
    private static Annotation loadFinishAnnotation;

    static {
        Factory factory = new Factory("NPDiscoverV3Fragment.java", NPDiscoverV3Fragment.class);
        pageStartJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onPageLoadStart",
                "com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment", "", "", "", "void"), 0);
        loadFinishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onPageLoadFinish",
                "com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment", "app.discover.adapter.TrackParams",
                "paras", "", "void"), 0);
    }

    public static NPDiscoverV3Fragment newInstance() {
        return new NPDiscoverV3Fragment();
    }

    @Override
    public DiscoverFlowPresenter createPresenter() {
        return new DiscoverFlowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_v3;
    }

    private DiscoverFlowPresenter presenter() {
        return (DiscoverFlowPresenter) getPresenter();
    }

    @Override
    protected void initView(View view) {
        RecyclerView list = view.findViewById(R.id.rv_books);
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter.register(NPFlowModule.class).to((BaseViewDelegate) new NormalModuleAdapter(view.getContext()),
                (BaseViewDelegate) new GridSwitchDelegate(view.getContext()),
                (BaseViewDelegate) new NewReleaseModuleAdapter(view.getContext(), this),
                (BaseViewDelegate) new FastEntryAdapter(),
                (BaseViewDelegate) new HotGenresDelegate(view.getContext()),
                (BaseViewDelegate) new WaterFallAdapter(view.getContext(), this, null),
                (BaseViewDelegate) new HotReviewModuleDelegate(view.getContext(), this, hotReviewListener),
                (BaseViewDelegate) new HotRankDelegate(view.getContext()))
                .withSelector((Function2) (position, item) -> {
                    List<?> entries = ((NPFlowModule) item).getFastEntryList();
                    if (entries != null && !entries.isEmpty()) {
                        return Reflection.getOrCreateKotlinClass(FastEntryAdapter.class);
                    }
                    List<?> genres = ((NPFlowModule) item).getGenres();
                    if (genres != null && !genres.isEmpty()) {
                        return Reflection.getOrCreateKotlinClass(HotGenresDelegate.class);
                    }
                    List<?> ranks = ((NPFlowModule) item).getRanks();
                    if (ranks != null && !ranks.isEmpty()) {
                        return Reflection.getOrCreateKotlinClass(HotRankDelegate.class);
                    }
                    List<?> reviews = ((NPFlowModule) item).getTopReviews();
                    if (reviews != null && !reviews.isEmpty()) {
                        return Reflection.getOrCreateKotlinClass(HotReviewModuleDelegate.class);
                    }
                    String type = ((NPFlowModule) item).getModuleType();
                    if (Objects.equals(type, "vertical_normal")) {
                        return Reflection.getOrCreateKotlinClass(NewReleaseModuleAdapter.class);
                    }
                    if (Objects.equals(type, "water_fall")) {
                        return Reflection.getOrCreateKotlinClass(WaterFallAdapter.class);
                    }
                    if (Objects.equals(type, "gridlayout_switch")) {
                        return Reflection.getOrCreateKotlinClass(GridSwitchDelegate.class);
                    }
                    return Reflection.getOrCreateKotlinClass(NormalModuleAdapter.class);
                });
        list.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        View root = getView();
        SmartRefreshLayout refresh = root.findViewById(R.id.sr_books_refresh);
        refresh.setOnRefreshListener(layout -> refreshPage());
        refresh.setOnLoadMoreListener(layout -> presenter().loadPage(page + 1));
        root.findViewById(R.id.tv_try_again).setOnClickListener(v -> {
            showLoading(true);
            refreshPage();
        });
    }

    @Override
    protected void initData() {
        onPageLoadStart();
        showLoading(true);
        refreshPage();
    }

    /** The page's start, noted by TrackPageAspect (as AspectJ weaving writes it). */
    @ViewEvent("")
    private void onPageLoadStart() {
        try {
            JoinPoint joinPoint = Factory.makeJP(pageStartJoinPoint, this, this);
            ProceedingJoinPoint closure = new DiscoverV3BindCall(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            if (pageStartAnnotation == null) {
                pageStartAnnotation = NPDiscoverV3Fragment.class.getDeclaredMethod("onPageLoadStart").getAnnotation(ViewEvent.class);
            }
            TrackPageAspect.getInstance().aroundPageStart(closure, (ViewEvent) pageStartAnnotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** The feed's first answer (paras carries whether it held sections), tracked by TrackPageAspect. */
    @ClickEvent("")
    private void onPageLoadFinish(TrackParams paras) {
        try {
            JoinPoint joinPoint = Factory.makeJP(loadFinishJoinPoint, this, this, paras);
            ProceedingJoinPoint closure = new DiscoverV3BindCallWithData(new Object[]{this, paras, joinPoint}).linkClosureAndJoinPoint(69648);
            if (loadFinishAnnotation == null) {
                loadFinishAnnotation = NPDiscoverV3Fragment.class.getDeclaredMethod("onPageLoadFinish", TrackParams.class).getAnnotation(ClickEvent.class);
            }
            TrackPageAspect.getInstance().aroundPageEnd(closure, (ClickEvent) loadFinishAnnotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Bodies run by the aspect closures.
    public static void advicePageLoadStart(NPDiscoverV3Fragment fragment, JoinPoint joinPoint) {
    }

    public static void advicePageLoadFinish(NPDiscoverV3Fragment fragment, TrackParams paras, JoinPoint joinPoint) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void refreshPage() {
        page = 1;
        presenter().refresh();
    }

    private void showLoading(boolean show) {
        View root = getView();
        NFullLoadingView loading = root == null ? null : root.findViewById(R.id.view_loading);
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the loading view while nothing is listed yet; with sections on screen it stays hidden. */
    public void setLoadingVisible(boolean visible) {
        showLoading(visible && adapter.getItemCount() == 0);
    }

    public void setLandingState(String state) {
        landingState = state;
    }

    /** Reloads the feed after an event that changes what it offers. */
    public void refreshJoyEntrance() {
        if (getView() != null) {
            refreshPage();
        }
    }

    /** Offers the home dialogs of a return from the reader while this page is shown. */
    public void showHomePopups() {
        if (getPresenter() != null && isVisible()) {
            presenter().checkHomeDialog(true, getActivity(), true, null);
        }
    }

    /** A repeated tap on the tab: back to the top and a fresh feed. */
    public void onReselected() {
        View root = getView();
        if (root == null) {
            return;
        }
        ((RecyclerView) root.findViewById(R.id.rv_books)).scrollToPosition(0);
        refreshPage();
    }

    /** Pauses the modules' image loading while the home screen is paused. */
    public void hideAllOnPause() {
        adapter.onAttachRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.onDetachRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    @Override
    public void onFlowModules(List<NPFlowModule> list) {
        if (firstFeed) {
            firstFeed = false;
            onPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), list != null && !list.isEmpty()));
        }
        showLoading(false);
        View root = getView();
        if (root == null) {
            return;
        }
        ((SmartRefreshLayout) root.findViewById(R.id.sr_books_refresh)).finishRefresh();
        View error = root.findViewById(R.id.view_net_error);
        if (list == null || list.isEmpty()) {
            // A failed reload keeps the sections already on screen.
            error.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        error.setVisibility(View.GONE);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBooksAppended(ArrayList<NPBookOrCollection> books) {
        View root = getView();
        if (root == null) {
            return;
        }
        SmartRefreshLayout refresh = root.findViewById(R.id.sr_books_refresh);
        if (books == null || books.isEmpty()) {
            refresh.finishLoadMoreWithNoMoreData();
            return;
        }
        page++;
        List<Object> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            NPFlowModule module = (NPFlowModule) items.get(i);
            if (Objects.equals(module.getModuleType(), "water_fall") && module.getBookWithCollections() != null) {
                module.getBookWithCollections().addAll(books);
                adapter.notifyItemChanged(i);
            }
        }
        refresh.finishLoadMore();
    }

    @Override
    public void onBookInfos(ArrayList<RBookInfo> books) {
    }

    @Override
    public void onBookClicked(EmptyResponse result, RBookInfo rBookInfo, String str) {
        onSuccess();
    }

    @Override
    public void onReadRecords(ArrayList<RBookReadRecord> records) {
    }

    @Override
    public void onCollectionShown(NBookCollection collection, boolean shown, boolean fromPopup, boolean isFreeSet, boolean fromLibrary) {
    }

    @Override
    public void onBookClick(RBookInfo bookInfo) {
        Integer bookId = bookInfo.getBookId();
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(bookId == null ? -1 : bookId);
        presenter().trackBookClick(ids, false, bookInfo, "discover");
    }
}
