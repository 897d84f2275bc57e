/*
 * Base class for ad views tied to a placement and one ad request id. The constructor registers a
 * listener on the Ad that forwards clicks to onClick and shows to onImpression, and it ignores
 * close, completion and show failure. start, stop and release each look the ad unit up again
 * through the placement by request id, then call reenter, leave or close on it from the main
 * thread. Any exception along the way is printed and dropped, so a missing request, provider or ad
 * does nothing. show(ViewGroup) only checks its argument and returns false.
 */
package app.discover.adapter;

import android.view.ViewGroup;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.AdUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdLifecycleAdapter extends AdAdapter {
    private final Placement placement;
    private final String adRequestId;

    /**
     * Each argument is rejected if null before any field is set. The anonymous listener holds a
     * reference to this adapter, so the Ad keeps the adapter reachable for as long as it keeps the
     * listener.
     */
    public AdLifecycleAdapter(Placement placement, String adRequestId, Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adRequestId, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.placement = placement;
        this.adRequestId = adRequestId;
        ad.setEventListener(new com.calsavex.ads.listeners.AdEventListener() {
            @Override
            public void onClicked(com.calsavex.ads.ads.Ad ad) {
                AdLifecycleAdapter.this.onClick();
            }

            @Override
            public void onClosed(com.calsavex.ads.ads.Ad ad) {
            }

            @Override
            public void onShown(com.calsavex.ads.ads.Ad ad) {
                AdLifecycleAdapter.this.onImpression();
            }

            @Override
            public void onAdCompleted(com.calsavex.ads.ads.Ad ad) {
            }

            @Override
            public void onFailedToShow(com.calsavex.ads.ads.Ad ad) {
            }
        });
    }

    @Override
    public void release() {
        // The lookup runs inside the posted block, so it sees the request state at the moment the
        // main thread runs the block, not at the moment release was called. If getAdRequestById
        // returns null, the resulting NullPointerException is caught below like any other failure.
        AdUtils.INSTANCE.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    AdProvider adProvider = placement.getAdRequestById(adRequestId).getAdProvider();
                    if (adProvider != null) {
                        AdUnit ad = adProvider.getAd();
                        if (ad != null) {
                            ad.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void start() {
        // Mirrors stop, with reenter instead of leave: the same request lookup is repeated on the
        // main thread, and nothing happens if the provider or its ad is absent at that time.
        AdUtils.INSTANCE.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    AdProvider adProvider = placement.getAdRequestById(adRequestId).getAdProvider();
                    if (adProvider != null) {
                        AdUnit ad = adProvider.getAd();
                        if (ad != null) {
                            ad.reenter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void stop() {
        AdUtils.INSTANCE.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    AdProvider adProvider = placement.getAdRequestById(adRequestId).getAdProvider();
                    if (adProvider != null) {
                        AdUnit ad = adProvider.getAd();
                        if (ad != null) {
                            ad.leave();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean show(ViewGroup adContainer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adContainer, StringDecryptor.decrypt(""));
        return false;
    }
}
