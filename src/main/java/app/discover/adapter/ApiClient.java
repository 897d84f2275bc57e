/*
 * Sends one activation request and turns every outcome into an ActivateResult. The constructor
 * builds an OkHttpClient whose TLS setup comes from the config's TrustMeta. execute then builds a
 * JSON body through DeviceInfoBuilder and POSTs it to a URL made from the config's server URL. Any
 * response other than HTTP 200 becomes a message result, as do a missing body, unparseable JSON
 * and a non-zero result code. The single success path stores a response header value in
 * PreferenceStore and returns it inside the result.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private final OkHttpClient httpClient;
    /**
     * Passed to DeviceInfoBuilder, and also decides whether the token header is sent: only a
     * non-zero type sends it.
     */
    private final int requestType;
    private final String token;
    private final ActivationConfig config;

    private final static String urlFormat = StringDecryptor.decrypt("");
    private final static String resultKey = StringDecryptor.decrypt("");


    /**
     * If socket factory creation throws, the exception is only printed and the client is built
     * with OkHttp defaults, so construction never fails on TLS setup.
     */
    public ApiClient(int type, ActivationConfig config, String token) {
        this.requestType = type;
        this.token = token;
        this.config = config;

        SSLSocketFactory sslSocketFactory = null;
        final TrustMeta trustMeta = config.getTrustMeta();
        try {
            sslSocketFactory = SslSockets.createSocketFactory(trustMeta, true);
        } catch (SslConfigException e) {
            e.printStackTrace();
        }
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (sslSocketFactory == null) {
            httpClient = builder.build();
        } else {
            final TrustManager manager = SslSockets.getTrustManager(trustMeta);
            // With an X509TrustManager both objects go to the builder; any other manager type
            // falls back to the factory-only overload.
            if (manager instanceof X509TrustManager) {
                final X509TrustManager x509TrustManager = (X509TrustManager) manager;
                httpClient = builder.sslSocketFactory(sslSocketFactory, x509TrustManager).build();
            } else {
                httpClient = builder.sslSocketFactory(sslSocketFactory).build();
            }
        }
    }

    public ActivateResult execute() {
        RequestBody body = buildRequestBody();
        if (body == null) {
            // A null body means payload building or encoding failed, so no network call is made.
            return ActivateResult.ofMessage(StringDecryptor.decrypt(""));
        }

        // The request URL is a format string filled with the configured server URL followed by
        // urlFormat.
        String url = String.format(StringDecryptor.decrypt(""), config.getServerUrl(), urlFormat);
        Request.Builder builder = new Request.Builder().url(url).post(body);

        if (config.isTestMode()) {
            Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), url));
        }

        if (requestType != 0) {
            builder.header(StringDecryptor.decrypt(""), token);
        }
        Request request = builder.build();
        Call call = httpClient.newCall(request);

        Response response;
        try {
            // A network failure becomes a message result carrying the exception's own message,
            // which may be null.
            response = LottieNetworkBridge.okhttp3CallExecute(call);
        } catch (IOException e) {
            e.printStackTrace();
            return ActivateResult.ofMessage(e.getMessage());
        }

        if (response == null) {
            return ActivateResult.ofMessage(StringDecryptor.decrypt(""));
        }

        return parseResponse(response);
    }

    /**
     * Returns null when DeviceInfoBuilder throws or returns null, or when the byte encoding is
     * unsupported; execute maps null to an error result.
     */
    private RequestBody buildRequestBody() {
        JSONObject jsonBody = null;
        try {
            jsonBody = DeviceInfoBuilder.buildPayload(config, requestType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonBody == null) {
            return null;
        }
        if (config.isTestMode()) {
            Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), jsonBody));
        }

        RequestBody body = null;
        MediaType contentType = MediaType.parse(StringDecryptor.decrypt(""));
        try {
            body = RequestBody.create(contentType, jsonBody.toString().getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The HTTP status is checked first, then the JSON result code, and only a zero code goes on to
     * read the response header.
     */
    private ActivateResult parseResponse(Response response) {

        int respCode = response.code();
        ResponseBody responseBody = LottieNetworkBridge.okhttp3Response_body(response);
        // A non-200 status returns at once with the status formatted into the message, and the
        // body is never parsed.
        if (respCode != 200) {
            return ActivateResult.ofMessage(String.format(StringDecryptor.decrypt(""), respCode));
        } else if (responseBody == null) {
            return ActivateResult.ofMessage(StringDecryptor.decrypt(""));
        }

        String msg;
        try {
            JSONObject rspBody = new JSONObject(responseBody.string());
            if (config.isTestMode()) {
                Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), rspBody.toString()));
            }
            // getInt throws JSONException when the key is absent or not numeric; the catch below
            // turns this into a message result.
            final int rspCode = rspBody.getInt(resultKey);
            // 1000 is the one non-zero code treated as an outcome rather than an error, giving
            // code 1 with an empty message.
            if (rspCode == 1000) {
                return ActivateResult.ofCode(1, "");
            } else if (rspCode != 0) {
                return ActivateResult.ofMessage(String.format(StringDecryptor.decrypt(""), rspCode));
            } else {
                // A zero result code counts as success only if this header is non-empty; the value
                // is persisted before it is returned, and an empty header falls through to the
                // message below.
                String sk = response.header(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(sk)) {
                    PreferenceStore.getInstance().putValue(StringDecryptor.decrypt(""), sk);
                    return new ActivateResult(sk, 0, "");
                }
                msg = StringDecryptor.decrypt("");
            }

        } catch (IOException e) {
            msg = e.getMessage();
            e.printStackTrace();
        } catch (JSONException e) {
            msg = e.getMessage();
            e.printStackTrace();
        }
        return ActivateResult.ofMessage(msg);
    }

}
