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
    public EventSink getEventTracker() {
        // A new AnalyticsEventSink is built on every call; none is cached.
        AnalyticsEventSink eventTracker12 = new AnalyticsEventSink();
        return eventTracker12;
    }

    @Override
    public String getBiBaseUrl() {
        // The purchase records go to the app's own backend.
        return UrlUtils.buildBaseUrl(false);
    }

    @Override
    public String getAuthToken() {
        return ServerConfigHolder.getApiConfig().getTag();
    }
}
