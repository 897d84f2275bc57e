package app.discover.adapter;

/**
 * Host-supplied callback that BillingKit.init stores in BillingEnvironment.
 */
public interface BillingSettings {

    public EventTracker4 getPayConfig();

    public String getAppId();

    public String getChannel();

}
