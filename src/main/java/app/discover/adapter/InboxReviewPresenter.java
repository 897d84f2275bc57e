/*
 * Fetches review details and chapter text for inbox items and relays report and like requests.
 * loadReviewDetails follows the tracked RxJava pattern: IO-thread request, ApiTracker timing, then
 * a main-thread callback with the review detail or null. loadChapterContent wraps a blocking
 * ReaderChapterManager call in Observable.create, caps the text at 1000 characters and hands the
 * result to the caller's callback. setLoading and setRefreshing forward outcomes to the
 * InboxReviewView, if one is attached.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class InboxReviewPresenter extends BaseReviewController<LoadListener> implements InboxContract.InboxReviewActions {

    /**
     * Built with this presenter as owner; updateReviewList and updateLikeState are its only users
     * here.
     */
    private ReportSubmitter<InboxReviewPresenter> reportPresenter = new ReportSubmitter<>(this);

    /**
     * callBack gets the review detail on success and null when the data is missing or the request
     * fails, on the main thread.
     */
    public final void loadReviewDetails(int likeId, int reviewId, Function1<? super ReviewDetailsContent, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        Ref.ObjectRef<Disposable> disposable = (new Ref.ObjectRef<>());
        final InboxReviewRequest request = new InboxReviewRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, likeId, reviewId, 0, 0, 50, null);

        // Effectively final aliases for capture by the lambdas below.
        final Function1<? super ReviewDetailsContent, Unit> callBack2 = callBack;
        final InboxReviewRequest request2 = request;
        final Ref.ObjectRef disposable2 = disposable;
        ApiTracker.INSTANCE.trackBegin("inbox_review_details");
        final long startTime = System.currentTimeMillis();
        final Observable observable = BookApiRepository.INSTANCE.loadInboxReviewDetail(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposable.element = (observable.subscribe((Consumer<ApiResponse>) (ApiResponse response) -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_review_details", request2.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), InboxReviewPresenter.this.isDetached(), 0L, 256, null);
            // Null-safe chain: a null response or null data yields null instead of throwing.
            callBack2.invoke(response == null ? null : ((InboxReviewDetailsRes) response.getData()) == null ? null : ((InboxReviewDetailsRes) response.getData()).getReviewDetail());
            InboxReviewPresenter.this.removeDisposable((Disposable) disposable2.element);
        }, (Consumer<Throwable>) (Throwable error) -> {
            String message = error.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_review_details", request2.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), InboxReviewPresenter.this.isDetached(), 0L, 256, null);
            // Failures still invoke callBack, with null, so the caller is not left waiting.
            callBack2.invoke(null);
            InboxReviewPresenter.this.removeDisposable((Disposable) disposable2.element);
        }));
        addDisposable(disposable.element);
    }

    /**
     * Needs a non-empty bookId and a positive chapterId; otherwise callback gets null at once on
     * the calling thread. Otherwise the text is fetched on an IO thread and callback runs on the
     * main thread.
     */
    public final void loadChapterContent(String viewChapterId, String bookId, int chapterId, int chapterNumber, Function1<? super NBookChapterContent, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Written on the IO thread and read by the main-thread subscriber; stays null unless
        // non-empty content arrives.
        Ref.ObjectRef<NBookChapterContent> bookChapterVerticalContent = new Ref.ObjectRef<>();
        if (!TextUtils.isEmpty(bookId) && chapterId > 0) {
            Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
            disposable.element = Observable.create(emitter -> {
                ApiTracker.INSTANCE.trackBegin("chapter_content");
                long startTime = System.currentTimeMillis();
                // Blocking fetch, which is why it sits inside Observable.create subscribed on
                // Schedulers.io().
                NBookChapterContentRes chapterRes = ReaderChapterManager.getChapterContent(ReaderChapterManager.Companion.getInstance(), bookId == null ? "" : bookId, chapterId, chapterNumber, false, null, 24, null);
                if (chapterRes.getBookContent() != null) {
                    StringBuilder bookContent = chapterRes.getBookContent();
                    // Null or zero-length content falls through to the failure tracking below.
                    if ((bookContent == null ? 0 : bookContent.length()) > 0) {
                        StringBuilder fullContent = chapterRes.getBookContent();
                        NBookChapterContent content;
                        // Long chapters are cut down to their first 1000 characters
                        if ((fullContent == null ? 0 : fullContent.length()) > 1000) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder sb2 = chapterRes.getBookContent();
                            // A 2500-character chapter yields a 1000-character preview; one of
                            // exactly 1000 takes the else branch whole.
                            StringBuilder preview = sb.append(sb2 == null ? null : sb2.substring(0, 1000));
                            // The last argument is chapterNumber as text, so chapter 7 carries
                            // "7".
                            content = new NBookChapterContent(chapterId, chapterNumber, viewChapterId, preview, String.valueOf(chapterNumber));
                        } else {
                            content = new NBookChapterContent(chapterId, chapterNumber, viewChapterId, chapterRes.getBookContent(), String.valueOf(chapterNumber));
                        }
                        bookChapterVerticalContent.element = content;
                        String errorInfo = chapterRes.getErrorInfo();
                        // Success tracking uses the result's own success flag, error code and
                        // content size.
                        ApiTracker.INSTANCE.trackEnd("chapter_content", bookId == null ? "" : bookId, chapterRes.getResSuccess(), System.currentTimeMillis() - startTime, chapterRes.getErrorCode(), errorInfo == null ? "" : errorInfo, chapterRes.getResTime(), InboxReviewPresenter.this.isDetached(), chapterRes.getContentSize());
                        // The emitted value is only a signal; the subscriber reads the holder
                        // instead.
                        emitter.onNext(true);
                        return;
                    }
                }
                String errorInfo = chapterRes.getErrorInfo();
                // The empty-content path reports false, whatever getResSuccess says.
                ApiTracker.INSTANCE.trackEnd("chapter_content", bookId == null ? "" : bookId, false, System.currentTimeMillis() - startTime, chapterRes.getErrorCode(), errorInfo == null ? "" : errorInfo, chapterRes.getResTime(), InboxReviewPresenter.this.isDetached(), chapterRes.getContentSize());
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    result -> {
                        // Null here means the chapter came back without content.
                        callback.invoke(bookChapterVerticalContent.element);
                        InboxReviewPresenter.this.removeDisposable(disposable.element);
                    },
                    error -> {
                        // On error the holder is passed as it stands, null unless content was
                        // stored first.
                        callback.invoke(bookChapterVerticalContent.element);
                        InboxReviewPresenter.this.removeDisposable(disposable.element);
                    });
            this.addDisposable(disposable.element);
            return;
        }
        // Reached only when the guard fails; no request or tracking starts.
        callback.invoke(null);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        InboxContract.InboxReviewView view = getInboxReviewView();
        if (view != null) {
            view.showEmpty(isEmpty);
        }
    }

    /** The report outcome from ReportSubmitter. */
    @Override
    public void setLoading(boolean success) {
        // Dropped when no review view is attached.
        InboxContract.InboxReviewView view = getInboxReviewView();
        if (view != null) {
            view.showReportResult(success);
        }
    }

    /** The like outcome from ReportSubmitter. */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The refresh flag is passed on as the like outcome to onStateChanged.
        InboxContract.InboxReviewView view = getInboxReviewView();
        if (view != null) {
            view.onStateChanged(isRefreshing);
        }
    }


    /**
     * Null when getProxy returns nothing or an object not implementing InboxReviewView.
     */
    public InboxContract.InboxReviewView getInboxReviewView() {
        LoadListener listView = getProxy(InboxContract.InboxReviewView.class);
        if (listView != null && listView instanceof InboxContract.InboxReviewView) {
            return (InboxContract.InboxReviewView) listView;
        }
        return null;
    }

    public void updateReviewList(Integer likeId, String reviewCode, Integer actionType, List<String> reviewMsgId, String bookId) {
        if (reportPresenter != null) {
            reportPresenter.submitReport(likeId, reviewCode, actionType, reviewMsgId, bookId);
        }
    }

    /**
     * Unlike updateReviewList, sends one message id through submitReviewVote.
     */
    public void updateLikeState(Integer likeId, String reviewCode, Integer actionType, Integer reviewMsgId) {
        if (reportPresenter != null) {
            reportPresenter.submitReviewVote(likeId, reviewCode, actionType, reviewMsgId);
        }
    }

}
