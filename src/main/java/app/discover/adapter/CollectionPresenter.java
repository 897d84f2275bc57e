/*
 * Loads a book collection through BookApiRepository, turns its books into read records for a
 * RecordListHost, and keeps the collection's local and server-side reading state in step. Each
 * operation builds an Rx stream, subscribes it on the io scheduler, keeps the Disposable in a
 * Ref.ObjectRef holder and registers it with the host; the callbacks remove it again. The load
 * path runs loadBookList, onBookListLoaded or onBookListError, processCollection, buildReadRecords
 * and onRecordsReady. The host's notifyRecords receives null whenever the id is -1, the request
 * fails, the collection is missing or building records fails.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class CollectionPresenter {
   /**
    * Receives results and owns the disposables. Every use null-checks it, so without a host the
    * work still runs but results and disposable registration are skipped.
    */
   private final RecordListHost view;
   public static final CollectionPresenter.Companion companion = new CollectionPresenter.Companion(null);

   public CollectionPresenter(RecordListHost view) {
      super();
      this.view = view;
   }

   public final RecordListHost getView() {
      return this.view;
   }


   /**
    * An id of -1 goes straight to notifyRecords(null) without any request. Any other id is
    * requested together with the current campaign info. This is the only stream here observed on
    * the main thread; the others deliver on the io scheduler.
    */
   public final void loadBookList(int bookListId) {
      if (bookListId == -1) {
         RecordListHost vv = this.view;
         if (vv != null) {
            vv.notifyRecords((ArrayList)null);
         }

      } else {
         // The callbacks are created before subscribe returns the Disposable, so they read
         // holder.element when they run in order to remove the right subscription from the host.
         Ref.ObjectRef disposable = new Ref.ObjectRef<>();
         BookInfoRequest request = new BookInfoRequest(
                  -1,
                  CampaignStore.instance.getCampaignInfo(),
            null, null, null, null, null, 0, 0,
            0, 0, bookListId,
            0, null, 0, null, 0, 0, 0, 0, 0, null, 1, null, 12580860, null);
         // Opens the "book_list_detail" timing report; whichever callback runs sends the matching
         // end report with the time elapsed since startTime.
         ApiTracker.INSTANCE.trackBegin("book_list_detail");
         long startTime = System.currentTimeMillis();
         Disposable subscription = BookApiRepository.INSTANCE.loadBookCollectionDetail(request)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                           (Consumer<ApiResponse>) (response) -> { onBookListLoaded(request, startTime, this, disposable, response); },
                           (Consumer<Throwable>) (e) -> { onBookListError(request, startTime, this, disposable, e); }
                  );
         disposable.element = subscription;
         RecordListHost vv = this.view;
         if (vv != null) {
            subscription = (Disposable)disposable.element;
            vv.addDisposable(subscription);
         }

      }
   }

   /**
    * Reports the call as successful with error code 0 and the server's response time, then hands
    * the response's book collection to processCollection (null when the response carries no data)
    * and removes its disposable from the host.
    */
   private static final void onBookListLoaded(final BookInfoRequest request, final long startTime, final CollectionPresenter presenter, final Ref.ObjectRef disposable, ApiResponse it) {
      ApiTracker tracker = ApiTracker.INSTANCE;
      String requestText = request.toString();
      long duration = System.currentTimeMillis() - startTime;
      int errorCode = 0;
      String errorMessage = "";
      long respTime = it.getRespTime();
      // The flag given to the tracker is the host's isDetached(), or false when there is no host.
      RecordListHost host = presenter.view;
      boolean fromCache;
      if (host == null) {
         fromCache = false;
      } else {
         fromCache = host.isDetached();
      }

      ApiTracker.trackEnd$default(tracker, "book_list_detail", requestText, true, duration, errorCode, errorMessage, respTime, fromCache, 0L, 256, null);
      BookCollectionInfo info = (BookCollectionInfo)it.getData();

      // processCollection only starts a second io stream and returns; the records reach the host
      // through that stream's own callback.
      presenter.processCollection(info == null ? null : info.getBookCollection());
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * Derives the error code and response time from the throwable through ApiTracker and uses an
    * empty message when the throwable has none. It reports the call as failed, logs the message,
    * and treats the result as no collection, so the host receives notifyRecords(null).
    */
   private static final void onBookListError(final BookInfoRequest request, final long startTime, final CollectionPresenter presenter, final Ref.ObjectRef disposable, Throwable e) {
      ApiTracker tracker = ApiTracker.INSTANCE;
      String requestText = request.toString();
      long duration = System.currentTimeMillis() - startTime;
      ApiTracker errorTracker = ApiTracker.INSTANCE;
      int errorCode = errorTracker.getErrorCode3(e);
      String errorMessage = e.getMessage();
      if (errorMessage == null) {
         errorMessage = "";
      }


      long respTime = ApiTracker.INSTANCE.getResponseTime(e);
      RecordListHost host = presenter.view;
      boolean fromCache;
      if (host == null) {
         fromCache = false;
      } else {
         fromCache = host.isDetached();
      }

      ApiTracker.trackEnd$default(tracker, "book_list_detail", requestText, false, duration, errorCode, errorMessage, respTime, fromCache, 0L, 256, null);
      AppLogger.logError(e.getMessage());
      presenter.processCollection((NBookCollection)null);
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * A null collection produces notifyRecords(null) at once. Otherwise the records are built on
    * the io scheduler; with no observeOn, onRecordsReady and the error branch also run on that io
    * thread, so the host's notifyRecords is called off the main thread.
    */
   private final void processCollection(NBookCollection collection) {
      if (collection == null) {
         RecordListHost v = this.view;
         if (v != null) {
            v.notifyRecords((ArrayList)null);
         }

      } else {
         Ref.ObjectRef disposable = new Ref.ObjectRef<>();
         Disposable subscription = Observable
                  .create((emitter) -> { buildReadRecords(collection, this, emitter); })
                  .subscribeOn(Schedulers.io())
                  .subscribe(
                           (list) -> { onRecordsReady(this, disposable, (ArrayList)list); },
                           (e) -> {
                              // The error branch removes the disposable itself, because
                              // onRecordsError only notifies the host.
                              RecordListHost host = this.view;
                              if (host != null) {
                                 host.removeDisposable((Disposable)disposable.element);
                              }
                              onRecordsError(this, e);
                           }
                  );
         disposable.element = subscription;
         RecordListHost v = this.view;
         if (v != null) {
            subscription = (Disposable)disposable.element;
            v.addDisposable(subscription);
         }

      }
   }

   /**
    * Refreshes and saves the collection, then looks up the stored collection with the same id (-1
    * when the id is null) to learn which book was opened last. For each serial book it uses the
    * enabled local read record, refreshed with the online expiry and series data, or else a new
    * record from toReadRecord. It then sorts the list and emits it once.
    */
   private static final void buildReadRecords(NBookCollection collection, CollectionPresenter presenter, ObservableEmitter it) {
      collection.refreshSerialBookIdList();
      CollectionDao.saveCollection(collection);
      ArrayList readRecords = new ArrayList();
      Integer bookListId = collection.getBookListId();
      NBookCollection existing = CollectionDao.findByCollectionId(bookListId == null ? -1 : bookListId);
      // The value -1 is used when there is no stored collection or the stored one has no last book
      // id.
      int lastBookId = -1;
      if (existing != null) {
         Integer existingLastBookId = existing.getLastBookId();
         if (existingLastBookId != null) {
            lastBookId = existingLastBookId;
         }
      }

      ArrayList<RBookInfo> bookInfos = collection.getMSerialBookList();
      if (bookInfos != null) {
         for (RBookInfo info : bookInfos) {
            // Every online book goes into BookCache, whether or not it has a local record; the
            // expiry check below consults that cache.
            BookCache.getInstance().addBook(info);
            RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(info.getBookId());
            if (record != null) {
               record.setExpireDate(info.getExpireDate());
               record.setExpireRemaining(info.getExpireRemaining());
               record.setSeriesTag(info.getSeriesTag());
               record.setSeriesIndex(info.getSeriesIndex());
               long lastRecordTime = record.getLastRecordTime();
               long restoredTime = 0;
               // an unread record of the book last opened in the collection takes the collection's read time
               if (lastRecordTime <= 0 && record.getBookId() == lastBookId) {
                  if (existing != null) {
                     restoredTime = existing.getLastRecordTime();
                  }

                  record.setLastRecordTime(restoredTime);
               }

               // A null expireRemaining counts as 0, which is treated as not expired.
               long expireRemaining = 0;
               Integer i = record.getExpireRemaining();
               if (i != null) {
                  expireRemaining = i.intValue();
               }

               // A book with negative remaining time and no expired-read support gets a time of
               // -100. That is below the 0 of an unread record, so the descending time sort places
               // it last.
               if (expireRemaining < 0 && !BookCache.getInstance().isRecordSupportExpireRead(record)) {
                  record.setLastRecordTime(-100);
               }
            }

            if (record == null) {
               record = presenter.toReadRecord(info);
            }

            readRecords.add(record);
         }
      }

      List records = (java.util.List)readRecords;
      // Two stable sorts. The first orders by series index ascending, and compareValues puts null
      // before any value. The second orders by last read time descending, and because it is
      // stable, books with equal times keep their series order. Example: A(series 2, time 0),
      // B(series 1, time 0), C(series 3, time 500) become B, A, C after the first sort and C, B, A
      // after the second.
      if (records.size() > 1) {
         CollectionsKt.sortWith(records, new Comparator() {
            @Override
            public final int compare(Object p0, Object p1) {
               int result = 0;
               Comparable v0 = (Comparable)((RBookReadRecord)p0).getSeriesIndex();
               Comparable v1 = (Comparable)((RBookReadRecord)p1).getSeriesIndex();
               result = ComparisonsKt.compareValues(v0, v1);
               return result;
            }

         });
      }

      if (records.size() > 1) {
         CollectionsKt.sortWith(records, new Comparator() {
            @Override
            public final int compare(Object p0, Object p1) {
               Comparable<Long> v0 = (Comparable<Long>)((RBookReadRecord)p0).getLastRecordTime();
               Comparable<Long> v1 = (Comparable<Long>)((RBookReadRecord)p1).getLastRecordTime();
               // Passing v1 before v0 reverses the order, so more recent times come first.
               return ComparisonsKt.compareValues(v1, v0);
            }

         });
      }

      // The list is emitted in a single onNext, which reaches onRecordsReady on this same io
      // thread.
      it.onNext(readRecords);
   }

   /**
    * Removes the disposable from the host first, then hands the list to notifyRecords; with no
    * host, both steps are skipped.
    */
   private static final void onRecordsReady(CollectionPresenter presenter, Ref.ObjectRef disposable, ArrayList list) {
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

      RecordListHost v2 = presenter.view;
      if (v2 != null) {
         v2.notifyRecords(
            (ArrayList<RBookReadRecord>) list
         );
      }

   }

   /**
    * A failure while building records reaches the host as notifyRecords(null), the same signal as
    * a missing collection.
    */
   private static final void onRecordsError(CollectionPresenter presenter, Throwable e) {
      RecordListHost v = presenter.view;
      if (v != null) {
         v.notifyRecords((ArrayList)null);
      }

   }

   /**
    * Builds a record for a book that has no enabled local record. The key is bookId + "_" +
    * bookName, so a null id appears as "null" in the key while the numeric id falls back to 0.
    * Integer flags become true only when they are exactly 1, with null counting as false. onShelf
    * is the reverse: true unless isRecommended is 1.
    */
   private final RBookReadRecord toReadRecord(RBookInfo onlineBookInfo) {
      String key = onlineBookInfo.getBookId() + "_" + onlineBookInfo.getBookName();
      Integer bookId = onlineBookInfo.getBookId();

      RBookReadRecord record = new RBookReadRecord(key, (null == bookId) ? 0 : bookId, false, null, null, null, 0L, 0L, 0L,
               0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false,
               null, 0, 0, null, false, 0, 0, 0, false, false, false, false,
               null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0,
               0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0,
               0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
      record.setBookCoverImgUrl(onlineBookInfo.getBookCoverUrl());
      record.setBookName(onlineBookInfo.getBookName());
      record.setBookAuthor(onlineBookInfo.getBookAuthor());
      Integer vv = onlineBookInfo.getChapterCount();
      record.setChapterCount(null == vv ? 0 : vv);
      record.setOnShelf(onlineBookInfo.getIsRecommended() != 1);
      vv = onlineBookInfo.getIsComplete();
      record.setComplete(null != vv && vv == 1 ? true : false);
      record.setHasCopyright(onlineBookInfo.getHasCopyright());
      record.setAutoAddToShelf(true);
      record.setRecommended(onlineBookInfo.getIsRecommended());
      vv = onlineBookInfo.getIsOfflinePurchased();
      record.setHadPurchasedOffLine(null != vv && vv == 1 ? true : false);
      record.setHasLocker(onlineBookInfo.getHasLocker());
      // serialType and inSerial are both taken from isSerialByNet.
      vv = onlineBookInfo.getIsSerialByNet();
      record.setSerialType(null != vv && vv == 1 ? true : false);
      // The current and the total serial chapter numbers both start from the same server value.
      record.setCurrentSerialChapterNum(onlineBookInfo.getSerialChapterNum());
      record.setSerialChapterNum(onlineBookInfo.getSerialChapterNum());
      vv = onlineBookInfo.getIsSerialByNet();
      record.setInSerial(null != vv && vv == 1 ? true : false);
      record.setOpenFromLib(true);
      record.setExpireRemaining(onlineBookInfo.getExpireRemaining());
      record.setExpireDate(onlineBookInfo.getExpireDate());
      record.setSupportOffline(onlineBookInfo.getSupportOffline());
      record.setBookRating(onlineBookInfo.getRating());
      record.setRealSerial(onlineBookInfo.getIsRealSerial() == 1);
      // realSerialChapterCount reuses chapterCount, with 0 for null.
      vv = onlineBookInfo.getChapterCount();
      record.setRealSerialChapterCount(null == vv ? 0 : vv);
      record.setRealSerialUpdateTime(onlineBookInfo.getRealSerialDuration());
      record.setSeriesIndex(onlineBookInfo.getSeriesIndex());
      record.setSeriesTag(onlineBookInfo.getSeriesTag());
      return record;
   }

   /**
    * On the io scheduler, a positive collectionId is passed to ReadRecordDao.markRecordFlagged;
    * zero or negative ids do nothing. Either way the stream emits true. The subscriber only
    * removes the disposable, so the host gets no result callback.
    */
   public final void deleteCollection(int collectionId) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      Disposable subscription = Observable
               .create((emitter) -> { deleteCollectionAsync(collectionId, emitter); })
               .subscribeOn(Schedulers.io())
               .subscribe(
                        (success) -> { onCollectionDeleted(this, disposable, (Boolean)success); }
               );
      disposable.element = subscription;
      RecordListHost v = this.view;
      if (v != null) {
         subscription = (Disposable)disposable.element;
         v.addDisposable(subscription);
      }

   }

   private static final void deleteCollectionAsync(int collectionId, ObservableEmitter it) {
      if (collectionId > 0) {
         Integer id = collectionId;
         ReadRecordDao.markRecordFlagged(id);
      }

      it.onNext(true);
   }

   private static final void onCollectionDeleted(CollectionPresenter presenter, Ref.ObjectRef disposable, Boolean success) {
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * On the io scheduler, stamps the stored collection with the current time as its last read
    * time, refreshes its serial book ids, records lastBookId only when it is positive, and saves
    * it. The value callback then pushes the reading state to the server through syncCollection.
    */
   public final void loadCollection(int collectionId, int lastBookId) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      Disposable subscription = Observable.create((emitter) -> {
               fetchCollection(collectionId, lastBookId, emitter);
            }).subscribeOn(Schedulers.io())
               .subscribe(
                        (collection) -> { onCollectionLoaded(this, lastBookId, disposable, (NBookCollection)collection); },
                        (e) -> { onCollectionLoadError(this, disposable, e); }
               );
      disposable.element = subscription;
      RecordListHost v = this.view;
      if (v != null) {
         subscription = (Disposable)disposable.element;
         v.addDisposable(subscription);
      }

   }

   /**
    * When no collection is stored the stream completes without a value, so onCollectionLoaded and
    * syncCollection do not run.
    */
   private static final void fetchCollection(int collectionId, int lastBookId, ObservableEmitter it) {
      NBookCollection collection = CollectionDao.findByCollectionId(collectionId);
      if (collection != null) {
         // The timestamp is in milliseconds; toSyncRecord later converts it to seconds.
         collection.setLastRecordTime(System.currentTimeMillis());
      }

      if (collection != null) {
         collection.refreshSerialBookIdList();
      }

      if (lastBookId > 0 && collection != null) {
         collection.setLastBookId(lastBookId);
      }

      CollectionDao.saveCollection(collection);
      if (collection == null) {
         it.onComplete();
      } else {
         it.onNext(collection);
      }

   }

   /**
    * The same lastBookId goes to syncCollection, which sets it on the sync record even when it is
    * 0 or negative.
    */
   private static final void onCollectionLoaded(CollectionPresenter presenter, int lastBookId, Ref.ObjectRef disposable, NBookCollection it) {
      presenter.syncCollection(it, lastBookId);
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * A failure is not passed on to the host; the only action is removing the disposable.
    */
   private static final void onCollectionLoadError(CollectionPresenter presenter, Ref.ObjectRef disposable, Throwable it) {
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * Sends one sync record describing the collection's reading state through LoginRepository. A
    * null collection yields no record, and then nothing is sent. Otherwise the record's last read
    * book is overwritten with lastBookId, so the caller's value replaces the collection's own. The
    * request wraps the single record in a list together with the campaign info.
    */
   public final void syncCollection(NBookCollection collection, int lastBookId) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      NPCollectionRecordSync record = this.toSyncRecord(collection);
      if (record != null) {
         record.setLastReadBookId(lastBookId);
      }

      if (null != record) {
         ArrayList v0 = new ArrayList();
         v0.add(record);
         NPCollectionRecordSyncRes request = new NPCollectionRecordSyncRes(v0, 0,
                  CampaignStore.instance.getCampaignInfo(), null, 10, null);
         // Timing for this call goes through ApiRequestTracker. The callbacks send the end report
         // there too, with an empty request text.
         ApiRequestTracker.INSTANCE.reportBegin("sync_collection_record");
         long startTime = System.currentTimeMillis();
         Disposable subscription = LoginRepository.INSTANCE
                  .updateBookCollectionRecord(request)
                  .subscribeOn(Schedulers.io())
                  .subscribe(
                           (result) -> { onSyncSuccess(startTime, this, disposable, result); },
                           (e) -> { onSyncError(startTime, this, disposable, e); }
                  );
         disposable.element = subscription;
         RecordListHost v2 = this.view;
         if (v2 != null) {
            Disposable vv = (Disposable)disposable.element;
            v2.addDisposable(vv);
         }

      }
   }

   /**
    * Reports the sync as successful with code 0 and the response time. Apart from losing the
    * disposable, the host is not told anything.
    */
   private static final void onSyncSuccess(long startTime, CollectionPresenter presenter, Ref.ObjectRef disposable, EmptyResponse it) {
      ApiRequestTracker tracker = ApiRequestTracker.INSTANCE;
      String apiName = "sync_collection_record";

      long duration = System.currentTimeMillis() - startTime;
      int errorCode = 0;
      String errorMessage = "";
      long respTime = it.getRespTime();
      RecordListHost host = presenter.view;
      boolean fromCache;
      if (host == null) {
         fromCache = false;
      } else {
         fromCache = host.isDetached();
      }

      ApiRequestTracker.reportEnd$default(tracker, apiName, "", true, duration, errorCode, errorMessage, respTime, fromCache, 0L, 256, null);
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * Logs the message first and then reports failure. The error code and response time come from
    * ApiTracker, while the report itself goes to ApiRequestTracker.
    */
   private static final void onSyncError(long startTime, CollectionPresenter presenter, Ref.ObjectRef disposable, Throwable e) {
      AppLogger.logError(e.getMessage());
      ApiRequestTracker tracker = ApiRequestTracker.INSTANCE;
      long duration = System.currentTimeMillis() - startTime;
      ApiTracker errorTracker = ApiTracker.INSTANCE;
      int errorCode = errorTracker.getErrorCode3(e);
      String errorMessage = e.getMessage();
      if (errorMessage == null) {
         errorMessage = "";
      }

      long respTime = ApiTracker.INSTANCE.getResponseTime(e);
      RecordListHost host = presenter.view;
      boolean fromCache;
      if (host == null) {
         fromCache = false;
      } else {
         fromCache = host.isDetached();
      }

      ApiRequestTracker.reportEnd$default(tracker, "sync_collection_record", "", false, duration, errorCode, errorMessage, respTime, fromCache, 0L, 256, null);
      RecordListHost v = presenter.view;
      if (v != null) {
         Disposable vv = (Disposable)disposable.element;
         v.removeDisposable(vv);
      }

   }

   /**
    * Returns null for a null collection. Otherwise it copies the id, name, covers, library flag
    * and last book into a new sync record. Times are kept locally in milliseconds and sent in
    * whole seconds by integer division; for example, 5999 ms becomes 5.
    */
   private final NPCollectionRecordSync toSyncRecord(NBookCollection collection) {
      if (collection == null) {
         return null;
      } else {
         NPCollectionRecordSync record = new NPCollectionRecordSync(
                  -1, 0L, 0L,
                  null, null, null, null, null, null, 510, null
         );
         record.setBookCollectionId(collection.getBookListId());
         record.setAddRecordTime(collection.getAddRecordTime() / 1000L);
         record.setLastReadTime(collection.getLastRecordTime() / 1000L);
         record.setLastReadBookId(collection.getLastBookId());
         record.setBookListName(collection.getBookListName());
         record.setBookListCover(collection.getBookListCover());
         record.setBookListSquareCover(collection.getBookListSquareCover());
         record.setIsInLibrary(collection.getIsInLibrary());
         return record;
      }
   }


   /**
    * Has no members; the public constructor ignores its marker argument and delegates to the
    * private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
