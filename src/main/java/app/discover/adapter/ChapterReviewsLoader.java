/*
 * Fetches pages of chapter reviews for ChapterReviewsPresenter and records each request with
 * ApiTracker under "chapter_reviews". loadChapterReviews sends the first page to showReviews.
 * loadMoreChapterReviews fetches from an offset supplied by the presenter and sends the result to
 * showMoreReviews. Report and vote submission come from ReportSubmitter, bound to the same
 * presenter. Each subscription is added to the presenter and removed by whichever callback fires,
 * and errors are tracked and then reported as null data.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class ChapterReviewsLoader extends ReportSubmitter<ChapterReviewsPresenter> {
    private final ChapterReviewsPresenter presenter;

    public ChapterReviewsLoader(ChapterReviewsPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    public final ChapterReviewsPresenter getPresenter() {
        return this.presenter;
    }

    public final void loadChapterReviews(String chapterId, String bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The first page uses a fixed 10 and offset 0. A null chapterId becomes the text "null"
        // through String.valueOf.
        NPChapterReviewsRequest reviewsRequest = new NPChapterReviewsRequest(String.valueOf(chapterId), bookId, 10, 0);
        // The start time is captured before the request so both callbacks can report the elapsed
        // milliseconds.
        long start = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviews(reviewsRequest).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            // Success is tracked with code 0 and an empty message. The server response time falls
            // back to 0 when the response is null, and the presenter's detached state is recorded
            // as well.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "chapter_reviews", reviewsRequest.toString(), true, System.currentTimeMillis() - start, 0, "", response == null ? 0L : response.getRespTime(), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showReviews(response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            String message = error.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "chapter_reviews", reviewsRequest.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showReviews(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }

    public final void loadMoreChapterReviews(String chapterId, String bookId, int i) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The presenter computes the offset i as the number of non-empty pages received times 10,
        // so after two such pages i is 20.
        NPChapterReviewsRequest reviewsRequest = new NPChapterReviewsRequest(String.valueOf(chapterId), bookId, 10, Integer.valueOf(i));
        long start = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviews(reviewsRequest).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "chapter_reviews", reviewsRequest.toString(), true, System.currentTimeMillis() - start, 0, "", response == null ? 0L : response.getRespTime(), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showMoreReviews(response == null ? null : response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            String message = error.getMessage();
            // Failure tracking is the same as for the first page, so both loads share one event
            // name and differ only in the offset inside the request text.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "chapter_reviews", reviewsRequest.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showMoreReviews(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }
}
