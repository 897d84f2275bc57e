package app.discover.adapter;

/** Keeps the payload of the last push message received, in the app's key-value store. */
public final class PayloadStore {
    static final String KEY = "push_payload";

    public void save(String payloadJson) {
        ConfigStore2.FACTORY.getInstance().putString(KEY, payloadJson);
    }
}
