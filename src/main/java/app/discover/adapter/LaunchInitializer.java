/*
 * Runs one batch of startup tasks on an RxJava IO thread and keeps the subscription in a lazily
 * created CompositeDisposable until it succeeds, fails or completes. dispose cancels a pending run
 * and drops the composite, so the next launchInitAsync starts with a new one.
 */
package app.discover.adapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

public final class LaunchInitializer {

    private CompositeDisposable disposable;

    public final void launchInitAsync() {
        // The holder lets the callbacks reach the Disposable that subscribe returns; until
        // subscribe returns its element is null, and a removal from a callback is a no-op.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = Observable.<Boolean>create((emitter) -> runInitTasks(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe((result) -> onInitSuccess(this, disposableRef, result),
                        (error) -> onInitError(this, disposableRef, error),
                        () -> this.removeDisposable(disposableRef.element));
        this.addDisposable(disposableRef.element);
        // If the work finished on the IO thread before the add, the callbacks could not remove it;
        // the finished subscription reports disposed, so it is removed here.
        if (disposableRef.element.isDisposed()) {
            this.removeDisposable(disposableRef.element);
        }
    }

    /**
     * Runs the tasks in order on the IO thread, then emits true and completes; an exception from
     * any task is routed by Observable.create to the error handler, and the remaining tasks are
     * skipped.
     */
    private static final void runInitTasks(ObservableEmitter it) {
        AppContextHolder.getRemoteConfig();
        OfflineBookManager.companion.getInstance().setConfig((ChapterSource)(new ChapterSource() {
            @Override
            public int getSourceType() {
                return ChapterSource.ChapterSourceDefaults.getSourceType(this);
            }

            @Override
            public String getSourceName() {
                return "readict/offline/content";
            }
        }));
        ReaderChapterManager.Companion.getInstance().migrateDbVersion();
        ReaderChapterManager.Companion.getInstance().logUserInstallVersion();
        it.onNext(true);
        it.onComplete();
    }

    private static final void onInitSuccess(LaunchInitializer initializer, Ref.ObjectRef disposable, Boolean it) {
        AppLogger.log("NP_LAUNCH_P", "launchInitAsync finish");
        // Completion also removes the same Disposable; a second remove is harmless.
        initializer.removeDisposable((Disposable) disposable.element);
    }

    private static final void onInitError(LaunchInitializer initializer, Ref.ObjectRef disposable, Throwable error) {
        error.printStackTrace();
        String message = error.getMessage();
        // A null message is logged as an empty string.
        if (message == null) {
            message = "";
        }

        AppLogger.log("NP_LAUNCH_P", "launchInitAsync error : " + message);
        initializer.removeDisposable((Disposable) disposable.element);
    }

    private final void addDisposable(Disposable disposable) {
        if (disposable != null) {
            if (this.disposable == null) {
                this.disposable = new CompositeDisposable();
            }

            CompositeDisposable current = this.disposable;
            // A composite that is already disposed takes no new entries; dispose sets the field to
            // null so a fresh one is built next time.
            if ((current == null || !current.isDisposed()) && (current = this.disposable) != null) {
                current.add(disposable);
            }
        }

    }

    private final void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            CompositeDisposable current = this.disposable;
            if ((current == null || !current.isDisposed()) && (current = this.disposable) != null) {
                current.remove(disposable);
            }
        }

    }

    public final void dispose() {
        CompositeDisposable current = this.disposable;
        if (current != null) {
            current.dispose();
        }

        this.disposable = null;
    }
}
