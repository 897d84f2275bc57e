/*
 * Shows a paged list of replies to one review and lets the user like or report each reply.
 * initListeners reads the review, book and chapter ids from the arguments and starts the first
 * load. The presenter answers through showReplies, which fills or extends the adapter and switches
 * the loading, empty, network-error and footer views. The load-more and try-again handlers repeat
 * the same presenter request. pageIndex is the shared state across these paths: it is the page
 * requested next and also tells showReplies whether to replace or append.
 */
package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DataReporter;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function5;
import app.discover.adapter.InboxReplyDelegate;
import app.discover.adapter.InboxReviewLikeRes;
import app.discover.adapter.ItemDelegate;
import app.discover.adapter.ItemEventListener;
import app.discover.adapter.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.discover.adapter.MessageToaster;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.discover.adapter.ReviewPresenter;
import app.discover.adapter.ReviewReplyContract;
import java.util.Collection;

public final class NPInboxRepliesFragment extends NPMvpFragment implements ReviewReplyContract.View2 {

    /**
     * Kept so showReplies can pass the reported total to the delegate through setViewMoreIndex.
     */
    private InboxReplyDelegate replyViewBinder;
    /**
     * Holds the rows; setupRecyclerView registers the reply delegate for NPChapterReviews and
     * attaches the adapter to the list.
     */
    private BookListAdapter listAdapter = new BookListAdapter(null, 0, null, false, 15, null);
    /**
     * Page sent with each request, starting at 0. showReplies raises it only after a non-empty
     * page, so 0 also means nothing is shown yet.
     */
    private int pageIndex;
    /**
     * Stays -1 until initListeners runs, then becomes 0 if the fragment has no arguments.
     */
    private int reviewId = -1;
    private int bookId = -1;
    /**
     * Null when there are no arguments, empty when the bundle lacks chapter_id; it is passed
     * unchanged to like and report calls.
     */
    private String chapterId;
    public static final Companion Companion = new Companion(null);

    // Accessors used by the list callbacks and the report handler.
    public static final ReviewPresenter access$getPresenter(NPInboxRepliesFragment fragment) {
        // The cast lets a null presenter through, and every caller checks for null.
        return (ReviewPresenter) fragment.getPresenter();
    }

    public static final Context access$getFragmentContext(NPInboxRepliesFragment fragment) {
        return fragment.getHostContext();
    }

    public static final String access$getChapterId$p(NPInboxRepliesFragment fragment) {
        return fragment.chapterId;
    }

    public static final int access$getBookId$p(NPInboxRepliesFragment fragment) {
        return fragment.bookId;
    }

    @Override
    public BasePresenter createPresenter() {
        // Each call builds a fresh ReviewPresenter through newPresenter.
        return (BasePresenter) newPresenter();
    }

    public ReviewPresenter newPresenter() {
        return new ReviewPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox_replies;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter and delegate must be in place before any reply page can be shown.
        setupRecyclerView();
    }

    @Override
    public void initListeners() {
        Bundle args = getArguments();
        // The arguments are read again for each key; a missing bundle gives 0 for both ids rather
        // than the -1 defaults.
        this.reviewId = args == null ? 0 : args.getInt("review_id");
        Bundle args1 = getArguments();
        this.bookId = args1 == null ? 0 : args1.getInt("book_id");
        Bundle args2 = getArguments();
        this.chapterId = args2 == null ? null : args2.getString("chapter_id", "");
        // Runs after the ids are set, because the request uses reviewId and the current pageIndex.
        loadReplies();
    }

    private final void loadReplies() {
        // Offline: shows the error panel and returns without a spinner or request. pageIndex is
        // unchanged, so a retry asks for the same page.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(getHostContext())) {
            View view = getView();
            View vNetworkError = view == null ? null : view.findViewById(R.id.view_inbox_replies_network_error);
            if (vNetworkError != null) {
                vNetworkError.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Hides any earlier error panel before showing the spinner for a new request.
        View view2 = getView();
        View vNetworkError2 = view2 == null ? null : view2.findViewById(R.id.view_inbox_replies_network_error);
        if (vNetworkError2 != null) {
            vNetworkError2.setVisibility(View.GONE);
        }
        View view3 = getView();
        View viewById = view3 == null ? null : view3.findViewById(R.id.view_inbox_replies_loading);
        NFullLoadingView vLoading = (NFullLoadingView) viewById;
        if (vLoading != null) {
            vLoading.show();
        }
        ReviewPresenter presenter = (ReviewPresenter) getPresenter();
        if (presenter != null) {
            // The result arrives asynchronously through showReplies, which hides the spinner.
            presenter.loadReplies(this.reviewId, this.pageIndex);
        }
    }

    @Override
    public void initData() {
        View view = getView();
        View viewById = view == null ? null : view.findViewById(R.id.srl_inbox_replies_refresh);
        SmartRefreshLayout srlRefresh = (SmartRefreshLayout) viewById;
        if (srlRefresh != null) {
            // Pull-to-refresh is turned off, so the layout is used only for loading more.
            srlRefresh.setEnableRefresh(false);
        }
        View view2 = getView();
        View viewById2 = view2 == null ? null : view2.findViewById(R.id.srl_inbox_replies_refresh);
        SmartRefreshLayout srlRefresh1 = (SmartRefreshLayout) viewById2;
        if (srlRefresh1 != null) {
            // Load-more asks for the current pageIndex, which showReplies has already moved past
            // the last non-empty page.
            srlRefresh1.setOnLoadMoreListener((OnLoadMoreListener) it -> initData$lambda$1(this, it));
        }
        View view3 = getView();
        View viewById3 = view3 == null ? null : view3.findViewById(R.id.tv_try_again);
        LatoRegularTextView tvTryAgain = (LatoRegularTextView) viewById3;
        if (tvTryAgain != null) {
            tvTryAgain.setOnClickListener(it -> initData$lambda$2(this, it));
        }
    }

    /**
     * Unlike loadReplies, this skips the network check and the spinner.
     */
    private static final void initData$lambda$1(NPInboxRepliesFragment this$0, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ReviewPresenter presenter = (ReviewPresenter) this$0.getPresenter();
        if (presenter != null) {
            presenter.loadReplies(this$0.reviewId, this$0.pageIndex);
        }
    }

    private static final void initData$lambda$2(NPInboxRepliesFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Calls the base class's onError with an empty message before requesting the current page
        // again.
        this$0.onError("");
        ReviewPresenter presenter = (ReviewPresenter) this$0.getPresenter();
        if (presenter != null) {
            presenter.loadReplies(this$0.reviewId, this$0.pageIndex);
        }
    }

    private final void setupRecyclerView() {
        // Item callbacks from each reply row; the reviewId parameter is the tapped row's id and
        // shadows the fragment field.
        InboxReplyDelegate replyViewBinder2 = new InboxReplyDelegate(getHostContext(), (ItemEventListener) new ItemEventListener() {
            @Override
            public void onViewAction(View view, int reviewId) {
                Intrinsics.checkNotNullParameter(view, "view");
                DataReporter.logEvent$default(DataReporter.INSTANCE, "click", "report", null, 0, 0, null, "inbox_reply", 60, null);
                // Opens the report dialog for that row; the handler captures the row's id so the
                // later submit targets it.
                DataReporter.INSTANCE.showReportDialog(NPInboxRepliesFragment.access$getFragmentContext(NPInboxRepliesFragment.this), view, "inbox_reply",
                        (Function5) new NPInboxRepliesFragment$ReportSubmitHandler(NPInboxRepliesFragment.this, reviewId));
            }

            @Override
            public void onRangeChanged(int likeStatus, int reviewId) {
                DataReporter.logEvent$default(DataReporter.INSTANCE, "click", "inbox_reply", "like", 0, 0, null, "inbox_reply", 56, null);
                ReviewPresenter presenter = NPInboxRepliesFragment.access$getPresenter(NPInboxRepliesFragment.this);
                if (presenter != null) {
                    presenter.likeReview(Integer.valueOf(NPInboxRepliesFragment.access$getBookId$p(NPInboxRepliesFragment.this)),
                            NPInboxRepliesFragment.access$getChapterId$p(NPInboxRepliesFragment.this), Integer.valueOf(reviewId),
                            Integer.valueOf(likeStatus));
                }
            }
        });
        this.replyViewBinder = replyViewBinder2;
        this.listAdapter.register(NPChapterReviews.class, (ItemDelegate) replyViewBinder2);
        // Starts from an empty list, so the first page replaces it and later pages copy and extend
        // the adapter's items.
        this.listAdapter.setItems(CollectionsKt.arrayListOf());
        View view = getView();
        View viewById = view == null ? null : view.findViewById(R.id.rcv_inbox_replies);
        RecyclerView rcvReplies = (RecyclerView) viewById;
        if (rcvReplies != null) {
            // Uses getContext here, while other calls use getHostContext.
            rcvReplies.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvReplies.setAdapter(this.listAdapter);
        }
    }

    /**
     * True shows the empty panel with the no-message image and text; false only hides the panel
     * and leaves the image and text as they are.
     */
    private final void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            View view = getView();
            View viewById = view == null ? null : view.findViewById(R.id.view_inbox_replies_empty);
            // Turns a missing view into null so the visibility change is skipped.
            View vEmpty = viewById instanceof View ? viewById : null;
            if (vEmpty != null) {
                vEmpty.setVisibility(View.VISIBLE);
            }
            View view2 = getView();
            View viewById2 = view2 == null ? null : view2.findViewById(R.id.imgv_inbox_common_empty);
            AppCompatImageView imgvEmpty = (AppCompatImageView) viewById2;
            if (imgvEmpty != null) {
                imgvEmpty.setImageResource(R.drawable.no_message);
            }
            View view3 = getView();
            View viewById3 = view3 == null ? null : view3.findViewById(R.id.tv_inbox_common_empty_tips);
            LatoRegularTextView tvEmptyTips = (LatoRegularTextView) viewById3;
            if (tvEmptyTips != null) {
                tvEmptyTips.setText(getString(R.string.inbox_no_message));
                return;
            }
            return;
        }
        View view4 = getView();
        View viewById4 = view4 == null ? null : view4.findViewById(R.id.view_inbox_replies_empty);
        View vEmpty2 = viewById4 instanceof View ? viewById4 : null;
        if (vEmpty2 != null) {
            vEmpty2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReplies(NPChapterReplyReviewsResponse inboxReplyRes) {
        Integer num;
        View view = getView();
        View viewById = view == null ? null : view.findViewById(R.id.view_inbox_replies_loading);
        NFullLoadingView vLoading = (NFullLoadingView) viewById;
        if (vLoading != null) {
            vLoading.hide();
        }
        // Reports success to the base class before the response is checked for null.
        onSuccess();
        if (inboxReplyRes != null) {
            View view2 = getView();
            View viewById2 = view2 == null ? null : view2.findViewById(R.id.view_inbox_replies_network_error);
            View vNetworkError = viewById2 instanceof View ? viewById2 : null;
            if (vNetworkError != null) {
                vNetworkError.setVisibility(View.GONE);
            }
            Integer total = inboxReplyRes.getTotal();
            // A missing total counts as 0, which makes the later size check end paging at once.
            int totalNum = total == null ? 0 : total.intValue();
            InboxReplyDelegate inboxAdapter2 = this.replyViewBinder;
            if (inboxAdapter2 != null) {
                inboxAdapter2.setViewMoreIndex(totalNum);
            }
            List<NPChapterReviews> replyReviews = inboxReplyRes.getReplyReviews();
            // Copies the page; the list stays null when the response has no replies.
            List it = replyReviews == null ? null : CollectionsKt.toList(replyReviews);
            if (it == null) {
                num = null;
            } else {
                num = Integer.valueOf(it.size());
            }
            // Non-empty page: the first page replaces the rows and later pages are appended after
            // a copy of the current items.
            if ((num == null ? 0 : num.intValue()) > 0) {
                showEmptyState(false);
                if (this.pageIndex == 0) {
                    this.listAdapter.setItems(it);
                } else {
                    // For example, with pageIndex 1, 20 rows shown and 20 new rows, the adapter
                    // ends with 40 rows and pageIndex becomes 2.
                    List items = CollectionsKt.toMutableList((Collection) this.listAdapter.getItems());
                    if (it != null) {
                        items.addAll(it);
                    }
                    this.listAdapter.setItems(items);
                }
                this.listAdapter.notifyDataSetChanged();
                // Only a non-empty page advances the index, so an empty later page leaves the same
                // page to be asked for next time.
                this.pageIndex++;
                View view3 = getView();
                View viewById3 = view3 == null ? null : view3.findViewById(R.id.srl_inbox_replies_refresh);
                SmartRefreshLayout srlRefresh = (SmartRefreshLayout) viewById3;
                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }
            } else if (this.pageIndex == 0) {
                showEmptyState(true);
            } else {
                View view4 = getView();
                View viewById4 = view4 == null ? null : view4.findViewById(R.id.srl_inbox_replies_refresh);
                SmartRefreshLayout srlRefresh2 = (SmartRefreshLayout) viewById4;
                if (srlRefresh2 != null) {
                    srlRefresh2.finishLoadMore();
                }
            }
            // Runs after every non-null response. For example, with total 45 and pages of 20, 20
            // and 5 rows, the list reaches 45 and paging ends with the footer hidden.
            if (this.listAdapter.getItems().size() >= totalNum) {
                View view5 = getView();
                View viewById5 = view5 == null ? null : view5.findViewById(R.id.srl_inbox_replies_refresh);
                SmartRefreshLayout srlRefresh3 = (SmartRefreshLayout) viewById5;
                if (srlRefresh3 != null) {
                    srlRefresh3.setNoMoreData(true);
                }
                View view6 = getView();
                View viewById6 = view6 == null ? null : view6.findViewById(R.id.srl_inbox_replies_footer);
                NRefreshFooter refreshFooter = (NRefreshFooter) viewById6;
                if (refreshFooter != null) {
                    refreshFooter.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // More replies remain, so the footer stays visible for the next load-more.
            View view7 = getView();
            View viewById7 = view7 == null ? null : view7.findViewById(R.id.srl_inbox_replies_footer);
            NRefreshFooter refreshFooter2 = (NRefreshFooter) viewById7;
            if (refreshFooter2 != null) {
                refreshFooter2.setVisibility(View.VISIBLE);
            }
        } else if (this.pageIndex == 0) {
            View view8 = getView();
            View viewById8 = view8 == null ? null : view8.findViewById(R.id.view_inbox_replies_network_error);
            View vNetworkError2 = viewById8 instanceof View ? viewById8 : null;
            if (vNetworkError2 != null) {
                vNetworkError2.setVisibility(View.VISIBLE);
            }
        } else {
            View view9 = getView();
            View viewById9 = view9 == null ? null : view9.findViewById(R.id.srl_inbox_replies_refresh);
            SmartRefreshLayout srlRefresh4 = (SmartRefreshLayout) viewById9;
            if (srlRefresh4 != null) {
                srlRefresh4.finishLoadMore();
            }
        }
    }

    @Override
    public void showReviewLikes(InboxReviewLikeRes likeRes) {
        // Uses the interface's default handling; the list is not changed after a like.
        ReviewReplyContract.View2.super.showReviewLikes(likeRes);
    }

    @Override
    public void showReportResult(boolean success) {
        // Only a successful report shows the toast; a failure shows nothing. A missing root view
        // throws NullPointerException.
        if (success) {
            MessageToaster messageToaster = MessageToaster.instance;
            View view = getView();
            View findViewById = view == null ? null : view.findViewById(R.id.view_inbox_replies_root);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view_inbox_replies_root");
            String string = getString(R.string.common_report_toast);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_report_toast)");
            messageToaster.showSnackbar(findViewById, string, DensityUtils.DimensionUtilsInstance.dp2px(getHostContext(), 60.0f), false, false, "", null);
        }
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the ids into arguments, and initListeners reads review_id, book_id and chapter_id
         * back from them.
         */
        public final NPInboxRepliesFragment newInstance(int index, int reviewId, int bookId, String chapterId) {
            NPInboxRepliesFragment fragment = new NPInboxRepliesFragment();
            Bundle args = new Bundle();
            args.putInt("inbox_index", index);
            args.putInt("review_id", reviewId);
            args.putInt("book_id", bookId);
            args.putString("chapter_id", chapterId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
