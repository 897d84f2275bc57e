/*
 * Loads MBridge native ads from a bid token and turns each returned Campaign into a NativeAdItem.
 * load() checks for a unit id and a bid token, builds handler properties that include the session
 * id, registers a listener and calls bidLoad. The listener fills one list that its click and
 * impression callbacks share, and both of those forward only to the first item. A non-empty list
 * goes to notifyLoaded, and every empty outcome goes to reportError.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NativeBidLoader extends AdSource {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Replaced on each load(); all items built from that load share this handler.
     */
    private MBBidNativeHandler nativeHandler;
    private String placementId;
    private String unitId;
    private String bidToken;

    public NativeBidLoader(int sessionId, String placementId, String unitId, String bidToken) {
        // placementId is passed to the base class as the ad unit id.
        super(sessionId, placementId, null, 4, null);
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidToken = bidToken;
    }

    @Override
    public void load(Context context, int sessionId) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // If either value is missing the load fails at once, before any handler is created.
        if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(bidToken)) {
            reportError(StringDecryptor.decrypt(""));
            return;
        }
        // Wrapped in a Ref so the anonymous listener can reach the list; it stays empty until
        // onAdLoaded fills it.
        Ref.ObjectRef<List<NativeAdItem>> adList = new Ref.ObjectRef<>();
        adList.element = new ArrayList<>();
        Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(placementId, unitId);
        if (properties != null) {
            // The session id is added only when the SDK returns properties; null properties are
            // still passed to the handler.
            properties.put(StringDecryptor.decrypt(""), sessionId);
        }
        nativeHandler = new MBBidNativeHandler(properties, context);
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            public void onAdClick(Campaign campaign) {
                // Clicks before any item loads are ignored, and with several items only the first
                // one is notified.
                if (!adList.element.isEmpty())
                    adList.element.get(0).onClick();
            }

            public void onAdLoadError(String error) {
                NativeBidLoader.reportLoadError(NativeBidLoader.this, error);
            }

            public void onAdLoaded(final List<Campaign> campaigns, int errorCode) {
                int index = 0;
                // A null or empty campaign list fails the load.
                if (campaigns == null || campaigns.size() <= 0) {
                    NativeBidLoader.reportLoadError(NativeBidLoader.this, StringDecryptor.decrypt(""));
                    return;
                }
                int size = campaigns.size();
                // Walks positions 0 to size-1, e.g. 3 campaigns give positions 0, 1 and 2; an
                // index exception stops the loop but keeps the items already added.
                if (size > 0) {
                    do {
                        int position = index;
                        index++;
                        Campaign campaign;
                        try {
                            campaign = campaigns.get(position);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            break;
                        }
                        NativeAdItem adItem = NativeBidLoader.wrapCampaign(NativeBidLoader.this, campaign);
                        // Null results from wrapCampaign are skipped.
                        if (adItem != null)
                            adList.element.add(adItem);
                    } while (index < size);
                }
                // If every campaign wrapped to null, the load fails rather than delivering an
                // empty list.
                if (!adList.element.isEmpty())
                    NativeBidLoader.this.notifyLoaded(adList.element, null);
                else
                    NativeBidLoader.reportLoadError(NativeBidLoader.this, StringDecryptor.decrypt(""));
            }

            public void onLoggingImpression(int adSpaceId) {
                // As with clicks, only the first item records the impression.
                if (!adList.element.isEmpty()) {
                    AdViewController wrapper = adList.element.get(0);
                    if (wrapper != null) {
                        wrapper.onImpression();
                    }
                }
            }

            public void onAdFramesLoaded(List<Frame> list) {
            }
        });
        // Starts the asynchronous bid load; results arrive only through the listener above.
        nativeHandler.bidLoad(bidToken);
    }

    @Override
    public void release() {
    }

    @Override
    public int getTypeCode() {
        return 87;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return AdProviders.mtg;
    }

    @Override
    public long getTimeout() {
        // 10000 ms, i.e. 10 seconds.
        return 10000L;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    private final NativeAdItem createItem(Campaign campaign) {
        // Returns null when the handler or the campaign is null.
        return !(nativeHandler == null || campaign == null || nativeHandler == null) ? new NativeAdItem(nativeHandler, campaign) : null;
    }

    public static final void reportLoadError(NativeBidLoader bidLoader, String message) {
        bidLoader.reportError(message);
    }

    public static final NativeAdItem wrapCampaign(NativeBidLoader bidLoader, Campaign campaign) {
        return bidLoader.createItem(campaign);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
