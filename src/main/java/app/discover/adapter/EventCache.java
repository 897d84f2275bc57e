/*
 * Per-tag store of pending JSON events, read as one array and cleared whole.
 */
package app.discover.adapter;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EventCache {

    void add(String tag, JSONObject object);

    void remove(String tag);

    JSONArray get(String tag);

}
