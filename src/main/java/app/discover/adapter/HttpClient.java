/*
 * Singleton HTTP layer over one OkHttpManager: it adds the auth_token cookie to each new request
 * and turns OkHttp's background callbacks into ResponseCallback calls on the main thread. A
 * request counts as successful only when the HTTP status is 2xx and the body parses as a
 * BaseResponse whose error_code is 0; every other outcome reaches onFailure as an ApiException3.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    private OkHttpManager okHttpWrapper;

    static class SingletonHolder {
        private static HttpClient INSTANCE = new HttpClient();
    }

    public HttpClient() {
        okHttpWrapper = new OkHttpManager();
    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Request.Builder newRequestBuilder(String api, Map<String, Object> parameters) {
        Request.Builder requestBuilder = okHttpWrapper.newRequestBuilder(api, parameters);
        // The token is read from the host callback each time a builder is created, so a token
        // change applies only to later requests.
        requestBuilder.addHeader("Cookie", String.format("auth_token=%s", BillingEnvironment.getInstance().getCallback().getAuthToken()));
        return requestBuilder;
    }


    public void enqueue(Request request, Callback callback) {
        okHttpWrapper.enqueue(request, callback);
    }

    /**
     * callback may be null; the request still runs and its result is only logged.
     */
    public void enqueue(Request request, final ResponseCallback callback) {
        enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                e.printStackTrace();
                BillingLog.warn(String.format(Locale.US, "bi http result: onFailure: %s, msg:%s", call.request().url().toString(), e.getMessage()));
                if (callback == null) {
                    return;
                }

                MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new ApiException3(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(final okhttp3.Call call, final Response response) throws IOException {
                // 默认的回调发生在子线程，这里将回调对象放到主线程运行
                final boolean successful = response.isSuccessful();
                // The body is read here, off the main thread, and only for 2xx replies; string()
                // consumes the body, while for other statuses the body is closed unread so the
                // connection is released.
                final String body = successful && LottieNetworkBridge.okhttp3Response_body(response) != null ? LottieNetworkBridge.okhttp3Response_body(response).string() : "";
                if (!successful && LottieNetworkBridge.okhttp3Response_body(response) != null) {
                    LottieNetworkBridge.okhttp3Response_body(response).close();
                }

                MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            BaseResponse baseResponse = null;
                            // 需要自己解析 errorCode
                            boolean responseSuccess = false;
                            try {
                                if (!TextUtils.isEmpty(body)) {
                                    baseResponse = GsonUtils.fromJson(body, BaseResponse.class);
                                    responseSuccess = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Failure when the body was empty, failed to parse or carried a
                            // non-zero error_code; for an empty or unparseable body, a response
                            // with code -1 and an empty message is built so the failure still has
                            // a code.
                            if (!responseSuccess || !baseResponse.isSuccess()) {
                                if (baseResponse == null) {
                                    baseResponse = new BaseResponse();
                                    baseResponse.setErrorCode(-1);
                                    baseResponse.setMsg("");
                                }
                                BillingLog.warn(String.format(Locale.US, "bi http result: server response failed: %s, result:%s", call.request().url().toString(), body));
                                if (callback != null) {
                                    callback.onFailure(new ApiException3(baseResponse.getErrorCode(), baseResponse.getMsg()));
                                }
                                return;
                            }

                            if (callback != null) {
                                callback.onSuccess(body);
                            }
                        } else {
                            // Non-2xx status: the HTTP code goes into httpStateErrorCode, so a 404
                            // gives httpStateErrorCode 404 and errorCode -1.
                            BillingLog.warn(String.format(Locale.US, "bi http result: request failed: %s, http_code:%d", call.request().url().toString(), response.code()));
                            if (callback != null) {
                                callback.onFailure(new ApiException3(true, response.code()));
                            }
                        }
                    }
                });
            }
        });
    }
}
