package com.teltavik.fiction.read.story.book.discover.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BookListContract;
import app.discover.adapter.BookListPresenter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.NewArrivalAltBindCallWithData;
import app.discover.adapter.NewArrivalBindCallWithData;
import app.discover.adapter.RankingAdapter;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;

/**
 * One tab of the new arrivals screen: the books of the tab's category in the tab's order, 21 to a
 * page, more pages as the list is pulled up.
 */
public final class NPNewArrivalFragment extends NPMvpFragment implements BookListContract.View2 {
    private static final JoinPoint.StaticPart LOAD_FINISH;
    private static final JoinPoint.StaticPart LOAD_MORE_FINISH;

    static {
        Factory factory = new Factory("NPNewArrivalFragment.java", NPNewArrivalFragment.class);
        LOAD_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onPageLoadFinish",
                "com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPNewArrivalFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
        LOAD_MORE_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onPageLoadMoreFinish",
                "com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPNewArrivalFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
    }

    private RankingAdapter adapter;
    private NPFastEntryModuleInfo moduleInfo;
    private String moduleName;

    public static NPNewArrivalFragment newInstance(NPFastEntryModuleInfo moduleInfo, String moduleName, int index) {
        NPNewArrivalFragment fragment = new NPNewArrivalFragment();
        Bundle args = new Bundle();
        args.putParcelable("MODULE_INFO", moduleInfo);
        args.putString("MODULE_NAME", moduleName);
        args.putInt("MODULE_INDEX", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BookListPresenter createPresenter() {
        return new BookListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_list_page;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            moduleInfo = args.getParcelable("MODULE_INFO");
            moduleName = args.getString("MODULE_NAME");
        }
        adapter = new RankingAdapter(getContext(), "new_arrivals");
        adapter.setListener(this::openBook);
        RecyclerView list = view.findViewById(R.id.rcy_book_list_page);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
        }
    }

    @Override
    public void initListeners() {
        View root = getView();
        SmartRefreshLayout refreshLayout = root == null ? null : root.findViewById(R.id.srl_book_list_page);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadMoreListener(layout -> {
                BookListPresenter presenter = (BookListPresenter) getPresenter();
                if (presenter != null && moduleInfo != null) {
                    presenter.loadMoreBooks(categoryId(), orderBy());
                }
            });
        }
        View retry = root == null ? null : root.findViewById(R.id.tv_try_again);
        if (retry != null) {
            retry.setOnClickListener(v -> initData());
        }
    }

    @Override
    public void initData() {
        BookListPresenter presenter = (BookListPresenter) getPresenter();
        if (presenter == null || moduleInfo == null) {
            return;
        }
        showLoading(true);
        presenter.loadBooks(categoryId(), orderBy());
    }

    private int categoryId() {
        Integer id = moduleInfo.getCategoryId();
        return id == null ? 0 : id;
    }

    private String orderBy() {
        String order = moduleInfo.getOrderBy();
        return order == null ? "" : order;
    }

    private void showLoading(boolean show) {
        View root = getView();
        NFullLoadingView loading = root == null ? null : root.findViewById(R.id.view_book_list_page_loading);
        if (loading != null) {
            if (show) {
                loading.showLoading();
            } else {
                loading.hideLoading();
            }
        }
    }

    private void openBook(RBookInfo book) {
        PageNavigator.openBookDetail(getContext(), book, "new_arrivals", moduleName, false, "",
                "new_arrivals", null, -1, null, null, moduleName, 0, false);
    }

    /**
     * The first page. No books at all shows the error view with its retry.
     */
    @Override
    public void onBookInfosLoaded(ArrayList<RBookInfo> books) {
        showLoading(false);
        View root = getView();
        View error = root == null ? null : root.findViewById(R.id.view_book_list_page_error);
        boolean empty = books == null || books.isEmpty();
        if (error != null) {
            error.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        onPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
        if (!empty && adapter != null) {
            adapter.setBooks(books);
        }
    }

    /**
     * A later page. An empty page ends paging.
     */
    @Override
    public void onBookInfosAppended(ArrayList<RBookInfo> books) {
        View root = getView();
        SmartRefreshLayout refreshLayout = root == null ? null : root.findViewById(R.id.srl_book_list_page);
        boolean empty = books == null || books.isEmpty();
        onPageLoadMoreFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
        if (refreshLayout != null) {
            if (empty) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        if (!empty && adapter != null) {
            ArrayList<RBookInfo> all = new ArrayList<>(adapter.getBooks());
            all.addAll(books);
            adapter.setBooks(all);
        }
    }

    @ClickEvent("np_new_arrivals")
    private void onPageLoadFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPNewArrivalFragment.class.getDeclaredMethod("onPageLoadFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new NewArrivalBindCallWithData(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @ClickEvent("np_new_arrivals")
    private void onPageLoadMoreFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_MORE_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPNewArrivalFragment.class.getDeclaredMethod("onPageLoadMoreFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new NewArrivalAltBindCallWithData(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Body of the first page's load-finish advice: the aspect reports the params itself. */
    public static void advicePageLoadFinish(NPNewArrivalFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }

    /** Body of a later page's load-finish advice. */
    public static void advicePageLoadFinishAlt(NPNewArrivalFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }
}
