/*
 * Sends a payload as a JSON POST through OkHttp and reports the outcome to a ResultCallback. post
 * serializes it with Gson, buildRequest sets the URL and an optional token header, and the call is
 * enqueued asynchronously with a ResultCallbackBridge that turns OkHttp's callbacks into
 * main-thread ResultCallback calls. Two clients are built once in the static initializer, and the
 * boolean passed to post or getClient picks between them.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class JsonHttpClient {
    public static final JsonHttpClient INSTANCE = new JsonHttpClient();

    private static final MediaType MEDIA_TYPE = MediaType.parse(StringDecryptor.decrypt(""));
    private static final OkHttpClient defaultClient;
    // Only set when the configurer accepted the builder.
    private static OkHttpClient alternateClient;

    private JsonHttpClient() {}

    static {
        OkHttpClient client = new OkHttpClient.Builder().build();
        defaultClient = client;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // When applyTlsSettings returns false, alternateClient stays null, so getClient(true)
        // returns null and post reports an IllegalStateException instead of sending.
        if (SslClientConfigurer.INSTANCE.applyTlsSettings(builder)) {
            alternateClient = builder.build();
        }
    }

    public static OkHttpClient getClient$default(JsonHttpClient instance, boolean flagB, int mask, Object unused) {
        // Bit 0 of mask means the caller omitted the flag, which then defaults to true, i.e. the
        // alternate client.
        if ((mask & 1) != 0) {
            flagB = true;
        }
        return instance.getClient(flagB);
    }

    public final OkHttpClient getClient(boolean useAlternate) {
        return useAlternate ? alternateClient : defaultClient;
    }

    public static void post$default(JsonHttpClient instance, String endpoint, Object payload, String token, ResultCallback callback, boolean flagB, int mask, Object unused) {
        // Bit 0x10 marks the fifth argument, the flag, as omitted; it then defaults to true.
        if ((mask & 0x10) != 0) {
            flagB = true;
        }
        instance.post(endpoint, payload, token, callback, flagB);
    }

    public final void post(String url, Object payload, String authToken, ResultCallback<?> callback, boolean split) {
        boolean emptyUrl = TextUtils.isEmpty(url);
        // With an empty URL, the failure is posted and the method returns only when a callback
        // exists; with no callback it goes on to build the request.
        if (emptyUrl) {
            if (callback != null) {
                callback.postFailure(new IllegalArgumentException(StringDecryptor.decrypt("")));
                return;
            }
        }

        String json = new Gson().toJson(payload);
        RequestBody body = RequestBody.create(MEDIA_TYPE, json);
        // No query map is passed, so the URL is used as given.
        Request request = buildRequest(url, null, body, authToken);

        OkHttpClient client = getClient(split);
        if (client != null) {
            JsonHttpClient wrapper = JsonHttpClient.INSTANCE;
            Callback okCallback = wrapper.wrapCallback(callback);
            LottieNetworkBridge.okhttp3CallEnqueue(client.newCall(request), okCallback);
        }
        // Reached as a failure only when the chosen client is null; a successful enqueue reports
        // through the bridge later.
        if (client == null && callback != null) {
            callback.postFailure(new IllegalStateException(StringDecryptor.decrypt("")));
        }
    }

    private final Request buildRequest(String url, Map<String, ? extends Object> params, RequestBody body, String authToken) {
        Request.Builder builder = new Request.Builder();
        if (params != null) {
            String query = toQueryString(params);
            builder.url(url + query);
        } else {
            builder.url(url);
        }
        boolean hasToken = !TextUtils.isEmpty(authToken);
        if (hasToken) {
            // The header value is a fixed prefix followed by the token; an empty or null token
            // adds no header.
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + authToken);
        }
        // Without a body the builder keeps OkHttp's default GET method.
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }

    private final Callback wrapCallback(ResultCallback<?> callback) {
        return new ResultCallbackBridge(callback);
    }

    private final String toQueryString(Map<String, ? extends Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            appendParam(sb, entry.getKey(), entry.getValue());
        }
        // Swap the leading separator of the first pair.
        if (params.size() > 0) {
            // Each appended pair starts with a separator, so the first character is replaced. The
            // check uses the map's size, so when every value is null the builder is empty and
            // replace inserts the replacement at position 0.
            sb.replace(0, 1, StringDecryptor.decrypt(""));
        }
        return sb.toString();
    }

    private final void appendParam(StringBuilder sb, String key, Object value) {
        // Null values are skipped; keys and values are appended as given, with no encoding.
        if (sb != null && value != null) {
            sb.append(StringDecryptor.decrypt(""));
            sb.append(key);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(value);
        }
    }
}
