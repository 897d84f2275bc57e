/*
 * Drives a pop-style incentive ad for one numeric unit id (tuId), preloading it through
 * RewardAdLoader and showing it through IncentiveAdManager.tryPop. init stores the unit id and the
 * listener. Until init runs the id stays -1, and loadAd, the needRetry showAd and showAdInSlot all
 * return early while it is 0 or below. The value-based show paths turn the pop result into
 * listener calls and then call loadAd, so the next ad is requested right away. destroy drops the
 * listener and cancels any pending load.
 */
package app.discover.adapter;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AppLovinPopAdManager implements PopAdController {
    /**
     * Slot position and size passed to every load and pop request; both stay -1 until
     * setDimensions or showAdInSlot sets them.
     */
    private int slotIndex = -1;
    private int slotCount = -1;
    /**
     * Range bounds recorded by showAdInSlot; slotStart starts at -1 while slotEnd starts at 0.
     */
    private int slotStart = -1;
    private int slotEnd;
    /**
     * Unit id from init; it is -1 before init, and any value of 0 or below makes the loading
     * methods skip their work.
     */
    private int tuId = -1;
    private PopAdListener callback;
    /**
     * Type of the latest load or show request; the retry callback reads it at callback time rather
     * than capturing it.
     */
    private PopAdType currentAdType;

    /**
     * Callback count for the needRetry showAd; loadAd and that showAd both reset it to 0 when they
     * start.
     */
    private int retryCount;

    @Override
    public void init(Activity activity, int tu, String adFlag, PopAdListener callback) {
        // Only tu and callback are kept, and later requests depend on tu being above 0.
        this.tuId = tu;
        this.callback = callback;
    }

    @Override
    public void setDimensions(int h, int w) {
        // The h argument goes to slotIndex and w to slotCount, which is the pair later handed to
        // the loaders.
        slotIndex = h;
        slotCount = w;
    }

    @Override
    public void loadAd(PopAdType adType) {
        // Without a positive unit id there is nothing to request, so a manager that was never
        // initialised does nothing.
        if (this.tuId <= 0) {
            return;
        }

        currentAdType = adType;
        if (currentAdType == null) {
            return;
        }

        retryCount = 0;
        // Requests one poster for the unit at offset 0 with the current slot values; the callback
        // only logs the outcome.
        RewardAdLoader.loadPostersWithCallbacks$default(RewardAdLoader.INSTANCE, new Poster[]{
                Poster.Companion.create$default(Poster.Companion, tuId, false, 2, null)
        }, 0, slotIndex, slotCount, null, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                AppLogger.log("N_APPLOVIN_MAX", "load we pop ad finish, tu: " + tuId + ", result : " + aBoolean);
                return Unit.INSTANCE;
            }
        }, 16, null);
    }

    @Override
    public void showAd(PopAdType adType, final boolean needRetry, int offset) {
        if (this.tuId <= 0) {
            return;
        }

        currentAdType = adType;
        if (currentAdType == null) {
            return;
        }

        retryCount = 0;
        // Same single-poster request as loadAd, but at the caller's offset and with two callbacks:
        // the first drives retries and the second only logs.
        RewardAdLoader.INSTANCE.loadPostersWithCallbacks(new Poster[]{
                Poster.Companion.create$default(Poster.Companion, tuId, false, 2, null)
        }, offset, slotIndex, slotCount, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // Each invocation counts one attempt; with needRetry set, counts 1 and 2 reload
                // through loadAd using whatever currentAdType holds at that moment.
                retryCount++;
                if (needRetry && retryCount <= 2) {
                    // retry request
                    PopAdType popAdType = currentAdType;
                    if (popAdType != null) {
                        loadAd(popAdType);
                    }
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                AppLogger.log("N_APPLOVIN_MAX", "load we pop ad finish, tu: " + tuId + ", result : " + aBoolean);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void showAd(PopAdType adType, String value) {
        // Unlike the other request methods, this one has no unit-id check, so tryPop receives tuId
        // as is. After tryPop is called it preloads the next ad through loadAd, which is skipped
        // when tuId is 0 or below or adType is null.
        currentAdType = adType;

        // Asks for the pop with the stored slot values. The result callback maps true to
        // onPopAdClicked and false to onPopAdError(-1, ""), then always calls onPopAdResult with
        // the same flag.
        IncentiveAdManager.tryPop$default(IncentiveAdManager.INSTANCE,
                Integer.valueOf(tuId), slotIndex, slotCount, null, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                if (aBoolean) {
                                    AppLogger.log("N_APPLOVIN_MAX", "pop we ad show success, tu: " + tuId);
                                } else {
                                    AppLogger.log("N_APPLOVIN_MAX", "pop we ad show failed, tu: " + tuId);
                                }

                                if (aBoolean) {
                                    // Every listener call is null-checked, so once destroy clears
                                    // callback these callbacks do nothing.
                                    if (callback != null) {
                                        callback.onPopAdClicked();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onPopAdError(-1, "");
                                    }
                                }

                                if (callback != null) {
                                    callback.onPopAdResult(aBoolean);
                                }
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Forwards the loaded event; the next callback forwards the closed
                                // event in the same way.
                                if (callback != null) {
                                    callback.onPopAdLoaded();
                                }
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (callback != null) {
                                    callback.onPopAdClosed();
                                }
                                return Unit.INSTANCE;
                            }
                        }, false, 136, null);

        // load next
        loadAd(adType);
    }

    @Override
    public void showAdInSlot(PopAdType adType, int index, int count, int start, int end, String value) {
        if (this.tuId <= 0) {
            return;
        }

        // Unlike showAd, this stores the caller's slot values first, so both the pop request and
        // the follow-up loadAd use them.
        this.slotIndex = index;
        this.slotCount = count;
        this.slotStart = start;
        this.slotEnd = end;
        currentAdType = adType;

        // Same callback mapping as the value-based showAd: clicked or error, then result, then the
        // loaded and closed forwards.
        IncentiveAdManager.tryPop$default(IncentiveAdManager.INSTANCE,
                Integer.valueOf(tuId), slotIndex, slotCount, null, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                if (aBoolean) {
                                    AppLogger.log("N_APPLOVIN_MAX", "pop we ad show success, tu: " + tuId);
                                } else {
                                    AppLogger.log("N_APPLOVIN_MAX", "pop we ad show failed, tu: " + tuId);
                                }

                                if (aBoolean) {
                                    if (callback != null) {
                                        callback.onPopAdClicked();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onPopAdError(-1, "");
                                    }
                                }

                                if (callback != null) {
                                    callback.onPopAdResult(aBoolean);
                                }
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (callback != null) {
                                    callback.onPopAdLoaded();
                                }
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                if (callback != null) {
                                    callback.onPopAdClosed();
                                }
                                return Unit.INSTANCE;
                            }
                        }, false, 136, null);

        // load next
        loadAd(adType);
    }

    @Override
    public int getTuId() {
        return tuId;
    }

    @Override
    public PopAdType getAdType() {
        return currentAdType;
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the loader's state for this unit id, not from any flag kept here.
        return RewardAdLoader.INSTANCE.isReady(tuId);
    }

    @Override
    public void destroy() {
        // Clearing the listener first turns every later callback from this manager into a no-op.
        callback = null;
        // This class only sends load requests to the loader for ids above 0, so ids of 0 or below
        // have nothing to cancel.
        if (tuId > 0) {
            RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(tuId));
        }
    }

    /**
     * Static accessors that read or write the private state of a given manager instance.
     */
    public static final int getRetryCount(AppLovinPopAdManager manager) {
        return manager.retryCount;
    }

    public static final int getTuId(AppLovinPopAdManager manager) {
        return manager.tuId;
    }

    public static final void setRetryCount(AppLovinPopAdManager manager, int count) {
        manager.retryCount = count;
    }

    public static final PopAdListener getCallback(AppLovinPopAdManager manager) {
        return manager.callback;
    }

    public static final PopAdType getCurrentAdTypeOf(AppLovinPopAdManager manager) {
        return manager.currentAdType;
    }

}
