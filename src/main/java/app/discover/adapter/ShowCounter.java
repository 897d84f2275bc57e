package app.discover.adapter;

/**
 * How often something keyed by an id has been shown (PushEventGate keeps one per event and one per content): the
 * count, the time of the last show and the provider token it was counted under.
 */
public final class ShowCounter {
    private final String key;
    private int count;
    private long time;
    private String provider;

    public ShowCounter(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Counts one more show. */
    public void increment() {
        count++;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
