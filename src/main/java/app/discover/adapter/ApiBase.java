/*
 * Base for API classes: subclasses build requests through the shared HttpClient, which adds the
 * auth cookie, encode JSON bodies and enqueue the requests. The wrapped callback reduces
 * HttpClient's string result to a plain success or failure and drops the response body.
 */
package app.discover.adapter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class ApiBase {
    protected HttpClient getHttpClient() {
        return HttpClient.getInstance();
    }

    /**
     * A null callback is allowed; the request still runs and its outcome is ignored.
     */
    protected void enqueue(Request request, final RequestCallback callback) {
        getHttpClient().enqueue(request, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback == null) return;
                callback.onSuccess();
            }

            @Override
            public void onFailure(ApiException3 apiException) {
                if (callback == null) return;
                callback.onFailure(apiException);
            }
        });
    }

    protected Request.Builder newRequestBuilder(String api, Map<String, Object> parameters) {
        return getHttpClient().newRequestBuilder(api, parameters);
    }

    protected RequestBody toRequestBody(String json) {
        return RequestBody.create(OkHttpManager.JSON_TYPE, json);
    }

    /**
     * If serialization throws IOException, the stack trace is printed and an empty JSON object
     * body is sent instead, so callers always get a body.
     */
    protected RequestBody toRequestBody(Map<String, Object> map) {
        try {
            return toRequestBody(GsonUtils.toJson(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return RequestBody.create(OkHttpManager.JSON_TYPE, "{}");
    }

    protected String getBaseUrl() {
        String biBaseUrl = BillingEnvironment.getInstance().getCallback().getBiBaseUrl();
        return HttpUrlUtils.normalizeUrl(biBaseUrl);
    }
}
