/*
 * Turns a stream of payload-free replies into one that emits only the successful replies and fails
 * on the rest, judged by each reply's error code. Code 40009 first posts a kicked-out account
 * event and then still fails like any other unlisted code.
 */
package app.discover.adapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ResponseCheckTransformer implements ObservableTransformer<EmptyResponse, EmptyResponse> {

    @Override
    public ObservableSource<EmptyResponse> apply(Observable<EmptyResponse> upstream) {
        Observable<EmptyResponse> observable = upstream.flatMap(response -> {
            if (response.getErrorCode() == 40009) { // error code 40009 用户被踢出
                RxEventBus.INSTANCE.post(AccountEvent.ACCOUNT_KICKED_OUT);
            }
            ObservableSource<EmptyResponse> result;
            int errorCode = response.getErrorCode();
            // 根据 error_code 决定接下来的操作
            if (errorCode == 0 || (errorCode >= 20000 && errorCode <= 29999)) { // [0, 20000-29999] 正常的请求
                result = Observable.just(response);
            } else if (errorCode >= 30000 && errorCode <= 39999) { // [30000-39999] 需要 toast 提示的错误
                result = Observable.error(new ApiResponseException(response.getErrorCode(), response.getMessage(), true, response.getRespTime()));
            } else {
                result = Observable.error(new ApiResponseException(response.getErrorCode(), response.getMessage(), false, response.getRespTime()));
            }
            return result;
        });
        return observable;
    }
}
