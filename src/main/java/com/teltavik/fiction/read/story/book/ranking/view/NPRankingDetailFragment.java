package com.teltavik.fiction.read.story.book.ranking.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.CategoryBookListPresenter;
import app.discover.adapter.BookListView;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.ModuleInfoCallback;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.RankingAdapter;
import app.discover.adapter.RankingDetailAction;
import app.discover.adapter.RankingDetailLoadAction;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;

/**
 * One page of the ranking screen: the ranked books of one list, ten to a page, and the list's
 * header (name, description, icon, update time) handed to the screen.
 */
public final class NPRankingDetailFragment extends NPMvpFragment implements BookListView.Callback2 {
    public static final Companion Companion = new Companion();

    private static final JoinPoint.StaticPart LOAD_FINISH;
    private static final JoinPoint.StaticPart LOAD_MORE_FINISH;

    static {
        Factory factory = new Factory("NPRankingDetailFragment.java", NPRankingDetailFragment.class);
        LOAD_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onRankingLoadFinish",
                "com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
        LOAD_MORE_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onRankingLoadMoreFinish",
                "com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
    }

    private RankingAdapter adapter;
    private NPFastEntryModuleInfo rankingInfo;
    private int index;
    private ModuleInfoCallback callback;

    @Override
    public CategoryBookListPresenter createPresenter() {
        return new CategoryBookListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_list_page;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            rankingInfo = args.getParcelable("RANKING_INFO");
            index = args.getInt("RANKING_INDEX", 0);
        }
        String moduleName = rankingInfo == null ? null : rankingInfo.getModuleName();
        adapter = new RankingAdapter(getContext(), "ranking_detail");
        adapter.setListener(book -> PageNavigator.openBookDetail(getContext(), book, "ranking_detail", moduleName, false,
                "", "ranking_detail", null, -1, null, null, moduleName, 0, false));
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
                CategoryBookListPresenter presenter = (CategoryBookListPresenter) getPresenter();
                if (presenter != null) {
                    presenter.loadCategoryBooksPage(categoryId(), index, null);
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
        CategoryBookListPresenter presenter = (CategoryBookListPresenter) getPresenter();
        if (presenter == null || rankingInfo == null) {
            return;
        }
        showLoading(true);
        presenter.loadCategoryBooks(categoryId(), index, null);
    }

    private int categoryId() {
        Integer id = rankingInfo == null ? null : rankingInfo.getCategoryId();
        return id == null ? 0 : id;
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

    /**
     * The first page and the list's header; the header goes to the screen, which shows it while
     * this page is the selected one.
     */
    @Override
    public void onModuleLoaded(ArrayList<RBookInfo> books, NPModuleInfo moduleInfo) {
        showLoading(false);
        boolean empty = books == null || books.isEmpty();
        View root = getView();
        View error = root == null ? null : root.findViewById(R.id.view_book_list_page_error);
        if (error != null) {
            error.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        onRankingLoadFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
        if (!empty && adapter != null) {
            adapter.setBooks(books);
        }
        if (moduleInfo != null && callback != null) {
            callback.onModuleInfoLoaded(moduleInfo);
        }
    }

    @Override
    public void onRefresh(ArrayList<RBookInfo> books) {
        onModuleLoaded(books, null);
    }

    /**
     * A later page. An empty page ends paging.
     */
    @Override
    public void onLoadMore(ArrayList<RBookInfo> books) {
        View root = getView();
        SmartRefreshLayout refreshLayout = root == null ? null : root.findViewById(R.id.srl_book_list_page);
        boolean empty = books == null || books.isEmpty();
        onRankingLoadMoreFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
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

    @ClickEvent("np_ranking_detail")
    private void onRankingLoadFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPRankingDetailFragment.class.getDeclaredMethod("onRankingLoadFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new RankingDetailLoadAction(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @ClickEvent("np_ranking_detail")
    private void onRankingLoadMoreFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_MORE_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPRankingDetailFragment.class.getDeclaredMethod("onRankingLoadMoreFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new RankingDetailAction(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Body of the first page's load-finish advice: the aspect reports the params itself. */
    public static void onTrackedLoadBody(NPRankingDetailFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }

    /** Body of a later page's load-finish advice. */
    public static void onTrackedBody(NPRankingDetailFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }

    public static final class Companion {
        private Companion() {
        }

        public final NPRankingDetailFragment newInstance(NPFastEntryModuleInfo rankingInfo, int index, ModuleInfoCallback callback) {
            NPRankingDetailFragment fragment = new NPRankingDetailFragment();
            // The callback is kept only on this instance, not in the arguments bundle.
            fragment.callback = callback;
            Bundle args = new Bundle();
            args.putParcelable("RANKING_INFO", rankingInfo);
            args.putInt("RANKING_INDEX", index);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
