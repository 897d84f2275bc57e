/*
 * Adapts OkHttp's Callback to a ResultCallback: transport failures become postFailure, and every
 * HTTP response, whatever its status, becomes postSuccess with the status code.
 */
package app.discover.adapter;

import com.google.gson.JsonParseException;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResultCallbackBridge implements Callback {
    final ResultCallback<?> callback;

    ResultCallbackBridge(ResultCallback<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A null callback means the result is dropped.
        if (callback != null) {
            callback.postFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (callback == null) {
            return;
        }
        int code = response.code();
        // Only a 200 with a body delivers its text; anything else reports a null body.
        if (code != 200 || LottieNetworkBridge.okhttp3Response_body(response) == null) {
            callback.postSuccess(code, null);
            return;
        }
        ResponseBody body = LottieNetworkBridge.okhttp3Response_body(response);
        // string() reads the whole body into memory; an IOException while reading is thrown out of
        // onResponse rather than posted as a failure.
        String body2 = body != null ? body.string() : null;
        try {
            callback.postSuccess(code, body2);
        } catch (JsonParseException e) {
            callback.postFailure(e);
        }
    }
}
