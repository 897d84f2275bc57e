package app.discover.adapter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Readies the reader before a book with new chapters opens from the library: the reader's chapter
 * manager (and the settings it reads from the store) is built off the main thread.
 */
public final class ReaderPreloader {
    public static final ReaderPreloader INSTANCE = new ReaderPreloader();

    private ReaderPreloader() {
    }

    public void preload(Context context, boolean force) {
        if (context == null) {
            return;
        }
        Observable.fromCallable(() -> ReaderChapterManager.getInstanceLazy().getValue())
                .subscribeOn(Schedulers.io())
                .subscribe(manager -> { }, error -> AppLogger.logError(String.valueOf(error.getMessage())));
    }
}
