/*
 * Runs the audio-book screen's background work for a view: loading pages of books from the API,
 * adding a book to the library and recording it locally as on-shelf, and listing the local shelf.
 * Each operation builds an RxJava chain, keeps its Disposable in a Ref.ObjectRef so the callbacks
 * can reach it, and registers it with the view. Every callback later removes that Disposable from
 * the view. Adding a book is two steps: after the server call succeeds, saveBookRecord writes the
 * local record, and only then is the view told the result. Every view call checks for null first.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class AudioBookPresenter {
   /**
    * May be null, so every use below is guarded.
    */
   private final AudioBookView view;

   public AudioBookPresenter(AudioBookView view) {
      this.view = view;
   }

   public final void loadBookPage(int page) {
      // A holder is needed because the callbacks are created before subscribe returns the
      // Disposable they later remove.
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      String campaignInfo = CampaignStore.INSTANCE.getCampaignInfo();
      BookCategoryRequest request = new BookCategoryRequest(Integer.valueOf(0), page, 10, campaignInfo, null, null, null, null, null, 496, null);
      AudioBookPresenter presenter = this;
      // markShelfBooks sits before observeOn, so its database read runs on the io scheduler rather
      // than the delivery one.
      disposable.element = BookApiRepository.INSTANCE.loadMoreAudioBooks(request).map(it -> markShelfBooks(it)).subscribeOn(Schedulers.io()).observeOn(RxSchedulers.get())
            .subscribe(it -> onBookPageLoaded(page, presenter, disposable, it), e -> onBookPageFailed(presenter, disposable, e));
      AudioBookView view = this.view;
      if (view != null) {
         view.addDisposable((Disposable) disposable.element);
      }
   }

   // Flags the loaded audio books that are already on the shelf
   private static final ApiResponse markShelfBooks(ApiResponse it) {
      // The shelf is read for every page, so books already on the shelf are flagged before the
      // view sees them.
      ArrayList<NPAudioBookRecord> records = AudioBookDao.listOnShelf();
      StateBook stateBook = (StateBook) it.getData();
      if (stateBook != null) {
         stateBook.markAudioBooks(records);
      }
      return it;
   }

   private static final void onBookPageLoaded(int page, AudioBookPresenter presenter, Ref.ObjectRef disposable, ApiResponse response) throws NoSuchMethodException {
      ArrayList<NPAudioBook> books = null;
      // Page 0 replaces the shown list and any later page appends to it. In both cases the view
      // may receive null when the response or its data is null.
      if (page == 0) {
         AudioBookView view = presenter.view;
         if (view != null) {
            if (response != null) {
               StateBook stateBook = (StateBook) response.getData();
               if (stateBook != null) {
                  books = stateBook.getAudioBooks();
               }
            }
            view.showBooks((List) books);
         }
      } else {
         AudioBookView view = presenter.view;
         if (view != null) {
            if (response != null) {
               StateBook stateBook = (StateBook) response.getData();
               if (stateBook != null) {
                  books = stateBook.getAudioBooks();
               }
            }
            view.appendBooks((List) books);
         }
      }
      // Runs after either branch, so the subscription is unregistered whether or not anything was
      // shown.
      AudioBookView view = presenter.view;
      if (view != null) {
         view.removeDisposable((Disposable) disposable.element);
      }
   }

   private static final void onBookPageFailed(AudioBookPresenter presenter, Ref.ObjectRef disposable, Throwable e) {
      AppLogger.error(e.getMessage());
      AudioBookView view = presenter.view;
      if (view != null) {
         // A failure is reported through appendBooks with null, whichever page was requested.
         view.appendBooks((List) null);
      }
      AudioBookView view2 = presenter.view;
      if (view2 != null) {
         view2.removeDisposable((Disposable) disposable.element);
      }
   }

   public final void addBookToLibrary(NPAudioBook book, int bookId) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      ArrayList requestIds = new ArrayList<>();
      // The request carries a one-element id list holding just this book.
      requestIds.add(Integer.valueOf(bookId));
      String campaignInfo = CampaignStore.INSTANCE.getCampaignInfo();
      NPBookLibRequest request = new NPBookLibRequest(null, campaignInfo, null, null, requestIds, null, null, 109, null);
      AudioBookPresenter presenter = this;
      disposable.element = BookApiRepository.INSTANCE.addToLibrary(request).subscribeOn(Schedulers.io()).observeOn(RxSchedulers.get())
            .subscribe(it -> onAddedToLibrary(presenter, book, bookId, disposable, it), e -> onAddToLibraryFailed(presenter, bookId, disposable, e));
      AudioBookView view = this.view;
      if (view != null) {
         view.addDisposable((Disposable) disposable.element);
      }
   }

   private static final void onAddedToLibrary(AudioBookPresenter presenter, NPAudioBook book, int bookId, Ref.ObjectRef disposable, EmptyResponse response) {
      // Success needs both a response and an error code of exactly 0. A null response counts as
      // failure.
      boolean success = response != null && response.getErrorCode() == 0;
      if (success) {
         // The library-changed event goes out before the local record is written. The view's
         // success result waits for saveBookRecord.
         AppEventBus.instance.postEvent(AppEvent.LIBRARY_DATA_UPDATE);
         presenter.saveBookRecord(book, bookId);
      } else {
         AudioBookView view = presenter.view;
         if (view != null) {
            view.notifyResult(bookId, false);
         }
      }
      AudioBookView view = presenter.view;
      if (view != null) {
         view.removeDisposable((Disposable) disposable.element);
      }
   }

   private static final void onAddToLibraryFailed(AudioBookPresenter presenter, int bookId, Ref.ObjectRef disposable, Throwable e) {
      AppLogger.error(e.getMessage());
      AudioBookView view = presenter.view;
      if (view != null) {
         view.notifyResult(bookId, false);
      }
      AudioBookView view2 = presenter.view;
      if (view2 != null) {
         view2.removeDisposable((Disposable) disposable.element);
      }
   }

   private final void saveBookRecord(NPAudioBook book, int bookId) {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      AudioBookPresenter presenter = this;
      // Errors while writing the record reuse onAddToLibraryFailed, so the view sees the same
      // false result as a failed server call.
      disposable.element = Observable.<Boolean>create(emitter -> writeShelfRecord(bookId, book, emitter)).subscribeOn(Schedulers.io()).observeOn(RxSchedulers.get())
            .subscribe(result -> onBookRecordSaved(presenter, bookId, disposable, result), e -> onAddToLibraryFailed(presenter, bookId, disposable, e));
      AudioBookView view = this.view;
      if (view != null) {
         view.addDisposable((Disposable) disposable.element);
      }
   }

   // Stores the book as on-shelf, creating a record from the book if none exists yet
   private static final void writeShelfRecord(int bookId, NPAudioBook book, ObservableEmitter it) {
      // An existing record keeps its original add time. Only a record newly built from the book is
      // stamped with the current time.
      NPAudioBookRecord record = AudioBookDao.findById(bookId);
      if (record == null) {
         record = book != null ? book.toRecord() : null;
         if (record != null) {
            record.setAddRecordTime(System.currentTimeMillis());
         }
      }
      if (record != null) {
         record.setOnShelf(true);
      }
      AudioBookDao.save(record);
      // The single true emission is what triggers onBookRecordSaved and the success notification.
      it.onNext(true);
   }

   private static final void onBookRecordSaved(AudioBookPresenter presenter, int bookId, Ref.ObjectRef disposable, Boolean result) {
      AudioBookView view = presenter.view;
      if (view != null) {
         view.notifyResult(bookId, true);
      }
      AudioBookView view2 = presenter.view;
      if (view2 != null) {
         view2.removeDisposable((Disposable) disposable.element);
      }
   }

   public final void loadLibrary() {
      Ref.ObjectRef disposable = new Ref.ObjectRef<>();
      AudioBookPresenter presenter = this;
      // Threading comes from the shared ioToMain transformer here rather than from explicit
      // subscribeOn and observeOn calls.
      disposable.element = Observable.<ArrayList<NPAudioBookRecord>>create(emitter -> emitShelfRecords(emitter)).compose(RxTransformers.INSTANCE.ioToMain())
            .subscribe(list -> onLibraryLoaded(presenter, disposable, (ArrayList) list), e -> onLibraryFailed(presenter, disposable, e));
      AudioBookView view = this.view;
      if (view != null) {
         view.addDisposable((Disposable) disposable.element);
      }
   }

   private static final void emitShelfRecords(ObservableEmitter it) {
      ArrayList<NPAudioBookRecord> records = AudioBookDao.listOnShelf();
      // A null result from the DAO becomes an empty list, so showBooks is never handed null on
      // this path.
      it.onNext(records == null ? new ArrayList<>() : records);
   }

   private static final void onLibraryLoaded(AudioBookPresenter presenter, Ref.ObjectRef disposable, ArrayList list) {
      AudioBookView view = presenter.view;
      if (view != null) {
         view.showBooks(list);
      }
      AudioBookView view2 = presenter.view;
      if (view2 != null) {
         view2.removeDisposable((Disposable) disposable.element);
      }
   }

   private static final void onLibraryFailed(AudioBookPresenter presenter, Ref.ObjectRef disposable, Throwable e) {
      // A failure is only printed. The view gets no books call, just the Disposable removal.
      e.printStackTrace();
      AudioBookView view = presenter.view;
      if (view != null) {
         view.removeDisposable((Disposable) disposable.element);
      }
   }
}
