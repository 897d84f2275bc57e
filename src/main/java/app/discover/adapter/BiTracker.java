/*
 * Singleton that logs each BI event at verbose level and forwards it to the event tracker supplied
 * by the host callback, adding an origin attribute to map events unless told not to.
 */
package app.discover.adapter;

import java.util.Map;

/**
 * BI 打点记录,转发给宿主提供的事件跟踪器
 */
public class BiTracker implements EventSink {
    private static final String TAG = "BiDPRecorder";

    private static BiTracker instance;

    private String origin;

    public static BiTracker getInstance() {
        if (instance == null) {
            synchronized (EventSink.class) {
                if (instance == null) {
                    instance = new BiTracker();
                }
            }
        }

        return instance;
    }

    @Override
    public void track(String name) {
        BillingLog.verbose(TAG, name);
        BillingEnvironment.getInstance().getCallback().getEventTracker().track(name);
    }

    @Override
    public void track(String name, Map attributes) {
        track(name, attributes, true);
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Writes origin into the caller's own map, using an empty string until setOrigin is called;
     * the two-argument track always passes true.
     */
    public void track(String name, Map values, boolean useRecallOrigin) {
        if (useRecallOrigin) {
            values.put("origin", this.origin == null ? "" : this.origin);
        }
        BillingLog.verbose(TAG, name + " , " + values);
        BillingEnvironment.getInstance().getCallback().getEventTracker().track(name, values);
    }
}
