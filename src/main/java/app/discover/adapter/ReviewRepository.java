/*
 * Wraps four review network calls: loading a page of a book's reviews, reporting a review, voting
 * on a review or hot tag, and submitting a rating comment. Each method builds a request with the
 * current campaign info, starts an ApiTracker timing and subscribes to a BookApiRepository stream.
 * On a result or an error, the handler closes the timing, invokes the caller's callback and
 * removes its own subscription. Live subscriptions are held in a lazily created
 * CompositeDisposable. dispose() cancels them and sets a flag that later tracker calls report.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUpdateHotTagsAndReviewReq;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for loading and managing user reviews
 */
public final class ReviewRepository {

    /**
     * Set of in-flight subscriptions. It stays null until the first addDisposable, and once
     * disposed it stays disposed, so nothing added afterwards is ever put into it.
     */
    private CompositeDisposable disposables;

    /**
     * Set only by dispose(). Every trackEnd call in this class passes its current value, so a
     * result handled after disposal is recorded that way.
     */
    private boolean disposed;

    public ReviewRepository() {

    }

    /**
     *  Load user reviews for a book
     *
     *
     * @param bookId Book ID
     * @param page Page number (pagination)
     * @param callback Callback with (reviews: NPBookReviewsResponse?, success: Boolean)
     */
    public final void loadUserReviews(
            int bookId,
            int page,
            Function2<? super NPBookReviewsResponse, ? super Boolean, Unit> callback
    ) {
        // A bookId of -1 returns at once, with no request and no callback, so a caller waiting for
        // an answer gets none.
        if (bookId == -1) return;

        // The request asks for 20 reviews and turns the page number into an item offset: page 0
        // starts at 0 and page 3 starts at 60. The holder is filled in below once the subscription
        // exists.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // Mask 4: the third parameter takes its default value
        final NPBookReviewsRequest request = new NPBookReviewsRequest(
                bookId,
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                20,
                page * 20,
                1,
                4,
                null
        );
        // This trackBegin pairs with a trackEnd in exactly one of the two handlers below, which
        // report the milliseconds elapsed since startTime.
        ApiTracker.INSTANCE.trackBegin("user_reviews");
        final long startTime = System.currentTimeMillis();
        // The network call runs on the io scheduler and the handlers run on the Android main
        // thread, so the callback is delivered on the main thread. The handlers read the holder
        // when they run, to find and remove their own subscription.
        disposableRef.element = BookApiRepository.INSTANCE.loadUserBookReviews(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            // Mask 256: the last parameter takes its default value
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "user_reviews", request.toString(),
                                    true,
                                    System.currentTimeMillis() - startTime,
                                    0,
                                    "",
                                    response.getRespTime(),
                                    disposed,
                                    0L,
                                    256,
                                    null);
                            // Unlike the other methods, this success path does not check the
                            // response error code: any emitted response passes its data to the
                            // caller with true.
                            callback.invoke(response.getData(), true);
                            // Removing the finished subscription keeps the set from growing across
                            // repeated loads. CompositeDisposable.remove also disposes what it
                            // removes.
                            removeDisposable(disposableRef.element);
                        },
                        (error) -> {
                            // A failure is tracked with an error code and response time derived
                            // from the throwable, and with an empty message when the throwable has
                            // none.
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "user_reviews",
                                    request.toString(),
                                    false,
                                    System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                                    (error.getMessage() == null ? "" : error.getMessage()),
                                    ApiTracker.INSTANCE.getResponseTime(error),
                                    disposed,
                                    0L,
                                    256,
                                    null);
                            AppLogger.logError((error.getMessage()));
                            // The caller receives null data with false, which is the same shape
                            // submitBookComment uses for its failures.
                            callback.invoke(null, false);
                            removeDisposable(disposableRef.element);
                        }
                );
        this.addDisposable(disposableRef.element);
    }


    /**
     * Report a review
     */
    public final void reportReview(
            int reviewId,
            int reportReason,
            List<String> tagList,
            String description,
            Function1<? super Boolean,  Unit> callback
    ) {
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // Reason, tags and free text are sent with the campaign info. The mask 32 leaves the sixth
        // constructor parameter at its default.
        final NPReviewReportRequest request = new NPReviewReportRequest(
                reviewId, reportReason, tagList, description, CampaignStore.INSTANCE.getCampaignInfo(), null, 32, null
        );
        ApiTracker.INSTANCE.trackBegin("review_report");
        final long startTime = System.currentTimeMillis();
        disposableRef.element = BookApiRepository.INSTANCE
                .reportReview(request).compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        (it) -> {
                           // Only a non-null response with error code 0 counts as success. Any
                           // other code takes the else branch and is tracked with the server's
                           // code and message.
                           if(it != null && it.getErrorCode() == 0) {
                               // The callback runs before trackEnd, so the caller reacts before
                               // the timing is recorded.
                               callback.invoke(true);
                               ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "review_report", "", true, System.currentTimeMillis() - startTime, 0, "", it.getRespTime(), disposed, 0L, 256, null);
                           } else {
                               callback.invoke(false);
                               ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "review_report", "", false, System.currentTimeMillis() - startTime, it == null ? -1 : it.getErrorCode(), it == null || it.getMessage() == null ? "" : it.getMessage(), it.getRespTime(), disposed, 0L, 256, null);
                           }
                           removeDisposable(disposableRef.element);
                        },
                        (error) -> {
                           // A stream error reports false exactly like a rejected response, so the
                           // caller cannot tell the two apart.
                           callback.invoke(false);
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "review_report", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), disposed, 0L, 256, null);
                            removeDisposable(disposableRef.element);
                        }
                );
        this.addDisposable(disposableRef.element);
    }


    /**
     * Update review like - handles both normal reviews and hot tags
     */
    public final void updateReviewLike(
            int reviewId,
            int voteType,
            int bookId,
            boolean isHotTagsReview,
            Function1<? super Boolean, Unit> callback
    ) {
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // The same voteType fills two request fields, and one request type serves both endpoints
        // chosen below. The mask 32 leaves the sixth parameter at its default.
        final NPUpdateHotTagsAndReviewReq request = new NPUpdateHotTagsAndReviewReq(
                CampaignStore.INSTANCE.getCampaignInfo(),
                reviewId,
                voteType,
                voteType,
                bookId,
                null,
                32,
                null
        );
        // isHotTagsReview picks both the tracker key and the endpoint, so the begin event and the
        // end event of one call always share a key.
        ApiTracker.INSTANCE.trackBegin(!isHotTagsReview ? "update_review_like" : "update_hot_tags_like");
        final long startTime = System.currentTimeMillis();
        disposableRef.element = (!isHotTagsReview
                            ? BookApiRepository.INSTANCE.updateReviewLike(request)
                            : BookApiRepository.INSTANCE.updateHotTagsLike(request)
                        ).compose(RxSchedulers.INSTANCE.applySchedulers())
                        .subscribe(
                                (it) -> {
                                    // Success needs a non-null response with error code 0. Every
                                    // other outcome, including stream errors, ends in
                                    // callback(false).
                                    if(it != null && it.getErrorCode() == 0) {
                                        callback.invoke(true);
                                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, !isHotTagsReview ? "update_review_like" : "update_hot_tags_like", "", true, System.currentTimeMillis() - startTime, 0, "", it.getRespTime(), disposed, 0L, 256, null);
                                    } else {
                                        callback.invoke(false);
                                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, !isHotTagsReview ? "update_review_like" : "update_hot_tags_like", "", false, System.currentTimeMillis() - startTime, it == null ? -1 : it.getErrorCode(), it == null || it.getMessage() == null ? "" : it.getMessage(), it.getRespTime(), disposed, 0L, 256, null);
                                    }
                                    removeDisposable(disposableRef.element);
                                },
                                (error) -> {
                                    callback.invoke(false);
                                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, !isHotTagsReview ? "update_review_like" : "update_hot_tags_like", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), disposed, 0L, 256, null);
                                    removeDisposable(disposableRef.element);
                                }
                        );
        this.addDisposable(disposableRef.element);
    }

    /**
     * Submit a book comment
     */
    public final void submitBookComment(
            int eventId,
            int rateId,
            String rateTag,
            int subCategoryId,
            Function2<? super NPBookAddReviewResponse, ? super Boolean, Unit> callback
    ) {
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // The fixed 1 is passed as is. The mask 64 leaves the seventh constructor parameter at its
        // default.
        final RateCommentRequest request = new RateCommentRequest(
                eventId, rateId, rateTag, CampaignStore.INSTANCE.getCampaignInfo(), subCategoryId, 1, null, 64, null
        );
        ApiTracker.INSTANCE.trackBegin("submit_book_comment");
        final long startTime = System.currentTimeMillis();
        disposableRef.element = BookApiRepository.INSTANCE.submitBookRateComment(request)
                .compose(RxSchedulers.INSTANCE.applySchedulers()).subscribe(
                        (it) -> {
                            if(it != null && it.getErrorCode() == 0) {
                                callback.invoke(it.getData(), true);
                                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "submit_book_comment", "", true, System.currentTimeMillis() - startTime, 0, "", it.getRespTime(), disposed, 0L, 256, null);
                                // Only a successful submit posts GENRES_REFRESH, and it is posted
                                // after the callback and the tracking. Failed submits post
                                // nothing.
                                EventBus.INSTANCE.post(AppEvent.GENRES_REFRESH);
                            } else {
                                callback.invoke(null, false);
                                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "submit_book_comment", "", false, System.currentTimeMillis() - startTime, it == null ? -1 : it.getErrorCode(), it == null || it.getMessage() == null ? "" : it.getMessage(), it.getRespTime(), disposed, 0L, 256, null);
                            }
                            removeDisposable(disposableRef.element);
                        },
                        (error) -> {
                            // On a stream error the caller gets null data with false, the same as
                            // for a rejected response.
                            callback.invoke(null, false);
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "submit_book_comment", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), disposed, 0L, 256, null);
                            removeDisposable(disposableRef.element);
                        }
                );
        this.addDisposable(disposableRef.element);
    }

    /**
     * Dispose all subscriptions
     */
    public final void dispose() {
        // Setting the flag first means that any trackEnd made from now on reports the repository
        // as disposed.
        this.disposed = true;
        if (this.disposables != null) {
            // Disposing the set cancels every subscription in it. The set is kept rather than
            // replaced, so subscriptions started later are not added (see addDisposable).
            this.disposables.dispose();
        }
    }

    private void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        // The set is created on first use, so a repository that never makes a call never allocates
        // one.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        // A set that is already disposed is left alone: the new subscription is not added and runs
        // on outside it.
        if (this.disposables == null || this.disposables.isDisposed()) return;
        this.disposables.add(disposable);
    }

    private void removeDisposable(Disposable disposable) {
        if (disposable == null) return;
        // The field is read once, so the check and the removal act on the same set.
        CompositeDisposable disposables = this.disposables;
        // After dispose() the set has already cancelled and dropped its members, so the removal is
        // skipped.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.remove(disposable);
        }
    }
}
