/*
 * Sends one batch to the sampling server on a background thread and reports back through
 * UploadCallback. upload checks that SamplingManager has both a context and a config, then queues
 * an UploadTask on a single-thread executor. The task builds the encoded request, posts it through
 * a lazily built Retrofit service, and records any message, HTTP code and server error code.
 * onPostExecute then calls onRules with the parsed rules when the call succeeded with error code
 * 0, and otherwise calls onFailure with the recorded details.
 */
package app.discover.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SamplingUploader {

    /**
     * Message passed to onFailure when upload is called before SamplingManager is ready.
     */
    public static final String NOT_ENABLED_KEY = StringDecryptor.decrypt("");

    public static final String ERROR_NO_CONFIG = StringDecryptor.decrypt("");

    public static final String ERROR_NO_SERVICE = StringDecryptor.decrypt("");

    public static final String ERROR_NO_CALL = StringDecryptor.decrypt("");

    public static final String ERROR_NO_REQUEST = StringDecryptor.decrypt("");

    private static final String TAG = SamplingUploader.class.getSimpleName();

    /**
     * Separate from the dispatcher's executor, so a pending upload does not block the batching of
     * new events.
     */
    private static ExecutorService executor;

    private static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private static Retrofit retrofit;
    private static SamplingDataService service;

    /**
     * Built once from the base URL in the config present at first use, so later config changes do
     * not affect it. Without a config or base URL it returns null, and the next call tries again.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            SamplingConfig config = SamplingManager.getInstance().getConfig();
            if (config == null || TextUtils.isEmpty(config.getBaseUrl())) {
                return null;
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Stays null while no Retrofit can be built, so a later call retries once a config exists.
     */
    private static SamplingDataService getService() {
        if (service == null) {
            Retrofit retrofit = getRetrofit();
            if (retrofit != null) {
                service = retrofit.create(SamplingDataService.class);
            }
        }
        return service;
    }

    public static void upload(final String type, final String data, final UploadCallback callback) {
        // Null arguments are ignored and no callback is made.
        if (type == null || data == null || callback == null) {
            return;
        }
        // Not ready means there is no context or no config; the callback then runs at once on the
        // calling thread, with codes 0 and 0.
        if (!SamplingManager.getInstance().isReady()) {
            callback.onFailure(NOT_ENABLED_KEY, 0, 0);
            return;
        }
        new UploadTask(type, data, callback).executeOnExecutor(getExecutor());
    }

    static class UploadTask extends AsyncTask<Object, Object, Object> {
        private String tag;
        private String data;
        private UploadCallback callback;
        private String errorMessage;
        private int httpCode = 0;
        private int errorCode = 0;
        SamplingRules result;

        @Override
        protected Object doInBackground(Object[] objects) {
            return uploadSamples(objects);
        }

        public UploadTask(String tag, String data, UploadCallback callback) {
            this.tag = tag;
            this.data = data;
            this.callback = callback;
        }

        protected Boolean uploadSamples(Object... objects) {
            SamplingConfig config = SamplingManager.getInstance().getConfig();
            // Each early return sets only the message and leaves httpCode and errorCode at 0.
            if (config == null || TextUtils.isEmpty(config.getAppKey())) {
                errorMessage = StringDecryptor.decrypt("");
                return false;
            }
            // The app key is formatted into the relative URL passed to the service.
            String url = String.format(StringDecryptor.decrypt(""), config.getAppKey());
            SamplingRequest request = null;
            try {
                request = SamplingRequest.create(tag, data);
            } catch (Throwable t) {
                // do nothing
            }
            if (request == null) {
                errorMessage = StringDecryptor.decrypt("");
                return false;
            }
            Call<SamplingResponse> call = null;
            try {
                SamplingDataService dataService = getService();
                if (dataService != null) {
                    call = dataService.postSamplingData(url, request);
                } else {
                    errorMessage = StringDecryptor.decrypt("");
                    return false;
                }
            } catch (Throwable t) {
                // do nothing
            }
            if (call == null) {
                errorMessage = StringDecryptor.decrypt("");
                return false;
            }
            try {
                // Executes the call synchronously on this worker thread through the
                // LottieNetworkBridge wrapper.
                Response<SamplingResponse> response = LottieNetworkBridge.retrofitCall_execute(call);
                if (response != null) {
                    // The message and HTTP code are kept even for failed responses, so onFailure
                    // can report them.
                    errorMessage = response.message();
                    httpCode = response.code();
                    if (response.isSuccessful()) {
                        SamplingResponse sampling = response.body();
                        if (sampling != null) {
                            errorCode = sampling.errorCode;
                            // Success needs an HTTP 2xx response, a body and a server error code
                            // of 0; getRules is parsed here, on the worker thread.
                            if (errorCode == 0) {
                                this.result = sampling.getRules();
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Network or parsing errors end as a failure that carries the exception message.
                errorMessage = t.getMessage();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs on the main thread; result is the Boolean returned by uploadSamples.
            if ((Boolean) result) {
                callback.onRules(this.result);
            } else {
                callback.onFailure(errorMessage, httpCode, errorCode);
            }
        }
    }

}
