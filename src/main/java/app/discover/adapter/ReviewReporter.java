/*
 * Presenter for book reviews: it loads reviews, posts replies, reports reviews and sends like
 * votes through a ReviewRepository, then passes results to the attached ReportListener. Each
 * repository call takes a Kotlin function callback; the anonymous wrappers cast and unbox the
 * generic arguments, return Unit, and forward to the listener. The listener is looked up when the
 * callback fires, so a view detached by then drops the result. runOnMain defers fetchReviews until
 * a connectivity check calls back, and release disposes the repository.
 */
package app.discover.adapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReviewReporter extends BasePresenter<BaseView> {
    public static final Companion Companion = new Companion(null);
    private ReviewRepository reviewService = new ReviewRepository();
    /**
     * Simple class name, used as the log tag in reportReview.
     */
    private static final String tag = ReviewReporter.class.getSimpleName();

    /**
     * Defers fetchReviews until ConnectivityCheck.check calls onChecked; bookId and page are
     * captured as finals for that later call.
     */
    public final void runOnMain(final int bookId, final int page) {
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onChecked() {
                ReviewReporter.this.fetchReviews(bookId, page);
            }
        });
    }

    public final void fetchReviews(int bookId, int page) {
        ReviewRepository reviewRepository = this.reviewService;
        // Each repository method in this class is skipped silently when reviewService is null, and
        // then no callback runs.
        if (reviewRepository != null) {
            reviewRepository.loadUserReviews(bookId, page, new Function2() {
                @Override
                public Object invoke(Object first, Object second) {
                    // Generic bridge: casts the first argument, unboxes the Boolean and returns
                    // Unit; a null second argument throws NullPointerException on unboxing.
                    invoke((NPBookReviewsResponse) first, ((Boolean) second).booleanValue());
                    return Unit.INSTANCE;
                }

                // Forwards responseData to notifyReviews without consulting success.
                public final void invoke(NPBookReviewsResponse responseData, boolean success) {
                    ReviewReporter.this.notifyReviews(responseData);
                }
            });
        }
    }

    public void notifyReviews(NPBookReviewsResponse reviewList) {
        ReportCallbacks.ReportListener listener = getListener();
        if (listener != null) {
            listener.onReviewsLoaded(reviewList);
        }
    }

    /**
     * Sends bookId, reviewId, content and status to submitBookComment; the listener later receives
     * success first, then the response.
     */
    public void handleReplyResult(int bookId, int reviewId, String content, int status) {
        ReviewRepository reviewRepository = this.reviewService;
        if (reviewRepository != null) {
            reviewRepository.submitBookComment(bookId, reviewId, content, status, new Function2() {
                @Override
                public Object invoke(Object first, Object second) {
                    invoke((NPBookAddReviewResponse) first, ((Boolean) second).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(NPBookAddReviewResponse responseData, boolean success) {
                    ReportCallbacks.ReportListener listener = ReviewReporter.this.getListener();
                    if (listener != null) {
                        listener.onReplyReported(success, responseData);
                    }
                }
            });
        }
    }

    public void reportReview(int bookId, int reviewId, List<String> reasonTag, String content) {
        String TAG = tag;
        // Logs all four inputs at debug level before the request; reasonTag appears through the
        // list's toString.
        AppLogger.debug(TAG, "bookId is " + bookId + ",reviewId is " + reviewId + ",reasonTag is " + reasonTag + ",reportContent is " + content);
        ReviewRepository reviewRepository = this.reviewService;
        if (reviewRepository != null) {
            // Single-argument callback: only the success flag comes back, and it goes to
            // onReportDone.
            reviewRepository.reportReview(bookId, reviewId, reasonTag, content, new Function1() {
                @Override
                public Object invoke(Object value) {
                    invoke(((Boolean) value).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean success) {
                    ReportCallbacks.ReportListener listener = ReviewReporter.this.getListener();
                    if (listener != null) {
                        listener.onReportDone(success);
                    }
                }
            });
        }
    }

    /**
     * The caller's callback goes straight to updateReviewLike with a fixed false fourth argument,
     * so the listener is not involved; when reviewService is null the callback never runs.
     */
    public final void voteReview(int bookId, int reviewId, int likeType, Function1<? super Boolean, Unit> callback) {
        ReviewRepository reviewRepository = this.reviewService;
        if (reviewRepository != null) {
            reviewRepository.updateReviewLike(bookId, reviewId, likeType, false, callback);
        }
    }

    /**
     * Resolves the listener from the presenter's proxy on each call and gives null when no view,
     * or a view of another type, is attached.
     */
    public ReportCallbacks.ReportListener getListener() {
        BaseView proxyView = this.getProxy(ReportCallbacks.ReportListener.class);
        if (proxyView != null && (proxyView instanceof ReportCallbacks.ReportListener)) {
            return (ReportCallbacks.ReportListener) proxyView;
        }
        return null;
    }

    /**
     * Disposes the repository but keeps the reference in reviewService.
     */
    public final void release() {
        ReviewRepository reviewRepository = this.reviewService;
        if (reviewRepository != null) {
            reviewRepository.dispose();
        }
    }

    /**
     * Holds no members; the public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
