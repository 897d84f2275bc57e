/*
 * Keeps pending events in memory with one JSONArray per tag, so they last only as long as the
 * process and grow until the tag is removed.
 */
package app.discover.adapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemoryEventCache implements EventCache {

    private HashMap<String, JSONArray> cache = new HashMap<>();

    @Override
    public void add(String tag, JSONObject object) {
        // The first event for a tag creates its array; later ones append in arrival order.
        if (!cache.containsKey(tag)) {
            cache.put(tag, new JSONArray());
        }
        cache.get(tag).put(object);
    }

    @Override
    public void remove(String tag) {
        cache.remove(tag);
    }

    @Override
    public JSONArray get(String tag) {
        return cache.get(tag);
    }

}
