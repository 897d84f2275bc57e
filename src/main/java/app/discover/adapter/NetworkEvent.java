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
        return StringCipher.decrypt("") + type + StringCipher.decrypt("") + scene + '\'' + StringCipher.decrypt("")
                + path + '\'' + StringCipher.decrypt("") + method + '\'' + StringCipher.decrypt("") + statusCode
                + StringCipher.decrypt("") + message + '\'' + StringCipher.decrypt("") + bytesSent + StringCipher.decrypt("")
                + bytesReceived + StringCipher.decrypt("") + totalBytes + StringCipher.decrypt("") + timestamps
                + StringCipher.decrypt("") + durations + StringCipher.decrypt("") + retryCount + StringCipher.decrypt("")
                + endTime + StringCipher.decrypt("") + startTime + StringCipher.decrypt("") + timestamp
                + StringCipher.decrypt("") + duration + StringCipher.decrypt("") + elapsedTime + StringCipher.decrypt("") + stackTrace + '\''
                + StringCipher.decrypt("") + threadName + '\'' + StringCipher.decrypt("") + host + '\''
                + StringCipher.decrypt("") + tag + '\'' + '}';
    }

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
