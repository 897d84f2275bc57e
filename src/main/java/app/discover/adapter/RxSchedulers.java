package app.discover.adapter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * The one thread hand-off of the app's requests: work subscribes on the io pool and its results
 * are observed on the main thread. Every accessor returns the same kind of transformer, for
 * whatever reactive type it is composed into.
 */
public final class RxSchedulers {
    public static final RxSchedulers INSTANCE = new RxSchedulers();
    public static final RxSchedulers instance = INSTANCE;
    public static final RxSchedulers RxSchedulers = INSTANCE;

    private RxSchedulers() {
    }

    public static <T> IoToMain<T> ioToMain() {
        return new IoToMain<>();
    }

    public static <T> IoToMain<T> applySchedulers() {
        return ioToMain();
    }

    public static <T> IoToMain<T> getTransformer() {
        return ioToMain();
    }

    public static <T> IoToMain<T> transformer() {
        return ioToMain();
    }

    public static <T> IoToMain<T> ioMain() {
        return ioToMain();
    }

    public static <T> IoToMain<T> schedulerTransformer() {
        return ioToMain();
    }

    public static <T> IoToMain<T> background() {
        return ioToMain();
    }

    public static <T> IoToMain<T> io() {
        return ioToMain();
    }

    public static <T> IoToMain<T> get() {
        return ioToMain();
    }

    /** subscribeOn(io) + observeOn(main thread), for each reactive type. */
    public static final class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
