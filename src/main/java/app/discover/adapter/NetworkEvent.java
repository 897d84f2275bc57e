/*
 * Plain record of one network request: its endpoint, outcome, byte counts and timing lists. Values
 * are filled either through create or by setting the public fields directly. create sets only the
 * identifying and outcome fields, so the timing fields stay zero and both lists start empty.
 * toString joins every field into one line of text for logging.
 */
package app.discover.adapter;

import java.util.ArrayList;

public class NetworkEvent {

    public String tag;

    public int type;

    public String scene;

    public String host;

    public String path;

    public String method;

    public int statusCode;

    public String message;

    public long bytesSent;

    public long bytesReceived;

    public long totalBytes;

    /**
     * Starts empty rather than null, so callers can append without a check.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public ArrayList<Long> durations = new ArrayList<>();

    public int retryCount;

    public long endTime;

    public long startTime;

    public long timestamp;

    public long duration;

    public long elapsedTime;

    public String stackTrace;

    public String threadName;

    @Override
    public String toString() {
        // Puts StringDecryptor.decrypt labels between the field values; each string field is
        // followed by a quote, and the text ends with a closing brace.
        return StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + scene + '\'' + StringDecryptor.decrypt("")
                + path + '\'' + StringDecryptor.decrypt("") + method + '\'' + StringDecryptor.decrypt("") + statusCode
                + StringDecryptor.decrypt("") + message + '\'' + StringDecryptor.decrypt("") + bytesSent + StringDecryptor.decrypt("")
                + bytesReceived + StringDecryptor.decrypt("") + totalBytes + StringDecryptor.decrypt("") + timestamps
                + StringDecryptor.decrypt("") + durations + StringDecryptor.decrypt("") + retryCount + StringDecryptor.decrypt("")
                + endTime + StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + timestamp
                + StringDecryptor.decrypt("") + duration + StringDecryptor.decrypt("") + elapsedTime + StringDecryptor.decrypt("") + stackTrace + '\''
                + StringDecryptor.decrypt("") + threadName + '\'' + StringDecryptor.decrypt("") + host + '\''
                + StringDecryptor.decrypt("") + tag + '\'' + '}';
    }

    /**
     * Parameters take host before scene, while the fields are declared scene then host, so
     * arguments must follow the parameter order.
     */
    public static NetworkEvent create(int type, String host, String scene, String path, String
            method, int statusCode, String message, long bytesSent, long bytesReceived, String tag) {
        NetworkEvent metrics = new NetworkEvent();
        metrics.type = type;
        metrics.host = host;
        metrics.scene = scene;
        metrics.path = path;
        metrics.method = method;
        metrics.statusCode = statusCode;
        metrics.message = message;
        metrics.bytesSent = bytesSent;
        metrics.bytesReceived = bytesReceived;
        metrics.tag = tag;
        return metrics;
    }

}
