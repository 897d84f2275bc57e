/*
 * Drives one pop ad controller: init stores the Activity and creates a PopAdRouter of type 12
 * once, registers a wrapping listener, and the show calls record the requested PopAdType and
 * bidding flag before forwarding. The wrapper reads the manager's fields at callback time, so it
 * forwards to whatever listener is set then, reports show outcomes to AdReportTracker, and has the
 * controller reload the last requested type after a close or an incomplete result. setDimensions
 * may come before init because the values are kept and applied when the controller is created;
 * reset destroys the controller and drops the listener.
 */
package app.discover.adapter;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class PopAdManager {
    private Activity activity;
    private PopAdController controller;
    private boolean fromBidding;
    /**
     * Set to true by init even when initController returns early on a null Activity or AdUnitInfo;
     * reset does not clear it.
     */
    private boolean loadedFlag;
    private PopAdListener listener;
    /**
     * Last PopAdType passed to any show call, stored even when no controller exists; getAdSource
     * and the reloads after close read it.
     */
    private PopAdType adType;
    /**
     * Pending width and height; -1 until setDimensions runs, and handed to the controller when
     * initController creates it.
     */
    private int primaryId = -1;
    private int secondaryId = -1;

    public final String getAdSource() {
        PopAdType popAdType = this.adType;
        if (popAdType == null) {
            return null;
        }
        return popAdType.getAdSource();
    }

    public final boolean isReady() {
        // True once init has run with a non-null Activity; unlike isControllerReady it does not
        // ask the controller.
        return this.loadedFlag && this.activity != null;
    }

    public final boolean hasListener() {
        return this.listener != null;
    }

    public final void init(Activity activity, AdUnitInfo adUnitInfo) {
        this.activity = activity;
        this.loadedFlag = true;
        // The Activity and flag are stored first, so they are kept even when initController
        // returns early on a null argument.
        initController(activity, adUnitInfo);
    }

    public final void setListener(PopAdListener listener) {
        this.listener = listener;
    }

    public final void setDimensions(int width, int height) {
        this.primaryId = width;
        this.secondaryId = height;
        PopAdController popAdController = this.controller;
        if (popAdController != null) {
            // With no controller yet, the values only wait in the fields for initController.
            popAdController.setDimensions(width, height);
        }
    }

    /**
     * Default-argument entry: bit 2 of mask resets isPreload to false and bit 4 resets
     * rewardAmount to 0; e.g. mask 6 calls showAd(type, false, 0).
     */
    public static void showAd$default(PopAdManager popAdManager, PopAdType popAdType, boolean isPreload, int rewardAmount, int mask, Object obj) {
        if ((mask & 2) != 0) {
            isPreload = false;
        }
        if ((mask & 4) != 0) {
            rewardAmount = 0;
        }
        popAdManager.showAd(popAdType, isPreload, rewardAmount);
    }

    public final void showAd(PopAdType adType, boolean isPreload, int rewardAmount) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        // This overload records adType but leaves fromBidding as an earlier call set it.
        this.adType = adType;
        PopAdController popAdController = this.controller;
        if (popAdController == null) {
            return;
        }
        popAdController.showAd(adType, isPreload, rewardAmount);
    }

    /**
     * Same mask scheme: bit 2 defaults fromBidding to false and bit 4 defaults from to null.
     */
    public static void showAd$default(PopAdManager popAdManager, PopAdType popAdType, boolean fromBidding, String from, int mask, Object obj) {
        if ((mask & 2) != 0) {
            fromBidding = false;
        }
        if ((mask & 4) != 0) {
            from = null;
        }
        popAdManager.showAd(popAdType, fromBidding, from);
    }

    public final void showAd(PopAdType adType, boolean fromBidding, String from) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        PopAdController popAdController = this.controller;
        // Logs the controller's tu id, or -1 when no controller exists yet.
        AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("pop bidding -> try to show max pop ad , tu: ", Integer.valueOf(popAdController == null ? -1 : popAdController.getTuId())));
        this.adType = adType;
        // Kept for the error and result reports the wrapper sends later.
        this.fromBidding = fromBidding;
        PopAdController popAdController2 = this.controller;
        if (popAdController2 == null) {
            return;
        }
        popAdController2.showAd(adType, from);
    }

    public final void showAdInSlot(PopAdType adType, int widthValue, int heightValue, int widthPercentage, int heightPercentage, boolean fromBidding, String ratio) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        PopAdController popAdController = this.controller;
        AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("pop bidding -> try to show max pop ad , tu: ", Integer.valueOf(popAdController == null ? -1 : popAdController.getTuId())));
        this.adType = adType;
        this.fromBidding = fromBidding;
        PopAdController popAdController2 = this.controller;
        if (popAdController2 == null) {
            return;
        }
        // The last argument, ratio, is passed in the controller's from position.
        popAdController2.showAdInSlot(adType, widthValue, heightValue, widthPercentage, heightPercentage, ratio);
    }

    private final void initController(Activity activity, AdUnitInfo adUnitInfo) {
        // Without both an Activity and an AdUnitInfo nothing is created or registered.
        if (activity == null || adUnitInfo == null) {
            return;
        }
        // The router is created only once; later init calls reuse it and call its init again with
        // a new wrapper.
        if (this.controller == null) {
            PopAdRouter popAdRouter = new PopAdRouter(12);
            this.controller = popAdRouter;
            if (popAdRouter != null) {
                popAdRouter.setDimensions(this.primaryId, this.secondaryId);
            }
        }
        PopAdController popAdController = this.controller;
        if (popAdController == null) {
            return;
        }
        // The traffic unit goes in as the int adType argument; the anonymous listener below sits
        // between the controller and the outside listener.
        popAdController.init(activity, adUnitInfo.getTrafficUnit(), adUnitInfo.getAdUnitId(), new PopAdListener() {
            @Override // app.discover.adapter.PopAdListener
            public void onPopAdLoaded() {
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener == null) {
                    return;
                }
                popAdListener.onPopAdLoaded();
            }

            @Override // app.discover.adapter.PopAdListener
            public void onPopAdClosed() {
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener != null) {
                    popAdListener.onPopAdClosed();
                }
                // After each close the controller reloads the last requested type; if no show call
                // set adType, nothing is loaded.
                PopAdType popAdType = PopAdManager.this.adType;
                if (popAdType != null) {
                    PopAdController currentController = PopAdManager.this.controller;
                    if (currentController == null) {
                        return;
                    }
                    currentController.loadAd(popAdType);
                }
            }

            @Override // app.discover.adapter.PopAdListener
            public void onPopAdClicked() {
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener != null) {
                    popAdListener.onPopAdClicked();
                }
            }

            @Override // app.discover.adapter.PopAdListener
            public void onPopAdError(int code, String errorMessage) {
                String adSource;
                PopAdType currentAdType;
                AdReportTracker adReportTracker = AdReportTracker.INSTANCE;
                PopAdController currentController = PopAdManager.this.controller;
                String adSource2 = "";
                // The reported source comes from the controller's own ad type, not the manager's
                // adType field, and falls back to "" when missing.
                if (currentController != null && (currentAdType = currentController.getAdType()) != null && (adSource = currentAdType.getAdSource()) != null) {
                    adSource2 = adSource;
                }
                PopAdController currentController2 = PopAdManager.this.controller;
                int tuId = currentController2 == null ? -1 : currentController2.getTuId();
                boolean isFromBidding = PopAdManager.this.fromBidding;
                // The failure is reported with success false and the label pop before the outside
                // listener hears of the error.
                adReportTracker.reportRewardShowEnd(adSource2, false, tuId, isFromBidding, "pop");
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener == null) {
                    return;
                }
                popAdListener.onPopAdError(code, errorMessage);
            }

            @Override // app.discover.adapter.PopAdListener
            public void onPopAdResult(boolean complete) {
                String adSource;
                PopAdType currentAdType;
                // Only a completed ad is reported, as success true with the same source and tu id
                // fallbacks as onPopAdError.
                if (complete) {
                    AdReportTracker adReportTracker = AdReportTracker.INSTANCE;
                    PopAdController currentController = PopAdManager.this.controller;
                    String adSource2 = "";
                    if (currentController != null && (currentAdType = currentController.getAdType()) != null && (adSource = currentAdType.getAdSource()) != null) {
                        adSource2 = adSource;
                    }
                    PopAdController currentController2 = PopAdManager.this.controller;
                    adReportTracker.reportRewardShowEnd(adSource2, true, currentController2 == null ? -1 : currentController2.getTuId(), PopAdManager.this.fromBidding, "pop");
                }
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener != null) {
                    popAdListener.onPopAdResult(complete);
                }
                // A completed result stops here; an incomplete one, after being forwarded,
                // triggers a reload of the last requested type.
                if (complete) {
                    return;
                }
                PopAdType popAdType = PopAdManager.this.adType;
                if (popAdType != null) {
                    PopAdController currentController3 = PopAdManager.this.controller;
                    if (currentController3 == null) {
                        return;
                    }
                    currentController3.loadAd(popAdType);
                }
            }

            @Override // app.discover.adapter.PopAdListener
            public void onPopAdFinished(boolean isFinish, int code, String errorMessage) {
                PopAdListener popAdListener = PopAdManager.this.listener;
                if (popAdListener != null) {
                    popAdListener.onPopAdFinished(isFinish, code, errorMessage);
                }
            }
        });
    }

    public final boolean isControllerReady() {
        PopAdController popAdController = this.controller;
        // Asks the controller itself; false when init never created one.
        return popAdController != null && popAdController.isReady();
    }

    public final void reset() {
        PopAdController popAdController = this.controller;
        if (popAdController != null) {
            // The controller reference is kept after destroy, so a later init reuses the same
            // router; loadedFlag, activity and adType are not cleared.
            popAdController.destroy();
        }
        this.listener = null;
        // Clearing listener stops the wrapper's forwarding, since it reads this field on each
        // callback.
        this.fromBidding = false;
    }
}
