/*
 * Accepts one JSON event under a type; SamplingDispatcher implements it for SamplingManager.
 */
package app.discover.adapter;

import org.json.JSONObject;

public interface EventRecorder {

    void record(String type, JSONObject object);

}
