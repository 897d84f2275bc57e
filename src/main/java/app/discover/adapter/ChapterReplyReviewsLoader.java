/*
 * Loads replies to a chapter review, both the first page and later pages, and delivers them to a
 * CommentPageController. It inherits report and vote submission from ReportSubmitter, using the
 * same controller. Each request's subscription is registered with the controller and removed when
 * the request ends. Failures are passed on as null data.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReplyRequest;

import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class ChapterReplyReviewsLoader extends ReportSubmitter<CommentPageController> {
    private final CommentPageController presenter;

    public ChapterReplyReviewsLoader(CommentPageController presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    public final CommentPageController getPresenter() {
        return this.presenter;
    }

    public final void loadReplyReviews(Integer num) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The first page always asks with a fixed 10 and offset 0, and num is passed through
        // unchanged.
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviewReplies(new NPReplyRequest(num, 10, 0)).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.presenter.showReplies(response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            this.presenter.showReplies(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }

    /**
     * The offset i comes from the caller. Results go to appendReplies rather than showReplies, and
     * a null response is turned into null data before that call.
     */
    public final void loadMoreReplyReviews(Integer num, int i) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviewReplies(new NPReplyRequest(num, 10, Integer.valueOf(i))).compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
            this.presenter.appendReplies(response == null ? null : response.getData());
            this.presenter.removeDisposable((Disposable) disposable.element);
        }, error -> {
            this.presenter.appendReplies(null);
            this.presenter.removeDisposable((Disposable) disposable.element);
        });
        this.presenter.addDisposable((Disposable) disposable.element);
    }
}
