/*
 * Holds the billing tuning values: an on/off switch, a record limit, a retry count, and several
 * intervals and ages in seconds. There are no setters, so every instance keeps these defaults.
 */
package app.discover.adapter;

public class BillingConfig {
    private boolean enabled = true;
    private long intervalSeconds = 120l;
    private int limit = 1000;
    private int retryCount = 3;
    private long delaySeconds = 120l;
    private long maxAgeSeconds = 1800L;
    private long ttl = (long) 3600;

    /**
     * whether switch on or off billing kit
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A limit of zero or below counts as having no limit. BillingKit.init rejects any supplied
     * config for which this returns false.
     */
    public boolean hasLimit() {
        return limit > 0;
    }

    public long getTtl() {
        return ttl;
    }

    public int getLimit() {
        return limit;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public long getDelaySeconds() {
        return delaySeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public long getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

}
