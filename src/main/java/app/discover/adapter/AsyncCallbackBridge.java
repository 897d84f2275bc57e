/*
 * Adapts OkHttp's Callback to an AsyncCallback. Network failures go to postError, and responses
 * become postResult with the HTTP code plus either the raw body string or a Gson-decoded object of
 * the callback's generic type. With a null callback, both paths only close the body.
 */
package app.discover.adapter;

import com.google.gson.Gson;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public final class AsyncCallbackBridge implements Callback {
    final AsyncCallback<?> callback;
    final AdConfigHttpClient httpClient;

    AsyncCallbackBridge(AsyncCallback<?> callback, AdConfigHttpClient httpClient) {
        this.callback = callback;
        this.httpClient = httpClient;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(e, StringDecryptor.decrypt(""));
        AsyncCallback<?> asyncCallback = this.callback;
        if (asyncCallback != null) {
            asyncCallback.postError(e);
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(""));
        ResponseBody body = LottieNetworkBridge.okhttp3Response_body(response);
        if (this.callback != null) {
            int code = response.code();
            // Only code 200 with a body is parsed. Any other code posts a null result with that
            // code, e.g. 404 gives postResult(404, null), so callers must check the code rather
            // than wait for postError.
            if (code == 200 && body != null) {
                try {
                    String responseStr = body.string();
                    // A String target skips Gson and delivers the text as it is.
                    if (Intrinsics.areEqual(this.callback.getGenericType(), String.class)) {
                        this.callback.postResult(code, responseStr);
                    } else {
                        Gson gson = new Gson();
                        Object result = gson.fromJson(responseStr, this.callback.getGenericType());
                        this.callback.postResult(code, result);
                    }
                } catch (Exception e) {
                    // Read and parse errors, including Gson failures, go to postError.
                    this.callback.postError(e);
                }
            } else {
                this.callback.postResult(code, null);
            }
        }
        // Closed once the callback has run, and also when callback is null.
        AdConfigHttpClient.closeBodyOf(this.httpClient, body);
    }
}
