/*
 * Sends book ids to the library endpoint through BookApiRepository and, when the server answers
 * with error code 0, posts a library update and writes a shelf read record through ReadRecordDao
 * for each added book. The single-book path and the list path build the same NPBookLibRequest and
 * time the call with ApiTracker, from trackBegin before subscribing to trackEnd in whichever
 * callback fires. Each subscription is held in a CompositeDisposable owned by the instance,
 * created on first use and removed again by its own callback. The companion forwards the static
 * URL getters and the enabled flag, and opens web pages in an external app, showing a toast when
 * no app can handle the link.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class LibraryAdder {
    /**
     * Single companion instance that gives Kotlin-style static access to the members below.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Static page addresses shared by every instance and returned unchanged by both the outer
     * getters and the companion.
     */
    private static String rcoinFaqUrl = "https://cdn.storyapp.example/default/webpage/storyapp/rcoin_faq/index.html";
    private static String starRuleUrl = "https://cdn.storyapp.example/default/webpage/star_rule/index.html#/";
    private static boolean enabled;
    /**
     * Holds in-flight add requests; it stays null until the first addDisposable call creates it.
     */
    private CompositeDisposable disposables;
    
    public static final String getStarRuleUrl() {
        return starRuleUrl;
    }

    public static final String getRcoinFaqUrl() {
        return rcoinFaqUrl;
    }

    public static final void setEnabled(boolean z) {
        enabled = z;
    }

    // Default-argument bridge: bit 8 of the mask means the listener was omitted.
    public static void addToLibrary$default(LibraryAdder libraryAdder, Activity activity, ArrayList arrayList, RBookInfo rBookInfo, Function1 function1, int i, Object object) {
        if ((i & 8) != 0) {
            function1 = null;
        }
        libraryAdder.addToLibrary(activity, arrayList, rBookInfo, function1);
    }

    /**
     * Returns without calling the listener when activity or bookIds is null. Otherwise the
     * listener runs once, from the success or the error callback, with whether the server accepted
     * the add. bookInfo is only used to write the read record after success, and a null bookInfo
     * saves no record.
     */
    public final void addToLibrary(Activity activity, ArrayList<Integer> bookIds, RBookInfo bookInfo, Function1<? super Boolean, Unit> listener) {
        if (activity == null) return;
        if (bookIds == null) return;
        
        // The Disposable is boxed in a Ref so the callbacks, which are created before subscribe
        // returns, can read it later and remove it from the composite.
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final NPBookLibRequest npBookLibRequest = new NPBookLibRequest(bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("add_to_library");
        final long currentTimeMillis = System.currentTimeMillis();
        // No observeOn is applied in this chain, so the callbacks run on whatever thread the
        // source emits on, not necessarily the main thread.
        objectRef.element = BookApiRepository.INSTANCE.addToLibrary(npBookLibRequest).subscribeOn(Schedulers.io()).subscribe(
            response -> {
                 onAddSuccess(objectRef, npBookLibRequest, currentTimeMillis, activity, listener, this, bookInfo, response);
            },
            error -> {
                onAddError(npBookLibRequest, currentTimeMillis, activity, listener, objectRef, this, error);
            }
        );
        Disposable disposable = objectRef.element;
        if (disposable != null) addDisposable(disposable);
        // If the request finished before subscribe returned, the callbacks found the Ref still
        // null and removed nothing, so this check drops the already finished subscription from the
        // composite.
        if (disposable != null && disposable.isDisposed()) removeDisposable(disposable);
    }

    /**
     * Works like addToLibrary but takes no listener, and on success writes a record for every book
     * in the list in order.
     */
    public final void addListToLibrary(Activity activity, List<RBookInfo> bookList) {
        if (activity == null) return;
        if (bookList == null) return;
        
        ArrayList<Integer> ids = new ArrayList<>();
        for (RBookInfo bean : bookList) {
            Integer bookId = bean.getBookId();
            // A missing book id is sent as -1, so the id list keeps the same length and order as
            // bookList; for example, ids 5, null, 9 become [5, -1, 9].
            ids.add(Integer.valueOf(bookId != null ? bookId.intValue() : -1));
        }
        
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final NPBookLibRequest npBookLibRequest = new NPBookLibRequest(ids, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("add_to_library");
        final long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.addToLibrary(npBookLibRequest).subscribeOn(Schedulers.io()).subscribe(
            response -> {
                 onAddListSuccess(objectRef, npBookLibRequest, currentTimeMillis, activity, bookList, this, response);
            },
            error -> {
                onAddListError(npBookLibRequest, currentTimeMillis, activity, objectRef, this, error);
            }
        );
        Disposable disposable = objectRef.element;
        if (disposable != null) addDisposable(disposable);
        if (disposable != null && disposable.isDisposed()) removeDisposable(disposable);
    }

    /**
     * Handles a success emission. A non-null response whose error code isn't 0 still counts as a
     * failure, so the listener gets false.
     */
    private static final void onAddSuccess(Ref.ObjectRef<Disposable> disposable, NPBookLibRequest request, long startTime, Activity activity, Function1 listener, LibraryAdder adder, RBookInfo bookInfo, EmptyResponse response) {
        Disposable disposable2 = disposable.element;
        // Removing first releases the subscription whichever branch follows, and
        // CompositeDisposable.remove also disposes it.
        if (disposable2 != null) adder.removeDisposable(disposable2);
        
        // Error code 0 is the only success. A null response counts as a failure and is tracked
        // below with code -1, an empty message and response time 0.
        boolean success = response != null && response.getErrorCode() == 0;
        
        if (success) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), activity.isFinishing(), 0L, 256, null);
            
            // Posted before the listener runs and before the record is saved, so subscribers see
            // this event ahead of the record write, which then posts LIBRARY_RECORD_UPDATE.
            AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
            
            if (listener != null) {
                // Invoked on the callback thread; nothing here switches to the main thread.
                listener.invoke(true);
            }
            
            adder.onBookAdded(response, bookInfo);
        } else {
            if (listener != null) {
                listener.invoke(false);
            }
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, response == null ? -1 : response.getErrorCode(), response != null && response.getMessage() != null ? response.getMessage() : "", response == null ? 0L : response.getRespTime(), activity.isFinishing(), 0L, 256, null);
        }
    }

    /**
     * Transport and parsing failures land here. ApiTracker's helpers derive the error code and
     * response time from the Throwable, and a null message is tracked as an empty string.
     */
    private static final void onAddError(NPBookLibRequest request, long startTime, Activity activity, Function1 listener, Ref.ObjectRef<Disposable> disposable, LibraryAdder adder, Throwable error) {
        AppLogger.error(error.getMessage());
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() != null ? error.getMessage() : "", ApiTracker.INSTANCE.getResponseTime(error), activity.isFinishing(), 0L, 256, null);
        
        if (listener != null) {
            listener.invoke(false);
        }
        
        // Here the subscription is removed last, after tracking and the listener have run.
        Disposable disposable2 = disposable.element;
        if (disposable2 != null) adder.removeDisposable(disposable2);
    }

    private static final void onAddListSuccess(Ref.ObjectRef<Disposable> disposable, NPBookLibRequest request, long startTime, Activity activity, List bookList, LibraryAdder adder, EmptyResponse response) {
        Disposable disposable2 = disposable.element;
        if (disposable2 != null) adder.removeDisposable(disposable2);
        
        if (response != null && response.getErrorCode() == 0) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), activity.isFinishing(), 0L, 256, null);
            
            AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
            
            // The unchecked cast relies on addListToLibrary passing its List<RBookInfo>. A record
            // is written for each book, even one whose id was sent as -1.
            for (RBookInfo bookInfo : (List<RBookInfo>) bookList) {
                adder.onBookAdded(response, bookInfo);
            }
        } else {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, response == null ? -1 : response.getErrorCode(), response != null && response.getMessage() != null ? response.getMessage() : "", response == null ? 0L : response.getRespTime(), activity.isFinishing(), 0L, 256, null);
        }
    }

    /**
     * Same tracking as onAddError, but there is no listener to notify.
     */
    private static final void onAddListError(NPBookLibRequest request, long startTime, Activity activity, Ref.ObjectRef<Disposable> disposable, LibraryAdder adder, Throwable error) {
        AppLogger.error(error.getMessage());
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() != null ? error.getMessage() : "", ApiTracker.INSTANCE.getResponseTime(error), activity.isFinishing(), 0L, 256, null);
        
        Disposable disposable2 = disposable.element;
        if (disposable2 != null) adder.removeDisposable(disposable2);
    }

    /**
     * Saves the record only for a non-null response; both success paths reach this only with error
     * code 0.
     */
    private final void onBookAdded(EmptyResponse response, RBookInfo bookInfo) {
        if (response != null) {
             saveReadRecord(bookInfo);
        }
    }

    /**
     * Builds a fresh record from the server-side book info and carries over the reading position
     * of any enabled record with the same book id. It then inserts or updates the record through
     * ReadRecordDao and posts LIBRARY_RECORD_UPDATE. A null bookInfo returns at once.
     */
    private final void saveReadRecord(RBookInfo bookInfo) {
        if (bookInfo == null) return;

        // Joins the book id and name with an underscore, so 12 and "Tides" give "12_Tides"; a null
        // id or name appears as the text null.
        String recordId = bookInfo.getBookId() + "_" + bookInfo.getBookName();
        
        // Many constructor fields are set again by the setters that follow; any field not set
        // below keeps the value passed here.
        RBookReadRecord bookReadRecord = new RBookReadRecord(
            recordId, 
            bookInfo.getBookId() == null ? 0 : bookInfo.getBookId().intValue(), 
            false, 
            null, null, null, 0L, 0L, 0L, 0L, 
            0, 0, 0, 0, 0.0f, 
            0, false, 0, false, false, 
            0, false, false, null, 0, 
            0, null, false, 0, 0, 
            0, false, false, false, false, 
            null, null, null, null, null, 
            false, false, false, null, false, 
            null, 0, null, 0, 0, 
            0, null, null, null, false, 
            false, false, false, 0L, 0, 
            0, null, null, 0, 0, 
            0, 0, 0, 0, null, 
            null, null, null, 0, -4, 
            -1, 1023, null
        );

        // Looked up before the position fields are chosen. A null result means the book starts at
        // chapter 1, page 1.
        RBookReadRecord exRecord = ReadRecordDao.findEnabledRecordByBookId(bookInfo.getBookId());
        
        Integer isForbidden = bookInfo.getIsForbidden();
        bookReadRecord.setBookEnabled(isForbidden != null && isForbidden.intValue() == 0);
        
        bookReadRecord.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
        bookReadRecord.setBookName(bookInfo.getBookName());
        bookReadRecord.setBookAuthor(bookInfo.getBookAuthor());
        bookReadRecord.setStartRecordTime(System.currentTimeMillis());
        bookReadRecord.setAddRecordTime(System.currentTimeMillis());
        bookReadRecord.setStartRecordTime(System.currentTimeMillis());
        
        Integer chapterCount = bookInfo.getChapterCount();
        // A null chapter count is stored as 0.
        bookReadRecord.setChapterCount(chapterCount == null ? 0 : chapterCount.intValue());
        bookReadRecord.setInSerial(bookInfo.isInSerial());
        
        // Keep the reading position of an existing record, otherwise start at the beginning
        if (exRecord == null) {
            // Chapter and page numbering start at 1, while position, progress and total pages
            // start at 0.
            bookReadRecord.setLastReadChapter(1);
            bookReadRecord.setLastReadPage(1);
            bookReadRecord.setLastPagePosition(0);
            bookReadRecord.setLastReadProgress(0.0f);
            bookReadRecord.setTotalPage(0);
        } else {
            bookReadRecord.setLastReadChapter(exRecord.getLastReadChapter());
            bookReadRecord.setLastReadPage(exRecord.getLastReadPage());
            bookReadRecord.setLastPagePosition(exRecord.getLastPagePosition());
            bookReadRecord.setLastReadProgress(exRecord.getLastReadProgress());
            bookReadRecord.setTotalPage(exRecord.getTotalPage());
        }
        
        bookReadRecord.setOnShelf(true);
        
        Integer lastAvailableChapter = bookInfo.getChapterCount();
        // Unlike the chapter count above, a null count here falls back to the reader's default
        // chapter limit instead of 0. So a book with no count stores 0 chapters but the default
        // limit as its last available chapter.
        bookReadRecord.setLastAvailableChapter(lastAvailableChapter == null ? ReaderChapterManager.Companion.getInstance().getDefaultLimit() : lastAvailableChapter.intValue());
        
        Integer isComplete = bookInfo.getIsComplete();
        // Only isComplete equal to 1 marks the book complete; null or any other value gives false.
        bookReadRecord.setComplete(isComplete != null && isComplete.intValue() == 1);
        
        bookReadRecord.setBookEnabled(Integer.valueOf(1).equals(bookInfo.getHasCopyright()));
        bookReadRecord.setDelete(false);
        
        bookReadRecord.setExpireRemaining(bookInfo.getExpireRemaining());
        bookReadRecord.setExpireDate(bookInfo.getExpireDate());
        bookReadRecord.setSupportOffline(bookInfo.getSupportOffline());
        bookReadRecord.setAddToShelfType(true);
        bookReadRecord.setRealSerial(bookInfo.getIsRealSerial() == 1);
        
        Integer sChapterCount = bookInfo.getChapterCount();
        // A null count gives 0 here, the same as the plain chapter count field.
        bookReadRecord.setRealSerialChapterCount(sChapterCount == null ? 0 : sChapterCount.intValue());
        
        bookReadRecord.setRealSerialUpdateTime(bookInfo.getRealSerialDuration());
        
        if (bookInfo != null) {
            String languageCode = bookInfo.getLanguageCode();
            // A null language code leaves the language field as the constructor set it.
            if (languageCode != null) {
                bookReadRecord.setLanguageCode(languageCode);
            }
        }
        
        // The record is written on the callback thread before the update event is posted, so
        // listeners of that event can read the stored record.
        ReadRecordDao.insertOrUpdateRecord(bookReadRecord, true);
        
        AppEventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);
    }
    
    /**
     * Ignores a null disposable and creates the composite on first use. The subscription is added
     * only while the composite isn't disposed; once the composite is disposed, new subscriptions
     * are not tracked.
     */
    private final void addDisposable(Disposable disposable) {
        if (disposable == null) return;
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        boolean isDisposed = disposables != null && !disposables.isDisposed();
        if (isDisposed) {
            if (disposables != null) disposables.add(disposable);
        }
    }
    
    /**
     * Removes only from an existing composite that isn't disposed. RxJava's
     * CompositeDisposable.remove also disposes what it removes, so a callback that removes its own
     * subscription ends it.
     */
    private final void removeDisposable(Disposable disposable) {
        if (disposable == null) return;
        boolean isDisposed = disposables != null && disposables.isDisposed();
        if (!isDisposed) {
            if (disposables != null) disposables.remove(disposable);
        }
    }


    /**
     * The synthetic constructor taking DefaultConstructorMarker is how the outer class creates its
     * single companion instance.
     */
    public static final class Companion {
        private Companion() { }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Forwards to the outer static setter, so the flag it writes is shared by all instances.
         */
        public final void setEnabled(boolean z) {
            LibraryAdder.setEnabled(z);
        }

        public final String getRcoinFaqUrl() {
            return LibraryAdder.getRcoinFaqUrl();
        }

        public final String getStarRuleUrl() {
            return LibraryAdder.getStarRuleUrl();
        }

        /**
         * Opens url with any app that handles ACTION_VIEW. If resolveActivity finds none, the
         * no_browser string is shown as a toast and nothing is started, which avoids
         * ActivityNotFoundException.
         */
        public final void openUrl(Context context, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                safedkStartActivity(context, intent);
            } else {
                MessageToaster companion = MessageToaster.INSTANCE;
                String string = context.getString(R.string.no_browser);
                companion.showToast(context, string);
            }
        }

        // Starts the activity through SafeDK's brand-safety tracking
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent returns after the log line, so neither the ad-click check nor
            // startActivity runs.
            if (intent == null) {
                return;
            }
            // The intent is passed to the brand-safety check together with a fixed package name
            // string before the activity starts.
            BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
            context.startActivity(intent);
        }
    }
}
