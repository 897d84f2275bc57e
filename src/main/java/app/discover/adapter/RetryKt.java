/*
 * Wraps an Observable so that each error resubscribes to it after a fixed delay, up to maxRetries
 * times; after that, the error that exceeded the limit is passed downstream.
 */
package app.discover.adapter;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class RetryKt {
  public static final <T> Observable<T> retryWithDelay(
          final Observable<T> receiver, int maxRetries, long delay, TimeUnit unit) {

    return receiver.retryWhen(
            new Function<Observable<Throwable>, ObservableSource<?>>() {
              @Override
              public ObservableSource<?> apply(final Observable<Throwable> throwableObservable)
                      throws Exception {
                return throwableObservable.flatMap(
                        new Function<Throwable, ObservableSource<?>>() {
                          // 重试次数，每次订阅单独计数
                          private int count = 0;

                          @Override
                          public ObservableSource<?> apply(final Throwable throwable) {
                            // With maxRetries set to 2, the first and second errors each wait for
                            // the delay and then retry, and the third error ends the stream. With
                            // maxRetries set to 0, the first error is passed on at once.
                            ++count;
                            if (count <= maxRetries) {
                              return Observable.timer(delay, unit);
                            }
                            return Observable.error(throwable);
                          }
                        });
              }
            });
  }

}
