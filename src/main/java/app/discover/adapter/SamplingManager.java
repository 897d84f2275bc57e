/*
 * Process-wide hub for sampling. It holds the application context, server config and result
 * listener, and owns the dispatcher that record feeds. The constructor wires in preferences
 * storage, an in-memory cache and the default uploader. Uploads proceed only after init and
 * setConfig have both supplied values.
 */
package app.discover.adapter;

import android.content.Context;

import org.json.JSONObject;

public class SamplingManager {

    private static SamplingManager instance;

    public static SamplingManager getInstance() {
        // Double-checked lazy creation; the first getInstance call builds the dispatcher.
        if (instance == null) {
            synchronized (SamplingManager.class) {
                if (instance == null) {
                    instance = new SamplingManager();
                }
            }
        }
        return instance;
    }

    public SamplingManager() {
        dispatcher = new SamplingDispatcher.Builder()
                .setStore(new PrefsSamplingStore())
                .setCache(new MemoryEventCache())
                .setUploader(new DefaultUploader())
                .build();
    }

    private Context context;

    public boolean isReady() {
        return context != null && config != null;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context rather than the caller's, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private SamplingConfig config;

    public void setConfig(SamplingConfig config) {
        this.config = config;
    }

    public SamplingConfig getConfig() {
        return config;
    }

    private SamplingListener listener;

    public void setListener(SamplingListener listener) {
        this.listener = listener;
    }

    public SamplingListener getListener() {
        return listener;
    }

    private EventRecorder dispatcher;

    public void record(String type, JSONObject object) {
        dispatcher.record(type, object);
    }

}
