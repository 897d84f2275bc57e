package com.teltavik.fiction.read.story.book.ranking.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.CategoryBookListPresenter;
import app.discover.adapter.BookListView;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.TrialReadAdapter;
import app.discover.adapter.TrialReadsAction;
import app.discover.adapter.TrialReadsLoadAction;
import feature.taskcenter.BookReaderLauncher;
import kotlin.Unit;

/**
 * One page of the trial reads screen: the books of one entry, ten to a page, each with its opening
 * text, a read-now button and (on the first page) a like.
 */
public final class NPTrialReadsFragment extends NPMvpFragment implements BookListView.Callback2 {
    private static final String ARG_ID = "TRIAL_READ_ID";
    private static final String ARG_TITLE = "TRIAL_READ_TITLE";
    private static final String ARG_INDEX = "TRIAL_READ_INDEX";

    private static final JoinPoint.StaticPart LOAD_FINISH;
    private static final JoinPoint.StaticPart LOAD_MORE_FINISH;

    static {
        Factory factory = new Factory("NPTrialReadsFragment.java", NPTrialReadsFragment.class);
        LOAD_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onTrialReadsLoadFinish",
                "com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
        LOAD_MORE_FINISH = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onTrialReadsLoadMoreFinish",
                "com.teltavik.fiction.read.story.book.ranking.view.NPTrialReadsFragment",
                "app.discover.adapter.TrackParams", "trackParams", "", "void"), 0);
    }

    private TrialReadAdapter adapter;
    private int categoryId;
    private String title;
    private int index;

    public static NPTrialReadsFragment newInstance(Integer categoryId, String title, int index) {
        NPTrialReadsFragment fragment = new NPTrialReadsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, categoryId == null ? 0 : categoryId);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CategoryBookListPresenter createPresenter() {
        return new CategoryBookListPresenter();
    }

    private CategoryBookListPresenter presenter() {
        return (CategoryBookListPresenter) getPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_list_page;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt(ARG_ID, 0);
            title = args.getString(ARG_TITLE);
            index = args.getInt(ARG_INDEX, 0);
        }
        // Layout mode 1 (the second page) hides the like button.
        adapter = new TrialReadAdapter(getContext(), index, (book, action, position) -> {
            onBookAction(book, action);
            return Unit.INSTANCE;
        });
        RecyclerView list = view.findViewById(R.id.rcy_book_list_page);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
        }
    }

    private void onBookAction(RBookInfo book, String action) {
        if (book == null) {
            return;
        }
        Integer bookId = book.getBookId();
        if ("read_like".equals(action)) {
            NPTrialReadsActivity.Companion.reportEvent("click", "like", bookId, pageRecord());
            presenter().loadUserLike(bookId == null ? 0 : bookId, liked -> Unit.INSTANCE);
        } else {
            NPTrialReadsActivity.Companion.reportEvent("click", "read_now", bookId, pageRecord());
            BookReaderLauncher.start(getContext(), book, "trial_reads", -1, pageRecord(), null, false,
                    book.getRecTuId() == null ? "" : book.getRecTuId());
        }
    }

    private String pageRecord() {
        return index == 0 ? "trial_reads_page" : "chosen_reads_page";
    }

    @Override
    public void initListeners() {
        View root = getView();
        SmartRefreshLayout refreshLayout = root == null ? null : root.findViewById(R.id.srl_book_list_page);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadMoreListener(layout -> presenter().loadCategoryBooksPage(categoryId, index, null));
        }
        View retry = root == null ? null : root.findViewById(R.id.tv_try_again);
        if (retry != null) {
            retry.setOnClickListener(v -> initData());
        }
    }

    @Override
    public void initData() {
        if (presenter() == null) {
            return;
        }
        showLoading(true);
        presenter().loadCategoryBooks(categoryId, index, null);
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

    @Override
    public void onModuleLoaded(ArrayList<RBookInfo> books, com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo moduleInfo) {
        showLoading(false);
        boolean empty = books == null || books.isEmpty();
        View root = getView();
        View error = root == null ? null : root.findViewById(R.id.view_book_list_page_error);
        if (error != null) {
            error.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        onTrialReadsLoadFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
        if (!empty && adapter != null) {
            adapter.setBooks(books);
        }
    }

    @Override
    public void onRefresh(ArrayList<RBookInfo> books) {
        onModuleLoaded(books, null);
    }

    /** A later page; an empty page ends paging. */
    @Override
    public void onLoadMore(ArrayList<RBookInfo> books) {
        View root = getView();
        SmartRefreshLayout refreshLayout = root == null ? null : root.findViewById(R.id.srl_book_list_page);
        boolean empty = books == null || books.isEmpty();
        onTrialReadsLoadMoreFinish(ActionParamsKt.withResult(new TrackParams(), !empty));
        if (refreshLayout != null) {
            if (empty) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        if (!empty && adapter != null) {
            ArrayList<RBookInfo> all = adapter.getBooks() == null ? new ArrayList<>() : new ArrayList<>(adapter.getBooks());
            all.addAll(books);
            adapter.setBooks(all);
        }
    }

    @ClickEvent("np_trial_reads")
    private void onTrialReadsLoadFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPTrialReadsFragment.class.getDeclaredMethod("onTrialReadsLoadFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new TrialReadsLoadAction(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @ClickEvent("np_trial_reads")
    private void onTrialReadsLoadMoreFinish(TrackParams trackParams) {
        JoinPoint joinPoint = Factory.makeJP(LOAD_MORE_FINISH, this, this, trackParams);
        try {
            ClickEvent annotation = NPTrialReadsFragment.class.getDeclaredMethod("onTrialReadsLoadMoreFinish", TrackParams.class)
                    .getAnnotation(ClickEvent.class);
            TrackPageAspect.getInstance().aroundPageEnd(
                    new TrialReadsAction(new Object[]{this, trackParams, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Body of the first page's load-finish advice: the aspect reports the params itself. */
    public static void onTrackedLoadBody(NPTrialReadsFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }

    /** Body of a later page's load-finish advice. */
    public static void onTrackedBody(NPTrialReadsFragment fragment, TrackParams trackParams, JoinPoint joinPoint) {
    }
}
