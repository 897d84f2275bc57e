/*
 * URL source that the tab launcher receives for one launch: it returns the wrapped URL, no extra
 * headers, a no-op listener, the holder's app id and an online check.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UrlLoader implements TabLauncher.UrlSource {
    private String currentUrl;
    private final String url;

    public UrlLoader(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt("FxMP"));
        this.url = url;
    }

    @Override
    public Map<String, Object> getHeaders() {
        // A new empty map is returned on each call, so additions made by one caller do not carry
        // over to later launches.
        return new HashMap<>();
    }

    @Override
    public ViewListener createListener() {
        // A new EmptyListener is created per call, so no listener state is shared between
        // launches.
        return (ViewListener) new EmptyListener();
    }

    @Override
    public String getAppId() {
        return AppContextHolder.Companion.getAppId();
    }

    @Override
    public String getUrl() {
        if (currentUrl != null) {
            return currentUrl;
        }
        return url;
    }

    @Override
    public boolean isAvailable() {
        // Availability is network connectivity at the moment of the call, checked with the
        // application context.
        return OnlineWorkRunner.INSTANCE.isOnline((Context) AppContextHolder.Companion.getContext());
    }
}
