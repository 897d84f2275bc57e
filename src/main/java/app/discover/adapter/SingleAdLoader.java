/*
 * Requests a single ad and returns it only if it is a TypedItem; in every other case it returns
 * null.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SingleAdLoader extends AbstractAdLoader {
    public SingleAdLoader(AdPlacementConfig request) {
        super(request);
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
    }

    public final TypedItem requestWithLog(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(getConfig(), StringDecryptor.decrypt(""));
        }
        List<LoadedAd> ads = super.getAds(ctx, 1);
        // Only the first element is examined; an empty list or a first ad of another type yields
        // null.
        LoadedAd adBase = (LoadedAd) (ads.isEmpty() ^ true ? ads.get(0) : null);
        return (TypedItem) (adBase instanceof TypedItem ? adBase : null);
    }
}
