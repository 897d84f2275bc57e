/*
 * Runs the discover screen's network and local-storage work on RxJava and hands each result to the
 * DiscoverFlowPresenter held in its one field. Each loader builds a request and marks the start
 * with a tracker. It then subscribes on the io scheduler, reports the end with elapsed time and
 * outcome, passes the data (or null on failure) to the view, and removes its subscription from the
 * view. Adding a collection chains three steps: the server add, a local save in
 * updateCollectionLocally, then syncCollectionRecord to upload the collection's reading record.
 * Book records and the shelf list are read and written through ReadRecordDao.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOperationExtraEntrance;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state besides the view, so calls may overlap; each method owns its own request, start
 * time and subscription.
 */
public final class LibraryPresenter {
    /**
     * May be null from the constructor; then results are simply dropped, while tracking, banner
     * caching and DAO writes still run, because every use checks it first.
     */
    private final DiscoverFlowPresenter view;

    public LibraryPresenter(DiscoverFlowPresenter discoverPresenter) {
        this.view = discoverPresenter;
    }

    public final void loadDiscover() {
        // Ref.ObjectRef gives the callbacks a shared slot for the Disposable, because a lambda
        // cannot capture a local that is assigned only after the lambda exists; both callbacks
        // read it to remove their own subscription.
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        BookCommonRequest req = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 0x7FFFFFE, null);

        // Experiment groups are "name:value" strings; the free-read group is added only when its
        // flag is on and the search group always, so the list holds one or two entries.
        ArrayList expGroups = new ArrayList();

        if (FeatureFlags.INSTANCE.isFreeReadEnabled()) {
            ConfigKey instance = ConfigKey.DIV_FREE_READ_0210;
            // static form with a default-argument mask: only the key is passed explicitly
            String group = instance.getDiv() + ":" + FeatureFlags.getValue(FeatureFlags.INSTANCE, instance, null, 2, null);

            expGroups.add(group);
        }

        expGroups.add("DIV_GOOGLE_SEARCH_UNDERTAKE_0601:1");
        req.setExpGroups(((List)expGroups));
        // take keeps at most the first ten ids, e.g. 14 ids send the first 10 and 3 ids send all
        // 3; a null list sends null.
        List<Integer> deepbook = ReadTimeTracker.companion.getInstance().getDeepReadBookIds();
        req.setDeepReadBids((deepbook == null) ? null : CollectionsKt.take(deepbook, 10));

        ApiTracker.INSTANCE.trackBegin("discover_v3");

        // Wall-clock start shared by both callbacks; elapsed time is now minus start, e.g. start
        // 1000 and a callback at 1350 report 350 ms.
        long start = System.currentTimeMillis();

        // map sits before observeOn, so the shelf-record query and the marking of read books run
        // on the io thread, and the view receives already-marked data.
        Observable ob = BookApiRepository.INSTANCE.loadDiscoverV3(req)
               .map(it -> {
                   ArrayList<RBookReadRecord> records = ReadRecordDao.queryShelfRecords();

                   NPDiscoverResponse data = (NPDiscoverResponse)((ApiResponse)it).getData();
                   if(data != null) {
                       data.markBooksRead(records);
                   }

                   return it;
               })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // trackEnd is called in its static default-argument form: the trailing 0L is a placeholder, 256 the mask
        disposable.element = ob.subscribe((Consumer<ApiResponse>) it -> {
            // Tracking comes first, so the timing is recorded even when there is no view; the
            // detached flag is reported as false in that case.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_v3", req.toString(), true, System.currentTimeMillis() - start, 0, "", it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            DiscoverFlowPresenter view = this.view;
            NPOperationExtraEntrance operationExtraEntrance = null;

            if(view != null) {
                List<NPFlowModule> flows = null;

                NPDiscoverResponse data = (NPDiscoverResponse)it.getData();
                if(data != null) {
                    flows = data.getFlow();
                }

                // The view gets null here when the response has no data, and the error path below
                // sends the same null.
                view.onFlowModules(flows);
            }

            // The banner cache is fed whether or not a view exists, with a null entrance when the
            // response has no data.
            BannerEntranceCache cache = BannerEntranceCache.INSTANCE;
            NPDiscoverResponse data = (NPDiscoverResponse)it.getData();

            if(data != null) {
                operationExtraEntrance = data.getOperationEntrance();
            }

            cache.loadEntrance(operationExtraEntrance);
            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            // Failure path: error code and response time are taken from the throwable, and a null
            // message is reported as an empty string.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_v3", req.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            AppLogger.logError(error.getMessage());

            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                // Null is the failure signal to the view.
                view.onFlowModules(null);
            }

            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        });

        // Registered after subscribe returns, so the view can dispose the request if it tears down
        // first; each callback undoes this registration.
        DiscoverFlowPresenter it = this.view;

        if(it != null) {
            it.addDisposable((Disposable)disposable.element);
        }
    }

    public final void loadWaterfallMore(int categoryId, int pageNum) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        // categoryId and pageNum select which waterfall page is fetched and appended; the other
        // arguments are fixed.
        BookCategoryRequest req = new BookCategoryRequest(0, categoryId, 10, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, pageNum, 240, null);
        ApiTracker.INSTANCE.trackBegin("waterfall_more");

        long start = System.currentTimeMillis();

        Observable ob = BookApiRepository.INSTANCE.loadWaterfallMore(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        disposable.element = ob.subscribe((Consumer<ApiResponse>) it -> {
            // Unlike loadDiscover, a null response is tolerated here and reports a response time
            // of 0.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "waterfall_more", req.toString(), true, System.currentTimeMillis() - start, 0, "", it == null ? 0L : it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                ArrayList<NPBookOrCollection> books = null;

                if(it != null) {
                    BookListResponse data = (BookListResponse)it.getData();
                    if(data != null) {
                        books = data.getBookWithCollections();
                    }
                }

                // Null reaches the view both when data is absent and from the error path.
                view.onBooksAppended(books);
            }

            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "waterfall_more", req.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            AppLogger.logError(error.getMessage());

            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                view.onBooksAppended(null);
            }

            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        });

        DiscoverFlowPresenter it = this.view;

        if(it != null) {
            it.addDisposable((Disposable)disposable.element);
        }
    }

    public final void loadSearchEntry() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        // Same fixed request shape as loadDiscover, but without experiment groups or deep-read
        // ids.
        BookCommonRequest req = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 0x7FFFFFE, null);

        ApiTracker.INSTANCE.trackBegin("search_entry");
        long start = System.currentTimeMillis();

        Observable ob = BookApiRepository.INSTANCE.loadSearchEntry(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        disposable.element = ob.subscribe((Consumer<ApiResponse>) it -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "search_entry", req.toString(), true, System.currentTimeMillis() - start, 0, "", it == null ? 0L : it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                ArrayList<RBookInfo> books = null;

                if(it != null) {
                    BookListResponse data = (BookListResponse)it.getData();
                    if(data != null) {
                        books = data.getBooks();
                    }
                }

                // The view gets the plain book list, or null when the response or its data is
                // missing.
                view.onBookInfos(books);
            }
            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }

        }, (Consumer<Throwable>) error -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "search_entry", req.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            AppLogger.logError(error.getMessage());

            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                view.onBookInfos(null);
            }

            DiscoverFlowPresenter view2 = this.view;
            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        });

        DiscoverFlowPresenter it = this.view;

        if(it != null) {
            it.addDisposable((Disposable)disposable.element);
        }
    }

    public final void addToLibrary(ArrayList<Integer> bookIds, boolean clickToRead, RBookInfo bookInfo, String traceJson) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        // A null id list is sent as an empty list rather than null.
        NPBookLibRequest req = new NPBookLibRequest((bookIds == null) ? (new ArrayList()) : bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);

        ApiTracker.INSTANCE.trackBegin("add_to_library");

        long start = System.currentTimeMillis();

        // Scheduling here is delegated to RxSchedulers.applySchedulers instead of being set inline
        // as in the loaders above.
        Observable ob = BookApiRepository.INSTANCE.addToLibrary(req)
                .compose(RxSchedulers.INSTANCE.applySchedulers());

        disposable.element = ob.subscribe((Consumer<EmptyResponse>) it -> {
            // A delivered response counts as success only with error code 0; a null response or
            // any other code goes to the else branch, and only success posts LIBRARY_DATA_UPDATE.
            if((it == null) ? false : (it.getErrorCode() == 0)) {
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), true, System.currentTimeMillis() - start, 0, "", it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);

                DiscoverFlowPresenter view = this.view;

                if(view != null) {
                    view.onBookClicked(it, bookInfo, traceJson);
                }
                AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
            } else {
                String message = (it == null) ? null : it.getMessage();
                // A null response is reported with error code -1 and response time 0; otherwise
                // the server's code and message are passed on.
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), false, System.currentTimeMillis() - start, it == null? -1 : it.getErrorCode(), message == null ? "" : message, it == null? 0L : it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);

                DiscoverFlowPresenter presenter = this.view;

                if(presenter != null) {
                    // Failure is signalled with a null response and null book; traceJson is passed
                    // on both outcomes.
                    presenter.onBookClicked(null, null, traceJson);
                }
            }

            DiscoverFlowPresenter view2 = this.view;

            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            // A network failure ends like a rejected response: the view gets a null response and
            // book.
            AppLogger.logError(error.getMessage());

            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            DiscoverFlowPresenter view = this.view;

            if(view != null) {
                view.onBookClicked(null, null, traceJson);
            }

            DiscoverFlowPresenter presenter = this.view;
            if(presenter != null) {
                presenter.removeDisposable((Disposable)disposable.element);
            }
        });

        DiscoverFlowPresenter it = this.view;
        if(it != null) {
            it.addDisposable((Disposable)disposable.element);
        }
    }

    public final void addCollectionToLibrary(NBookCollection collection, boolean fromPopup, boolean isFreeSet, int currentChapterId, int lastReadBookId, int chapterCount, boolean fromLibrary) {
        // A null collection, or a list id that is null or not positive, ends the method with no
        // request; null is read as -1, so ids 0, -1 and null are all skipped while 57 goes on.
        if(collection == null) {
            return;
        }

        Integer listId = collection.getBookListId();

        if(((listId == null) ? -1 : listId.intValue()) <= 0) {
            return;
        }

        ArrayList collectionIds = new ArrayList();
        Integer id = collection.getBookListId();

        // The request carries only this collection id and an empty book id list, e.g. [57].
        collectionIds.add(Integer.valueOf(((id ==  null) ? -1: id.intValue())));

        Ref.ObjectRef disposable = new Ref.ObjectRef();

        NPBookLibRequest req = new NPBookLibRequest(new ArrayList(), CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, collectionIds, null, 92, null);
        ApiTracker.INSTANCE.trackBegin("add_to_library");

        long start = System.currentTimeMillis();

        Observable ob = BookApiRepository.INSTANCE.addToLibrary(req)
                .compose(RxSchedulers.INSTANCE.applySchedulers());

        disposable.element = ob.subscribe((Consumer<EmptyResponse>) it -> {
            // Success runs, in order: tracking, the library-update event, the view callback,
            // optional stamping of the collection, then the local save and sync.
            if((it == null) ? false: (it.getErrorCode() == 0)) {
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), true,  System.currentTimeMillis() - start, 0, "", it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);

                AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);

                DiscoverFlowPresenter view = this.view;
                if(view != null) {
                    view.onCollectionShown(collection, true, fromPopup, isFreeSet, fromLibrary);
                }

                // Popup and free-set adds stamp the start and add times with the current time,
                // mark the collection as in the library (1) and record the add type from
                // fromPopup; this runs after the view callback, so the view sees the collection
                // before these fields change.
                if(fromPopup || isFreeSet) {
                    collection.setStartReadTime(System.currentTimeMillis());
                    collection.setAddRecordTime(System.currentTimeMillis());
                    collection.setIsInLibrary(1);
                    collection.setAddToShelfType(fromPopup);
                }

                // Arguments go in as lastReadBookId, currentChapterId, chapterCount: inside, the
                // first is matched against book ids and the next two are written to the matching
                // book. fromLibrary is true, so the last-record time is left as it is.
                updateCollectionLocally(collection, lastReadBookId, currentChapterId, chapterCount, true);
            } else {
                String message = (it == null) ? null : it.getMessage();
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), false, System.currentTimeMillis() - start, it == null ? (-1) : it.getErrorCode(), message == null ? "" : message, it == null ? 0L : it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
                DiscoverFlowPresenter view = this.view;
                if(view != null) {
                    // Both a rejected response and a network failure pass a null collection and
                    // false to the view.
                    view.onCollectionShown(null, false, fromPopup, isFreeSet, fromLibrary);
                }
            }
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            AppLogger.logError(error.getMessage());
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", req.toString(), false, System.currentTimeMillis() -  start, ApiTracker.INSTANCE.getErrorCode3(error),  error.getMessage() == null ? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.onCollectionShown(null, false, fromPopup, isFreeSet, fromLibrary);
            }

            DiscoverFlowPresenter view2 = this.view;
            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }

        });
        DiscoverFlowPresenter it = this.view;
        if(it != null) {
            it.addDisposable((Disposable)disposable.element);
        }

    }

    /**
     * Runs on the io thread: updates one book of the collection, refreshes its serial id list and
     * last book, saves it through CollectionDao, then uploads the record through
     * syncCollectionRecord. The second argument is a book id; the first book whose id equals it
     * gets the third argument as current chapter id and the fourth as real chapter count, and the
     * loop stops there. A null collection does nothing.
     */
    private final void updateCollectionLocally(NBookCollection collection, int currentChapterId, int chapterCount, int realChapterCount, boolean fromLibrary) {
        if(collection == null) {
            return;
        }

        Ref.ObjectRef disposable = new Ref.ObjectRef();

        Observable ob = Observable.create(it -> {
            ArrayList<RBookInfo> books = collection.getMSerialBookList();

            if(books != null) {
                for(RBookInfo next : books) {
                    Integer id = next.getBookId();

                    if(id == null) {
                        // Books without an id cannot match and are skipped.
                        continue;
                    }

                    if(id.intValue() != currentChapterId) {
                        continue;
                    }

                    next.setCurrentChapterId(chapterCount);
                    next.setRealChapterCount(realChapterCount);
                    break;
                }
            }

            // Only calls not from the library refresh the last-record time, which toSyncRecord
            // later sends as the last read time.
            if(!fromLibrary) {
                collection.setLastRecordTime(System.currentTimeMillis());
            }

            collection.refreshSerialBookIdList();
            // A non-positive id leaves the previous last book id unchanged; e.g. 0 keeps it.
            if(currentChapterId > 0) {
                collection.setLastBookId(Integer.valueOf(currentChapterId));
            }

            CollectionDao.saveCollection(collection);

            it.onNext(Boolean.valueOf(true));
        }).subscribeOn(Schedulers.io());

        // There is no observeOn, so these callbacks, including the start of the sync request, run
        // off the main thread.
        disposable.element = ob.subscribe(it -> {
            syncCollectionRecord(collection, currentChapterId);
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        }, error -> {
            // The sync is attempted even when the local save failed, so the server still gets the
            // record built from the in-memory collection.
            syncCollectionRecord(collection, currentChapterId);

            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        });
        DiscoverFlowPresenter view = this.view;
        if(view != null) {
            view.addDisposable((Disposable)disposable.element);
        }

    }

    /**
     * Uploads one reading record for the collection, with recentReadBookId replacing the
     * collection's own last book id. A null collection yields no record, and the method returns
     * before any request or tracking.
     */
    public final void syncCollectionRecord(NBookCollection collection, int recentReadBookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        NPCollectionRecordSync sync = toSyncRecord(collection);

        if(sync != null) {
            sync.setLastReadBookId(Integer.valueOf(recentReadBookId));
        }

        if(sync == null) {
            return;
        }

        ArrayList collectionRecordSync = new ArrayList();
        collectionRecordSync.add(sync);

        // The list holds exactly one record here.
        NPCollectionRecordSyncRes req = new NPCollectionRecordSyncRes(collectionRecordSync, 0, CampaignStore.INSTANCE.getCampaignInfo(), null, 10, null);

        // Tracked through ApiRequestTracker with an empty request string, while the error code and
        // response time on failure still come from ApiTracker's helpers.
        ApiRequestTracker.INSTANCE.reportBegin("sync_collection_record");

        long start = System.currentTimeMillis();

        // Only subscribeOn is set, so results and view cleanup are handled off the main thread.
        Observable ob = LoginRepository.INSTANCE.updateBookCollectionRecord(req).subscribeOn(Schedulers.io());

        disposable.element = ob.subscribe((Consumer<EmptyResponse>) it -> {
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "sync_collection_record", "", true, System.currentTimeMillis() - start, 0, "", it.getRespTime(), view == null ? false : view.isDetached(), 0L, 256, null);
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            AppLogger.logError(error.getMessage());

            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "sync_collection_record", "", false, System.currentTimeMillis() - start, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "": error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view == null ? false : view.isDetached(), 0L, 256, null);

            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }

        });
        DiscoverFlowPresenter view = this.view;
        if(view != null) {
            view.addDisposable((Disposable)disposable.element);
        }
    }

    /**
     * Copies the collection's id, times, last book, name, covers and library flag into a new sync
     * record, or returns null for a null collection. Times are divided by 1000, turning
     * milliseconds into whole seconds with truncation, e.g. 12345 ms becomes 12. The setters below
     * overwrite the constructor's initial values.
     */
    private final NPCollectionRecordSync toSyncRecord(NBookCollection collection) {
        if(collection == null) {
            return null;
        }
        NPCollectionRecordSync record = new NPCollectionRecordSync(Integer.valueOf(-1), 0L, 0L, null, null, null, null, null, null, 0x1FE, null);

        record.setBookCollectionId(collection.getBookListId());
        record.setAddRecordTime(collection.getAddRecordTime() / 1000L);
        record.setLastReadTime(collection.getLastRecordTime() / 1000L);
        record.setLastReadBookId(collection.getLastBookId());
        record.setBookListName(collection.getBookListName());
        record.setBookListCover(collection.getBookListCover());
        record.setBookListSquareCover(collection.getBookListSquareCover());
        record.setIsInLibrary(Integer.valueOf(collection.getIsInLibrary()));
        return record;
    }

    /**
     * Writes the book's shelf record on the io thread and only cleans up afterwards; a null book
     * does nothing. Errors are logged, and the view is not told.
     */
    public final void addBookRecord(RBookInfo bookInfo, boolean clickToRead, int serialBookCount) {
        if(bookInfo == null) {
            return;
        }

        Ref.ObjectRef disposable = new Ref.ObjectRef();

        Observable ob = Observable.create(it -> {
            writeBookRecord(bookInfo, serialBookCount, clickToRead);
            it.onNext(Boolean.valueOf(true));
        }).subscribeOn(Schedulers.io());

        disposable.element = ob.subscribe(it -> {
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            AppLogger.logError(error.getMessage());
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }
        });
        DiscoverFlowPresenter view = this.view;
        if(view != null) {
            view.addDisposable((Disposable)disposable.element);
        }


    }

    /**
     * Builds a full shelf record from the book info and keeps reading progress from an existing
     * enabled record if there is one. It saves the record with insertOrUpdateRecord, then posts
     * LIBRARY_RECORD_UPDATE. clickToRead becomes the on-shelf flag.
     */
    private final void writeBookRecord(RBookInfo bookInfo, int serialBookCount, boolean clickToRead) {
        StringBuilder sb = new StringBuilder();

        // The record key is id, underscore, name, e.g. id 42 and name "Atlas" give "42_Atlas"; a
        // null id or name is appended as the text "null".
        sb.append(bookInfo.getBookId());
        sb.append('_');
        sb.append(bookInfo.getBookName());

        Integer bookId = bookInfo.getBookId();
        RBookReadRecord record = new RBookReadRecord(sb.toString(), (bookId == null) ? 0 : bookId.intValue(), false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0f, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);

        RBookReadRecord enabledRecord = ReadRecordDao.findEnabledRecordByBookId(bookInfo.getBookId());

        Integer isForbidden = bookInfo.getIsForbidden();
        // Enabled only when isForbidden is exactly 0; null counts as not enabled.
        record.setBookEnabled((isForbidden != null) && (isForbidden == 0));
        record.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
        record.setBookName(bookInfo.getBookName());
        record.setBookAuthor(bookInfo.getBookAuthor());
        record.setAddRecordTime(System.currentTimeMillis());
        record.setChapterCount(((bookInfo.getChapterCount() != null) ? bookInfo.getChapterCount() : 0));
        record.setInSerial(bookInfo.isInSerial());
        // Without an enabled record the book starts fresh at chapter 0, page 1, position 0 and
        // progress 0, with serialBookCount as total pages; otherwise these fields are copied, so
        // re-adding keeps the reader's place.
        if(enabledRecord == null) {
            record.setLastReadChapter(0);
            record.setLastReadPage(1);
            record.setLastPagePosition(0);
            record.setLastReadProgress(0.0f);
            record.setTotalPage(serialBookCount);
            record.setRecommended(0);
        } else {
            record.setLastReadChapter(enabledRecord.getLastReadChapter());
            record.setLastReadPage(enabledRecord.getLastReadPage());
            record.setLastPagePosition(enabledRecord.getLastPagePosition());
            record.setLastReadProgress(enabledRecord.getLastReadProgress());
            record.setTotalPage(enabledRecord.getTotalPage());
            record.setRecommended(enabledRecord.getRecommended());
        }

        record.setOnShelf(clickToRead);
        Integer chapterCount = bookInfo.getChapterCount();
        // A missing chapter count falls back to the reader's default limit here, but to 0 for the
        // chapter count and the real serial chapter count.
        record.setLastAvailableChapter((chapterCount == null) ? ReaderChapterManager.Companion.getInstance().getDefaultLimit() : chapterCount.intValue());
        // The complete and serial flags are true only for the value 1; null gives false.
        Integer isComplete = bookInfo.getIsComplete();
        record.setComplete((isComplete != null) && (isComplete == 1));
        record.setHasCopyright(bookInfo.getHasCopyright());
        record.setHasLocker(bookInfo.getHasLocker());
        record.setDelete(false);

        Integer isSerialByNet = bookInfo.getIsSerialByNet();
        record.setSerialType((isSerialByNet != null) && (isSerialByNet == 1));
        record.setSerialChapterNum(bookInfo.getSerialChapterNum());
        record.setCurrentSerialChapterNum(bookInfo.getSerialChapterNum());
        record.setExpireRemaining(bookInfo.getExpireRemaining());
        record.setExpireDate(bookInfo.getExpireDate());
        record.setSupportOffline(bookInfo.getSupportOffline());

        record.setAddToShelfType(true);

        record.setRealSerial((bookInfo.getIsRealSerial() == 1));
        record.setRealSerialChapterCount(((bookInfo.getChapterCount() == null) ? 0 :bookInfo.getChapterCount()));
        record.setRealSerialUpdateTime(bookInfo.getRealSerialDuration());

        // The event goes out only after the record is written, so listeners read the new data.
        ReadRecordDao.insertOrUpdateRecord(record, true);
        AppEventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);

    }

    public final void loadReadRecords() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();

        // A null query result is replaced by an empty list, since RxJava 2 does not accept null in
        // onNext; the view therefore always receives a list.
        Observable ob = Observable.create(it -> {
            ArrayList bookRecords = ReadRecordDao.queryShelfRecords();
            if(bookRecords != null) {
                it.onNext(bookRecords);
            } else {
                it.onNext(new ArrayList());
            }

        }).compose(RxSchedulers.INSTANCE.applySchedulers());

        disposable.element = ob.subscribe((Consumer<ArrayList>) it -> {
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.onReadRecords(it);
            }
            DiscoverFlowPresenter view2 = this.view;
            if(view2 != null) {
                view2.removeDisposable((Disposable)disposable.element);
            }
        }, (Consumer<Throwable>) error -> {
            // Errors are printed rather than sent to AppLogger, and the view is not called.
            error.printStackTrace();
            DiscoverFlowPresenter view = this.view;
            if(view != null) {
                view.removeDisposable((Disposable)disposable.element);
            }

        });

        DiscoverFlowPresenter view = this.view;
        if(view != null) {
            view.addDisposable((Disposable)disposable.element);
        }
    }
}
