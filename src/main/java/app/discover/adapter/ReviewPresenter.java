package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReplyRequest;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Ref;

/**
 * Presenter of the inbox's review pages: the replies to a review and the likes it got, page by
 * page (10 a page, a page index is an offset of index * 10), and a report or like on a reply.
 */
public final class ReviewPresenter extends BaseReviewController<LoadListener> {
    private static final int PAGE_SIZE = 10;
    private final ReportSubmitter<ReviewPresenter> submitter = new ReportSubmitter<>(this);

    private ReviewReplyContract.View2 getReviewView() {
        BaseView view = getProxy(ReviewReplyContract.View2.class);
        return view instanceof ReviewReplyContract.View2 ? (ReviewReplyContract.View2) view : null;
    }

    public final void loadReplies(int reviewId, int page) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviewReplies(new NPReplyRequest(reviewId, PAGE_SIZE, page * PAGE_SIZE))
                .compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
                    showReplies(response == null ? null : response.getData());
                    removeDisposable(disposable.element);
                }, error -> {
                    showReplies(null);
                    removeDisposable(disposable.element);
                });
        addDisposable(disposable.element);
    }

    public final void loadReviewLikes(int reviewId, int page) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        InboxReviewRequest request = new InboxReviewRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, reviewId, 0, PAGE_SIZE, page * PAGE_SIZE, 2, null);
        disposable.element = BookApiRepository.INSTANCE.loadInboxReviewLikeList(request)
                .compose(RxSchedulers.INSTANCE.transformer()).subscribe(response -> {
                    showReviewLikes(response == null ? null : response.getData());
                    removeDisposable(disposable.element);
                }, error -> {
                    showReviewLikes(null);
                    removeDisposable(disposable.element);
                });
        addDisposable(disposable.element);
    }

    /** Reports a reply with the reasons picked and the text typed. */
    public final void submitReply(Integer bookId, String chapterId, Integer reviewId, List<String> reasons, String content) {
        submitter.submitReport(bookId, chapterId, reviewId, reasons, content);
    }

    /** Likes (1) or unlikes (0) a reply. */
    public final void likeReview(Integer bookId, String chapterId, Integer reviewId, Integer likeStatus) {
        submitter.submitReviewVote(bookId, chapterId, reviewId, likeStatus);
    }

    private void showReplies(NPChapterReplyReviewsResponse response) {
        ReviewReplyContract.View2 view = getReviewView();
        if (view != null) {
            view.showReplies(response);
        }
    }

    private void showReviewLikes(InboxReviewLikeRes response) {
        ReviewReplyContract.View2 view = getReviewView();
        if (view != null) {
            view.showReviewLikes(response);
        }
    }

    /** The report's outcome (ReportSubmitter hands it on here). */
    @Override
    public void setLoading(boolean success) {
        ReviewReplyContract.View2 view = getReviewView();
        if (view != null) {
            view.showReportResult(success);
        }
    }

    /** The like's outcome (ReportSubmitter hands it on here). */
    @Override
    public void setRefreshing(boolean success) {
        ReviewReplyContract.View2 view = getReviewView();
        if (view != null) {
            view.onStateChanged(success);
        }
    }
}
