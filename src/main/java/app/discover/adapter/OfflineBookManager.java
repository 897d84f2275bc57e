/*
 * Coordinates offline chapter downloading and reading behind one shared session object. A
 * synchronized lazy singleton owns lazily created storage, downloader, preparer and
 * purchase-processor objects. applyConfig wires them together: the downloader writes through the
 * storage, the preparer uses both, and downloader events are fanned out to registered listeners.
 * Each public download, purchase or read call first runs initConfig, then delegates to the
 * preparer. If setConfig was never called, initConfig installs OfflineCacheConfig and does the
 * wiring on first use. The listener list and its lock are shared between the add and remove
 * methods and the fan-out callback.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineBookManager implements OfflineBookSession {
    public static final Companion companion = new Companion(null);
    /**
     * Built on the first getValue; SYNCHRONIZED mode makes concurrent first callers wait and
     * receive the same manager.
     */
    private static final Lazy<OfflineBookManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) OfflineBookManagerFactory.INSTANCE);
    private ChapterSource config;
    /**
     * Collaborators are created on first access through their getters, each at most once per
     * manager.
     */
    private final Lazy downloaderLazy = LazyKt.lazy((Function0) DownloaderFactory.INSTANCE);
    private final Lazy preparerLazy = LazyKt.lazy((Function0) PreparerFactory.INSTANCE);
    private final Lazy processorLazy = LazyKt.lazy((Function0) ProcessorHolderFactory.INSTANCE);
    private final Lazy storageLazy = LazyKt.lazy((Function0) OfflineStorageFactory.INSTANCE);
    /**
     * Null until the first addListener; membership changes and event fan-out both run under lock.
     */
    private ArrayList<DownloadCallback> listeners;
    private final Object lock = new Object();
    private int mode;
    private int chapterCount;
    private int currentPage;

    /**
     * These static accessors let the anonymous fan-out callback reach the private listener list
     * and lock.
     */
    public static final ArrayList getListeners(OfflineBookManager manager) {
        return manager.listeners;
    }

    public static final Object getLock(OfflineBookManager manager) {
        return manager.lock;
    }

    public static final Lazy getInstance() {
        return lazyInstance;
    }

    /**
     * Both processor setters delegate to the session interface's shared helpers instead of storing
     * anything here.
     */
    @Override
    public void setFileProcessor(ChapterCacheStore chapterCacheStore) {
        OfflineBookSession.SessionDelegates.bindFileProcessor(this, chapterCacheStore);
    }

    @Override
    public void setHttpProcessor(PurchaseDownloadCallback purchaseDownloadCallback) {
        OfflineBookSession.SessionDelegates.bindHttpProcessor(this, purchaseDownloadCallback);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public final int getChapterCount() {
        return this.chapterCount;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * OfflineStorageFactory backs this lazy, so the value is an OfflineContentStorage.
     */
    private final ChapterCacheStore getStorage() {
        return (ChapterCacheStore) this.storageLazy.getValue();
    }

    private final DownloadManager getDownloader() {
        return (DownloadManager) this.downloaderLazy.getValue();
    }

    private final BookDownloader getPreparer() {
        return (BookDownloader) this.preparerLazy.getValue();
    }

    /**
     * Resolves to a NoopProcessorHolder, so setPurchaseListener on it only checks for null.
     */
    private final PurchaseListenerRegistry getProcessorHolder() {
        return (PurchaseListenerRegistry) this.processorLazy.getValue();
    }

    /**
     * Ignores null, and a callback already present is not added again, so each callback is
     * notified once per event.
     */
    public final void addListener(DownloadCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        synchronized (this.lock) {
            ArrayList<DownloadCallback> arrayList = this.listeners;
            boolean absent = false;
            if (arrayList != null && !arrayList.contains(downloadCallback)) {
                absent = true;
            }
            if (absent) {
                ArrayList<DownloadCallback> arrayList2 = this.listeners;
                if (arrayList2 != null) {
                    arrayList2.add(downloadCallback);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Null or absent callbacks are ignored. Removal takes the same lock the fan-out holds, so it
     * waits for any delivery in progress.
     */
    public final void removeListener(DownloadCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        synchronized (this.lock) {
            ArrayList<DownloadCallback> arrayList = this.listeners;
            boolean present = false;
            if (arrayList != null && arrayList.contains(downloadCallback)) {
                present = true;
            }
            if (present) {
                ArrayList<DownloadCallback> arrayList2 = this.listeners;
                if (arrayList2 != null) {
                    arrayList2.remove(downloadCallback);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * With a non-null source, initConfig does nothing and applyConfig wires once. With null,
     * initConfig installs OfflineCacheConfig and wires, then applyConfig wires again with that
     * default.
     */
    public void setConfig(ChapterSource chapterSource) {
        this.config = chapterSource;
        initConfig();
        applyConfig();
    }

    /**
     * Runs only while config is null, so the first operation without a prior setConfig installs
     * the default and wires the collaborators; later calls return at once.
     */
    private final void initConfig() {
        if (this.config == null) {
            this.config = (ChapterSource) new OfflineCacheConfig();
            applyConfig();
        }
    }

    // Wires storage, downloader and preparer together using the current config.
    private final void applyConfig() {
        ChapterCacheStore storage = getStorage();
        ChapterSource chapterSource = this.config;
        // A null source or name passes an empty string, for which OfflineContentStorage falls back
        // to its default directory. This call resolves and creates the cache directory that later
        // saves depend on.
        String cacheName = "";
        if (chapterSource != null) {
            String sourceName = chapterSource.getSourceName();
            if (sourceName != null) {
                cacheName = sourceName;
            }
        }
        storage.deleteCache(cacheName);
        DownloadManager downloader = getDownloader();
        ChapterSource chapterSource2 = this.config;
        // The concurrency limit comes from the source type, or 3 when no config is set.
        downloader.setMaxConcurrent(chapterSource2 == null ? 3 : chapterSource2.getSourceType());
        getDownloader().setFileProcessor(getStorage());
        // The downloader also serves as the purchase callback, registered with the processor
        // holder and handed to the preparer.
        getProcessorHolder().setPurchaseListener((PurchaseDownloadCallback) getDownloader());
        getPreparer().setFileProcessor(getStorage());
        getPreparer().setHttpProcessor((PurchaseDownloadCallback) getDownloader());
        bindListeners();
    }

    @Override
    public void downloadChapters(int bookId, String userId, List<RBookChapter> list) {
        // Ensures a config is wired before delegating; the session methods below repeat this
        // pattern.
        initConfig();
        getPreparer().downloadChapters(bookId, userId, list);
    }

    // Forwards downloader events to every registered listener.
    private final void bindListeners() {
        // Each event reaches listeners in registration order while lock is held, so add and remove
        // calls on other threads wait until delivery ends.
        getDownloader().setProgressListener((DownloadCallback) new DownloadCallback() {
            @Override
            public void onStatus(int status) {
                Object lock = OfflineBookManager.getLock(OfflineBookManager.this);
                OfflineBookManager offlineBookManager = OfflineBookManager.this;
                synchronized (lock) {
                    ArrayList listeners = OfflineBookManager.getListeners(offlineBookManager);
                    if (listeners != null) {
                        for (DownloadCallback downloadCallback : (ArrayList<DownloadCallback>) listeners) {
                            downloadCallback.onStatus(status);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
            }

            @Override
            public void onProgress(int i, int i2, int i3, int i4, float f) {
                Object lock = OfflineBookManager.getLock(OfflineBookManager.this);
                OfflineBookManager offlineBookManager = OfflineBookManager.this;
                synchronized (lock) {
                    ArrayList listeners = OfflineBookManager.getListeners(offlineBookManager);
                    if (listeners != null) {
                        for (DownloadCallback downloadCallback : (ArrayList<DownloadCallback>) listeners) {
                            downloadCallback.onProgress(i, i2, i3, i4, f);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
            }

            @Override
            public void onResult(int i, int i2, int i3, int i4, boolean z, String str, int i5) {
                // A null errorMsg throws before any listener is notified.
                Intrinsics.checkNotNullParameter(str, "errorMsg");
                Object lock = OfflineBookManager.getLock(OfflineBookManager.this);
                OfflineBookManager offlineBookManager = OfflineBookManager.this;
                synchronized (lock) {
                    ArrayList listeners = OfflineBookManager.getListeners(offlineBookManager);
                    if (listeners != null) {
                        for (DownloadCallback downloadCallback : (ArrayList<DownloadCallback>) listeners) {
                            downloadCallback.onResult(i, i2, i3, i4, z, str, i5);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                // After delivery, posts the library red-point event when z is true and i3 reaches
                // i2: with i2 10, i3 10 posts, but i3 9 does not.
                if (z && i3 >= i2) {
                    EventBus.instance.post(AppEvent.LIBRARY_SHOW_RED_POINT);
                }
            }

            @Override
            public void onFailure(int i, boolean z, String str) {
                Object lock = OfflineBookManager.getLock(OfflineBookManager.this);
                OfflineBookManager offlineBookManager = OfflineBookManager.this;
                synchronized (lock) {
                    ArrayList listeners = OfflineBookManager.getListeners(offlineBookManager);
                    if (listeners != null) {
                        for (DownloadCallback downloadCallback : (ArrayList<DownloadCallback>) listeners) {
                            downloadCallback.onFailure(i, z, str);
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
            }
        });
    }

    @Override
    public void purchaseChapters(String str, NOfflineBookPurchase nOfflineBookPurchase, List<RBookChapter> list, String str2, int i) {
        initConfig();
        getPreparer().purchaseChapters(str, nOfflineBookPurchase, list, str2, i);
    }

    @Override
    public void notifyChaptersReady(int i, String str, String str2, int i2) {
        initConfig();
        getPreparer().notifyChaptersReady(i, str, str2, i2);
    }

    @Override
    public void downloadChaptersAndNotify(int i, String str, List<RBookChapter> list, String str2, int i2) {
        initConfig();
        getPreparer().downloadChaptersAndNotify(i, str, list, str2, i2);
    }

    @Override
    public List<RBookChapter> getChapters(int bookId, String userId) {
        initConfig();
        return getPreparer().getChapters(bookId, userId);
    }

    @Override
    public ReadResult getFileStatus(int bookId, int chapterId, String filePath) {
        // A null filePath throws before any wiring happens.
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        initConfig();
        return getPreparer().getFileStatus(bookId, chapterId, filePath);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call returns the same manager, created on the first call.
         */
        public final OfflineBookManager getInstance() {
            return (OfflineBookManager) OfflineBookManager.getInstance().getValue();
        }
    }
}
