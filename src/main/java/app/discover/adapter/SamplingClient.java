/*
 * Thin facade over the SamplingManager singleton. Each setter returns this so setup calls chain,
 * and init should come before record so preferences and uploads have a context.
 */
package app.discover.adapter;

import android.content.Context;

import org.json.JSONObject;

public class SamplingClient implements SamplingApi {

    public SamplingApi init(Context context) {
        SamplingManager.getInstance().init(context);
        return this;
    }

    @Override
    public SamplingApi setConfig(SamplingConfig config) {
        SamplingManager.getInstance().setConfig(config);
        return this;
    }

    @Override
    public SamplingApi setListener(SamplingListener listener) {
        SamplingManager.getInstance().setListener(listener);
        return this;
    }

    @Override
    public void record(String type, JSONObject object) {
        // A null type or event is dropped here, before it reaches the dispatcher.
        if (type == null || object == null) {
            return;
        }
        SamplingManager.getInstance().record(type, object);
    }

}
