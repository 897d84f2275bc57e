/*
 * Loads and updates an audio book's detail-screen data with RxJava and delivers each result to an
 * AudioBookDetailPresenter. Each operation does its work on Schedulers.io() and registers the
 * returned Disposable with the presenter through addDisposable. Its subscriber callbacks call
 * removeDisposable with that same Disposable once they finish. loadRecords reads the stored record
 * for the presenter's book id. loadBookDetail fetches the remote detail and reports its timing and
 * outcome to ApiTracker. updateLibrary adds a book to the library and, on success, chains into
 * saveRecord to mark the local record as on shelf. Each read of presenter is null-checked, so
 * without a presenter the work still runs but nothing is rendered.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookResponse;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AudioBookLoader {
    /**
     * Set only by the constructor and may be null; every read goes through a null check that falls
     * back to book id 0, to a false cache flag, or to skipping the presenter call.
     */
    private AudioBookDetailPresenter presenter;

    public AudioBookLoader(AudioBookDetailPresenter audioBookDetailPresenter) {
        this.presenter = audioBookDetailPresenter;
    }

    /**
     * Reads the stored record off the main thread, then on the main thread hands it to
     * renderRecord together with z, which is passed through unchanged. The emitted Boolean carries
     * no data; it only tells the main-thread callback that objectRef2 has been filled.
     */
    public final void loadRecords(boolean z) {
        // objectRef holds the subscription, objectRef2 the record read in the background
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
        // The Disposable exists only once subscribe returns, so it is kept in objectRef; the
        // callback reads it from there later to remove exactly this subscription from the
        // presenter.
        objectRef.element = Observable.<Boolean>create(observableEmitter -> loadRecords$lambda$0(objectRef2, this, observableEmitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> loadRecords$lambda$1(this, objectRef2, z, objectRef, bool));
        AudioBookDetailPresenter audioBookDetailPresenter = this.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.addDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Runs on an io thread and stores the looked-up record in the shared holder before emitting,
     * so the holder is filled before the subscriber sees the signal. It calls onNext once and does
     * not call onComplete.
     */
    private static final void loadRecords$lambda$0(Ref.ObjectRef objectRef, AudioBookLoader audioBookLoader, ObservableEmitter observableEmitter) {
        Intrinsics.checkNotNullParameter(objectRef, "$audioRecord");
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(observableEmitter, "it");
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        // Without a presenter the lookup becomes AudioBookDao.findById(0).
        int bookId = audioBookDetailPresenter == null ? 0 : audioBookDetailPresenter.getBookId();
        objectRef.element = AudioBookDao.findById(bookId);
        observableEmitter.onNext(true);
    }

    /**
     * Main-thread subscriber for loadRecords: renders the record captured by the background step,
     * then drops its own subscription from the presenter's set; both steps are skipped when
     * presenter is null.
     */
    private static final void loadRecords$lambda$1(AudioBookLoader audioBookLoader, Ref.ObjectRef objectRef, boolean z, Ref.ObjectRef objectRef2, Boolean bool) {
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$audioRecord");
        Intrinsics.checkNotNullParameter(objectRef2, "$disposable");
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.renderRecord((NPAudioBookRecord) objectRef.element, z);
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef2.element);
        }
    }

    /**
     * Fetches the detail from BookApiRepository with a "detail" request built from the book id, or
     * 0 when nPAudioBook is null. nPAudioBookRecord is not sent; both the success and the failure
     * path pass it on to renderDetail, so the screen gets the record even when the request fails.
     */
    public final void loadBookDetail(NPAudioBook nPAudioBook, NPAudioBookRecord nPAudioBookRecord) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        NPAudioRequest nPAudioRequest = new NPAudioRequest(nPAudioBook == null ? 0 : nPAudioBook.getBookId(), "detail");
        ApiTracker instance = ApiTracker.INSTANCE;
        // Tracking begins and the start time is taken before subscribing, so the elapsed time
        // either callback reports covers the whole round trip, including the thread hops.
        instance.trackBegin("audio_book_detail");
        // Each callback reports now minus this value; a start of 10_000 and a callback at 10_420
        // reports 420 ms.
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadAudioDetail(nPAudioRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ApiResponse>) nPApiResponse -> loadBookDetail$lambda$2(nPAudioRequest, currentTimeMillis, this, nPAudioBookRecord, objectRef, nPApiResponse), (Consumer<Throwable>) th -> loadBookDetail$lambda$3(nPAudioRequest, currentTimeMillis, this, nPAudioBookRecord, objectRef, th));
        AudioBookDetailPresenter audioBookDetailPresenter = this.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.addDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Success path: reports the call to ApiTracker as succeeded with error code 0 and an empty
     * message. It uses the response's getRespTime (0 when the response is null) and the
     * presenter's cache flag (false without a presenter), then renders the book taken from the
     * response data.
     */
    private static final void loadBookDetail$lambda$2(NPAudioRequest nPAudioRequest, long j, AudioBookLoader audioBookLoader, NPAudioBookRecord nPAudioBookRecord, Ref.ObjectRef objectRef, ApiResponse nPApiResponse) {
        Intrinsics.checkNotNullParameter(nPAudioRequest, "$request");
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String nPAudioRequest2 = nPAudioRequest.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        // mask 256 leaves the last long argument at its default value
        ApiTracker.trackEnd$default(instance, "audio_book_detail", nPAudioRequest2, true, currentTimeMillis, 0, "", nPApiResponse == null ? 0L : nPApiResponse.getRespTime(), audioBookLoader.presenter == null ? false : audioBookLoader.presenter.isFromCache(), 0L, 256, null);
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        if (audioBookDetailPresenter != null) {
            NPAudioBookResponse nPAudioBookResponse = (NPAudioBookResponse) nPApiResponse.getData();
            // A response whose data is null renders a null book, the same outcome as the failure
            // path.
            audioBookDetailPresenter.renderDetail(nPAudioBookResponse == null ? null : nPAudioBookResponse.getAudioBook(), nPAudioBookRecord);
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Failure path: gets an error code and a response time from the throwable through ApiTracker
     * and reports the call as failed. It then renders a null book with the caller's record and
     * logs the message last.
     */
    private static final void loadBookDetail$lambda$3(NPAudioRequest nPAudioRequest, long j, AudioBookLoader audioBookLoader, NPAudioBookRecord nPAudioBookRecord, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(nPAudioRequest, "$request");
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullParameter(th, "error");
        int errorCode3 = instance.getErrorCode3(th);
        ApiTracker instance2 = ApiTracker.INSTANCE;
        String nPAudioRequest2 = nPAudioRequest.toString();
        long currentTimeMillis = System.currentTimeMillis() - j;
        // A throwable without a message is tracked with an empty string, while logError below
        // still receives the unchanged getMessage() value.
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(instance2, "audio_book_detail", nPAudioRequest2, false, currentTimeMillis, errorCode3, message, ApiTracker.INSTANCE.getResponseTime(th), audioBookLoader.presenter == null ? false : audioBookLoader.presenter.isFromCache(), 0L, 256, null);
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.renderDetail((NPAudioBook) null, nPAudioBookRecord);
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef.element);
        }
        AppLogger.logError(th.getMessage());
    }

    /**
     * Sends the book id i to the library as a one-element id list, together with the current
     * campaign info from CampaignStore; the other object arguments are null. nPAudioBook is not
     * sent; it is kept only for saveRecord after a successful reply.
     */
    public final void updateLibrary(NPAudioBook nPAudioBook, int i) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(i));
        NPBookLibRequest nPBookLibRequest = new NPBookLibRequest(null, CampaignStore.instance.getCampaignInfo(), null, null, arrayList, null, null, 109, null);
        objectRef.element = BookApiRepository.INSTANCE.addToLibrary(nPBookLibRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(emptyResponse -> updateLibrary$lambda$4(this, nPAudioBook, i, objectRef, emptyResponse), th -> updateLibrary$lambda$6(this, objectRef, th));
        AudioBookDetailPresenter audioBookDetailPresenter = this.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.addDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Success needs a non-null response whose getErrorCode() is 0. It then posts
     * LIBRARY_DATA_UPDATE and calls saveRecord, which sets the shelf state to true only after the
     * local record is saved. Any other reply, for example error code 3, sets the shelf state to
     * false at once.
     */
    private static final void updateLibrary$lambda$4(AudioBookLoader audioBookLoader, NPAudioBook nPAudioBook, int i, Ref.ObjectRef objectRef, EmptyResponse emptyResponse) {
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        boolean z = emptyResponse != null && emptyResponse.getErrorCode() == 0;
        if (z) {
            EventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
            audioBookLoader.saveRecord(nPAudioBook, i);
        } else {
            AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
            if (audioBookDetailPresenter != null) {
                // z is always false on this branch, so this passes false.
                audioBookDetailPresenter.setOnShelfState(z);
            }
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Request failure: logs the message and reports the book as not on the shelf; no local record
     * is written.
     */
    private static final void updateLibrary$lambda$6(AudioBookLoader audioBookLoader, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        AppLogger.logError(th.getMessage());
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.setOnShelfState(false);
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef.element);
        }
    }

    /**
     * Marks the local record as on shelf on an io thread. With no observeOn, saveRecord$lambda$9
     * runs on the io thread that emitted, not on the main thread, so its presenter calls come from
     * that thread.
     */
    private final void saveRecord(NPAudioBook nPAudioBook, int i) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = Observable.<Boolean>create(observableEmitter -> saveRecord$lambda$8(i, nPAudioBook, observableEmitter)).subscribeOn(Schedulers.io()).subscribe(bool -> saveRecord$lambda$9(this, objectRef, bool));
        AudioBookDetailPresenter audioBookDetailPresenter = this.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.addDisposable((Disposable) objectRef.element);
        }
    }

    private static final void saveRecord$lambda$8(int i, NPAudioBook nPAudioBook, ObservableEmitter observableEmitter) {
        Intrinsics.checkNotNullParameter(observableEmitter, "it");
        // The record is looked up by the id i that was sent to the library, not by nPAudioBook's
        // own id.
        NPAudioBookRecord findById = AudioBookDao.findById(i);
        // no stored record yet: build one from the book
        if (findById == null) {
            if (nPAudioBook == null) {
                findById = null;
            } else {
                findById = nPAudioBook.toRecord();
            }
            if (findById != null) {
                // Only a newly built record gets an add time; an existing record keeps the one it
                // already has.
                findById.setAddRecordTime(System.currentTimeMillis());
            }
        }
        if (findById != null) {
            // Existing and newly built records alike are flagged on shelf before saving, so a
            // record that was off shelf is switched back on.
            findById.setOnShelf(true);
        }
        AudioBookDao.save(findById);
        observableEmitter.onNext(true);
    }

    /**
     * Runs after the save: posts LIBRARY_RECORD_UPDATE, sets the presenter's shelf state to true
     * and removes this subscription.
     */
    private static final void saveRecord$lambda$9(AudioBookLoader audioBookLoader, Ref.ObjectRef objectRef, Boolean bool) {
        Intrinsics.checkNotNullParameter(audioBookLoader, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        EventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);
        AudioBookDetailPresenter audioBookDetailPresenter = audioBookLoader.presenter;
        if (audioBookDetailPresenter != null) {
            audioBookDetailPresenter.setOnShelfState(true);
        }
        AudioBookDetailPresenter audioBookDetailPresenter2 = audioBookLoader.presenter;
        if (audioBookDetailPresenter2 != null) {
            audioBookDetailPresenter2.removeDisposable((Disposable) objectRef.element);
        }
    }
}
