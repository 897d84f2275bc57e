/*
 * Posts a new chapter review or reply to the book API, times the call, and reports both the
 * outcome and the timing. On success or failure it logs a tracking event under
 * "add_chapter_review" with the request text and the elapsed time. It then passes the response
 * data, or null on error, to ChapterAddReviewPresenter. The presenter holds the subscription until
 * a callback removes it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class ChapterReviewAdder {
    private final ChapterAddReviewPresenter presenter;

    public ChapterReviewAdder(ChapterAddReviewPresenter presenter) {
        this.presenter = presenter;
    }

    public final ChapterAddReviewPresenter getPresenter() {
        return this.presenter;
    }

    public final void addChapterReview(Integer bookId, String chapterId, Integer relateReviewId, Integer replyReviewId, String content) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        AppLogger.log("NPCommentTAG", "addChapterReview,relateReviewId:" + relateReviewId + ",replyReviewId:" + replyReviewId);
        NPChapterAddReviewsRequest replyRequest = new NPChapterAddReviewsRequest(String.valueOf(chapterId), bookId, replyReviewId, relateReviewId, content);
        // The start time is taken before subscribing, so the elapsed time tracked in both
        // callbacks covers the whole round trip, including scheduling.
        long start = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.addChapterReview(replyRequest).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            // mask 256: the last tracking argument keeps its default value
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_chapter_review", replyRequest.toString(), true, System.currentTimeMillis() - start, 0, "", response == null ? 0L : response.getRespTime(), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showAddReviewResult(response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            String message = error.getMessage();
            // Failure tracking uses the error code and response time that ApiTracker extracts from
            // the throwable. It uses an empty string when the error has no message.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_chapter_review", replyRequest.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this.presenter.isDetached(), 0L, 256, null);
            this.presenter.showAddReviewResult(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }
}
