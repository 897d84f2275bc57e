package app.discover.adapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

/**
 * Loads the messages one user sent to the reader, ten a page, and hands each page (null on a
 * failure) to the screen's showItems.
 */
public final class InboxMessagePresenter extends BaseReviewController<LoadListener> {

    /** Returns null when no DetailActions view is attached. */
    public DetailContract.DetailActions getDetailView() {
        LoadListener view = getProxy(DetailContract.DetailActions.class);
        if (view instanceof DetailContract.DetailActions) {
            return (DetailContract.DetailActions) view;
        }
        return null;
    }

    /**
     * The users who wrote to the reader, ten a page, each with its latest message; the page (null
     * on a failure) goes to the view's showAction.
     */
    public void loadMessages(int page) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final InboxRequest request = new InboxRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 10, page * 10, null, null, 0, 0, null, 498, null);
        ApiTracker.INSTANCE.trackBegin("inbox_msg_list");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadInboxMsgLists(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ApiResponse>) (ApiResponse response) -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_msg_list", request.toString(), true,
                            System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), isDetached(), 0L, 256, null);
                    DetailContract.DetailActions view = getDetailView();
                    if (view != null) {
                        view.showAction((InboxMsgListRes) response.getData());
                    }
                    removeDisposable(disposable.element);
                }, (Consumer<Throwable>) (Throwable error) -> {
                    String message = error.getMessage();
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_msg_list", request.toString(), false,
                            System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), isDetached(), 0L, 256, null);
                    DetailContract.DetailActions view = getDetailView();
                    if (view != null) {
                        view.showAction(null);
                    }
                    removeDisposable(disposable.element);
                });
        addDisposable(disposable.element);
    }

    public void loadUserMessages(int userId, int page) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Bits 2, 16, 32, 64 and 128 leave the time zone, module, message types and id bounds at
        // their defaults; the sender is the user whose messages are asked for.
        final InboxRequest request = new InboxRequest(CampaignStore.INSTANCE.getCampaignInfo(),
                null, 10, page * 10, null, null, 0, 0, userId, 242, null);
        ApiTracker.INSTANCE.trackBegin("inbox_msg_from_user");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadInboxMsgFromUserLists(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ApiResponse>) (ApiResponse response) -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_msg_from_user", request.toString(), true,
                            System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), isDetached(), 0L, 256, null);
                    DetailContract.DetailActions view = getDetailView();
                    if (view != null) {
                        view.showItems((InboxMsgFromUserRes) response.getData());
                    }
                    removeDisposable(disposable.element);
                }, (Consumer<Throwable>) (Throwable error) -> {
                    String message = error.getMessage();
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "inbox_msg_from_user", request.toString(), false,
                            System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), isDetached(), 0L, 256, null);
                    DetailContract.DetailActions view = getDetailView();
                    if (view != null) {
                        view.showItems(null);
                    }
                    removeDisposable(disposable.element);
                });
        addDisposable(disposable.element);
    }
}
