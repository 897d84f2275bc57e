/*
 * Chainable setup and record calls that SamplingClient forwards to SamplingManager.
 */
package app.discover.adapter;

import org.json.JSONObject;

public interface SamplingApi {

    SamplingApi setConfig(SamplingConfig config);

    SamplingApi setListener(SamplingListener listener);

    void record(String type, JSONObject object);

}
