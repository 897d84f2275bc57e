/*
 * Uploads a batch of path/value entries to a reporting server over HTTP POST-style connections and
 * reports whether the server accepted them. send() drives everything: it loops over direct
 * attempts and then proxy attempts, and for each one opens a connection (openSecureConnection or
 * openPlainConnection, both using buildUrl). It then writes the JSON body with writeSecureBody or
 * writeBody, optionally encrypted and gzip-compressed, and reads the status code. The last
 * connection from that loop is passed to checkResponse, which parses the server's JSON result
 * code. All state comes from the constructor and the shared ReportConfig, and connections must be
 * opened, written and only then queried for a response.
 */
package app.discover.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.safedk.android.internal.partials.LottieNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestSender {

    /**
     * Start of the URL for plain and secure connections; buildUrl appends the app id, port,
     * separator, session id, timeSeparator and a timestamp after it.
     */
    private static final String urlPrefixPlain     = StringDecryptor.decrypt("");
    private static final String urlPrefixSecure    = StringDecryptor.decrypt("");
    private static final String separator          = StringDecryptor.decrypt("");
    private static final String timeSeparator      = StringDecryptor.decrypt("");

    /**
     * Header names and values, plus the top-level JSON keys for the plain array, the encrypted
     * data and the encrypted key.
     */
    private static final String authHeader         = StringDecryptor.decrypt("");
    private static final String authFormat         = StringDecryptor.decrypt("");
    private static final String encodingHeader     = StringDecryptor.decrypt("");
    private static final String encodingValue      = StringDecryptor.decrypt("");
    private static final String arrayKey           = StringDecryptor.decrypt("");
    private static final String encryptedDataKey   = StringDecryptor.decrypt("");
    private static final String keyKey             = StringDecryptor.decrypt("");

    /**
     * Keys for each entry's path and value, and the key read from the server's JSON reply in
     * checkResponse.
     */
    private static final String pathKey            = StringDecryptor.decrypt("");
    private static final String valueKey           = StringDecryptor.decrypt("");
    private static final String resultCodeKey      = StringDecryptor.decrypt("");

    /**
     * Preference keys: offsetFlagKey selects whether the stored offsetKey setting is added to the
     * clock in buildUrl.
     */
    private static final String offsetKey          = StringDecryptor.decrypt("");
    private static final String offsetFlagKey      = StringDecryptor.decrypt("");


    /**
     * When true, send only attempts a request while NetworkUtil.isWifi() reports true.
     */
    private final boolean networkCheck;
    private final String sessionId;
    private final boolean encrypt;
    /**
     * Payload sent by every attempt; an empty list makes send return true without any request.
     */
    private final ArrayList<ResourceEntry> entries;
    private final ReportConfig config;

    /**
     * Keeps the given entries list itself, not a copy, so the body reflects its contents at send
     * time.
     */
    RequestSender(ReportConfig config, boolean networkCheck, String sessionId, ArrayList<ResourceEntry> entries, boolean encrypt) {
        this.config = config;
        this.networkCheck = networkCheck;
        this.sessionId = sessionId;
        this.entries = entries;
        this.encrypt = encrypt;
    }

    /**
     * Writes the plain-connection body and returns the same connection, or null when no JSON could
     * be built. Each entry becomes an object with pathKey and valueKey. With encrypt set, a random
     * key from CryptoUtil is encrypted with the public key for config.getHost(), and the entry
     * array is compressed and encrypted with that key. The JSON text is then gzip-compressed and
     * sent with the encoding header, or sent uncompressed if compression produced nothing. It must
     * run before the response code is requested, because the output stream can no longer be opened
     * after that.
     */
    private HttpURLConnection writeBody(HttpURLConnection connection) throws IOException {
        String auth = "";
        if (config.getAppKey() != null) {
            auth = String.format(authFormat, config.getAppKey());
        }
        // Repeats the header set in openPlainConnection; setRequestProperty replaces the earlier
        // value, so both carry the same text.
        connection.setRequestProperty(authHeader, auth);
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        String json = null;

        try {
            jsonObject = new JSONObject();
            jsonArray = new JSONArray();
            for (ResourceEntry entry : entries) {
                JSONObject jsonEntry = new JSONObject();
                jsonEntry.put(pathKey, entry.path);
                jsonEntry.put(valueKey, entry.value);
                jsonArray.put(jsonEntry);
            }

            if (encrypt) {
                boolean encrypted = false;
                try {
                    byte[] key = CryptoUtil.generateRandomDigest();
                    // The encrypted random key and the encrypted data go under separate keys, so
                    // the server can recover the key before decrypting the data.
                    jsonObject.put(keyKey, CryptoUtil.encryptWithPublicKey(key, config.getHost()));
                    jsonObject.put(encryptedDataKey, CryptoUtil.compressAndEncrypt(jsonArray.toString(), key));
                    encrypted = true;
                } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException |
                        InvalidKeySpecException | NoSuchPaddingException |
                        IllegalBlockSizeException | BadPaddingException |
                        IOException | Error e) {
                    e.printStackTrace();
                }

                // fall back to an empty plain payload when encryption fails
                if (!encrypted) {
                    // The object is rebuilt because a failure after the key was put would leave a
                    // half-filled object; the result carries an empty array, so none of the
                    // entries are sent on this path.
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    jsonObject.put(arrayKey, jsonArray);
                }
            } else {
                jsonObject.put(arrayKey, jsonArray);
            }

            json = jsonObject.toString();
            if (StatsReporter.isDebugEnabled()) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // json stays null only when a JSONException escaped the block above; callers then get null
        // instead of a connection.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        boolean gziped = false;
        try {
            try {
                byte[] body = json.getBytes(StringDecryptor.decrypt(""));
                baos = new ByteArrayOutputStream();
                gos = new GZIPOutputStream(baos);
                gos.write(body);
                // finish() writes the gzip trailer into baos; without it the size check and the
                // bytes sent would lack the end of the stream.
                gos.finish();
                baos.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An encoding failure leaves baos null or empty, so the header is added only when
            // there really are compressed bytes to send.
            if (baos != null && baos.size() > 0) {
                if (StatsReporter.isDebugEnabled()) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + baos.size() + StringDecryptor.decrypt(""));
                }
                connection.addRequestProperty(encodingHeader, encodingValue);
                DataOutputStream wr = new DataOutputStream(LottieNetworkBridge.urlConnectionGetOutputStream(connection));
                wr.write(baos.toByteArray());
                wr.flush();
                wr.close();
                gziped = true;
            }
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fallback when compression did not happen: the JSON text is written as is and no encoding
        // header is set.
        if (!gziped) {
            try {
                DataOutputStream wr = new DataOutputStream(LottieNetworkBridge.urlConnectionGetOutputStream(connection));
                wr.writeBytes(json);
                wr.flush();
                wr.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    /**
     * Same steps as writeBody, for an HTTPS connection, and it also logs each entry's JSON when
     * config.isDebug() is true. Returns null if the JSON could not be built.
     */
    private HttpsURLConnection writeSecureBody(HttpsURLConnection connection) throws IOException {
        String auth = "";
        if (config.getAppKey() != null) {
            auth = String.format(authFormat, config.getAppKey());
        }
        connection.setRequestProperty(authHeader, auth);
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        String json = null;

        try {
            jsonObject = new JSONObject();
            jsonArray = new JSONArray();
            for (ResourceEntry entry : entries) {
                JSONObject jsonEntry = new JSONObject();
                jsonEntry.put(pathKey, entry.path);
                jsonEntry.put(valueKey, entry.value);
                jsonArray.put(jsonEntry);

                // Logs one line per entry, so a large batch produces many log lines in debug mode.
                if (config.isDebug()) {
                    Log.i(StringDecryptor.decrypt(""), jsonEntry.toString());
                }
            }

            if (encrypt) {
                boolean encrypted = false;
                try {
                    byte[] key = CryptoUtil.generateRandomDigest();
                    jsonObject.put(keyKey, CryptoUtil.encryptWithPublicKey(key, config.getHost()));
                    jsonObject.put(encryptedDataKey, CryptoUtil.compressAndEncrypt(jsonArray.toString(), key));
                    encrypted = true;
                } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException |
                        InvalidKeySpecException | NoSuchPaddingException |
                        IllegalBlockSizeException | BadPaddingException |
                        IOException | Error e) {
                    e.printStackTrace();
                }

                // fall back to an empty plain payload when encryption fails
                if (!encrypted) {
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    jsonObject.put(arrayKey, jsonArray);
                }
            } else {
                jsonObject.put(arrayKey, jsonArray);
            }

            json = jsonObject.toString();
            if (StatsReporter.isDebugEnabled()) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null return here is passed straight to the response-code call in send.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        boolean gziped = false;
        try {
            try {
                byte[] body = json.getBytes(StringDecryptor.decrypt(""));
                baos = new ByteArrayOutputStream();
                gos = new GZIPOutputStream(baos);
                gos.write(body);
                gos.finish();
                baos.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (baos != null && baos.size() > 0) {
                if (StatsReporter.isDebugEnabled()) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + baos.size() + StringDecryptor.decrypt(""));
                }
                // The encoding header is added only once the compressed bytes exist, so
                // uncompressed bodies never carry it.
                connection.addRequestProperty(encodingHeader, encodingValue);
                DataOutputStream wr = new DataOutputStream(LottieNetworkBridge.urlConnectionGetOutputStream(connection));
                wr.write(baos.toByteArray());
                wr.flush();
                wr.close();
                gziped = true;
            }
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!gziped) {
            try {
                DataOutputStream wr = new DataOutputStream(LottieNetworkBridge.urlConnectionGetOutputStream(connection));
                wr.writeBytes(json);
                wr.flush();
                wr.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    /**
     * Builds prefix + appId + ':' + port + separator + encoded session id + timeSeparator +
     * timestamp. For example, with the flag at 1, a stored offset of 5000 and a clock reading of
     * T, the timestamp is T+5000. With any other flag value, or if reading preferences throws, now
     * stays 0 and the raw clock T is used.
     */
    private String buildUrl(boolean https) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(https ? urlPrefixSecure : urlPrefixPlain);
        stringBuilder.append(config.getAppId());
        stringBuilder.append(':');
        // The port follows the scheme: getHttpsPort for secure URLs and getHttpPort for plain
        // ones.
        stringBuilder.append(https ? config.getHttpsPort() : config.getHttpPort());
        long offset = System.currentTimeMillis();
        long now = 0;
        try {
            long offsetFlag = StatsPrefs.getInstance().getFlag(offsetFlagKey);
            long calculatedOffset = 0;
            if (offsetFlag == 1) {
                long timeOffset = StatsPrefs.getInstance().getSetting(offsetKey);
                calculatedOffset = offset + timeOffset;
            }
            now = calculatedOffset;
        } catch (Exception ignored) { }

        stringBuilder.append(separator);
        // Uri.encode escapes characters in the session id so it cannot break the URL structure.
        stringBuilder.append(Uri.encode(sessionId));
        stringBuilder.append(timeSeparator);
        // A computed sum of exactly 0 is treated like "no offset" and also falls back to the raw
        // clock.
        stringBuilder.append(now == 0 ? offset : now);
        if (StatsReporter.isDebugEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + stringBuilder.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Opens, but does not connect, an HTTPS connection to buildUrl(true), directly or through an
     * HTTP proxy at proxy:port when useProxy is true. timeout is in seconds and becomes both
     * connect and read timeout in milliseconds, so 30 gives 30000. Any exception is logged and
     * null is returned.
     */
    private HttpsURLConnection openSecureConnection(int timeout, String proxy, int port, boolean useProxy) {
        try {
            String urlString = buildUrl(true);
            URL url = new URL(urlString);
            // The proxy object is created on every call, but it is only passed to openConnection
            // when useProxy is true.
            Proxy proxyHttp = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, port));
            HttpsURLConnection urlConnection = (HttpsURLConnection) (!useProxy ? url.openConnection() : url.openConnection(proxyHttp));
            String value = "";
            if (config.getAppKey() != null) {
                value = String.format(authFormat, config.getAppKey());
            }
            urlConnection.setRequestProperty(authHeader, value);

            int timeOut = timeout * 1000;
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.setRequestMethod(StringDecryptor.decrypt(""));
            urlConnection.setDoInput(true);

            // A factory built from config.getTrustMeta() replaces the default one; if it returns
            // null, the platform default is kept.
            SSLSocketFactory sslSocketFactory = SslSockets.createSocketFactory(config.getTrustMeta(), true);
            if (sslSocketFactory != null) {
                urlConnection.setSSLSocketFactory(sslSocketFactory);
            }

            // Output must be enabled before writeSecureBody asks for the output stream.
            urlConnection.setDoOutput(true);
            return urlConnection;
        } catch (Exception e) {
            e.printStackTrace();
            if (config.isDebug()) {
                Log.i(StringDecryptor.decrypt(""), e.toString());
            }
        }
        return null;
    }

    /**
     * Plain-HTTP counterpart of openSecureConnection with the same timeout and proxy rules and no
     * socket factory; returns null on any exception.
     */
    private HttpURLConnection openPlainConnection(int timeout, String proxy, int port, boolean useProxy) {
        try {
            String urlString = buildUrl(false);
            URL url = new URL(urlString);
            Proxy proxyHttp = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, port));
            HttpURLConnection urlConnection = (HttpURLConnection) (!useProxy ? url.openConnection() : url.openConnection(proxyHttp));
            String value = "";
            if (config.getAppKey() != null) {
                value = String.format(authFormat, config.getAppKey());
            }
            urlConnection.setRequestProperty(authHeader, value);

            int timeOut = timeout * 1000;
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.setRequestMethod(StringDecryptor.decrypt(""));
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            return urlConnection;
        } catch (Exception e) {
            e.printStackTrace();
            if (config.isDebug()) {
                Log.i(StringDecryptor.decrypt(""), e.toString());
            }
        }
        return null;
    }

    /**
     * Decides the final result. It returns false for a null connection or a status other than 200.
     * Otherwise it reads the whole body and parses it as JSON, returning true only when the result
     * code is 0 or 1000. A result code of 1001 calls config.onUploadFinished() and still returns
     * false, as do an empty body and unparsable JSON.
     */
    private boolean checkResponse(HttpURLConnection connection) {
        try {
            if (connection == null || LottieNetworkBridge.httpUrlConnectionGetResponseCode(connection) != HttpURLConnection.HTTP_OK) {
                if (StatsReporter.isDebugEnabled()) {
                    String tag;
                    String message;
                    if (connection == null) {
                        tag = StringDecryptor.decrypt("");
                        message = StringDecryptor.decrypt("");
                    } else {
                        tag = StringDecryptor.decrypt("");
                        message = StringDecryptor.decrypt("") + LottieNetworkBridge.httpUrlConnectionGetResponseCode(connection);
                    }
                    Log.i(tag, message);
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream inputStream = null;
        String answer = "";
        try {
            inputStream = LottieNetworkBridge.urlConnectionGetInputStream(connection);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which is enough for JSON parsing.
                answer += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = StringDecryptor.decrypt("");
        }
        if (TextUtils.isEmpty(answer)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(answer);
            int resultCode = jsonObject.getInt(resultCodeKey);
            if (resultCode == 0 || resultCode == 1000) {
                if (config.isDebug()) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Long.toString(resultCode));
                }
                return true;
            }
            if (resultCode == 1001) {
                config.onUploadFinished();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the entries and returns checkResponse's verdict on the last attempt. The loop runs
     * getMaxRetries() + extra-key count times. With 3 retries and 2 extra servers, i=0 and 1 are
     * direct secure attempts, i=2 is a direct plain attempt only in debug mode, and i=3 and 4 use
     * shuffled extra servers 0 and 1 as proxies. An empty app key calls onUploadFinished and
     * returns false without any request.
     */
    boolean send() {
        if (entries.isEmpty()) return true;
        if (TextUtils.isEmpty(config.getAppKey())) {
            config.onUploadFinished();
            return false;
        }
        HttpURLConnection urlConnection = null;

        List<String> extraServers = config.getExtraKeys();
        // Shuffling spreads proxy attempts over the extra servers in a random order; the shuffle
        // acts on the list returned by getExtraKeys.
        Collections.shuffle(extraServers);
        for (int i = 0; i < config.getMaxRetries() + config.getExtraKeys().size(); i++) {
            int responseCode = 0;
            try {
                // When Wi-Fi is required but absent, the attempt is skipped, responseCode stays 0
                // and the loop moves on.
                if (!networkCheck || (networkCheck && NetworkUtil.isWifi())) {
                    if (i >= config.getMaxRetries()) {
                        // Indexes past getMaxRetries() map onto the extra server list, so the
                        // first proxy attempt uses element 0.
                        int currentNumber = i - config.getMaxRetries();
                        int port = 8080;
                        String url = extraServers.get(currentNumber);
                        // proxy entries may carry their own port
                        if (url.contains(StringDecryptor.decrypt(""))) {
                            // An entry containing the separator is split into host and port;
                            // otherwise port 8080 is used. A non-numeric port throws, which the
                            // catch below logs before the loop moves on.
                            String[] split = url.split(StringDecryptor.decrypt(""));
                            url = split[0];
                            port = Integer.valueOf(split[1]);
                        }
                        urlConnection = writeSecureBody(openSecureConnection(config.getRetentionDays(), url, port, true));
                        responseCode = LottieNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
                        // 200, 400 and any 5xx end the loop at once, since retrying would not
                        // change the outcome; other codes try the next step.
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST
                                || responseCode >= 500 && responseCode <= 599) {
                            break;
                        }
                        if (config.isDebug()) {
                            // In debug mode a failed secure proxy attempt is retried once in plain
                            // HTTP through the same proxy, replacing urlConnection.
                            urlConnection = writeBody(openPlainConnection(config.getRetentionDays(), url, port, true));
                            responseCode = LottieNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
                        }
                    } else if (i < config.getMaxRetries() - 1) {
                        urlConnection = writeSecureBody(openSecureConnection(config.getRetentionDays(), "", 0, false));
                        responseCode = LottieNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
                    } else if (config.isDebug()) {
                        urlConnection = writeBody(openPlainConnection(config.getRetentionDays(), "", 0, false));
                        responseCode = LottieNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            // A responseCode of 0 here means the attempt was skipped or threw before a status was
            // read.
            if (config.isDebug()) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + responseCode);
            }
            // Same stop rule as for proxy attempts; it covers the direct attempts and the debug
            // plain retries.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_BAD_REQUEST
                    || responseCode >= 500 && responseCode <= 599) {
                break;
            }
        }

        // Uses the connection from the final attempt made, which may be null if no attempt
        // produced one.
        return checkResponse(urlConnection);
    }
}
