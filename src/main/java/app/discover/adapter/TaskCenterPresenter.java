/*
 * Presenter behind the task center screen, working with three back ends: a TaskCenterLoader for
 * task center data and check-in, the shared TaskRewardRepo for reward claims and summaries, and a
 * lazily built PurchaseCouponRequester. Loader requests run from the connectivity checker's
 * onConnected callback. Reward calls notify the view with onError("") before the request, and with
 * onSuccess inside a wrapping callback before the caller's callback runs. loadViewedBooks reads
 * local records on an RxJava io thread and returns the most recently read entry.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Comparator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TaskCenterPresenter extends BasePresenter<BaseView> {

    /**
     * Created in the constructor with a reference to this presenter; every use checks it for null
     * first.
     */
    private TaskCenterLoader helper;

    /**
     * Built by TaskCenterProgressFactory on the first getProgressHelper call; setProgress and
     * requestCount share that one requester.
     */
    private final Lazy lazyHelper = LazyKt.lazy(TaskCenterProgressFactory.INSTANCE);

    public TaskCenterPresenter() {
        this.helper = new TaskCenterLoader(this);
    }

    public void requestTaskCenter(final String taskType) {
        // The load is issued only from onConnected, so nothing is requested unless the checker
        // calls that method.
        OnlineWorkRunner.checker.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                TaskCenterLoader taskCenterLoader = TaskCenterPresenter.this.helper;
                if (taskCenterLoader != null) {
                    taskCenterLoader.loadTaskCenter(taskType);
                }
            }
        });
    }

    /**
     * Uses the same connectivity gate as requestTaskCenter; callBack is handed to the loader
     * unchanged.
     */
    public final void checkIn(final Function1<? super TaskRewards, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        OnlineWorkRunner.checker.runIfConnected(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                TaskCenterLoader taskCenterLoader = TaskCenterPresenter.this.helper;
                if (taskCenterLoader != null) {
                    taskCenterLoader.checkIn(callBack);
                }
            }
        });
    }

    /** Claims one draw of the task's reward. */
    public final void claimTaskReward(String taskType, Function1<? super TaskRewards, Unit> callBack) {
        claimTaskReward(taskType, 1, callBack);
    }

    /**
     * The view gets onError("") before the request and onSuccess when the repository answers, just
     * before callBack receives the TaskRewards unchanged.
     */
    public final void claimTaskReward(String taskType, int drawCount, final Function1<? super TaskRewards, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        TaskCenterContract.TaskCenterView taskCenterView = getTaskCenterView();
        if (taskCenterView != null) {
            taskCenterView.onError("");
        }
        // Draw counts of 0 or below are raised to 1, so a count of 0 acts like the two-argument
        // overload, while 3 passes through as 3.
        if (drawCount <= 0) {
            drawCount = 1;
        }
        TaskRewardRepo.Companion companion = TaskRewardRepo.Companion;
        final class ClaimCallback extends Lambda<Unit> implements Function1<TaskRewards, Unit> {
            ClaimCallback() {
                super(1);
            }

            @Override
            public Unit invoke(TaskRewards taskRewards) {
                TaskCenterContract.TaskCenterView taskCenterView2 = TaskCenterPresenter.this.getTaskCenterView();
                if (taskCenterView2 != null) {
                    taskCenterView2.onSuccess();
                }
                callBack.invoke(taskRewards);
                return Unit.INSTANCE;
            }
        }
        // The shared TaskRewardRepo instance is used, so claims from every presenter go through
        // one repository object.
        companion.getInstance().claimTaskReward(taskType, drawCount, new ClaimCallback());
    }

    /**
     * Follows the same order as claimTaskReward (onError, request, onSuccess, callback) but asks
     * the repository for the reward summary.
     */
    public final void loadHbTaskReward(final Function1<? super NPHBTaskReward, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        TaskCenterContract.TaskCenterView taskCenterView = getTaskCenterView();
        if (taskCenterView != null) {
            taskCenterView.onError("");
        }
        TaskRewardRepo.Companion companion = TaskRewardRepo.Companion;
        final class RecordsCallback extends Lambda<Unit> implements Function1<NPHBTaskReward, Unit> {
            RecordsCallback() {
                super(1);
            }

            @Override
            public Unit invoke(NPHBTaskReward reward) {
                TaskCenterContract.TaskCenterView taskCenterView2 = TaskCenterPresenter.this.getTaskCenterView();
                if (taskCenterView2 != null) {
                    taskCenterView2.onSuccess();
                }
                callback.invoke(reward);
                return Unit.INSTANCE;
            }
        }
        companion.getInstance().loadRewardSummary(new RecordsCallback());
    }

    public void onTaskCenterInfo(NTaskCenterInfoRes info) throws NoSuchMethodException {
        TaskCenterContract.TaskCenterView taskCenterView = getTaskCenterView();
        if (taskCenterView != null) {
            taskCenterView.showTaskCenter(info);
        }
    }

    /**
     * A missing view and a view that does not implement TaskCenterView both yield null, and every
     * caller then skips the view call.
     */
    public TaskCenterContract.TaskCenterView getTaskCenterView() {
        BaseView proxy = getProxy(TaskCenterContract.TaskCenterView.class);
        if (proxy == null || !(proxy instanceof TaskCenterContract.TaskCenterView)) {
            return null;
        }
        return (TaskCenterContract.TaskCenterView) proxy;
    }

    /**
     * Forwards to the loader's loadAdsConfig; with no loader it does nothing.
     */
    public void destroy() {
        TaskCenterLoader taskCenterLoader = this.helper;
        if (taskCenterLoader != null) {
            taskCenterLoader.loadAdsConfig();
        }
    }

    public void onLoading(boolean isLoading) {
        TaskCenterContract.TaskCenterView taskCenterView = getTaskCenterView();
        if (taskCenterView != null) {
            taskCenterView.setLoading(isLoading);
        }
    }

    private final PurchaseCouponRequester getProgressHelper() {
        return (PurchaseCouponRequester) this.lazyHelper.getValue();
    }

    /**
     * The value becomes the requester's first requestCoupon argument, with null as the second.
     */
    public final void setProgress(float brightness) {
        getProgressHelper().requestCoupon(brightness, null);
    }

    /**
     * callBack goes straight to fetchPurchaseCoupon, which supplies the Integer it receives.
     */
    public final void requestCount(Function1<? super Integer, Unit> callBack) {
        getProgressHelper().fetchPurchaseCoupon(callBack);
    }

    public final void loadViewedBooks(final Function1<? super RBookReadRecord, Unit> callBack) {
        // Ref holders let the lambdas share the record list built in the background and the
        // Disposable returned by subscribe.
        final Ref.ObjectRef viewedBooks = new Ref.ObjectRef();
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The source emits on an io thread and no observeOn follows, so the success and error
        // handlers, and with them callBack, run on that io thread.
        disposable.element = Observable.create(emitter -> loadViewedBooks$lambda$0(viewedBooks, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(obj -> loadViewedBooks$lambda$2(viewedBooks, callBack, this, disposable, (Boolean) obj),
                        e -> loadViewedBooks$lambda$3(this, disposable, e));
        // Registered with the presenter; each handler removes it again once it has run.
        addDisposable((Disposable) disposable.element);
    }

    // Collects read records and book-collection records, most recent first.
    private static final void loadViewedBooks$lambda$0(Ref.ObjectRef viewedBooks, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(viewedBooks, "$viewedBooks");
        Intrinsics.checkNotNullParameter(emitter, "it");
        // Starts from the stored read records; the query may yield null, which the later steps
        // allow for.
        viewedBooks.element = ReadRecordDao.queryRecordedBooks();
        NBookLongSeries latestSeries = LongSeriesDao.getLatestSeries();
        // Only the first record whose bookId matches the latest series' first book id is updated,
        // and then the loop stops; a null first book id matches nothing.
        if (latestSeries != null) {
            ArrayList arrayList = (ArrayList) viewedBooks.element;
            if (arrayList != null) {
                for (RBookReadRecord record : (ArrayList<RBookReadRecord>) arrayList) {
                    int bookId = record.getBookId();
                    Integer firstBookId = latestSeries.getFirstBookId();
                    if (firstBookId == null || bookId != firstBookId.intValue()) {
                        continue;
                    }
                    record.updateFromLongSeries(latestSeries);
                    break;
                }
            }
        }
        ArrayList<NBookCollection> recordedCollections = CollectionDao.getRecordedCollections();
        if (recordedCollections != null) {
            for (NBookCollection nBookCollection : recordedCollections) {
                // Each collection becomes its own read record, whose last book name comes from the
                // stored read record with the same book id, or null when there is none.
                RBookReadRecord collectionRecord = nBookCollection.toReadRecord();
                RBookReadRecord lastRecord = ReadRecordDao.findRecordByBookId(collectionRecord != null ? Integer.valueOf(collectionRecord.getBookId()) : null);
                if (collectionRecord != null) {
                    collectionRecord.setBookCollectionLastBookName(lastRecord != null ? lastRecord.getBookName() : null);
                }
                if (collectionRecord != null) {
                    // Creates the list when the read-record query returned null, so collections
                    // alone still produce results.
                    if (viewedBooks.element == null) {
                        viewedBooks.element = new ArrayList();
                    }
                    ArrayList arrayList2 = (ArrayList) viewedBooks.element;
                    if (arrayList2 != null) {
                        arrayList2.add(collectionRecord);
                    }
                }
            }
        }
        ArrayList arrayList3 = (ArrayList) viewedBooks.element;
        // Sorts by lastRecordTime in ascending order and then reverses to put the newest first:
        // times 5, 9, 2 become 2, 5, 9, then 9, 5, 2.
        if (arrayList3 != null && arrayList3.size() > 1) {
            CollectionsKt.sortWith(arrayList3, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return ComparisonsKt.compareValues(Long.valueOf(((RBookReadRecord) obj).getLastRecordTime()), Long.valueOf(((RBookReadRecord) obj2).getLastRecordTime()));
                }
            });
        }
        ArrayList arrayList4 = (ArrayList) viewedBooks.element;
        if (arrayList4 != null) {
            CollectionsKt.reverse(arrayList4);
        }
        // The emitted value carries no data; it only triggers the subscriber, which reads the list
        // from viewedBooks.
        emitter.onNext(Boolean.FALSE);
    }

    private static final void loadViewedBooks$lambda$2(Ref.ObjectRef viewedBooks, Function1 function1, TaskCenterPresenter this$0, Ref.ObjectRef disposable, Boolean bool) {
        Intrinsics.checkNotNullParameter(viewedBooks, "$viewedBooks");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ArrayList arrayList = (ArrayList) viewedBooks.element;
        // firstOrNull gives the newest record, or null when the list is null or empty, and
        // callBack is called with null in that case.
        RBookReadRecord rBookReadRecord = arrayList != null ? (RBookReadRecord) CollectionsKt.firstOrNull(arrayList) : null;
        if (function1 != null) {
            function1.invoke(rBookReadRecord);
        }
        this$0.removeDisposable((Disposable) disposable.element);
    }

    /**
     * On failure the stack trace is printed and the subscription removed; callBack is not invoked.
     */
    private static final void loadViewedBooks$lambda$3(TaskCenterPresenter this$0, Ref.ObjectRef disposable, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        e.printStackTrace();
        this$0.removeDisposable((Disposable) disposable.element);
    }
}
