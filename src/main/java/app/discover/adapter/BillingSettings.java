package app.discover.adapter;

/**
 * Host-supplied callback that BillingKit.init stores in BillingEnvironment.
 */
public interface BillingSettings {

    public EventSink getEventTracker();

    public String getAppId();

    public String getChannel();

    /** Where the purchase records go. */
    public String getBiBaseUrl();

    /** The user's auth token, sent with every purchase record. */
    public String getAuthToken();

}
