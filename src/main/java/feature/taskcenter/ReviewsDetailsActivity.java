/*
 * Shows the paged list of reviews for one book and the actions on them. setupViews reads the book
 * id, rating and shelf state from intent extras, and restoreState starts the first page load. The
 * presenter answers through onReviewsLoaded, which builds the adapter on the first non-empty page,
 * appends later pages and advances pageIndex. Tapping a review opens a report menu handled by
 * ReportMenuCallback, and like taps go through the presenter to LikeCallback. The comment bar
 * opens a ReviewListDialog whose submission comes back in onReplyReported and reloads from page 0.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.NPBookAddReviewResponse;
import app.discover.adapter.NPBookReviewsResponse;
import app.discover.adapter.PopupMenus;
import app.discover.adapter.RateResultDialog;
import app.discover.adapter.ReportCallbacks;
import app.discover.adapter.ReviewListDialog;
import app.discover.adapter.ReviewReporter;
import app.discover.adapter.ReviewsAdapter;
import app.discover.adapter.TrackParams;
import kotlin.Unit;
import app.discover.adapter.ViewEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class ReviewsDetailsActivity extends BaseMvpActivity implements ReportCallbacks.ReportListener {
    /**
     * Static, so one flag is shared by every instance; it is set when a submitted review comes
     * back without needCheck 1 and when a like vote succeeds.
     */
    private static boolean reviewSubmitted;
    public static final Companion Companion;
    /**
     * Stays null until the first non-empty page arrives, and onReviewsLoaded uses that null to
     * choose between building the list and appending to it.
     */
    private ReviewsAdapter commentAdapter;
    /**
     * Holds only the latest dialog opened from the comment bar; onReplyReported closes it and
     * tracks events through it.
     */
    private ReviewListDialog commentListDialog;
    /**
     * Stays -1 until BOOK_ID is read from the intent; it goes with every page load, vote, report
     * and tracked event.
     */
    private int bookId = -1;
    /**
     * Zero-based index of the next page to request. It grows by one after each non-empty page and
     * is reset to 0 before a reload, which makes onReviewsLoaded clear the old rows.
     */
    private int pageIndex;
    private String sourceFrom = "";
    private boolean onShelf;
    /**
     * Rating passed to RateResultDialog after a successful submission; 4.8 is kept when BOOK_STAR
     * is absent.
     */
    private float bookStar = 4.8F;
    /**
     * Set to the text the comment dialog submits.
     */
    private String sortType;
    private boolean newStyle;
    /**
     * Stays -1 when BOOK_IB_REVIEWED is absent; only the value 0 makes a submission count as the
     * first review.
     */
    private int bookReviewed = -1;

    static {
        Companion = new Companion(null);
    }

    /**
     * These static accessors let the callback classes in this package read or change the private
     * state of a given activity.
     */
    public static final int bookIdOf(ReviewsDetailsActivity activity) {
        return activity.bookId;
    }

    public static final void updateReviewSubmitted(boolean submitted) {
        ReviewsDetailsActivity.reviewSubmitted = submitted;
    }

    public static final ReviewReporter presenterOf(ReviewsDetailsActivity activity) {
        return (ReviewReporter) activity.getPresenter();
    }

    public static final void setSortType(ReviewsDetailsActivity activity, String sortType) {
        activity.sortType = sortType;
    }

    public static final int bookReviewedOf(ReviewsDetailsActivity activity) {
        return activity.bookReviewed;
    }

    public static final ReviewsAdapter adapterOf(ReviewsDetailsActivity activity) {
        return activity.commentAdapter;
    }

    /**
     * The presenter is built through createReviewPresenter, which is what makes the casts of
     * getPresenter to ReviewReporter in this class hold.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createReviewPresenter();
    }

    protected ReviewReporter createReviewPresenter() {
        return new ReviewReporter();
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        String title = this.getString(com.teltavik.fiction.read.story.book.R.string.comments);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.comments)");
        return title;
    }

    @Override
    public void onHomeClick() {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.activity_reviews_details;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Passes every touch to DetectTouchUtils first, then leaves dispatch and its result to the
        // superclass.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    @ViewEvent(value = "np_comments_detail")
    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons and lets the layout draw under it; init
        // applies the settings made on the builder.
        ImmersionBar bar = ImmersionBar.with((Activity) this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();

        // Each extra is read only when present, so a field keeps its default when the caller omits
        // it. A SOURCE_FROM extra that is present but null leaves sourceFrom null, and trackEvent
        // then turns it into an empty string.
        if (this.getIntent().hasExtra("SOURCE_FROM")) {
            sourceFrom = this.getIntent().getStringExtra("SOURCE_FROM");
        }

        if (this.getIntent().hasExtra("BOOK_ID")) {
            this.bookId = this.getIntent().getIntExtra("BOOK_ID", -1);
        }

        if (this.getIntent().hasExtra("BOOK_IB_REVIEWED")) {
            this.bookReviewed = this.getIntent().getIntExtra("BOOK_IB_REVIEWED", -1);
        }

        if (this.getIntent().hasExtra("BOOK_STAR")) {
            this.bookStar = this.getIntent().getFloatExtra("BOOK_STAR", 4.8F);
        }

        if (this.getIntent().hasExtra("BOOK_NEW_STYLE")) {
            this.newStyle = this.getIntent().getBooleanExtra("BOOK_NEW_STYLE", false);
        }

        if (this.getIntent().hasExtra("BOOK_ON_SHELF")) {
            this.onShelf = this.getIntent().getBooleanExtra("BOOK_ON_SHELF", false);
        }

        this.trackEvent("show_comment_detail_page", "", false, -1, -1, "", "");
        RelativeLayout viewReviewsComment = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_reviews_comment);
        if (viewReviewsComment != null) {
            viewReviewsComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-down refresh is turned off so the list grows only through load-more; the first page
     * then loads with the full-screen loading view.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
        if (srlReviewsRefresh != null) {
            srlReviewsRefresh.setEnableRefresh(false);
        }

        this.loadReviews(true);
    }

    /**
     * Requests page pageIndex of bookId from the presenter, whose answer arrives in
     * onReviewsLoaded. scrollToTop only decides whether the full loading view starts; load-more
     * and the reloads after a submission pass false.
     */
    private final void loadReviews(boolean scrollToTop) {
        // When offline nothing is requested: the error view is shown and finishLoadMore ends any
        // running load-more.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            View viewNetworkError = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_network_error);
            if (viewNetworkError != null) {
                viewNetworkError.setVisibility(View.VISIBLE);
            }
            SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
            if (srlReviewsRefresh != null) {
                srlReviewsRefresh.finishLoadMore();
            }
        } else {
            if (scrollToTop) {
                NFullLoadingView viewReviewsLoading = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_reviews_loading);
                if (viewReviewsLoading != null) {
                    viewReviewsLoading.startLoading();
                }
            }

            ReviewReporter presenter = (ReviewReporter) this.getPresenter();
            if (presenter != null) {
                presenter.runOnMain(this.bookId, this.pageIndex);
            }
        }
    }

    /**
     * Runs when a non-empty page arrives while no adapter exists yet. It attaches a linear layout
     * manager, creates the adapter with the row listener and fills it, and only then sets the
     * adapter on the RecyclerView.
     */
    private final void setupCommentList(ArrayList<NPBookReviewsItem> items, int hotCount) {
        RecyclerView recyclerView = this.findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_reviews);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        }

        // The listener sends header taps to tracking, item taps to the report menu and like taps
        // to a vote.
        this.commentAdapter = new ReviewsAdapter((Context) this, false, (ReviewsAdapter.ReviewActionListener) (new ReviewsAdapter.ReviewActionListener() {
            @Override
            public void onHeadClick() {
                ReviewsDetailsActivity.this.trackEvent("click_comment_detail", "", false, -1, -1, "", "");
            }

            @Override
            public void onItemClick(NPBookReviewsItem item, View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                ReviewsDetailsActivity.this.trackEvent("click_report", "", false, -1, -1, "", "");
                PopupMenus menus = PopupMenus.INSTANCE;
                Context context = (Context) ReviewsDetailsActivity.this;
                // ReportMenuCallback gets the tapped view so its snackbar is anchored to that row,
                // and the item so the right review id is reported.
                menus.showReportMenu(context, view, com.teltavik.fiction.read.story.book.R.menu.layout_report_menu, (Function5) (new ReportMenuCallback(ReviewsDetailsActivity.this, view, item)));
            }

            @Override
            public void onLikeClick(final NPBookReviewsItem item, final ReviewsAdapter.ReviewViewHolder holder, final int position) {
                Intrinsics.checkNotNullParameter(item, "item");
                ReviewsDetailsActivity.this.trackEvent("click_comment_like", "", false, -1, -1, "", "");
                Integer userLiked = item.getUserLiked();
                // 0 when the review is already liked, 1 otherwise
                int likeType = (userLiked == null || userLiked.intValue() != 0) && item.getUserLiked() != null ? 0 : 1;
                // For example, a userLiked of 1 sends likeType 0, while 0 or null sends 1. A null
                // review id is sent as 0, and LikeCallback updates the row only after the
                // presenter reports success.
                ReviewReporter presenter = ReviewsDetailsActivity.presenterOf(ReviewsDetailsActivity.this);
                if (presenter != null) {
                    int currentBookId = ReviewsDetailsActivity.bookIdOf(ReviewsDetailsActivity.this);
                    Integer reviewId = item.getReviewId();
                    presenter.voteReview(currentBookId, reviewId != null ? reviewId.intValue() : 0, likeType, (Function1) (new LikeCallback(ReviewsDetailsActivity.this, item, holder, position)));
                }
            }
        }));
        ReviewsAdapter adapter = this.commentAdapter;
        if (adapter != null) {
            // The response total is passed as the highlight position; onReviewsLoaded uses the
            // same total to decide when to stop loading more.
            adapter.setHighlightPosition(hotCount);
        }

        adapter = this.commentAdapter;
        if (adapter != null) {
            adapter.setItems(items);
        }

        recyclerView = this.findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_reviews);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) this.commentAdapter);
        }

    }

    /**
     * Wires the comment bar to the review dialog, the retry button to a new request and the
     * load-more gesture to loadReviews. tvTryAgain is used without a null check, so the layout has
     * to contain tv_try_again.
     */
    @Override
    public void initData() {
        RelativeLayout viewComment = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_reviews_comment);
        if (viewComment != null) {
            viewComment.setOnClickListener((v) -> {
                ReviewsDetailsActivity.onReviewLayoutClick(this, v);
            });
        }

        LatoRegularTextView tvTryAgain = this.findViewById(com.teltavik.fiction.read.story.book.R.id.tv_try_again);
        tvTryAgain.setOnClickListener((v) -> {
            ReviewsDetailsActivity.onTryAgainClick(this, v);
        });
        SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
        if (srlReviewsRefresh != null) {
            srlReviewsRefresh.setOnLoadMoreListener((OnLoadMoreListener) (it -> {
                ReviewsDetailsActivity.onRefresh(this, it);
            }));
        }

    }

    /**
     * Handles each page answer from the presenter. A null response counts as failure: the error
     * view is shown, load-more is ended and the load is tracked as failed. pageIndex stays
     * unchanged, so the next request asks for the same page.
     */
    @Override
    public void onReviewsLoaded(NPBookReviewsResponse reviewsResponse) {
        NFullLoadingView viewReviewsLoading = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_reviews_loading);
        if (viewReviewsLoading != null) {
            viewReviewsLoading.stopLoading();
        }

        // onSuccess comes from the base activity and runs for every answer, a null one included.
        this.onSuccess();
        int itemCount = 0;
        View viewNetworkError;
        if (reviewsResponse == null) {
            viewNetworkError = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_network_error);
            if (viewNetworkError != null) {
                viewNetworkError.setVisibility(View.VISIBLE);
            }

            SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
            if (srlReviewsRefresh != null) {
                srlReviewsRefresh.finishLoadMore();
            }
            this.onPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), false));
        } else {
            viewNetworkError = this.findViewById(com.teltavik.fiction.read.story.book.R.id.view_network_error);
            if (viewNetworkError != null) {
                viewNetworkError.setVisibility(View.GONE);
            }

            // The response total, named hotCount here, is both the adapter's highlight position
            // and the limit that ends paging below.
            int hotCount = reviewsResponse.getTotal();
            ArrayList<NPBookReviewsItem> list = reviewsResponse.getReviews();
            // A null or empty reviews list adds nothing and leaves pageIndex as it is.
            if (list != null && list.size() > 0) {
                ReviewsAdapter adapter = this.commentAdapter;
                if (adapter == null) {
                    this.setupCommentList(list, hotCount);
                } else {
                    // A page 0 answer while an adapter exists follows the reset in
                    // onReplyReported, so the old rows are cleared first and the new page replaces
                    // them.
                    if (this.pageIndex == 0 && adapter != null) {
                        ArrayList<NPBookReviewsItem> items = adapter.getItems();
                        if (items != null) {
                            items.clear();
                        }
                    }

                    // Rows are appended to the adapter's own list and shown by a single
                    // notifyDataSetChanged after the loop.
                    for (NPBookReviewsItem item : list) {
                        ReviewsAdapter current = this.commentAdapter;
                        if (current == null) {
                            continue;
                        }
                        ArrayList<NPBookReviewsItem> items = current.getItems();
                        if (items == null) {
                            continue;
                        }
                        items.add(item);
                    }

                    adapter = this.commentAdapter;
                    if (adapter != null) {
                        adapter.setHighlightPosition(hotCount);
                    }

                    adapter = this.commentAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // Advanced only after a non-empty page, so the next load-more asks for the
                // following page.
                ++this.pageIndex;
                SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
                if (srlReviewsRefresh != null) {
                    srlReviewsRefresh.finishLoadMore();
                }
            } else if (this.pageIndex != 0) {
                SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
                if (srlReviewsRefresh != null) {
                    srlReviewsRefresh.finishLoadMore();
                }
            }

            ReviewsAdapter adapter = this.commentAdapter;
            if (adapter != null) {
                ArrayList<NPBookReviewsItem> items = adapter.getItems();
                if (items != null) {
                    itemCount = items.size();
                }
            }

            // Paging stops once the adapter holds at least the total. With a total of 25, holding
            // 20 items keeps the footer visible and load-more enabled, while holding 25 hides the
            // footer and sets no more data. With no adapter itemCount stays 0, so a total of 0
            // also stops paging.
            if (itemCount >= hotCount) {
                SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
                if (srlReviewsRefresh != null) {
                    srlReviewsRefresh.setNoMoreData(true);
                }

                NRefreshFooter footer = this.findViewById(com.teltavik.fiction.read.story.book.R.id.sr_footer);
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            } else {
                SmartRefreshLayout srlReviewsRefresh = this.findViewById(com.teltavik.fiction.read.story.book.R.id.srl_reviews_refresh);
                if (srlReviewsRefresh != null) {
                    srlReviewsRefresh.setNoMoreData(false);
                }

                NRefreshFooter footer = this.findViewById(com.teltavik.fiction.read.story.book.R.id.sr_footer);
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }
            }

            this.onPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), true));
        }

    }

    /**
     * Receives the presenter's answer to a review sent from the comment dialog. On success the
     * dialog is closed only while it is showing and the activity is still alive, the list reloads
     * from page 0, and a RateResultDialog with bookStar follows in both branches. On failure only
     * an error snackbar appears.
     */
    @Override
    public void onReplyReported(boolean isSuccess, NPBookAddReviewResponse addReviewResponse) {
        if (isSuccess) {
            ReviewListDialog dialog = this.commentListDialog;
            if ((dialog != null && dialog.isShowing()) && !this.isFinishing() && !this.isDestroyed()) {
                ReviewListDialog shownDialog = this.commentListDialog;
                if (shownDialog != null) {
                    shownDialog.closeDialog();
                }
            }

            // With needCheck 1 the snackbar shows the response's checkMsg, or a local error text
            // when it is null, and reviewSubmitted is left unchanged.
            if (addReviewResponse != null && addReviewResponse.getNeedCheck() == 1) {
                ConstraintLayout rootReview = this.findViewById(com.teltavik.fiction.read.story.book.R.id.root_review);
                if (rootReview != null) {
                    String message = addReviewResponse.getCheckMsg();
                    if (message == null) {
                        message = this.getString(com.teltavik.fiction.read.story.book.R.string.reader_book_rate_comment_result_tips_error);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.reade\u2026omment_result_tips_error)");
                    }

                    MessageToaster.instance.showSnackbar((View) rootReview, message, DensityUtils.INSTANCE.dpToPx((Context) this, 60.0F), false, false, "", null);
                }

                ReviewListDialog resultDialog = this.commentListDialog;
                if (resultDialog != null) {
                    ReviewListDialog.trackAction$default(resultDialog, "show_toast_inreview", null, null, 6, null);
                }

                // pageIndex is reset before loadReviews, which makes onReviewsLoaded clear the
                // current rows instead of appending to them.
                this.pageIndex = 0;
                this.loadReviews(false);
            } else {
                // Any other needCheck, or a null response, counts as a plain success and sets the
                // shared reviewSubmitted flag.
                ReviewListDialog resultDialog = this.commentListDialog;
                if (resultDialog != null) {
                    ReviewListDialog.trackAction$default(resultDialog, "show_success", null, null, 6, null);
                }

                this.pageIndex = 0;
                reviewSubmitted = true;
                this.loadReviews(false);
            }

            new RateResultDialog((Context) this, Float.valueOf(this.bookStar), null).show();
        } else {
            ConstraintLayout rootReview = this.findViewById(com.teltavik.fiction.read.story.book.R.id.root_review);
            if (rootReview != null) {
                String message = this.getString(com.teltavik.fiction.read.story.book.R.string.reader_book_rate_comment_result_tips_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.reade\u2026omment_result_tips_error)");
                MessageToaster.instance.showSnackbar((View) rootReview, message, DensityUtils.INSTANCE.dpToPx((Context) this, 60.0F), false, false, "", null);
            }
        }

    }

    /**
     * Shows a confirmation snackbar only on success; a failed report gives no feedback here.
     */
    @Override
    public void onReportDone(boolean isSuccess) {
        if (isSuccess) {
            ConstraintLayout rootReview = this.findViewById(com.teltavik.fiction.read.story.book.R.id.root_review);
            if (rootReview != null) {
                String message = this.getString(com.teltavik.fiction.read.story.book.R.string.common_report_toast);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.common_report_toast)");
                MessageToaster.instance.showSnackbar((View) rootReview, message, DensityUtils.INSTANCE.dpToPx((Context) this, 60.0F), false, false, "", null);
            }
        }

    }

    /**
     * Opens a new ReviewListDialog for this book on every tap of the comment bar, replaces the
     * stored reference and hooks the dialog's submission to the presenter.
     */
    private final void showCommentListDialog() {
        this.trackEvent("click_comment_rate_all", "", false, -1, -1, "", "");
        ReviewListDialog dialog = new ReviewListDialog((Context) this, this.bookId, "comment_list", null, this.bookReviewed, null);
        this.commentListDialog = dialog;
        if (dialog != null) {
            // Receives score, text and the book id from the dialog and submits them as (book id,
            // score, text, firstReview). It returns null when there is no presenter.
            final class CommentPageCallback extends Lambda implements Function3 {
                @Override
                public Object invoke(Object score, Object text, Object type) {
                    // Boxed numbers are unwrapped through Number, so any numeric type the dialog
                    // passes is accepted.
                    return invoke(((Number) score).intValue(), (String) text, ((Number) type).intValue());
                }

                public final Unit invoke(int score, String text, int type) {
                    ReviewsDetailsActivity.setSortType(ReviewsDetailsActivity.this, text);
                    // Only a bookReviewed of exactly 0 gives firstReview 1; the default -1 and any
                    // other value give 0.
                    int firstReview = ReviewsDetailsActivity.bookReviewedOf(ReviewsDetailsActivity.this) == 0 ? 1 : 0;
                    ReviewReporter presenter = ReviewsDetailsActivity.presenterOf(ReviewsDetailsActivity.this);
                    Unit result;
                    if (presenter == null) {
                        result = null;
                    } else {
                        presenter.handleReplyResult(type, score, text, firstReview);
                        result = Unit.INSTANCE;
                    }
                    return result;
                }

                CommentPageCallback() {
                    super(3);
                }
            }
            dialog.setOnCommentSubmit((Function3) new CommentPageCallback());
            dialog.show();
        }

    }

    /**
     * Sends one book_detail_page event. Its map always carries the action, book id, source, shelf
     * state, click record, lock flag and the fixed comment page, and the optional fields are added
     * only when set. For example, trackEvent("click_continue", "", false, -1, -1, "", tag) adds
     * report_type only when tag is non-empty and adds neither click_book_id nor chapter_id.
     */
    final void trackEvent(String action, String clickRecord, boolean lock, Integer clickBookId, Integer chapterId, String commentTagType, String reportType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", this.bookId);
        String source = this.sourceFrom;
        map.put("show_source", source == null ? "" : source);
        map.put("add_status", this.onShelf);
        map.put("click_record", clickRecord == null ? "" : clickRecord);
        map.put("is_lock", lock);
        map.put("comment_page", "viewall_detail_page");
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
        // field out.
        if (!TextUtils.isEmpty((CharSequence) reportType)) {
            map.put("report_type", reportType == null ? "" : reportType);
        }

        if (!TextUtils.isEmpty((CharSequence) commentTagType)) {
            map.put("comment_tag_type", commentTagType == null ? "" : commentTagType);
        }

        // A value of -1 marks an id as absent and leaves the key out, while null still adds the
        // key with an empty string.
        if (clickBookId == null || clickBookId.intValue() != -1) {
            map.put("click_book_id", clickBookId == null ? "" : clickBookId);
        }

        if (chapterId == null || chapterId.intValue() != -1) {
            map.put("chapter_id", chapterId == null ? "" : chapterId);
        }

        ScreenEventTracker.INSTANCE.logEvent("book_detail_page", map);
    }

    /**
     * The presenter is released after the base class's onDestroy has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReviewReporter presenter = (ReviewReporter) this.getPresenter();
        if (presenter != null) {
            presenter.release();
        }

    }

    // Intentionally empty: the page-load event is reported by the aspect bound to @ClickEvent.
    @ClickEvent(value = "np_comments_detail")
    private final void onPageLoadFinish(TrackParams params) {
    }

    /**
     * Load-more handler: it asks for the current pageIndex, which onReviewsLoaded has already
     * moved past the last page shown.
     */
    private static final void onRefresh(ReviewsDetailsActivity activity, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        activity.loadReviews(false);
    }

    /**
     * Comment bar click: opens the review dialog.
     */
    private static final void onReviewLayoutClick(ReviewsDetailsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showCommentListDialog();
    }

    /**
     * Retry button. When offline it shows a network error snackbar and keeps the error view. When
     * online it calls the base onError with an empty text and asks the presenter for the current
     * pageIndex directly, bypassing loadReviews.
     */
    private static final void onTryAgainClick(ReviewsDetailsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!DeviceUtils.INSTANCE.isNetworkAvailable((Context) activity)) {
            ConstraintLayout rootReview = activity.findViewById(com.teltavik.fiction.read.story.book.R.id.root_review);
            if (rootReview != null) {
                String message = activity.getString(com.teltavik.fiction.read.story.book.R.string.readict_network_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.readict_network_error)");
                MessageToaster.instance.showSnackbar((View) rootReview, message, DensityUtils.INSTANCE.dpToPx((Context) activity, 60.0F), false, false, "", null);
            }

            View viewNetworkError = activity.findViewById(com.teltavik.fiction.read.story.book.R.id.view_network_error);
            if (viewNetworkError != null) {
                viewNetworkError.setVisibility(View.VISIBLE);
            }
        } else {
            activity.onError("");
            ReviewReporter presenter = (ReviewReporter) activity.getPresenter();
            if (presenter != null) {
                presenter.runOnMain(activity.bookId, activity.pageIndex);
            }
        }

    }

    /**
     * Static holder that LikeCallback uses to set the shared reviewSubmitted flag through
     * updateReviewSubmitted; the static initializer builds its single instance through the marker
     * constructor with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setReviewSubmitted(boolean submitted) {
            ReviewsDetailsActivity.updateReviewSubmitted(submitted);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
