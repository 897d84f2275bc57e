/*
 * Abstract source of the context, keys, user data, debug flag and TLS metadata that report
 * requests read.
 */
package app.discover.adapter;

import android.content.Context;


import java.util.Map;

public abstract class RequestParams {
    public abstract Context getContext();

    public abstract String getAppKey();

    public abstract String getAppVersion();

    public abstract String getSecret();

    public abstract String getUserId();

    public abstract boolean isDebug();

    /**
     * The default null adds no extra payload fields.
     */
    public Map<String, String> getExtraParams() {
        return null;
    }

    public abstract TrustMeta getTrustMeta();

}
