/*
 * Samples, batches and uploads JSON events by type. record draws a random number against the
 * type's stored ratio to drop or keep each event. Kept events go to one background thread, which
 * stamps them, appends them to the cache and, at most once an hour per type, sends the whole
 * cached batch through the Uploader. On success the callback clears the batch and stores any new
 * ratios from the server, so later sampling follows them. On failure the batch stays cached for
 * the next attempt unless it has reached 1 MB.
 */
package app.discover.adapter;

import android.os.AsyncTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamplingDispatcher implements EventRecorder {

    private static final String TAG = SamplingDispatcher.class.getSimpleName();

    /**
     * One executor shared by every dispatcher, with a single thread, so tasks run one at a time in
     * submit order and access to the cache and store is serialised.
     */
    private static ExecutorService executor;

    private static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private SamplingStore store;
    private EventCache cache;
    private Uploader uploader;
    private Clock clock;

    /**
     * Private; instances come from Builder, which supplies the store, cache, uploader and clock.
     */
    private SamplingDispatcher() {

    }

    @Override
    public void record(String type, JSONObject object) {
        if (type == null || object == null) {
            return;
        }
        if (shouldSkip(type)) {
            return;
        }
        submit(type, object);
    }

    private void submit(String type, JSONObject object) {
        new SendTask(type).executeOnExecutor(getExecutor(), object);
    }

    private boolean shouldSkip(String type) {
        // nextFloat falls in [0, 1): with a ratio of 0.25 about three events in four are skipped,
        // with 1.0 none are, and with 0 nearly all are.
        return new Random().nextFloat() > store.getRatio(type);
    }

    class SendTask extends AsyncTask<JSONObject, Object, Object> {

        private String type;

        public SendTask(String type) {
            this.type = type;
        }

        @Override
        protected Object doInBackground(JSONObject... jsonObjects) {
            return runTask(jsonObjects);
        }

        protected Object runTask(JSONObject... objects) {
            try {
                // Any error while batching is swallowed so the executor thread keeps running.
                return sendBatch(objects);
            } catch (Throwable t) {
                return null;
            }
        }

        private Object sendBatch(JSONObject... objects) {
            final String tag = this.type;
            // One timestamp per task is used both as the stamp on each event and as the time
            // checked against, and saved for, the hourly limit.
            long time = clock.now();
            for (JSONObject object : objects) {
                try {
                    object.put(StringDecryptor.decrypt(""), time);
                } catch (JSONException e) {
                    // do nothing
                }
                // Events are cached before the rate check, so those arriving within the hour wait
                // and go out with the next allowed batch.
                cache.add(tag, object);
            }
            // Example: if the last send was at T ms, an event at T + 1,800,000 is only cached,
            // while one at T + 3,600,000 triggers a send.
            long last = store.getLastTime(tag);
            // send at most once an hour per type
            if (last + 3600_000 > time) {
                return null;
            }
            JSONArray array = cache.get(tag);
            if (array == null) {
                return null;
            }
            final int count = array.length();
            String payload = null;
            try {
                // Serialising a large backlog can run out of memory; in that case the cached batch
                // is dropped and nothing is sent.
                payload = array.toString();
            } catch (OutOfMemoryError e) {
                cache.remove(tag);
            }
            if (payload == null) {
                return null;
            }
            final int size = payload.length();
            // The time is saved before the upload result is known, so a failed upload still waits
            // a full hour before the next try.
            store.setLastTime(tag, time);
            final UploadCallback callback = new UploadCallback() {

                @Override
                public void onRules(SamplingRules result) {
                    try {
                        cache.remove(tag);
                        if (result != null && result.rules != null) {
                            for (SamplingRules.Rule rule : result.rules) {
                                // Each rule overwrites the stored ratio for its type, so the next
                                // shouldSkip call for that type uses the server's value.
                                store.setRatio(rule.type, rule.ratio);
                            }
                        }
                        // count and size describe the batch as sent: the number of events and the
                        // payload length in characters.
                        SamplingListener listener = SamplingManager.getInstance().getListener();
                        if (listener != null) {
                            listener.onSuccess(tag, count, size);
                        }
                    } catch (Throwable t) {
                        // do nothing
                    }
                }

                @Override
                public void onFailure(String message, int code, int errorCode) {
                    try {
                        // drop the cached batch once it has grown too large
                        if (size >= 1024 * 1024) {
                            cache.remove(tag);
                            SamplingListener listener = SamplingManager.getInstance().getListener();
                            if (listener != null) {
                                // Example: a failed payload of 1,048,576 characters or more is
                                // dropped and reported; smaller failed batches stay cached and
                                // grow with later events.
                                listener.onOversize(tag, count, size);
                            }
                        }
                    } catch (Throwable t) {
                        // do nothing
                    }
                }
            };
            uploader.upload(tag, array.toString(), callback);
            return null;
        }

    }

    public static class Builder {

        SamplingStore store;
        EventCache cache;
        Uploader uploader;
        /**
         * The clock defaults to system time; store, cache and uploader have no defaults and must
         * be set before build.
         */
        Clock clock = new SystemTimeClock();

        public Builder setStore(SamplingStore store) {
            this.store = store;
            return this;
        }

        public Builder setCache(EventCache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setUploader(Uploader uploader) {
            this.uploader = uploader;
            return this;
        }

        public SamplingDispatcher build() {
            SamplingDispatcher dispatcher = new SamplingDispatcher();
            dispatcher.store = store;
            dispatcher.cache = cache;
            dispatcher.uploader = uploader;
            dispatcher.clock = clock;
            return dispatcher;
        }

    }

}
