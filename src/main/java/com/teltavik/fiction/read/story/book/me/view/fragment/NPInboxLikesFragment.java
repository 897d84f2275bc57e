/*
 * Shows a paged list of the likes on one review, fetched through a ReviewPresenter that calls back
 * into showReviewLikes. The fragment arguments supply the review id and the expected total.
 * initListeners reads them and starts a load after a network check. initData wires load-more and
 * the try-again button to request the current page. showReviewLikes replaces the list or appends
 * to it depending on page, advances page after each non-empty result, and switches the loading,
 * error, empty and footer views. Load-more stops once the item count reaches totalNum. The fields
 * page, totalNum, reviewId and adapter are shared by all of these paths, and adjustTotalNum resets
 * page to zero to refetch from the start.
 */
package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.InboxLikesAdapter;
import app.discover.adapter.InboxReviewLikeRes;
import app.discover.adapter.InboxReviewLikesItem;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.ReviewPresenter;
import app.discover.adapter.ReviewReplyContract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import java.util.Collection;

/**
 * Acts as the presenter's View2 callback target: every request made here ends in a call to
 * showReviewLikes, which renders the response.
 */
public final class NPInboxLikesFragment extends NPMvpFragment implements ReviewReplyContract.View2 {
    public static final Companion Companion = new Companion();
    /**
     * Holds the items of every page loaded so far; showReviewLikes either replaces its list or
     * appends to a copy of it.
     */
    private BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
    private InboxLikesAdapter headerAdapter;
    /**
     * Zero-based index of the next page to request; it grows only after a non-empty response and
     * is set back to 0 by adjustTotalNum.
     */
    private int page;
    /**
     * Stays -1 until initListeners reads the arguments, which then sets it to the argument or to 0
     * when there are no arguments.
     */
    private int reviewId = -1;
    /**
     * Expected number of likes, shown through headerAdapter and compared with the item count to
     * decide whether more pages can be loaded.
     */
    private int totalNum;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox_likes;
    }

    public ReviewPresenter newPresenter() {
        return new ReviewPresenter();
    }

    @Override
    public void initView(View view) {
        initRecyclerView();
    }

    @Override
    public void initListeners() {
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing id and missing arguments
        // both end up as 0.
        this.reviewId = arguments != null ? arguments.getInt("review_id") : 0;
        Bundle totalArguments = getArguments();
        this.totalNum = totalArguments != null ? totalArguments.getInt("total_num") : 0;
        // page is still 0 here unless it was changed earlier, so this normally requests the first
        // page.
        checkNetworkAndLoad();
    }

    @Override
    public void initData() {
        View refreshParent = getView();
        SmartRefreshLayout smartRefreshLayout = refreshParent == null ? null : (SmartRefreshLayout) refreshParent.findViewById(R.id.srl_inbox_likes_refresh);
        if (smartRefreshLayout != null) {
            // Pull-to-refresh is off, so the only gesture that triggers paging is load-more at the
            // bottom of the list.
            smartRefreshLayout.setEnableRefresh(false);
        }
        View listenerParent = getView();
        SmartRefreshLayout listenerRefreshLayout = listenerParent == null ? null : (SmartRefreshLayout) listenerParent.findViewById(R.id.srl_inbox_likes_refresh);
        if (listenerRefreshLayout != null) {
            // Requests the current page, which the last non-empty response already advanced, so
            // each load-more fetches the following page; the layout argument is not used.
            listenerRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadLikesFromListener(this, layout));
        }
        View retryParent = getView();
        LatoRegularTextView latoRegularTextView = retryParent != null ? (LatoRegularTextView) retryParent.findViewById(R.id.tv_try_again) : null;
        if (latoRegularTextView != null) {
            latoRegularTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // Re-requests the same page without the network check of checkNetworkAndLoad;
                    // the error view is hidden only when a non-null response arrives.
                    loadLikesFromTryAgain(NPInboxLikesFragment.this, clickedView);
                }
            });
        }
    }

    /**
     * Static helper behind the load-more listener; it does nothing if no presenter is attached.
     */
    private static final void loadLikesFromListener(NPInboxLikesFragment fragment, RefreshLayout layout) {
        ReviewPresenter reviewPresenter = (ReviewPresenter) fragment.getPresenter();
        if (reviewPresenter != null) {
            reviewPresenter.loadReviewLikes(fragment.reviewId, fragment.page);
        }
    }

    private static final void loadLikesFromTryAgain(NPInboxLikesFragment fragment, View view) {
        ReviewPresenter reviewPresenter = (ReviewPresenter) fragment.getPresenter();
        if (reviewPresenter != null) {
            reviewPresenter.loadReviewLikes(fragment.reviewId, fragment.page);
        }
    }

    private final void checkNetworkAndLoad() {
        // When offline, the error view is shown and no request is sent, so the loading view never
        // appears in this case.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(getHostContext())) {
            View offlineRoot = getView();
            View offlineErrorView = offlineRoot == null ? null : offlineRoot.findViewById(R.id.view_inbox_likes_network_error);
            if (offlineErrorView == null) {
                return;
            }
            offlineErrorView.setVisibility(View.VISIBLE);
            return;
        }
        View onlineRoot = getView();
        View networkErrorView = onlineRoot == null ? null : onlineRoot.findViewById(R.id.view_inbox_likes_network_error);
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
        View loadingRoot = getView();
        NFullLoadingView nFullLoadingView = loadingRoot == null ? null : (NFullLoadingView) loadingRoot.findViewById(R.id.view_inbox_likes_loading);
        if (nFullLoadingView != null) {
            // The loading view shown here is hidden by showReviewLikes on every response, a null
            // one included.
            nFullLoadingView.show();
        }
        ReviewPresenter reviewPresenter = (ReviewPresenter) getPresenter();
        if (reviewPresenter != null) {
            reviewPresenter.loadReviewLikes(this.reviewId, this.page);
        }
    }

    // Changes the like count by one and reloads the list from the first page.
    public final void adjustTotalNum(boolean increase) {
        FragmentActivity activity = getActivity();
        // Skips the update while the host activity is finishing or gone, so no request is sent for
        // a screen that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null || hostActivity.isDestroyed()) {
            return;
        }
        // Resetting page makes the next response replace the whole list instead of appending. For
        // example, a decrease from 5 gives 4, and a decrease at 0 stays at 0.
        this.page = 0;
        if (increase) {
            this.totalNum++;
        } else {
            this.totalNum--;
            if (this.totalNum < 0) {
                this.totalNum = 0;
            }
        }
        ReviewPresenter reviewPresenter = (ReviewPresenter) getPresenter();
        if (reviewPresenter == null) {
            return;
        }
        reviewPresenter.loadReviewLikes(this.reviewId, this.page);
    }

    private final void initRecyclerView() {
        this.headerAdapter = new InboxLikesAdapter(getHostContext());
        // Registers headerAdapter as the renderer for InboxReviewLikesItem entries, so every like
        // row in the list is drawn by it.
        this.adapter.addDelegate(InboxReviewLikesItem.class, this.headerAdapter);
        // Starts with an empty list so the RecyclerView has valid data before the first response
        // arrives.
        this.adapter.setItems(CollectionsKt.emptyList());
        View view = getView();
        RecyclerView recyclerView = view == null ? null : (RecyclerView) view.findViewById(R.id.rcv_inbox_likes);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Shows or hides the shared empty view; when showing it, it also sets the likes-specific image
     * and tip text.
     */
    private final void showEmptyView(boolean show) {
        View emptyView;
        View hiddenEmptyView = null;
        if (show) {
            View emptyRoot = getView();
            if (emptyRoot == null) {
                emptyView = null;
            } else {
                emptyView = emptyRoot.findViewById(R.id.view_inbox_likes_empty);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            View imageRoot = getView();
            AppCompatImageView emptyImage = imageRoot == null ? null : (AppCompatImageView) imageRoot.findViewById(R.id.imgv_inbox_common_empty);
            if (emptyImage != null) {
                // The image and tip views belong to a common empty layout, so the content for "no
                // likes" is set on each call.
                emptyImage.setImageResource(R.drawable.no_like);
            }
            View tipsRoot = getView();
            LatoRegularTextView latoRegularTextView = tipsRoot == null ? null : (LatoRegularTextView) tipsRoot.findViewById(R.id.tv_inbox_common_empty_tips);
            if (latoRegularTextView == null) {
                return;
            }
            latoRegularTextView.setText(getString(R.string.inbox_no_like));
            return;
        }
        View hideRoot = getView();
        if (hideRoot != null) {
            hiddenEmptyView = hideRoot.findViewById(R.id.view_inbox_likes_empty);
        }
        if (hiddenEmptyView == null) {
            return;
        }
        hiddenEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showReviewLikes(InboxReviewLikeRes inboxReviewLikeRes) {
        View loadingView;
        View shownErrorView;
        SmartRefreshLayout loadedRefreshLayout;
        SmartRefreshLayout noMoreRefreshLayout;
        SmartRefreshLayout pendingRefreshLayout;
        View hiddenErrorView;
        ArrayList<InboxReviewLikesItem> firstPageBookList;
        ArrayList<InboxReviewLikesItem> currentBookList;
        View loadingRoot = getView();
        NRefreshFooter nRefreshFooter = null;
        if (loadingRoot == null) {
            loadingView = null;
        } else {
            loadingView = loadingRoot.findViewById(R.id.view_inbox_likes_loading);
        }
        NFullLoadingView nFullLoadingView = (NFullLoadingView) loadingView;
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
        if (inboxReviewLikeRes != null) {
            View errorRoot = getView();
            if (errorRoot == null) {
                hiddenErrorView = null;
            } else {
                hiddenErrorView = errorRoot.findViewById(R.id.view_inbox_likes_network_error);
            }
            if (hiddenErrorView != null) {
                hiddenErrorView.setVisibility(View.GONE);
            }
            InboxLikesAdapter inboxLikesAdapter = this.headerAdapter;
            if (inboxLikesAdapter != null) {
                // Refreshes the displayed total on every successful response, so a change from
                // adjustTotalNum appears with the reload.
                inboxLikesAdapter.setTotal(this.totalNum);
            }
            // The book list size is taken as 0 when the list is null, which sends that case into
            // the empty-page branches.
            if (((inboxReviewLikeRes == null || (currentBookList = inboxReviewLikeRes.getBookList()) == null) ? 0 : currentBookList.size()) > 0) {
                showEmptyView(false);
                // The first page replaces all items. Later pages are appended to a mutable copy of
                // the current items, and the copy is set back on the adapter.
                if (this.page == 0) {
                    BookListAdapter bookListAdapter = this.adapter;
                    firstPageBookList = inboxReviewLikeRes.getBookList();
                    bookListAdapter.setItems((List) firstPageBookList);
                } else {
                    List newArrayList = CollectionsKt.toMutableList((Collection) this.adapter.getItems());
                    ArrayList<InboxReviewLikesItem> moreBookList = inboxReviewLikeRes.getBookList();
                    if (moreBookList != null) {
                        for (InboxReviewLikesItem inboxReviewLikesItem : moreBookList) {
                            newArrayList.add(inboxReviewLikesItem);
                        }
                    }
                    this.adapter.setItems(newArrayList);
                }
                this.adapter.notifyDataSetChanged();
                // page advances only after items arrived. For example, after page 0 returns 20
                // likes, page becomes 1 and the next load-more asks for page 1.
                this.page++;
                View loadedRoot = getView();
                if (loadedRoot == null) {
                    loadedRefreshLayout = null;
                } else {
                    loadedRefreshLayout = (SmartRefreshLayout) loadedRoot.findViewById(R.id.srl_inbox_likes_refresh);
                }
                if (loadedRefreshLayout != null) {
                    loadedRefreshLayout.finishLoadMore();
                }
            } else if (this.page == 0) {
                // An empty first page clears any old items and shows the empty view, and page
                // stays at 0.
                this.adapter.setItems(CollectionsKt.emptyList());
                this.adapter.notifyDataSetChanged();
                showEmptyView(true);
            } else {
                // An empty later page only stops the load-more spinner; page is not advanced, so
                // the next load-more asks for the same page.
                View pendingRoot = getView();
                if (pendingRoot == null) {
                    pendingRefreshLayout = null;
                } else {
                    pendingRefreshLayout = (SmartRefreshLayout) pendingRoot.findViewById(R.id.srl_inbox_likes_refresh);
                }
                if (pendingRefreshLayout != null) {
                    pendingRefreshLayout.finishLoadMore();
                }
            }
            // All likes are shown: stop loading more and hide the footer.
            if (this.adapter.getItems().size() >= this.totalNum) {
                // For example, with totalNum 25, pages of 20 and then 5 items give 25 >= 25 and
                // end paging. With totalNum 0 this branch is taken on every successful response.
                View noMoreRoot = getView();
                if (noMoreRoot == null) {
                    noMoreRefreshLayout = null;
                } else {
                    noMoreRefreshLayout = (SmartRefreshLayout) noMoreRoot.findViewById(R.id.srl_inbox_likes_refresh);
                }
                if (noMoreRefreshLayout != null) {
                    noMoreRefreshLayout.setNoMoreData(true);
                }
                View footerRoot = getView();
                if (footerRoot != null) {
                    nRefreshFooter = (NRefreshFooter) footerRoot.findViewById(R.id.srl_inbox_likes_footer);
                }
                if (nRefreshFooter == null) {
                    return;
                }
                nRefreshFooter.setVisibility(View.GONE);
                return;
            }
            // Otherwise load-more is re-enabled and the footer shown again. This matters after
            // adjustTotalNum raises totalNum above a count that had reached the old total.
            View visibleFooterRoot = getView();
            SmartRefreshLayout moreRefreshLayout = visibleFooterRoot == null ? null : (SmartRefreshLayout) visibleFooterRoot.findViewById(R.id.srl_inbox_likes_refresh);
            if (moreRefreshLayout != null) {
                moreRefreshLayout.setNoMoreData(false);
            }
            if (visibleFooterRoot == null) {
                nRefreshFooter = null;
            } else {
                nRefreshFooter = (NRefreshFooter) visibleFooterRoot.findViewById(R.id.srl_inbox_likes_footer);
            }
            if (nRefreshFooter == null) {
                return;
            }
            nRefreshFooter.setVisibility(View.VISIBLE);
            return;
        } else if (this.page == 0) {
            // A failed first page shows the network error view, whose try-again button repeats the
            // request.
            View failedRoot = getView();
            if (failedRoot == null) {
                shownErrorView = null;
            } else {
                shownErrorView = failedRoot.findViewById(R.id.view_inbox_likes_network_error);
            }
            if (shownErrorView != null) {
                shownErrorView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        } else {
            // A failed later page keeps the loaded items and stops the spinner; page is unchanged,
            // so the next load-more retries the same page.
            View failedMoreRoot = getView();
            if (failedMoreRoot == null) {
                pendingRefreshLayout = null;
            } else {
                pendingRefreshLayout = (SmartRefreshLayout) failedMoreRoot.findViewById(R.id.srl_inbox_likes_refresh);
            }
            if (pendingRefreshLayout == null) {
                return;
            }
            pendingRefreshLayout.finishLoadMore();
            return;
        }
    }

    /**
     * Factory holder; the argument keys it writes must match the keys read in initListeners.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the fragment with its arguments set before it is attached, so initListeners can
         * read review_id and total_num.
         */
        public final NPInboxLikesFragment newInstance(int index, int reviewId, int totalNum) {
            NPInboxLikesFragment fragment = new NPInboxLikesFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("inbox_index", index);
            bundle.putInt("review_id", reviewId);
            bundle.putInt("total_num", totalNum);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
