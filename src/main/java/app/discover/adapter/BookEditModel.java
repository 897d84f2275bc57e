/*
 * Carries out shelf edits for a BookshelfPresenter and reports back to it. removeBooks sends two
 * removal requests in parallel, one for the library list and one for the last-viewed list. It
 * tracks each with ApiTracker and hands the pair of responses to the presenter. updateRecords
 * changes local read records through several DAOs on an io thread and reports the outcome through
 * notifyState. Both methods register their subscription with the presenter and remove it when a
 * result arrives.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BookEditModel {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * May be null; every callback checks it before use, so a model without a view still does its
     * work but reports nothing.
     */
    private final BookshelfPresenter view;

    public BookEditModel(BookshelfPresenter view) {
        this.view = view;
    }

    public final BookshelfPresenter getView() {
        return this.view;
    }

    /**
     * Each null id list becomes an empty list before the requests are built. A call with only
     * myListBookIds set therefore still sends both requests, and the last-viewed one carries only
     * empty lists.
     */
    public final void removeBooks(ArrayList<Integer> myListBookIds, ArrayList<Integer> lastViewedBookIds, ArrayList<Integer> myListLongSeriesIds, ArrayList<Integer> lastViewedLongSeriesIds, ArrayList<Integer> myListEpisodeIds, ArrayList<Integer> lastViewedEpisodeIds, ArrayList<Integer> myListAudioBookIds, ArrayList<Integer> lastViewedAudioBookIds) {
        ArrayList<Integer> arrayList;
        // Holds the subscription so the result callback, created before subscribe returns, can
        // read it later and remove it from the presenter.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        if (myListBookIds == null) {
            arrayList = new ArrayList<>();
        } else {
            ArrayList<Integer> arrayList2 = myListBookIds;
            arrayList = arrayList2;
        }
        ArrayList<Integer> arrayList3 = arrayList;
        CampaignStore instance = CampaignStore.instance;
        NPBookLibRequest myListRequest = new NPBookLibRequest(arrayList3, instance.getCampaignInfo(), null, null, myListEpisodeIds == null ? new ArrayList() : myListEpisodeIds, myListLongSeriesIds == null ? new ArrayList() : myListLongSeriesIds, myListAudioBookIds == null ? new ArrayList() : myListAudioBookIds, 12, (DefaultConstructorMarker) null);
        NPBookLibRequest lastViewedRequest = new NPBookLibRequest(lastViewedBookIds == null ? new ArrayList() : lastViewedBookIds, instance.getCampaignInfo(), null, null, lastViewedEpisodeIds == null ? new ArrayList() : lastViewedEpisodeIds, lastViewedLongSeriesIds == null ? new ArrayList() : lastViewedLongSeriesIds, lastViewedAudioBookIds == null ? new ArrayList() : lastViewedAudioBookIds, 12, (DefaultConstructorMarker) null);
        // Both tracking spans begin before either request starts, and the single startTime taken
        // just after is used for every duration reported below.
        ApiTracker.INSTANCE.trackBegin("remove_from_library");
        ApiTracker.INSTANCE.trackBegin("remove_last_viewed");
        long startTime = System.currentTimeMillis();
        BookEditModel model = this;
        // Both removals run in parallel; a failure is turned into an error response so the other result still arrives
        disposable.element = Observable.zip(
                BookApiRepository.INSTANCE.removeFromLibrary(myListRequest)
                        .onErrorReturn(it -> onRemoveFromLibraryError(myListRequest, startTime, model, it)),
                BookApiRepository.INSTANCE.removeReadingData(lastViewedRequest)
                        .onErrorReturn(it -> onRemoveLastViewedError(lastViewedRequest, startTime, model, it)),
                (myListResult, lastViewedResult) -> mergeRemoveResults(myListRequest, startTime, model, lastViewedRequest, myListResult, lastViewedResult))
                .compose(RxSchedulers.instance.ioToMain())
                .subscribe(response -> onRemoveResult(disposable, model, response));
        // Registered with the presenter only after subscribe returns; onRemoveResult takes it out
        // again once both responses have been merged.
        Disposable element = (Disposable) disposable.element;
        if (element != null) {
            BookshelfPresenter presenter = getView();
            if (presenter != null) {
                presenter.addDisposable(element);
            }
        }
    }

    /**
     * Closes the remove_from_library span as failed, using the error code ApiTracker derives from
     * the throwable and its message, or an empty string if there is none. It then returns an
     * EmptyResponse built from the message, -1 and the elapsed milliseconds, so the zip still gets
     * a value for this side.
     */
    private static EmptyResponse onRemoveFromLibraryError(NPBookLibRequest myListRequest,
            long startTime,
            BookEditModel model,
            Throwable it) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String request = myListRequest.toString();
        long duration = System.currentTimeMillis() - startTime;
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        String errorMessage = message == null ? "" : message;
        long responseTime = ApiTracker.INSTANCE.getResponseTime(it);
        BookshelfPresenter presenter = model.getView();
        ApiTracker.trackEnd$default(apiTracker, "remove_from_library", request, false, duration, errorCode, errorMessage, responseTime, presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        AppLogger.log("NPBookEditModel", "removeFromLibrary error");
        // String.valueOf turns a null message into the text null here, while the tracked message
        // above uses an empty string.
        return new EmptyResponse(String.valueOf(it.getMessage()), -1, System.currentTimeMillis() - startTime);
    }

    /**
     * Mirror of onRemoveFromLibraryError for the last-viewed request; it closes the
     * remove_last_viewed span instead.
     */
    private static EmptyResponse onRemoveLastViewedError(NPBookLibRequest lastViewedRequest,
            long startTime,
            BookEditModel model,
            Throwable it) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String request = lastViewedRequest.toString();
        long duration = System.currentTimeMillis() - startTime;
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        String errorMessage = message == null ? "" : message;
        long responseTime = ApiTracker.INSTANCE.getResponseTime(it);
        BookshelfPresenter presenter = model.getView();
        ApiTracker.trackEnd$default(apiTracker, "remove_last_viewed", request, false, duration, errorCode, errorMessage, responseTime, presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        AppLogger.log("NPBookEditModel", "removeReadingData error");
        return new EmptyResponse(String.valueOf(it.getMessage()), -1, System.currentTimeMillis() - startTime);
    }

    /**
     * Runs once both sides have produced a value. Only a response with error code 0 closes its
     * span here as successful, because failures were already closed in the error handlers. For
     * example, if the library removal throws and the last-viewed removal succeeds,
     * onRemoveFromLibraryError records one failed span and this method records one successful
     * span. The returned Pair keeps the library response first.
     */
    private static Pair mergeRemoveResults(NPBookLibRequest myListRequest,
            long startTime,
            BookEditModel model,
            NPBookLibRequest lastViewedRequest,
            EmptyResponse myListResult,
            EmptyResponse lastViewedResult) {
        if (myListResult.getErrorCode() == 0) {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            String request = myListRequest.toString();
            long duration = System.currentTimeMillis() - startTime;
            long responseTime = myListResult.getRespTime();
            BookshelfPresenter presenter = model.getView();
            ApiTracker.trackEnd$default(apiTracker, "remove_from_library", request, true, duration, 0, "", responseTime, presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        }
        if (lastViewedResult.getErrorCode() == 0) {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            String request = lastViewedRequest.toString();
            long duration = System.currentTimeMillis() - startTime;
            long responseTime = lastViewedResult.getRespTime();
            BookshelfPresenter presenter = model.getView();
            ApiTracker.trackEnd$default(apiTracker, "remove_last_viewed", request, true, duration, 0, "", responseTime, presenter == null ? false : presenter.isDetached(), 0L, 256, null);
        }
        return new Pair(myListResult, lastViewedResult);
    }

    /**
     * Removes the finished subscription from the presenter, then passes the library response and
     * the last-viewed response, in that order, to onResult.
     */
    private static void onRemoveResult(Ref.ObjectRef disposable,
            BookEditModel model,
            Pair response) {
        Disposable element = (Disposable) disposable.element;
        if (element != null) {
            BookshelfPresenter presenter = model.getView();
            if (presenter != null) {
                presenter.removeDisposable(element);
            }
        }
        AppLogger.log("NPBookEditModel", "subscribe:first->" + response.getFirst() + ",second->" + response.getSecond());
        BookshelfPresenter presenter = model.getView();
        if (presenter != null) {
            presenter.onResult((EmptyResponse) response.getFirst(), (EmptyResponse) response.getSecond());
        }
    }

    /**
     * Applies the changes on the Schedulers.io() scheduler and reports on AndroidSchedulers.mainThread(). The view gets
     * notifyState(true) on success and false on any exception, and the disposable is removed
     * either way.
     */
    public final void updateRecords(ArrayList<RBookReadRecord> records, boolean isClearRecord) {
        // Same holder pattern as removeBooks, so both terminal callbacks can remove the
        // subscription they belong to.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        BookEditModel model = this;
        disposable.element = Observable.<Boolean>create(emitter -> applyRecordChanges(records, isClearRecord, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUpdateSuccess(model, disposable, result),
                        throwable -> onUpdateError(model, disposable, throwable));
        BookshelfPresenter bookshelfPresenter = this.view;
        if (bookshelfPresenter != null) {
            bookshelfPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    // Clears the records' shelf flags when isClearRecord is set, otherwise resets their last-read times
    private static void applyRecordChanges(ArrayList records,
            boolean isClearRecord,
            ObservableEmitter emitter) {
        // A null list skips the loop and still emits true, so the view is told the update
        // succeeded.
        if (records != null) {
            // Branch order sets precedence. A record with a positive collection id is handled only
            // as a collection, even if it also has an audio book id, and the audio-book check
            // comes before the plain-book path. Both audio-book calls are given the record's book
            // id.
            for (Object item : records) {
                RBookReadRecord record = (RBookReadRecord) item;
                if (isClearRecord) {
                    if (record.getBookCollectionId() > 0) {
                        CollectionDao.INSTANCE.resetLastReadFlag(record.getBookCollectionId());
                    } else if (record.getAudioBookId() > 0) {
                        AudioBookDao.removeFromShelf(Integer.valueOf(record.getBookId()));
                    } else {
                        ReadRecordDao.clearRecordFlags(Integer.valueOf(record.getBookId()));
                        if (record.getBookLongSeriesId() > 0) {
                            LongSeriesDao.resetSeriesRecordTime(Integer.valueOf(record.getBookLongSeriesId()));
                        }
                    }
                } else if (record.getBookCollectionId() > 0) {
                    CollectionDao.INSTANCE.resetRecordTime(record.getBookCollectionId());
                } else if (record.getAudioBookId() > 0) {
                    AudioBookDao.resetLastRecordTime(Integer.valueOf(record.getBookId()));
                } else {
                    // Outside clear mode, a plain book also resets the record time of collections
                    // whose last book it is. Its long series, if it has one, is deleted by id,
                    // whereas clear mode only resets that series' record time.
                    ReadRecordDao.clearLastRecordTime(Integer.valueOf(record.getBookId()));
                    CollectionDao.INSTANCE.resetRecordTimeByLastBook(record.getBookId());
                    if (record.getBookLongSeriesId() > 0) {
                        LongSeriesDao.deleteSeriesById(Integer.valueOf(record.getBookLongSeriesId()));
                    }
                }
            }
        }
        emitter.onNext(true);
    }

    /**
     * The emitted Boolean is not read; reaching onNext is what counts as success.
     */
    private static void onUpdateSuccess(BookEditModel model,
            Ref.ObjectRef disposable,
            Boolean result) {
        if (model.view != null) {
            model.view.notifyState(true);
        }
        if (model.view != null) {
            model.view.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Error path of updateRecords; it reports false, then drops the subscription, in the same
     * order as onUpdateSuccess.
     */
    private static void onUpdateError(BookEditModel model,
            Ref.ObjectRef disposable,
            Throwable throwable) {
        if (model.view != null) {
            model.view.notifyState(false);
        }
        if (model.view != null) {
            model.view.removeDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Has no members; only the public static field above creates it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
