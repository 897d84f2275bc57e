/*
 * Holds the single OkHttpClient used for chapter requests, built on the first getClient call with
 * a disk cache in the app's cache directory, and runs the reading-record save on the io scheduler.
 * scheduleRecordSave subscribes to a task that saves the records and emits true; the subscription
 * is added to a shared CompositeDisposable on subscribe and removed when the value arrives.
 */
package app.discover.adapter;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import io.reactivex.Observable;

/**
 * 全文阅读专用 OkHttp 缓存类
 * 负责管理独立的 OkHttpClient 实例与缓存目录。
 */
public final class ReaderHttpCache {
    private static final String ReadictDirName = "readict_cache";

    public static final ReaderHttpCache INSTANCE = new ReaderHttpCache();
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes under readict_cache; it is created when the class loads,
     * so the app context must be available by then.
     */
    private static final Cache cache = new Cache(new File(AppContextHolder.INSTANCE.getContext().getCacheDir(), ReadictDirName), 10 * 1024 * 1024);
    private static CompositeDisposable disposables;
    private static OkHttpClient client;

    private ReaderHttpCache() {
    }

    /**
     * 调度阅读记录持久化任务，
     * 内部订阅线程并在完成后自动清理。
     */
    public final void scheduleRecordSave() {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // The Ref holder lets the completion callback remove the same disposable. Its element is
        // assigned and tracked on subscription, before the save is scheduled.
        Observable.create(ReaderHttpCache::emitRecordSave).subscribeOn(Schedulers.io()).doOnSubscribe(d -> { disposable.element = d; addDisposable(d); }).subscribe(it -> ReaderHttpCache.onRecordSaved(disposable, (Boolean) it));
    }

    private static final void emitRecordSave(ObservableEmitter it) {
        // Runs on an io thread; the emitted true only signals completion, and onRecordSaved does
        // not read its value.
        ReadRecordDao.saveAllEnabledRecords();
        it.onNext(true);
    }

    private static final void onRecordSaved(Ref.ObjectRef<Disposable> disposable, Boolean it) {
        // CompositeDisposable.remove also disposes the subscription, so it ends after the first
        // emission.
        INSTANCE.removeDisposable(disposable.element);
    }

    /** 获取缓存开启的 OkHttpClient */
    public final OkHttpClient getClient() {
        if (client == null) {
            // Built once and reused, so later callers share the same client and its cache.
            client = RetrofitProvider.INSTANCE.createHttpClient(false, new Interceptor[0]).newBuilder().cache(cache).build();
        }
        return client;
    }

    private final void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // 创建复合Disposable容器
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // 容器存在且未被销毁时才添加
        boolean addable = disposables != null && !disposables.isDisposed();
        // Once the container has been disposed, new subscriptions are no longer tracked.
        if (!addable) {
            return;
        }
        disposables.add(disposable);
    }

    private final void removeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // With no container, or a disposed one, removal does nothing.
        if (disposables == null) {
            return;
        }
        boolean invalid = disposables != null && disposables.isDisposed();
        if (invalid) {
            return;
        }
        disposables.remove(disposable);
    }
}
