/*
 * Exposes the app key and base URL of a wrapped AbTestConfig through AdInfoProvider by delegating
 * each getter to the non-null source given at construction.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class AdInfoWrapper implements AdInfoProvider {
    private final AbTestConfig source;

    @Override
    public String getAppKey() {
        return this.source.getAppKey();
    }

    @Override
    public String getBaseUrl() {
        return this.source.getBaseUrl();
    }

    public AdInfoWrapper(AbTestConfig source) {
        Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
        this.source = source;
    }
}
