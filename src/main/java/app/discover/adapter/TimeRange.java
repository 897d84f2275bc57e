package app.discover.adapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values are only checked for presence and type; nothing is stored.
 */
public final class TimeRange {

    // Reads both fields so that a malformed object throws JSONException
    TimeRange(JSONObject json) throws JSONException {
        json.getLong("startTimeMillis");
        json.getLong("endTimeMillis");
    }
}
