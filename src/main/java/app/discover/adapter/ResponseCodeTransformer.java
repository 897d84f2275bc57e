/*
 * Turns each ApiResponse into either a pass-through item or a stream error based on its error
 * code, so a failing code ends the subscriber's stream with an ApiResponseException.
 */
package app.discover.adapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ResponseCodeTransformer<T> implements ObservableTransformer<ApiResponse<T>, ApiResponse<T>> {
    @Override
    public ObservableSource<ApiResponse<T>> apply(Observable<ApiResponse<T>> upstream) {
        Observable observable = upstream.flatMap(it -> handleResponse(it));
        return observable;
    }

    // Passes 0 and 20000-29999 through; every other code becomes an ApiResponseException.
    private static final ObservableSource handleResponse(ApiResponse response) {
        // Code 40009 first announces ACCOUNT_KICKED_OUT on RxEventBus, then still fails as an
        // ApiResponseException with false, since it lies outside 30000-39999.
        if (response.getErrorCode() == 40009) {
            RxEventBus.INSTANCE.post(AccountEvent.ACCOUNT_KICKED_OUT);
        }

        int code = response.getErrorCode();
        // 30000-39999 builds ApiResponseException with true, any other failing code with false.
        return code == 0 || 20000 <= code && code <= 29999 ? Observable.just(response)
                : 30000 <= code && code <= 39999
                ? Observable.error((Throwable)(new ApiResponseException(response.getErrorCode(), response.getMessage(), true, response.getRespTime())))
                : Observable.error((Throwable)(new ApiResponseException(response.getErrorCode(), response.getMessage(), false, response.getRespTime())));
    }
}
