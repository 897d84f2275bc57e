package app.discover.adapter;

public final class AppInfoProvider implements BillingSettings {
    @Override
    public String getAppId() {
        return AppContextHolder.INSTANCE.getAppId();
    }

    @Override
    public String getChannel() {
        // The channel is the region code, not an install channel.
        return RegionResolver.getRegionCode();
    }

    @Override
    public EventTracker4 getPayConfig() {
        // A new EventTracker3 is built on every call; none is cached.
        EventTracker3 eventTracker12 = new EventTracker3();
        return eventTracker12;
    }
}
