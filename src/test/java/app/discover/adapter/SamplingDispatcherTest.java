package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SamplingDispatcherTest {
    private final Map<String, Long> lastTimes = new HashMap<>();
    private final Map<String, Float> ratios = new HashMap<>();
    /** One permit for each batch the worker has looked at (it reads the last send time once per batch). */
    private final Semaphore batches = new Semaphore(0);

    private final SamplingStore store = new SamplingStore() {
        @Override
        public synchronized long getLastTime(String type) {
            batches.release();
            return lastTimes.containsKey(type) ? lastTimes.get(type) : 0L;
        }

        @Override
        public synchronized void setLastTime(String type, long time) {
            lastTimes.put(type, time);
        }

        @Override
        public synchronized float getRatio(String type) {
            return ratios.containsKey(type) ? ratios.get(type) : 1.0f;
        }

        @Override
        public synchronized void setRatio(String type, float ratio) {
            ratios.put(type, ratio);
        }
    };

    private void awaitBatch() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (batches.tryAcquire(50, TimeUnit.MILLISECONDS)) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the worker did not take the batch");
    }

    @Test
    public void aTypeIsSentAtMostOnceAnHourAndTheServersRulesSetTheRatios() throws Exception {
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        Uploader uploader = (tag, data, callback) -> {
            sent.add(data);
            SamplingRules rules = new SamplingRules();
            SamplingRules.Rule rule = rules.new Rule();
            rule.type = "skipped";
            rule.ratio = 0f;
            rules.rules = Collections.singletonList(rule);
            callback.onRules(rules);
        };
        long[] now = {50_000_000L};
        SamplingDispatcher.Builder builder = new SamplingDispatcher.Builder()
                .setStore(store).setCache(new MemoryEventCache()).setUploader(uploader);
        builder.clock = () -> now[0];
        SamplingDispatcher dispatcher = builder.build();

        dispatcher.record("read", new JSONObject().put("n", 1));
        awaitBatch();
        now[0] += 60_000L;
        dispatcher.record("read", new JSONObject().put("n", 2));
        awaitBatch();
        assertEquals(1, sent.size());

        now[0] += 3_600_000L;
        dispatcher.record("read", new JSONObject().put("n", 3));
        awaitBatch();
        for (int i = 0; i < 200 && sent.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, sent.size());
        // The one held back inside the hour went with the next batch.
        assertEquals(2, new JSONArray(sent.get(1)).length());
        // The server's rules came back with the first batch: a type at ratio 0 is no longer sampled.
        assertEquals(0f, store.getRatio("skipped"), 0f);
        int before = batches.availablePermits();
        dispatcher.record("skipped", new JSONObject().put("n", 4));
        assertTrue(sent.size() == 2 && batches.availablePermits() == before);
    }
}
