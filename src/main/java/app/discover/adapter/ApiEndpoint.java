/*
 * Decides where API calls go: a URL saved in ConfigStore2 under URL_KEY comes first, then the
 * domain from the remote config's getDavinci entry, then the region code from RegionResolver.
 * resolveUri repeats this lookup on every call, so getHost2, getPort and hasDefaultScheme each see
 * the current stored or remote value, and getUrlPrefix builds on hasDefaultScheme. Each candidate
 * passes through normalizeUrl before Uri.parse, so a bare host still yields a URI with a scheme.
 */
package app.discover.adapter;

import android.net.Uri;
import android.text.TextUtils;

import kotlin.text.StringsKt;

public final class ApiEndpoint {
    public static final ApiEndpoint INSTANCE = new ApiEndpoint();

    private static final String DEFAULT_HOST = StringDecryptor.decrypt("");
    private static final String DEFAULT_SCHEME = StringDecryptor.decrypt("");
    private static final String SCHEME_PREFIX = StringDecryptor.decrypt("");
    private static final String URL_KEY = StringDecryptor.decrypt("");
    private static final String DEFAULT_PREFIX = StringDecryptor.decrypt("");
    private static final String SECONDARY_PREFIX = StringDecryptor.decrypt("");
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;

    private ApiEndpoint() {}

    public final String getBaseUrl() {
        // Returns the preference key that resolveUri reads, not a resolved URL.
        return URL_KEY;
    }

    public final String getHost2() {
        try {
            Uri uri = resolveUri();
            return uri.getHost();
        } catch (Exception e) {
            CrashReporter.getInstance().report((Throwable) e);
            return RegionResolver.getRegionCode();
        }
    }

    // A stored URL wins; otherwise the remote domain, unless it is missing or the placeholder host.
    private final Uri resolveUri() {
        ConfigStore2 preferences = ConfigStore2.FACTORY.getInstance();
        String key = URL_KEY;
        String value = preferences.getString(key, "");
        boolean saved = value != null && value.length() > 0;
        if (saved) {
            return Uri.parse(ApiEndpoint.INSTANCE.normalizeUrl(value));
        }

        // Computed before the remote check, so the region lookup and any provider install in
        // getDefaultHost run even when the remote domain is chosen.
        String defaultHost = getDefaultHost();
        RemoteConfig config = app.discover.adapter.AppContextHolder.AppContextHolder.getRemoteConfig();
        Uri uri;
        RemoteConfig.StatConfig stat = config.getDavinci();
        // A null config entry, an empty domain, or a domain equal to DEFAULT_HOST all mean the
        // region-based host is used.
        boolean isDefault = stat == null
                || TextUtils.isEmpty((CharSequence) stat.getDomain())
                || TextUtils.equals(DEFAULT_HOST, stat.getDomain());
        if (isDefault) {
            uri = Uri.parse(normalizeUrl(defaultHost));
        } else {
            String domain = stat.getDomain();
            String normalized = normalizeUrl(domain);
            uri = Uri.parse(normalized);
        }
        return uri;
    }

    public final String getUrlPrefix() {
        return hasDefaultScheme() ? DEFAULT_PREFIX : SECONDARY_PREFIX;
    }

    private final String getDefaultHost() {
        String region;
        try {
            region = RegionResolver.getRegionCode();
        } catch (IllegalArgumentException e) {
            // Not initialised yet: install a provider and retry.
            ContextLoader loader = new ContextLoader(null, 1, null);
            RegionResolver.setProvider((EventDispatcher) loader);
            // A second IllegalArgumentException here is not caught and reaches the caller.
            region = RegionResolver.getRegionCode();
        }
        return region;
    }

    public final int getPort(boolean useAlternate) {
        Uri uri = resolveUri();
        int port = uri.getPort();
        // Uri.getPort returns -1 when the URL has no explicit port; e.g. a URL ending in :8080
        // gives 8080, while one without a port gives 443 for getPort(true) and 80 for
        // getPort(false).
        if (port == -1) {
            port = useAlternate ? HTTPS_PORT : HTTP_PORT;
        }
        return port;
    }

    public final boolean hasDefaultScheme() {
        Uri uri = resolveUri();
        String scheme = uri.getScheme();
        boolean empty = scheme == null || ((CharSequence) scheme).length() == 0;
        // A URI with no scheme is treated as using the default one.
        if (empty) {
            return true;
        }
        return StringsKt.startsWith(scheme, SCHEME_PREFIX, false);
    }

    private final String normalizeUrl(String url) {
        boolean hasScheme =
                StringsKt.startsWith(url, SECONDARY_PREFIX, false)
                || StringsKt.startsWith(url, DEFAULT_PREFIX, false);
        // Matching is case-sensitive; a URL that starts with neither prefix gets DEFAULT_PREFIX
        // put in front, and one that already has either is returned unchanged.
        return hasScheme ? url : DEFAULT_PREFIX + url;
    }
}
