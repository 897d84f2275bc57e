/*
 * Owns one OkHttpClient with fixed timeouts, creates request builders whose URL has query
 * parameters appended, and enqueues calls asynchronously.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpManager {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;

    /**
     * Defaults are 30 s connect, 30 s read and 60 s write, in the parameter order of the
     * three-argument constructor.
     */
    public OkHttpManager() {
        this(30L, 30L, 60L);
    }

    public Request.Builder newRequestBuilder(String api, Map<String, Object> parameters) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildUrl(api, parameters));
        return requestBuilder;
    }

    public OkHttpManager(long connectTimeoutSeconds, long readTimeoutSeconds, long writeTimeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        client = builder.build();
    }



    public void enqueue(Request request, Callback callback) {
        okhttp3.Call call = client.newCall(request);
        LottieNetworkBridge.okhttp3CallEnqueue(call,callback);
    }

    /**
     * A null URL becomes empty and a null map leaves the URL unchanged. Entries with an empty key
     * or a null value are skipped, and values are appended as their toString text. For example,
     * "/a" with {k=1, x=null} yields "/a?k=1". Parameter order follows the map's iteration order.
     */
    private String buildUrl(String originUrl, Map<String, Object> parameters) {
        originUrl = originUrl == null ? "" : originUrl;
        if (parameters == null) {
            return originUrl;
        } else {
            StringBuilder paramBuilder = new StringBuilder();
            boolean isFirstParam = true;
            Iterator iterator = parameters.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && entry.getValue() != null) {
                    // The first kept entry gets "?" and later ones get "&", so skipped entries
                    // never leave a stray separator.
                    paramBuilder.append(isFirstParam ? "?" : "&");
                    isFirstParam = false;
                    paramBuilder.append((String) entry.getKey());
                    paramBuilder.append("=");
                    paramBuilder.append(entry.getValue());
                }
            }

            return originUrl + paramBuilder.toString();
        }
    }
}
