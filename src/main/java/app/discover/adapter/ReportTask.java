/*
 * Sends a report in the background and reports the outcome to a listener. doInBackground builds
 * the JSON payload, gzips it and POSTs it over HttpsURLConnection, recording the HTTP status and
 * any result code in a ReportResult. onPostExecute maps that pair to a listener call: 0 for
 * success, 1 for result code 1001, 2 with a message otherwise. Any early exit leaves both codes at
 * zero, which is reported as an error.
 */
package app.discover.adapter;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

class ReportTask extends AsyncTask<String, Integer, ReportTask.ReportResult> {

    private final RequestParams params;
    /**
     * 1 and 2 each select a URL path part; any other value uses an empty part.
     */
    private int reportType;
    private final ActiveResultListener listener;

    /**
     * Fills a format string with the app key and the path part chosen by reportType to give the
     * endpoint URL.
     */
    private static String buildMessage(RequestParams config, int reportType) {
        String part;
        if (reportType == 1) {
            part = StringDecryptor.decrypt("");
        } else if (reportType == 2) {
            part = StringDecryptor.decrypt("");
        } else {
            part = "";
        }
        return String.format(StringDecryptor.decrypt(""), config.getAppKey(), part);
    }

    ReportTask(RequestParams config, ActiveResultListener listener, int reportType) {
        this.listener = listener;
        this.params = config;
        this.reportType = reportType;
    }

    @Override
    protected ReportResult doInBackground(String... strings) {
        return sendRequest(strings);
    }

    @Override
    protected void onPostExecute(ReportResult result) {
        handleResult(result);
    }

    /**
     * Every early return leaves responseCode at 0, so handleResult reports error code 2 with both
     * codes as 0 in the message.
     */
    protected ReportResult sendRequest(String... params) {
        ReportResult result = new ReportResult();

        // The permission check runs only on API 23 and later, where permissions are granted at
        // runtime; older versions go straight to sending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.params.getContext().checkSelfPermission(StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return result;
            }
        }

        // An empty string means the payload could not be built, so nothing is sent.
        String jsonPayload = getPayloadJson(this.params);
        if (TextUtils.isEmpty(jsonPayload)) {
            return result;
        }
        if (this.params.isDebug()) {
            Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), reportType, jsonPayload));
        }

        try {
            final URL url = new URL(buildMessage(this.params, reportType));
            final HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecryptor.decrypt(""));

            // 10 s read timeout and 15 s connect timeout, both in milliseconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            // The header value is a fixed prefix followed by the secret from the request
            // parameters.
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.params.getSecret());
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            final TrustMeta trustMeta = this.params.getTrustMeta();
            final SSLSocketFactory socketFactory = SslSockets.createSocketFactory(trustMeta, true);
            // A null factory leaves the connection on the platform default TLS setup.
            if (socketFactory != null) {
                connection.setSSLSocketFactory(socketFactory);
            }

            OutputStream outputStream = LottieNetworkBridge.urlConnectionGetOutputStream(connection);
            byte[] requestPayload = jsonPayload.getBytes(StringDecryptor.decrypt(""));

            // the body is sent gzip-compressed
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(requestPayload);
            // finish writes the gzip trailer into the buffer; without it toByteArray would return
            // a truncated stream.
            gzipOutputStream.finish();
            byteArrayOutputStream.flush();

            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.write(byteArrayOutputStream.toByteArray());
            dataOutputStream.flush();
            dataOutputStream.close();

            byteArrayOutputStream.close();
            gzipOutputStream.close();

            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            connection.connect();

            int responseCode = LottieNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            result.responseCode = responseCode;
            if (this.params.isDebug()) {
                Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), reportType, responseCode));
            }
            // The body is read only for HTTP 200. If the JSON lacks the code key, resultCode stays
            // 0 and handleResult reports success.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = LottieNetworkBridge.urlConnectionGetInputStream(connection);
                final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
                String line;
                String respJson = "";
                // Lines are joined without separators, which is enough for parsing JSON.
                while ((line = reader.readLine()) != null) {
                    respJson += line;
                }
                reader.close();

                JSONObject jsonObject = new JSONObject(respJson);
                if (this.params.isDebug()) {
                    Log.i(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), reportType, jsonObject.toString()));
                }
                if (jsonObject.has(StringDecryptor.decrypt(""))) {
                    result.resultCode = jsonObject.getInt(StringDecryptor.decrypt(""));
                }
            }
            LottieNetworkBridge.httpUrlConnectionDisconnect(connection);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * For example, 200 with code 0 gives listener code 0, 200 with 1001 gives 1, and 200 with 5 or
     * a 500 status gives 2.
     */
    protected void handleResult(ReportResult result) {
        super.onPostExecute(result);

        if (result.responseCode == 200 && result.resultCode == 0) {
            this.listener.onActiveResult(0, null);
        } else if (result.responseCode == 200) {
            if (result.resultCode == 1001) {
                listener.onActiveResult(1, null);
            } else {
                notifyError(result);
            }
        } else {
            notifyError(result);
        }
    }

    private void notifyError(ReportResult result) {
        // The message joins fixed text with both codes, so a denied permission yields a message
        // built around 0 and 0.
        String message = StringDecryptor.decrypt("") + result.responseCode + StringDecryptor.decrypt("") + result.resultCode;
        listener.onActiveResult(2, message);
    }

    /**
     * Converts a build failure into an empty string, which sendRequest treats as nothing to send.
     */
    private static String getPayloadJson(RequestParams params) {

        JSONObject jsonObject = null;
        try {
            jsonObject = PayloadBuilder.buildPayload(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Both fields default to 0 until the request sets them.
     */
    class ReportResult {
        int responseCode;
        int resultCode;
    }
}
