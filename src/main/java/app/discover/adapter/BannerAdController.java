/*
 * Manages one banner ad slot in the reader. `attach` or `loadBanner` parses the ad unit id from a
 * string, using -1 when it is not a number, and stores position numbers. `loadBanner` also
 * preloads a poster through `RewardAdLoader` and tracks request start and end events. `showFull`
 * then either hides the container or, after a 300 ms delay, has the app's `AdController` render
 * the banner into it. The anonymous callbacks read the fields through the static accessors, so
 * they see the values current when they run, not when the request was made. `destroy` resets the
 * request-interval clock and cancels the loader's work for this ad unit.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdController implements BannerAdView {
    /**
     * Set only by `attach`; every use checks it for null before calling it.
     */
    private AdCallback listener;
    private ViewGroup container;

    /**
     * -1 means unset or not numeric; `showFull` and `loadBanner` treat any negative value as
     * having no ad to request.
     */
    private int adUnitId = -1;

    /**
     * -1 until `loadBanner` or `showFull` sets it; `onShown` sends it as "np_cur_chapter" only
     * when positive.
     */
    private int chapterId = -1;

    /**
     * Reported under the "book_id" key, and only when positive; -1 until set.
     */
    private int pageIndex = -1;
    private boolean preload;

    /**
     * Start time in ms of the previous banner request; 0 means none, so the next request reports
     * an interval of 0.
     */
    private long lastRequestTime;

    /**
     * These static accessors give the anonymous callbacks access to the private fields and methods
     * of the enclosing instance.
     */
    public static final int getPageIndex(BannerAdController $this) {
        return $this.pageIndex;
    }

    public static final int getAdUnitId(BannerAdController $this) {
        return $this.adUnitId;
    }

    public static final String generateKey(BannerAdController $this, String input) {
        return $this.generateKey(input);
    }

    public static final void reportRequestEnd(BannerAdController $this, int adSpace, boolean result) {
        $this.reportRequestEnd(adSpace, result);
    }

    public static final AdCallback getListener(BannerAdController $this) {
        return $this.listener;
    }

    public static final int getChapterId(BannerAdController $this) {
        return $this.chapterId;
    }

    /**
     * This and the next three overrides hand the call, with this instance, to the default
     * implementations in `BannerAdView.BannerAdDefaults`.
     */
    @Override
    public void show() {
        BannerAdView.BannerAdDefaults.show(this);
    }

    @Override
    public void setSize(int width, int height) {
        BannerAdView.BannerAdDefaults.setSize(this, width, height);
    }

    @Override
    public void load(String adUnitId) {
        BannerAdView.BannerAdDefaults.load(this, adUnitId);
    }

    @Override
    public void showWithReward(boolean isVideoAd, int videoIndex, int chapterId, int pageIndex, String bookId) {
        BannerAdView.BannerAdDefaults.showWithReward(this, isVideoAd, videoIndex, chapterId, pageIndex, bookId);
    }

    @Override
    public void attach(String adUnitId, ViewGroup container, ViewGroup parent, AdCallback callback, boolean prepare) {
        // Throws when `adUnitId` is null, before any field changes.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.preload = prepare;
        int parsedId;
        // An id such as "abc" fails to parse and leaves -1, so a later `showFull` hides the
        // container and `loadBanner` with an empty id requests nothing.
        try {
            parsedId = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
            parsedId = -1;
        }
        this.adUnitId = parsedId;
        this.container = container;
        this.listener = callback;
    }

    @Override
    public void loadWithPosition(String adUnitId, int bookId, int pageIndex, int viewType) {
        // `pageIndex` goes to `loadBanner`'s `chapterId` parameter, which is stored in the
        // `pageIndex` field, and `viewType` is stored in the `chapterId` field; `bookId` is not
        // used.
        loadBanner(adUnitId, pageIndex, viewType);
    }

    @Override
    public void showFull(boolean result, int bookId, int chapterId, String adUnitId) {
        // A true result or a missing ad unit only hides the container and requests no banner.
        if (result || this.adUnitId < 0) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // `bookId` is kept in `pageIndex`, which the impression callbacks send as "book_id".
        this.pageIndex = bookId;
        this.chapterId = chapterId;
        animateIn();
    }

    /**
     * Posts the banner request 300 ms later through `ViewExtensionsKt.postDelayedOnLifecycle` on
     * the container; nothing happens when no container was attached.
     */
    private final void animateIn() {
        final ViewGroup vg = this.container;
        if (vg != null) {
            ViewExtensionsKt.postDelayedOnLifecycle(vg, 300L, new Function0() {
                @Override
                public Object invoke() {
                    AdController adController = AppContextHolder.instance.getAdController();
                    adController.showBanner(BannerAdController.getAdUnitId(BannerAdController.this), vg, null, new AdController.BannerListener() {
                        @Override
                        public void onLoaded(BigNativeAd material) {
                            Intrinsics.checkNotNullParameter(material, "material");
                            material.setShowCallback(new ShowCallback() {
                                @Override
                                public void onShown() {
                                    // Each shown banner logs the same position parameters twice:
                                    // as an inventory event through `logEventWithParams` and as an
                                    // immediate impression through `logImmediateWithParams`.
                                    BannerAdController controller = BannerAdController.this;
                                    Map<String, Object> inventoryParams = new HashMap<>();
                                    if (BannerAdController.getPageIndex(controller) > 0) {
                                        inventoryParams.put("book_id", BannerAdController.getPageIndex(controller));
                                    }
                                    if (BannerAdController.getChapterId(controller) > 0) {
                                        inventoryParams.put("np_cur_chapter", BannerAdController.getChapterId(controller));
                                    }
                                    // generateKey adds the current time, and the inventory and
                                    // impression keys use different suffixes, so they differ
                                    // even within the same millisecond.
                                    EventTracker.instance.logEventWithParams(BannerAdController.getAdUnitId(controller), inventoryParams,
                                            BannerAdController.generateKey(controller, BannerAdController.getPageIndex(controller) + "-inv"));
                                    Map<String, Object> impressionParams = new HashMap<>();
                                    if (BannerAdController.getPageIndex(controller) > 0) {
                                        impressionParams.put("book_id", BannerAdController.getPageIndex(controller));
                                    }
                                    if (BannerAdController.getChapterId(controller) > 0) {
                                        impressionParams.put("np_cur_chapter", BannerAdController.getChapterId(controller));
                                    }
                                    EventTracker.instance.logImmediateWithParams(BannerAdController.getAdUnitId(controller), impressionParams,
                                            BannerAdController.generateKey(controller, BannerAdController.getPageIndex(controller) + "-imp"));
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                                }
                            });
                            // The callback is told about the shown material after the show
                            // callback is installed.
                            AdCallback callback = BannerAdController.getListener(BannerAdController.this);
                            if (callback != null) {
                                callback.onShow(String.valueOf(BannerAdController.getAdUnitId(BannerAdController.this)), material);
                            }
                            AppLogger.log("NP_BANNER_AD_WE", Intrinsics.stringPlus("recordBannerAd load success adUnit:", Integer.valueOf(BannerAdController.getAdUnitId(BannerAdController.this))));
                        }

                        @Override
                        public void onFailed() {
                            // `onClose` is sent only when the container is already hidden, and
                            // before `onError`.
                            if (vg.getVisibility() == View.GONE) {
                                AdCallback closeCallback = BannerAdController.getListener(BannerAdController.this);
                                if (closeCallback != null) {
                                    closeCallback.onClose();
                                }
                            }
                            AdCallback callback = BannerAdController.getListener(BannerAdController.this);
                            if (callback != null) {
                                callback.onError(String.valueOf(BannerAdController.getAdUnitId(BannerAdController.this)));
                            }
                            AppLogger.log("NP_BANNER_AD_WE", Intrinsics.stringPlus("recordBannerAd load failed adUnit:", Integer.valueOf(BannerAdController.getAdUnitId(BannerAdController.this))));
                        }
                    }, false, AdParamsBuilder.buildParams(BannerAdController.getPageIndex(BannerAdController.this), BannerAdController.getChapterId(BannerAdController.this)));
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Hex digest of the app id, the caller's suffix and the current time in ms; here the suffix is
     * `pageIndex` followed by "-inv" or "-imp".
     */
    private final String generateKey(String input) {
        return DeviceUtils.INSTANCE.digestHex(AppContextHolder.getAppId() + input + System.currentTimeMillis());
    }

    @Override
    public void destroy() {
        // Zeroing the clock makes the next request start report an interval of 0.
        this.lastRequestTime = 0;
        RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(this.adUnitId));
    }

    private final void reportRequestStart(int adSpace) {
        long currentTimeMillis = System.currentTimeMillis();
        EventTracker eventTracker = EventTracker.instance;
        Map<String, Object> map = new HashMap<>();
        map.put("ad_space", Integer.valueOf(adSpace));
        map.put("status", "start");
        long lastRequest = this.lastRequestTime;
        // Example: a request at 10,000 ms after one at 12,500 ms earlier… rather, a request at
        // 12,500 ms after one at 10,000 ms reports 2,500; the first request reports 0.
        map.put("last_request_interval", Long.valueOf(lastRequest > 0 ? currentTimeMillis - lastRequest : 0L));
        Unit unit = Unit.INSTANCE;
        eventTracker.track("reader_banner_request", map);
        // Updated after tracking, so each event carries the gap to the previous request rather
        // than 0.
        this.lastRequestTime = currentTimeMillis;
        AppLogger.log("NP_BANNER_AD_WE", "recordBannerAd requestStart -> adUnit:" + adSpace);
    }

    private final void reportRequestEnd(int adSpace, boolean result) {
        EventTracker eventTracker = EventTracker.instance;
        Map<String, Object> map = new HashMap<>();
        map.put("ad_space", Integer.valueOf(adSpace));
        map.put("status", "end");
        map.put("result", Boolean.valueOf(result));
        Unit unit = Unit.INSTANCE;
        eventTracker.track("reader_banner_request", map);
        AppLogger.log("NP_BANNER_AD_WE", "recordBannerAd requestEnd -> adUnit:" + adSpace + ", result:" + result);
    }

    public void loadBanner(String adUnitId, int chapterId, int viewType) {
        // An empty or null id keeps the ad unit stored earlier, for example by `attach`.
        if (!TextUtils.isEmpty(adUnitId)) {
            int parsedId = -1;
            if (adUnitId != null) {
                try {
                    parsedId = Integer.parseInt(adUnitId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.adUnitId = parsedId;
        }
        // The `chapterId` parameter is stored as `pageIndex` and `viewType` as `chapterId`; the
        // request below uses `pageIndex` and the raw `viewType`.
        this.pageIndex = chapterId;
        this.chapterId = viewType;
        // Without a valid ad unit, no request is made and no start or end event is tracked.
        if (this.adUnitId < 0) {
            return;
        }
        reportRequestStart(this.adUnitId);
        Poster poster = Poster.Factory.create$default(Poster.Companion, this.adUnitId, false, 2, null);
        Function0 successAction = new Function0() {
            @Override
            public Object invoke() {
                BannerAdController.reportRequestEnd(BannerAdController.this, BannerAdController.getAdUnitId(BannerAdController.this), true);
                return Unit.INSTANCE;
            }
        };
        // The loader runs exactly one of the two actions, ending the request event with result
        // true or false; each reads `adUnitId` when it runs.
        RewardAdLoader.INSTANCE.loadPosters(new Poster[]{poster}, this.pageIndex, viewType, successAction, new Function0() {
            @Override
            public Object invoke() {
                BannerAdController.reportRequestEnd(BannerAdController.this, BannerAdController.getAdUnitId(BannerAdController.this), false);
                return Unit.INSTANCE;
            }
        });
    }
}
