package app.discover.adapter;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking ids kept per ad id (MediationAppInfoImpl's collectTrackingIds), as one JSON object in the app's
 * key-value store; the last map loaded stays cached.
 */
public final class TrackingStore {
    static final String KEY = "tracking_ids";

    private HashMap<Integer, String> cached;

    /** The kept ids, or null where none are kept or they can't be read. */
    public HashMap<Integer, String> load() {
        String json = ConfigStore2.FACTORY.getInstance().getString(KEY, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<Integer, String> ids = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ids.put(Integer.valueOf(key), object.getString(key));
            }
            cached = ids;
            return ids;
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }

    public HashMap<Integer, String> getCached() {
        return cached;
    }
}
