/*
 * Loads inbox pages through BookApiRepository on an IO thread and delivers them to the attached
 * InboxListView on the main thread. loadInboxList and loadMoreInbox share one pattern: start an
 * ApiTracker timer, subscribe, close the timer in whichever callback fires, push the data or null
 * to the view, then drop the subscription from the base controller. The view is looked up again
 * inside each callback, so a detached view simply receives nothing. Report submissions go to a
 * ReportSubmitter built around this presenter.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class InboxListPresenter extends BaseReviewController<LoadListener> implements InboxListContract.InboxListActions {

    public static final Companion Companion = new Companion(null);

    /**
     * Built with this presenter as its owner; updateList is its only user in this class.
     */
    private ReportSubmitter<InboxListPresenter> reportPresenter = new ReportSubmitter<>(this);

    /**
     * Returns null when getProxy yields nothing or an object that is not an InboxListView, so
     * every caller null-checks.
     */
    public InboxListContract.InboxListView getInboxListView() {
        LoadListener listView = getProxy(InboxListContract.InboxListView.class);
        if (listView != null && listView instanceof InboxListContract.InboxListView) {
            return (InboxListContract.InboxListView) listView;
        }
        return null;
    }

    /**
     * count scales the request's paging argument by 10: count 0 sends 0, count 3 sends 30.
     */
    public void loadInboxList(int count) {
        // The holder lets both lambdas reach the Disposable, which is only assigned once subscribe
        // returns.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        final InboxRequest request = new InboxRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 10, count * 10, null, defaultTypes(), 0, 0, null, 466, null);

        // The "inbox_list" key opened here is closed by trackEnd$default in the callbacks below
        // under the same key.
        ApiTracker.INSTANCE.trackBegin("inbox_list");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadInboxLists(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ApiResponse>) (ApiResponse response) -> {
            // Success path: elapsed time from startTime, error code 0 and an empty message, plus
            // the server's response time and whether the presenter is detached.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_list", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), InboxListPresenter.this.isDetached(), 0L, 256, null);
            InboxListContract.InboxListView inboxListView = InboxListPresenter.this.getInboxListView();
            if (inboxListView != null) {
                inboxListView.showList((InboxRes) response.getData());
            }
            // The finished subscription is removed so the base controller stops holding it.
            InboxListPresenter.this.removeDisposable(disposable.element);
        }, (Consumer<Throwable>) (Throwable error) -> {
            String message = error.getMessage();
            // Failure path reports false with the error code and response time ApiTracker extracts
            // from the throwable; a null message becomes an empty string.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_list", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), InboxListPresenter.this.isDetached(), 0L, 256, null);
            InboxListContract.InboxListView inboxListView = InboxListPresenter.this.getInboxListView();
            if (inboxListView != null) {
                // On failure the view receives null instead of data.
                inboxListView.showList((InboxRes) null);
            }
            InboxListPresenter.this.removeDisposable(disposable.element);
        });
        // Registers the subscription with the base controller; each callback removes it again when
        // done.
        addDisposable(disposable.element);
    }

    /**
     * Like loadInboxList but also sends module, like and earnPoint; module is passed back
     * unchanged to showMoreList on both success and failure.
     */
    public void loadMoreInbox(int count, String module, int like, int earnPoint) {
        // A null module throws before any request or tracking begins.
        Intrinsics.checkNotNullParameter(module, "module");
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final InboxRequest request = new InboxRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 10, count * 10, module, defaultTypes(), like, earnPoint, null, 258, null);

        ApiTracker.INSTANCE.trackBegin("inbox_more_list");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadInboxMoreLists(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ApiResponse>) (ApiResponse response) -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_more_list", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), InboxListPresenter.this.isDetached(), 0L, 256, null);
            InboxListContract.InboxListView inboxListView = InboxListPresenter.this.getInboxListView();
            if (inboxListView != null) {
                inboxListView.showMoreList((InboxLatestRes) response.getData(), module);
            }
            InboxListPresenter.this.removeDisposable(disposable.element);
        }, (Consumer<Throwable>) (Throwable error) -> {
            String message = error.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_more_list", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), InboxListPresenter.this.isDetached(), 0L, 256, null);
            InboxListContract.InboxListView inboxListView = InboxListPresenter.this.getInboxListView();
            if (inboxListView != null) {
                inboxListView.showMoreList((InboxLatestRes) null, module);
            }
            InboxListPresenter.this.removeDisposable(disposable.element);
        });
        addDisposable(disposable.element);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        InboxListContract.InboxListView view = getInboxListView();
        if (view != null) {
            view.showEmpty(isEmpty);
        }
    }

    /**
     * Ignored: this presenter takes no action on refresh state.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
    }

    /**
     * Builds a fresh two-entry list of message types on each call, so no request shares another's
     * list.
     */
    private final ArrayList<String> defaultTypes() {
        ArrayList<String> list = new ArrayList<>(2);
        list.add("review_reply");
        list.add("review_like");
        return list;
    }

    /**
     * Passes all arguments unchanged to submitReport; no outcome is returned here.
     */
    public void updateList(Integer likeId, String reviewCode, Integer actionType, List<String> reviewMsgId, String bookId) {
        if (reportPresenter != null) {
            reportPresenter.submitReport(likeId, reviewCode, actionType, reviewMsgId, bookId);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
