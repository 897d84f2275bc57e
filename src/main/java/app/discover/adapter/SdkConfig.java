package app.discover.adapter;

import android.content.Context;

public interface SdkConfig {
    boolean isDebug();

    boolean isTestMode();

    String getAppId();

    String getVersion();

    boolean isSupported(Context context);

    String getUrl();

    String getKey();

    String getSecret();

    String getToken();

    String getHost();

    String getPath();

    String getRegion();

    String getLocale();

    String getChannel();

    NameProvider getNameProvider();

    String getAbId();

    boolean isSslDisabled();

    String getSslSource();

    String getSslPath();

    String getSslPassword();

    String getAuthToken();

    /** Whether the ad code's load/show stats are reported. */
    boolean isStatEnabled();

    /** Whether the bid stats of a shown ad are reported. */
    boolean isBidStatEnabled();
}
