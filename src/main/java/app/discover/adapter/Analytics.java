package app.discover.adapter;

import android.app.Application;

import java.util.Map;

public class Analytics {

    public static Application application;

    private static RecordListener listener;

    public static void init(Application application, RecordListener listener) {
        DebugLog.initDebugFlag(application);
        Analytics.application = application;
        Analytics.listener = listener;
    }

    public static void record(String event, Map<String, Object> args) {
        if (listener != null) {
            args.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            listener.onRecord(StringDecryptor.decrypt(""), event, args);
        }
    }

    /** Same as record. */
    public static void track(String event, Map<String, Object> args) {
        record(event, args);
    }

    public interface RecordListener {

        void onRecord(String source, String event, Map<String, Object> args);

    }

}
