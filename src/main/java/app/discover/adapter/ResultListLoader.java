/*
 * Loads list ads through AbstractAdLoader and returns them as NativeAdViewItems. Banners are
 * wrapped in EmbeddedStripAd and any other type is dropped. The default count is the configured
 * level. onConfigLoaded sets one refresh flag on every Refreshable ad item.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ResultListLoader extends AbstractAdLoader {
    public ResultListLoader(AdPlacementConfig request) {
        super(request);
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
    }

    @Override // app.discover.adapter.AbstractAdLoader
    protected int getAdLimit() {
        return getConfig().getLevel();
    }

    /**
     * Default-argument bridge: bit 2 of the mask means the count was omitted, so getAdLimit
     * supplies it. A non-null trailing argument throws.
     */
    public static List loadItems$default(ResultListLoader resultListLoader, Context context, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
        }
        if ((i2 & 2) != 0) {
            i = resultListLoader.getAdLimit();
        }
        return resultListLoader.loadItems(context, i);
    }

    public final List<NativeAdViewItem> loadItems(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        if (AppState.DEBUG) {
            AdLog.INSTANCE.info(getConfig(), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt(""));
        }
        List tmp = new ArrayList();
        // Ads that are neither NativeAdViewItem nor LoadedBannerAd are skipped, so the list can be
        // shorter than i.
        for (LoadedAd it : super.getAds(context, i)) {
            if (it instanceof NativeAdViewItem) {
                tmp.add((NativeAdViewItem) it);
            } else if (it instanceof LoadedBannerAd) {
                tmp.add(new EmbeddedStripAd((LoadedBannerAd) it));
            }
        }
        return tmp;
    }

    @Override
    public void onConfigLoaded(AdWaterfallConfig cfg) {
        boolean enableRefresh;
        // When isEnabled() reports true, ListConfig's value for the ad type decides. Otherwise the
        // flag follows cfg's preload-image setting, and a null cfg turns refresh off.
        if (isEnabled().isEnabled()) {
            enableRefresh = ListConfig.INSTANCE.lookupValue(getConfig().getAdType());
        } else if (cfg == null || !cfg.getPreloadImage()) {
            enableRefresh = false;
        } else {
            enableRefresh = true;
        }
        for (AdItem item : getAdItems()) {
            if (item instanceof Refreshable) {
                ((Refreshable) item).setEnabled(enableRefresh);
            }
        }
    }
}
