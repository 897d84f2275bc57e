/*
 * Sends GET and JSON POST requests through one shared OkHttp client with ten-second connect and
 * read timeouts. Unless the shared SdkConfig turns SSL off, the client trusts certificates that
 * configureSsl loads from a key store or certificate file. The constructor reads AppState.context
 * and AppState.config once. If either is missing, or SSL setup or the build fails, client stays
 * null and each request method reports an IllegalStateException instead of sending. Every request
 * is built by buildRequest, which appends a query from buildQuery, adds the config's auth token
 * header and any caller headers, and attaches a POST body when given. Async methods hand outcomes
 * to an AsyncCallbackBridge, while the execute methods block and return the raw Response.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdConfigHttpClient {
    public static final Companion Companion = new Companion(null);
    /**
     * Media type of every JSON POST body built here, parsed once when the class loads.
     */
    private static final MediaType jsonMediaType = MediaType.parse(StringDecryptor.decrypt(""));
    /**
     * Filled on the first getValue by ClientHolder, so the constructor and its reading of AppState
     * run only on first use. Later changes to AppState.config do not rebuild the client.
     */
    private static final Lazy<AdConfigHttpClient> lazyInstance = LazyKt.lazy(ClientHolder.INSTANCE);
    /**
     * Null when setup did not finish; each request method checks it before sending.
     */
    private OkHttpClient client;

    /**
     * Entry point used by ClientHolder; the marker argument is ignored and the call only delegates
     * to the private constructor.
     */
    public AdConfigHttpClient(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private AdConfigHttpClient() {
        Context context;
        SdkConfig appConfig;
        // These limits apply to every call made through this instance.
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS);
        // Both values must be present; a context without a config, or a config without a context,
        // counts as missing and leaves client null.
        if (AppState.context == null || AppState.config == null) {
            appConfig = null;
            context = null;
        } else {
            context = AppState.context;
            appConfig = AppState.config;
        }
        boolean ok = false;
        if (context != null && appConfig != null) {
            // With SSL disabled the builder keeps OkHttp's default trust setup.
            if (appConfig.isSslDisabled()) {
                ok = true;
            } else {
                Intrinsics.checkNotNullExpressionValue(okhttpBuilder, StringDecryptor.decrypt(""));
                // Custom trust material comes from the config's source, path and password; a false
                // result leaves client null.
                ok = configureSsl(context, okhttpBuilder, appConfig.getSslSource(), appConfig.getSslPath(), appConfig.getSslPassword());
            }
        }
        if (ok) {
            // A build failure is printed and swallowed, which also leaves client null.
            try {
                this.client = okhttpBuilder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge so AsyncCallbackBridge can reach the private closeBody after handling a
     * response.
     */
    public static final void closeBodyOf(AdConfigHttpClient $this, ResponseBody body) {
        $this.closeBody(body);
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * GET without extra headers; url, params and callback are checked non-null before delegating.
     */
    public final void getAsync(String url, Map<String, Object> params, AsyncCallback<?> callback) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        getAsyncWithHeaders(url, null, params, callback);
    }

    public final void getAsyncWithHeaders(String url, Map<String, String> headers, Map<String, Object> params, AsyncCallback<?> callback) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decrypt(""));
        // Proceeds when url is non-empty, or when there is no callback to report to. An empty url
        // with a callback falls through to the IllegalArgumentException at the end.
        if (!TextUtils.isEmpty(url) || callback == null) {
            OkHttpClient it = this.client;
            if (it == null) {
                if (callback != null) {
                    callback.postError(new IllegalStateException(StringDecryptor.decrypt("")));
                }
                return;
            }
            Request request;
            try {
                SdkConfig appConfig = AppState.config;
                // The request is built inside the try so that a malformed url, which
                // Request.Builder rejects, reaches the callback instead of being thrown to the
                // caller.
                request = buildRequest(url, headers, params, null, appConfig == null ? null : appConfig.getAuthToken());
            } catch (Exception e) {
                if (callback != null) {
                    callback.postError(e);
                }
                return;
            }
            if (request == null) {
                return;
            }
            Call call = it.newCall(request);
            // The call is enqueued with a wrapped callback; AsyncCallbackBridge later turns the
            // outcome into postResult or postError.
            LottieNetworkBridge.okhttp3CallEnqueue(call, wrapCallback(callback));
            return;
        }
        callback.postError(new IllegalArgumentException(StringDecryptor.decrypt("")));
    }

    /**
     * Blocking GET. Unlike getAsync, it throws: errors from buildRequest come first, then a null
     * client gives IllegalStateException. The caller owns and must close the returned Response.
     */
    public final Response executeGet(String url, Map<String, Object> params) throws Exception {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decrypt(""));
        SdkConfig appConfig = AppState.config;
        Request request = buildRequest(url, null, params, null, appConfig == null ? null : appConfig.getAuthToken());
        OkHttpClient okHttpClient = this.client;
        if (okHttpClient == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        Call call = okHttpClient.newCall(request);
        Response response = LottieNetworkBridge.okhttp3CallExecute(call);
        Intrinsics.checkNotNullExpressionValue(response, StringDecryptor.decrypt(""));
        return response;
    }

    /**
     * JSON POST without extra headers; all three arguments are checked non-null before delegating.
     */
    public final void postJsonAsync(String url, Object entity, AsyncCallback<?> callback) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(entity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        postJsonAsyncWithHeaders(url, null, entity, callback);
    }

    /**
     * Serializes entity with a fresh Gson and POSTs it as JSON. The url and client checks and the
     * error reporting mirror getAsyncWithHeaders.
     */
    public final void postJsonAsyncWithHeaders(String url, Map<String, String> headers, Object entity, AsyncCallback<?> callback) {
        MediaType mediaType;
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(entity, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(url) || callback == null) {
            OkHttpClient it = this.client;
            if (it == null) {
                if (callback != null) {
                    callback.postError(new IllegalStateException(StringDecryptor.decrypt("")));
                }
                return;
            }
            Gson gson;
            try {
                gson = new Gson();
            } catch (Exception e) {
                if (callback != null) {
                    callback.postError(e);
                }
                return;
            } catch (Error e) {
                if (callback != null) {
                    callback.postError(new IllegalStateException(e.getClass().getSimpleName() + ":" + e.getMessage()));
                }
                return;
            }
            // toJson sits outside any try, so a serialization failure is thrown to the caller
            // rather than posted to the callback.
            String json = gson.toJson(entity);
            mediaType = jsonMediaType;
            RequestBody requestBody = RequestBody.create(mediaType, json);
            Request request;
            try {
                SdkConfig appConfig = AppState.config;
                request = buildRequest(url, headers, null, requestBody, appConfig == null ? null : appConfig.getAuthToken());
            } catch (Exception e) {
                if (callback != null) {
                    callback.postError(e);
                }
                return;
            }
            if (request == null) {
                return;
            }
            Call call = it.newCall(request);
            LottieNetworkBridge.okhttp3CallEnqueue(call, wrapCallback(callback));
            return;
        }
        callback.postError(new IllegalArgumentException(StringDecryptor.decrypt("")));
    }

    /**
     * Blocking JSON POST; every failure, including Gson serialization and a null client, is thrown
     * to the caller.
     */
    public final Response executePostJson(String url, Map<String, String> headers, Object entity) throws Exception {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(entity, StringDecryptor.decrypt(""));
        SdkConfig appConfig = AppState.config;
        String authToken = appConfig == null ? null : appConfig.getAuthToken();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(jsonMediaType, gson.toJson(entity));
        Request request = buildRequest(url, headers, null, body, authToken);
        OkHttpClient okHttpClient = this.client;
        if (okHttpClient == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        Call call = okHttpClient.newCall(request);
        Response response = LottieNetworkBridge.okhttp3CallExecute(call);
        Intrinsics.checkNotNullExpressionValue(response, StringDecryptor.decrypt(""));
        return response;
    }

    /**
     * When params is non-null, buildQuery turns it into a suffix that is appended directly to url.
     * A body switches the method to POST; otherwise Request.Builder keeps its default GET.
     */
    private final Request buildRequest(String url, Map<String, String> headers, Map<String, Object> params, RequestBody requestBody, String authToken) throws Exception {
        Request.Builder builder = new Request.Builder();
        if (params != null) {
            builder.url(url + buildQuery(params));
        } else {
            builder.url(url);
        }
        // The auth header is added only for a non-empty token, before the caller's headers.
        // addHeader appends, so a caller header with the same name gives two values.
        if (!TextUtils.isEmpty(authToken)) {
            String authHeader = Intrinsics.stringPlus(StringDecryptor.decrypt(""), authToken);
            builder.addHeader(StringDecryptor.decrypt(""), authHeader);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (requestBody != null) {
            builder.post(requestBody);
        }
        Request build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, StringDecryptor.decrypt(""));
        return build;
    }

    private final Callback wrapCallback(AsyncCallback<?> callback) {
        return new AsyncCallbackBridge(callback, this);
    }

    /**
     * Null bodies are ignored. An IllegalStateException from close is printed so it never escapes
     * onResponse.
     */
    private final void closeBody(ResponseBody body) {
        if (body != null) {
            try {
                body.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the url suffix in one of two modes, chosen by a flag entry in params. params.remove
     * changes the caller's map, so reusing the same map for another request loses the flag and
     * falls back to plain mode.
     */
    private final String buildQuery(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        boolean returnJson = false;
        if (params.containsKey(StringDecryptor.decrypt(""))) {
            Object remove = params.remove(StringDecryptor.decrypt(""));
            // The flag, when present, must be a non-null Boolean: null throws NullPointerException
            // and any other type throws ClassCastException.
            if (remove == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            returnJson = ((Boolean) remove).booleanValue();
        }
        if (!returnJson) {
            int total = 0;
            for (Map.Entry entrySet : params.entrySet()) {
                String paramName = (String) entrySet.getKey();
                Object paramValue = entrySet.getValue();
                // A List value repeats the key once per element, e.g. ids=[1,2] writes two entries
                // and total becomes 2. total also counts null values that appendParam skips.
                if (paramValue instanceof List) {
                    for (Object value : (List) paramValue) {
                        appendParam(sb, paramName, value);
                        total++;
                    }
                } else {
                    appendParam(sb, paramName, paramValue);
                    total++;
                }
            }
            // When more than one entry was counted, the first character, which is the separator
            // written by the first appendParam, is replaced. With a single entry it stays.
            if (total > 1) {
                sb.replace(0, 1, StringDecryptor.decrypt(""));
            }
        } else {
            // Parameters are sent as a single JSON object, processed and URL-encoded
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry entrySet2 : params.entrySet()) {
                String paramName2 = (String) entrySet2.getKey();
                Object paramValue2 = entrySet2.getValue();
                // A failed put is printed and only that key is skipped; the remaining keys still
                // go into the object.
                try {
                    if (paramValue2 instanceof List) {
                        JSONArray jsonArray = new JSONArray();
                        for (Object value2 : (List) paramValue2) {
                            jsonArray.put(value2);
                        }
                        jsonObject.put(paramName2, jsonArray);
                    } else {
                        jsonObject.put(paramName2, paramValue2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In this mode an empty map yields an empty suffix.
            if (jsonObject.length() > 0) {
                String jsonStr = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonStr, StringDecryptor.decrypt(""));
                // The JSON text is passed through CipherHelper.digest, and the result is
                // URL-encoded with Uri.encode after a fixed prefix.
                String encryptedStr = CipherHelper.digest(jsonStr);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(Uri.encode(encryptedStr));
            }
        }
        String it = sb.toString();
        Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
        return it;
    }

    /**
     * Writes a separator, the key, a second fixed string and the value's toString. A null value
     * writes nothing, and neither key nor value is URL-encoded here.
     */
    private final void appendParam(StringBuilder sb, String key, Object value) {
        if (sb == null || value == null) {
            return;
        }
        sb.append(StringDecryptor.decrypt(""));
        sb.append(key);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(value);
    }

    /**
     * Sets on builder a socket factory that trusts only certificates read from sslSource and
     * sslPath, returning true on success. The source picks one of four locations: an app asset, a
     * file in the app files dir, a file in the app-specific Downloads dir, or an absolute path. An
     * unmatched source returns false at once.
     */
    private final boolean configureSsl(Context context, OkHttpClient.Builder builder, String sslSource, String sslPath, String sslPassword) {
        BufferedInputStream inputStream;
        KeyStore keyStore;
        try {
            if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sslSource)) {
                inputStream = new BufferedInputStream(context.getResources().getAssets().open(sslPath));
            } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sslSource)) {
                inputStream = new BufferedInputStream(new FileInputStream(new File(context.getFilesDir(), sslPath)));
            } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sslSource)) {
                inputStream = new BufferedInputStream(new FileInputStream(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), sslPath)));
            } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sslSource)) {
                inputStream = new BufferedInputStream(new FileInputStream(new File(sslPath)));
            } else {
                return false;
            }
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            Intrinsics.checkNotNullExpressionValue(keyStore, StringDecryptor.decrypt(""));
        } catch (KeyStoreException | RuntimeException | IOException e) {
            return false;
        }
        boolean keyStoreLoaded = false;
        String errorMsg = "";
        Exception keystoreError = null;
        try {
            // A null password passes a null passphrase to load.
            char[] passphrase = sslPassword != null ? sslPassword.toCharArray() : null;
            // First attempt: read the stream as a key store of the platform's default type.
            keyStore.load(inputStream, passphrase);
            keyStoreLoaded = true;
        } catch (IOException e2) {
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus("", StringDecryptor.decrypt("")), e2);
            keystoreError = e2;
            keyStoreLoaded = false;
        } catch (NoSuchAlgorithmException e3) {
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus("", StringDecryptor.decrypt("")), e3);
            keystoreError = e3;
            keyStoreLoaded = false;
        } catch (RuntimeException e4) {
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus("", StringDecryptor.decrypt("")), e4);
            keystoreError = e4;
            keyStoreLoaded = false;
        } catch (CertificateException e5) {
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus("", StringDecryptor.decrypt("")), e5);
            keystoreError = e5;
            keyStoreLoaded = false;
        }
        // Fall back to an empty key store and add the certificates read from the stream
        try {
            if (keystoreError != null) {
                keyStore.load(null, null);
            }
            // Each certificate is stored with its index as alias, e.g. a file holding two
            // certificates gives aliases "0" and "1".
            Iterator<? extends Certificate> certificates = CertificateFactory.getInstance(StringDecryptor.decrypt("")).generateCertificates(inputStream).iterator();
            int c = 0;
            while (certificates.hasNext()) {
                Certificate certificate = certificates.next();
                keyStore.setCertificateEntry(Integer.toString(c), certificate);
                c++;
            }
            // Reaching this line marks success even when the first load failed, so a plain
            // certificate file is accepted.
            keyStoreLoaded = true;
        } catch (KeyStoreException e11) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg = Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt(""));
            }
            if (keystoreError == null) {
                keystoreError = e11;
            }
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt("")), e11);
        } catch (RuntimeException e12) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg = Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt(""));
            }
            if (keystoreError == null) {
                keystoreError = e12;
            }
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt("")), e12);
        } catch (IOException e13) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg = Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt(""));
            }
            if (keystoreError == null) {
                keystoreError = e13;
            }
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt("")), e13);
        } catch (NoSuchAlgorithmException e14) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg = Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt(""));
            }
            if (keystoreError == null) {
                keystoreError = e14;
            }
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt("")), e14);
        } catch (CertificateException e15) {
            if (!TextUtils.isEmpty(errorMsg)) {
                errorMsg = Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt(""));
            }
            if (keystoreError == null) {
                keystoreError = e15;
            }
            errorMsg = Intrinsics.stringPlus(Intrinsics.stringPlus(errorMsg, StringDecryptor.decrypt("")), e15);
        }
        // Fails only when neither attempt succeeded; the details are logged only in debug mode.
        if (!keyStoreLoaded) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(StringDecryptor.decrypt("") + errorMsg + StringDecryptor.decrypt("") + keystoreError);
            }
            return false;
        }
        TrustManagerFactory it;
        SSLContext sslc;
        try {
            it = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
            // The trust managers come from the default algorithm initialised with the loaded
            // store, so only its entries are trusted.
            it.init(keyStore);
            sslc = SSLContext.getInstance(StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullExpressionValue(sslc, StringDecryptor.decrypt(""));
            // No key managers are given, so the client presents no certificate of its own.
            sslc.init(null, it.getTrustManagers(), new SecureRandom());
        } catch (KeyStoreException e16) {
            String error = Intrinsics.stringPlus(Intrinsics.stringPlus(StringDecryptor.decrypt(""), e16), StringDecryptor.decrypt(""));
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(StringDecryptor.decrypt("") + error + StringDecryptor.decrypt("") + errorMsg);
            }
            return false;
        } catch (KeyManagementException e17) {
            String error2 = Intrinsics.stringPlus(Intrinsics.stringPlus(StringDecryptor.decrypt(""), e17), StringDecryptor.decrypt(""));
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(StringDecryptor.decrypt("") + error2 + StringDecryptor.decrypt("") + errorMsg);
            }
            return false;
        } catch (RuntimeException e18) {
            String error3 = Intrinsics.stringPlus(Intrinsics.stringPlus(StringDecryptor.decrypt(""), e18), StringDecryptor.decrypt(""));
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(StringDecryptor.decrypt("") + error3 + StringDecryptor.decrypt("") + errorMsg);
            }
            return false;
        } catch (NoSuchAlgorithmException e19) {
            String error4 = Intrinsics.stringPlus(Intrinsics.stringPlus(StringDecryptor.decrypt(""), e19), StringDecryptor.decrypt(""));
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(StringDecryptor.decrypt("") + error4 + StringDecryptor.decrypt("") + errorMsg);
            }
            return false;
        }
        SSLSocketFactory sslSocketFactory = sslc.getSocketFactory();
        // A null factory leaves the builder unchanged, yet the method still returns true.
        if (sslSocketFactory != null) {
            TrustManager[] trustManagers = it.getTrustManagers();
            if (trustManagers.length > 0) {
                // The first trust manager is cast to X509TrustManager, which OkHttp takes
                // alongside the factory; a manager of another type would throw ClassCastException.
                TrustManager trustManager = trustManagers[0];
                if (trustManager == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManager);
            } else {
                builder.sslSocketFactory(sslSocketFactory);
            }
        }
        return true;
    }

    /**
     * Access point for the shared instance: getLazyInstance forces the lazy holder and returns its
     * single client.
     */
    public static final class Companion {
        private Companion() {
        }

        public final AdConfigHttpClient getLazyInstance() {
            return (AdConfigHttpClient) AdConfigHttpClient.getLazyInstance().getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
