package app.discover.adapter;

/**
 * The ad service's config and stats endpoints. Each lies on the service's host, which the app hands over in
 * AppState.config; until it does, no endpoint has a URL and the callers fetch nothing.
 */
public enum ConfigEndpoint {
    PLC_CONF(StringDecryptor.decrypt("")),
    GG_CONF(StringDecryptor.decrypt("")),
    STS_CONF(StringDecryptor.decrypt("")),
    GG_STAT(StringDecryptor.decrypt("")),
    MEDIA_SOURCE(StringDecryptor.decrypt(""));

    private final String path;

    ConfigEndpoint(String path) {
        this.path = path;
    }

    public final String getUrl() {
        SdkConfig config = AppState.config;
        String host = config == null ? null : config.getHost();
        return host == null ? null : host + this.path;
    }
}
