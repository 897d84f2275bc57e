package com.teltavik.fiction.read.story.book.comment.mvp.view.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentEmptyView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentErrorView;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.ChapterReviewsContract;
import app.discover.adapter.ChapterReviewsPresenter;
import app.discover.adapter.CommentFragmentCallback;
import app.discover.adapter.CommentItemAdapter;
import app.discover.adapter.CommentItemCallback;
import app.discover.adapter.PopupMenus;
import kotlin.Unit;

/**
 * One tab of a chapter's comments ("hottest" or "latest"): the chapter's reviews page by page
 * through ChapterReviewsPresenter, with a reply, like and report on each. The first page's answer
 * goes to the screen (CommentFragmentCallback) for its count; a review posted on the screen is put
 * on top of the list (updateReviews).
 */
public final class NPCommentFragment extends NPMvpFragment implements ChapterReviewsContract.View, CommentItemCallback {
    public static final Companion Companion = new Companion();

    private final BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
    private CommentFragmentCallback callback;

    @Override
    public BasePresenter createPresenter() {
        return new ChapterReviewsPresenter();
    }

    private ChapterReviewsPresenter presenter() {
        return (ChapterReviewsPresenter) getPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_fragment_reviews;
    }

    private Integer bookId() {
        Bundle args = getArguments();
        return args != null && args.containsKey("book_id") ? Integer.valueOf(args.getInt("book_id")) : null;
    }

    private String chapterId() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("chapter_id");
    }

    /** The tab's order ("hottest", "latest"), which the reviews request carries. */
    private String sort() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("sort");
    }

    private String source() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("comment_source");
    }

    @Override
    protected void initView(View view) {
        adapter.register(NPChapterReviews.class, new CommentItemAdapter(getHostContext(), true, this));
        adapter.setItems(new ArrayList<>());
        RecyclerView list = view.findViewById(R.id.rcv_comment_tab);
        list.setLayoutManager(new LinearLayoutManager(getHostContext()));
        list.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        SmartRefreshLayout refresh = (SmartRefreshLayout) findView(R.id.srl_comment_tab_refresh);
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(layout -> {
            ChapterReviewsPresenter presenter = presenter();
            if (presenter != null) {
                presenter.loadMoreReviews(chapterId(), sort());
            }
        });
        ((NPCommentErrorView) findView(R.id.view_comment_tab_error)).setRetryListener(() -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void initData() {
        load();
    }

    private void load() {
        findView(R.id.view_comment_tab_error).setVisibility(View.GONE);
        ((NFullLoadingView) findView(R.id.view_comment_tab_loading)).show();
        ChapterReviewsPresenter presenter = presenter();
        if (presenter != null) {
            presenter.loadReviews(chapterId(), sort());
        }
    }

    @Override
    public void showReviews(NPChapterReviewsResponse response) {
        ((NFullLoadingView) findView(R.id.view_comment_tab_loading)).hide();
        if (callback != null) {
            callback.onCommentCountLoaded(response);
        }
        if (response == null) {
            findView(R.id.view_comment_tab_error).setVisibility(View.VISIBLE);
            return;
        }
        List<NPChapterReviews> reviews = response.getReviews();
        adapter.setItems(reviews == null ? new ArrayList<>() : new ArrayList<>(reviews));
        adapter.notifyDataSetChanged();
        showEmpty(adapter.getItems().isEmpty());
    }

    @Override
    public void showMoreReviews(NPChapterReviewsResponse response) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) findView(R.id.srl_comment_tab_refresh);
        List<NPChapterReviews> reviews = response == null ? null : response.getReviews();
        if (reviews == null) {
            refresh.finishLoadMore(false);
            return;
        }
        if (reviews.isEmpty()) {
            refresh.setNoMoreData(true);
            return;
        }
        List<Object> items = new ArrayList<>(adapter.getItems());
        items.addAll(reviews);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        refresh.finishLoadMore();
    }

    @Override
    public void showEmpty(boolean empty) {
        findView(R.id.view_comment_tab_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            ((NPCommentEmptyView) findView(R.id.view_comment_tab_empty)).showTips(getString(R.string.reader_comment_17));
        }
    }

    /** A review just posted on the screen: it goes on top of this tab's list. */
    public final void updateReviews(NPChapterReviews review, String sort) {
        if (review == null || getView() == null) {
            return;
        }
        List<Object> items = new ArrayList<>(adapter.getItems());
        items.add(0, review);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        showEmpty(false);
    }

    /** The report's outcome. */
    @Override
    public void setLoading(boolean reported) {
        if (reported && callback != null) {
            callback.showCommentTip();
        }
    }

    @Override
    public void onReportClick(View anchor, Integer reviewId, String reviewType) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PopupMenus.INSTANCE.showReportMenu(activity, anchor, R.menu.layout_report_menu, (reasons, tag, content, submit, cancel) -> {
            ChapterReviewsPresenter presenter = presenter();
            if (submit && !cancel && presenter != null) {
                presenter.addReview(bookId(), chapterId(), reviewId, reasons, content);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onReplyClick(Integer reviewId, Integer replyToId) {
        openCommentDialog(reviewId, replyToId);
    }

    @Override
    public void onUserCommentClick(Integer userId, Integer reviewId) {
        openCommentDialog(userId, reviewId);
    }

    @Override
    public void onLikeClick(Integer reviewId, Integer likeType, String reviewType) {
        ChapterReviewsPresenter presenter = presenter();
        if (presenter != null) {
            presenter.submitReviewVote(bookId(), chapterId(), reviewId, likeType);
        }
    }

    private void openCommentDialog(Integer relateReviewId, Integer replyReviewId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle args = getArguments();
        Integer chapterIndex = args != null && args.containsKey("chapter_index") ? Integer.valueOf(args.getInt("chapter_index")) : null;
        NPCommentDialogFragment.Companion.show(activity.getSupportFragmentManager(), bookId(), chapterIndex, chapterId(),
                relateReviewId, replyReviewId, "reply_item_source", source(), null);
    }

    public static final class Companion {
        private Companion() {
        }

        public final NPCommentFragment newInstance(Integer bookId, Integer chapterIndex, String chapterId, String sort,
                                                   String source, CommentFragmentCallback callback) {
            NPCommentFragment fragment = new NPCommentFragment();
            Bundle args = new Bundle();
            if (bookId != null) args.putInt("book_id", bookId);
            if (chapterIndex != null) args.putInt("chapter_index", chapterIndex);
            args.putString("chapter_id", chapterId);
            args.putString("sort", sort);
            args.putString("comment_source", source);
            fragment.setArguments(args);
            fragment.callback = callback;
            return fragment;
        }
    }
}
