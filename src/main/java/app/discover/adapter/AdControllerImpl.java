/*
 * Implements AdController as a lazily created singleton that forwards each request to the API
 * returned by BillingApiHolder.INSTANCE.getApi(). The constructor collects ad configs from the
 * remote config, and clearAll attaches the API and preloads each collected config according to its
 * type. Each of load, showBanner and showInterstitial first stores a per-id AdSlotHolder in the
 * slots map. It then either hands over an ad that is already available or requests one through
 * show, and the async callback re-reads the slot for the current listener, callbacks, container or
 * context. A later call for the same id replaces the slot, and hide removes and releases it, so a
 * pending callback serves whichever request stored the slot last.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdControllerImpl implements AdController {

    /**
     * Maps a config's id to its config. It is filled only in the constructor, and only ids other
     * than 0 become keys.
     */
    private HashMap<Integer, RemoteConfig.AdConfig> adsById;

    /**
     * Volatile so that the double-checked creation in Initializer.ensureInstance hands other
     * threads a fully constructed object.
     */
    private static volatile AdControllerImpl instance;

    /**
     * Creation goes through this object because the constructor is private.
     */
    public static final Initializer Companion = new Initializer();

    /**
     * Holds one slot per ad id. createSlot overwrites the entry and hide removes it. Async show
     * callbacks look the slot up here when they run, not when they are created, so they see the
     * latest slot or none.
     */
    private final ConcurrentHashMap<Integer, AdSlotHolder> slots = new ConcurrentHashMap<>();

    /**
     * Holds the configs in the iteration order of adsById.values(). A HashMap does not keep the
     * order in which the configs were collected, so preloadAds does not follow the enter-skip,
     * exit, enter, resume order.
     */
    private List<RemoteConfig.AdConfig> orderedAds;

    /**
     * Collects configs in the order enter-skip, exit, enter, resume, then the others list. Each
     * read calls getMaterial again inside its own try, so an exception while reading one entry
     * skips only that entry, and a null material or null entry is passed over.
     */
    private AdControllerImpl() {
        ArrayList<RemoteConfig.AdConfig> list = new ArrayList<>();
        RemoteConfig.AdConfig adConfig;
        try {
            RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                adConfig = material.getEnterSkip();
                if (adConfig != null) {
                    list.add(adConfig);
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

        try {
            RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                adConfig = material.getExit();
                if (adConfig != null) {
                    list.add(adConfig);
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

        try {
            RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                adConfig = material.getEnter();
                if (adConfig != null) {
                    list.add(adConfig);
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

        try {
            RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                adConfig = material.getResume();
                if (adConfig != null) {
                    list.add(adConfig);
                }
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

        try {
            RemoteConfig.MaterialConfig material = AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                List<RemoteConfig.AdConfig> others = material.getOthers();
                if (others != null) {
                    list.addAll(others);
                }
            }

        } catch (Exception  e) {
            e.printStackTrace();
        }

        // Both collections are assigned before the try, so an exception in the loop leaves them
        // empty or partly filled, but never null.
        adsById = new HashMap<>();
        orderedAds = new ArrayList<>();

        try {

            // Configs without an id are skipped; a later config with the same id replaces an earlier one
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, len = list.size(); i < len; i++) {
                RemoteConfig.AdConfig ac = list.get(i);
                if (ac.getDavinciId() != 0) {
                    adsById.put(ac.getDavinciId(), ac);
                }
            }
            Collection<RemoteConfig.AdConfig> adConfigs = adsById.values();
            orderedAds.addAll(adConfigs);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // region Setup

    @Nullable
    @Override
    public BillingApi getSettings() {
        // Returns the API object itself, which can be null, for example before clearAll has
        // attached it.
        return BillingApiHolder.INSTANCE.getApi();
    }

    /**
     * Sets up the API: attaches it with the app info, passes the consent opt-out flag, preloads
     * every collected config, and then registers a listener that forwards each new token to the
     * API's activator.
     */
    @Override
    public void clearAll() {

        // Runs first because setOptOut and the preload below reach the API through
        // BillingApiHolder, and loadAd calls getApi() without a null check.
        BillingApiHolder.attach(AppContextHolder.getContext(), new MediationAppInfoImpl());

        BillingApiHolder.setOptOut(ConsentManager.Companion.getInstance(AppContextHolder.getContext()).isConsentOptOut());

        preloadAds();

        Activator.PROVIDER.get(AppContextHolder.getContext().getApplicationContext()).addListener(new Activator.ActivateListener() {
            @Override
            public void onToken(@NonNull String token) {
                BillingApiHolder.INSTANCE.getActivator().updateToken(token);
            }
        });
    }

    /**
     * Logs how many configs there are, then requests each one in the order of orderedAds.
     */
    private void preloadAds() {

        AppContextHolder.log(StringDecryptor.decrypt("") + orderedAds.size());

        for (RemoteConfig.AdConfig adConfig : orderedAds) {
            loadAd(adConfig);
        }
    }

    /**
     * Picks the request by comparing the config's type string with AdPlacement constant names.
     * embedded requests one item, with an AdSpec when a banner size is set; popup calls
     * purchase(id), strip calls sync, and incentive calls restore. A null or unknown type is only
     * logged, and a config that fails the validator's id check is logged and skipped.
     */
    private void loadAd(@NonNull RemoteConfig.AdConfig ad) {
        if (!RemoteConfig.VALIDATOR.hasDavinciId(ad)) {
            AppContextHolder.log(StringDecryptor.decrypt(""));
            return;
        }
        String bannerSize;
        AdSpec spec;
        String loadCount;
        if (ad.getType() != null && ad.getType().equals(AdPlacement.embedded.name())) {
            loadCount = ad.getLoadCount();
            if (loadCount != null) {
                try {
                    Integer.parseInt(loadCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            bannerSize = ad.getBannerSize();
            if (bannerSize != null) {
                // A size equal to the one fixed string gives Banner; any other non-null size gives
                // Rectangle.
                spec = ad.getBannerSize().equals(StringDecryptor.decrypt("")) ? AdSpec.Banner : AdSpec.Rectangle;
                BillingApiHolder.INSTANCE.getApi().purchase(ad.getDavinciId(), 1, spec);

            } else {
                BillingApiHolder.INSTANCE.getApi().purchase(ad.getDavinciId(), 1);
            }

        } else if (ad.getType() != null && ad.getType().equals(AdPlacement.popup.name())) {
            BillingApiHolder.INSTANCE.getApi().purchase(ad.getDavinciId());
        } else if (ad.getType() != null && ad.getType().equals(AdPlacement.strip.name())) {
            BillingApiHolder.INSTANCE.getApi().sync(ad.getDavinciId());
        } else if (ad.getType() != null && ad.getType().equals(AdPlacement.incentive.name())) {
            BillingApiHolder.INSTANCE.getApi().restore(ad.getDavinciId());
        } else {
            AppContextHolder.log(StringDecryptor.decrypt("") + ad.getType() + StringDecryptor.decrypt(""));
        }
    }

    // endregion

    // region Data access

    @Override
    public void show(int adId) {
        // Delegates to the overload below with no callback.
        show(adId, null);
    }

    @Override
    public void show(int adId, @Nullable AdShowCallback callback) {
        // An exception from the API call is caught and printed, and in that case the callback may
        // never be invoked.
        try {
            AppContextHolder.log(StringDecryptor.decrypt("") + adId);

            if (BillingApiHolder.INSTANCE.getApi() != null) {
                BillingApiHolder.INSTANCE.getApi().purchase(adId, callback);
            } else {
                AppContextHolder.log(StringDecryptor.decrypt(""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(int adId, @Nullable AdShowCallback callback, @Nullable Map<String, ?> params) {
        try {

            AppContextHolder.log(StringDecryptor.decrypt("") + adId);

            if (BillingApiHolder.INSTANCE.getApi() != null) {
                BillingApiHolder.INSTANCE.getApi().purchase(adId, callback, params);
            } else {
                AppContextHolder.log(StringDecryptor.decrypt(""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls dismiss before removing the slot. After removal, a pending show callback for this id
     * finds no slot and no listener, so it notifies nobody.
     */
    @Override
    public void hide(int adId) {
        AppContextHolder.log(StringDecryptor.decrypt("") + adId);

        BillingApiHolder.INSTANCE.getApi().dismiss(adId);
        AdSlotHolder slot = slots.get(adId);
        slots.remove(adId);

        if (slot != null) {
            slot.release();
        }
    }

    /**
     * Looks only at the first embedded product. A null list, an empty list or a first item of
     * another type all give null.
     */
    @Nullable
    @Override
    public MrecNativeAd getLoadedAd(int adId) {
        List<EmbeddedProduct> items = BillingApiHolder.INSTANCE.getApi().getEmbeddedProducts(adId);
        return (items != null && items.size() > 0 && items.get(0) instanceof MrecNativeAd) ? (MrecNativeAd) items.get(0) : null;
    }

    /**
     * When an ad is already available, the listener is called synchronously and no slot is
     * created. Otherwise the listener goes into a new slot and is read back on completion, so a
     * later call for the same id sends the result to the newer listener.
     */
    @Override
    public void load(int adId, @NonNull final LoadListener listener) {
        MrecNativeAd cached = getLoadedAd(adId);

        if (cached != null) {
            listener.onLoaded(cached);
        } else {
            createSlot(adId, null, null, listener);
            show(adId, new AdShowCallback() {
                @Override
                public void onSuccess() {
                    // getListenerFor casts to the type of this variable, so the slot must still
                    // hold the LoadListener stored by createSlot above.
                    LoadListener listener1 = getListenerFor(adId);
                    MrecNativeAd found = getLoadedAd(adId);

                    if (found != null) {
                        if (listener1 != null) {
                            listener1.onLoaded(found);
                        }
                    } else {
                        if (listener1 != null) {
                            listener1.onFailed();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LoadListener listener2 = getListenerFor(adId);
                    if (listener2 != null) {
                        listener2.onFailed();
                    }
                }
            });
        }
    }

    @Nullable
    @Override
    public SubscriptionInfo getAdData(int adId) {
        return BillingApiHolder.INSTANCE.getApi().getSubscription(adId);
    }

    @Nullable
    @Override
    public BigNativeAd getBanner(int adId) {
        // Gives null unless the API's view for this id is a BigNativeAd.
        PurchaseView view = BillingApiHolder.INSTANCE.getApi().getPurchaseView(adId);
        return view instanceof BigNativeAd ? (BigNativeAd) view : null;
    }

    @Nullable
    @Override
    public PurchaseItem getInterstitial(int adId) {
        return BillingApiHolder.INSTANCE.getApi().getPurchaseItem(adId);
    }

    /**
     * When no callback is passed, the slot gets a default one that reports completion to the event
     * logger under this call's track tag. The container is kept in the slot only through a
     * WeakReference, so the slot alone does not keep the view alive.
     */
    @Override
    public void showBanner(
            final int adId,
            @NonNull final ViewGroup container,
            @Nullable FirstCallback callbacks,
            @Nullable final BannerListener listener,
            final boolean shouldTrack,
            @Nullable final Map<String, ?> params
    ) {
        // Hex digest of the session id, a fixed separator and the current time in milliseconds, so
        // two calls in one session get different tags unless they fall in the same millisecond.
        // The same tag ties together the track, log and report events of this request.
        final String trackTag = DeviceUtils.INSTANCE.digestHex(AppContextHolder.getRegionHolder().getSessionId() + StringDecryptor.decrypt("") + System.currentTimeMillis());

        AdSlotHolder slot = createSlot(adId, callbacks != null
                ? callbacks
                : new FirstCallback() {
        @Override
        public void onComplete() {
            AppContextHolder.getEventLogger()
                    .report(adId, trackTag,null);
        }
            },null,listener);

        slot.setParentView(new WeakReference<>(container));

        // Records the request when tracking is on; log below records the moment an ad is actually
        // handed over.
        if(shouldTrack) AppContextHolder.getEventLogger().track(adId, trackTag, null);

        BigNativeAd nativeAd = getBanner(adId);

        if(nativeAd != null){

            if (shouldTrack) {
                AppContextHolder.getEventLogger().log(adId, trackTag, null);
            }

            // Uses the wrapper stored in the slot, which wraps either the caller's callback or the
            // default reporter, rather than the raw argument.
            FirstCallback callbacks1 = getFirstCallback(adId);

            if (callbacks1 != null) {
                nativeAd.setCallback(callbacks1);
            }

            nativeAd.setParams(params);
            nativeAd.setContainer(container);

            // On this path the listener runs synchronously, before showBanner returns.
            if(listener!=null) listener.onLoaded(nativeAd);

        } else {
            show(adId, new AdShowCallback() {
                @Override
                public void onSuccess() {
                    BannerListener listener1 = getListenerFor(adId);

                    BigNativeAd nativeAd = getBanner(adId);

                    AdSlotHolder slot = slots.get(adId);

                    // A null slot means hide ran, or the slot was removed, while the request was
                    // pending.
                    if (slot == null || slot.getParentView() == null) {
                        if (listener1 != null) {
                            listener1.onFailed();
                        }
                        return;
                    }
                    if (nativeAd != null) {

                        if (shouldTrack) {
                            AppContextHolder.getEventLogger().log(adId, trackTag, null);
                        }

                        FirstCallbackWrapper callbacks1 = getFirstCallback(adId);

                        if (callbacks1 != null) {
                            nativeAd.setCallback(callbacks1);
                        }

                        WeakReference<ViewGroup> ref = slot.getParentView();

                        // The container may have been garbage-collected in the meantime. In that
                        // case the ad still goes to the listener, but without params or a
                        // container set.
                        ViewGroup container1 = ref != null ? ref.get() : null;

                        if (container1 != null) {
                            nativeAd.setParams(params);
                            nativeAd.setContainer(container1);
                        }

                        if (listener1 != null) {
                            listener1.onLoaded(nativeAd);
                        }
                    } else {
                        if (listener1 != null) {
                            listener1.onFailed();
                        }
                    }


                }

                @Override
                public void onFailure() {
                    BannerListener listener1 = getListenerFor(adId);
                    if (listener1 != null) {
                        listener1.onFailed();
                    }
                }
            });
        }

    }

    // Delegates without the passed params and marker
    @Override
    public void showInterstitial(
            @NonNull Context context,
            int adId,
            @Nullable ProgressListener progressListener,
            @Nullable FirstCallback firstCallback,
            @Nullable SecondCallback secondCallback,
            @Nullable InterstitialListener interstitialListener,
            boolean shouldVictim,
            @Nullable Map<String, ?> params,
            @Nullable String marker
    ) {
        showInterstitial(context, adId, progressListener, firstCallback, secondCallback, interstitialListener, shouldVictim, null, null, null);
    }

    /**
     * Follows the same pattern as showBanner, but also stores the Context and a progress wrapper
     * in the slot. sectionA and sectionB become the ad's receipt and token only when the ad is
     * already available; the async path sets params and context but not these two.
     */
    public void showInterstitial(
            @NonNull final Context context,
            final int adId,
            @Nullable ProgressListener progressCallback,
            @Nullable FirstCallback completionCallback,
            @Nullable SecondCallback failureCallback,
            @Nullable final InterstitialListener listener,
            final boolean shouldVictim,
            @Nullable final Map<String, ?> params,
            @Nullable final String sectionA,
            @Nullable final String sectionB
    ) {
        final String TRACK_TAG = DeviceUtils.INSTANCE.digestHex(AppContextHolder.getRegionHolder().getSessionId() + StringDecryptor.decrypt("") + System.currentTimeMillis());

        AdSlotHolder slot = createSlot(adId, completionCallback != null
                ? completionCallback
                : new FirstCallback() {
            @Override
            public void onComplete() {
                AppContextHolder.getEventLogger()
                        .report(adId, TRACK_TAG, null);
            }
        }, failureCallback, listener);
        slot.setContext(context);
        // Read back later through getParamsFor, which returns this wrapper.
        slot.setCallback(new CallbackWrapper(progressCallback));

        if (shouldVictim) {
            AppContextHolder.getEventLogger().track(adId, TRACK_TAG, null);
        }

        PurchaseItem ad = getInterstitial(adId);

        if (ad != null) {

            // On this path only the arguments that are not null are attached. The slot's default
            // reporter is not attached here, whereas the async path below attaches the slot's
            // wrappers.
            if(completionCallback!=null) {
                ad.setCallback(completionCallback);
            }
            if(failureCallback != null) {
                ad.setListener(failureCallback);
            }

            if (progressCallback != null) {
                ad.setProgressListener(progressCallback);
            }

            ad.setParams(params);
            ad.setReceipt(sectionA);
            ad.setToken(sectionB);
            ad.setContext(context);

            if (shouldVictim) {
                AppContextHolder.getEventLogger().log(adId, TRACK_TAG, null);
            }

            if (listener != null) {
                listener.onLoaded(ad);
            }
        } else {
            show(adId, new AdShowCallback() {
                @Override
                public void onSuccess() {
                    AppContextHolder.log(StringDecryptor.decrypt(""));

                    InterstitialListener listener1 = getListenerFor(adId);

                    AdSlotHolder slot = slots.get(adId);

                    // Exits early when the slot was removed or holds no context. In the removed
                    // case listener1 is also null, so nothing is notified.
                    if (slot == null || slot.getContext() == null) {

                        if (listener1 != null) {
                            listener1.onFailed();
                        }

                        return;
                    }

                    Context ctx = slot.getContext();

                    PurchaseItem ad = getInterstitial(adId);

                    if (ad != null && ctx != null) {

                        FirstCallbackWrapper completionCallback = getFirstCallback(adId);
                        SecondCallbackWrapper failureCallback = getSecondCallback(adId);
                        // getParamsFor returns the progress wrapper that was stored in the slot by
                        // setCallback.
                        ProgressListener progressCallback = getParamsFor(adId);

                        if (completionCallback != null) {
                            ad.setCallback(completionCallback);
                        }
                        if (failureCallback != null) {
                            ad.setListener(failureCallback);
                        }

                        if (progressCallback != null) {
                            ad.setProgressListener(progressCallback);
                        }

                        ad.setParams(params);
                        ad.setContext(ctx);

                        if (shouldVictim) {
                            AppContextHolder.getEventLogger().log(adId, TRACK_TAG, null);
                        }

                        if (listener1 != null) {
                            listener1.onLoaded(ad);
                        }

                    } else {

                        if (listener1 != null) {
                            listener1.onFailed();
                        }
                    }


                }

                @Override
                public void onFailure() {
                    AppContextHolder.log(StringDecryptor.decrypt(""));
                    InterstitialListener listener2 = getListenerFor(adId);
                    if (listener2 != null) {
                        listener2.onFailed();
                    }
                }
            });
        }
    }


    // endregion

    // region Helpers
    @Override
    public boolean isReady(int adId) {
        // Asks the API directly without a null check, so it needs clearAll to have attached the
        // API.
        return BillingApiHolder.INSTANCE.getApi().isPurchased(adId);
    }

    /**
     * When the status reported by AppContextHolder is set and not NONE, it answers at once:
     * onReady only if both isNetworkAvailable and ConnectivityCheck pass, otherwise onNotReady.
     * Otherwise it registers a listener and answers when AppContextHolder reports, so the callback
     * can run synchronously or later.
     */
    @Override
    public void initialize(@NonNull final InitCallback callback) {
        boolean isAvailable;

        try {
            DeviceUtils hasher = DeviceUtils.INSTANCE;
            android.content.Context appContext = AppContextHolder.getContext().getApplicationContext();
            isAvailable = hasher.isNetworkAvailable(appContext);
        } catch (Exception e) {
            // Если не удалось получить applicationContext, сразу добавляем слушатель и выходим
            AppContextHolder.INSTANCE.addListener(new AppContextHolder.InitListener() {
                @Override
                public void onReady() {
                    callback.onReady();
                }

                @Override
                public void onNotReady() {
                    callback.onNotReady();
                }
            });
            e.printStackTrace();
            return;
        }

        if (AppContextHolder.getInitStatus() != null && AppContextHolder.getInitStatus() != AppContextHolder.InitStatus.NONE) {
            if (isAvailable) {
                boolean isReady = ConnectivityCheck.INSTANCE.isConnected(AppContextHolder.getContext());
                if (isReady) {
                    callback.onReady();
                } else {
                    callback.onNotReady();
                }
            } else {
                callback.onNotReady();
            }
        } else {
            AppContextHolder.INSTANCE.addListener(new AppContextHolder.InitListener() {
                @Override
                public void onReady() {
                    callback.onReady();
                }

                @Override
                public void onNotReady() {
                    callback.onNotReady();
                }
            });
        }
    }

    /**
     * Each later check overrides the earlier ones. From lowest to highest priority: primary by
     * default, secondary when no network is available, tertiary when the status is null or NONE,
     * quaternary when ConnectivityCheck reports no connection, and quinary in test mode. Example:
     * network available, status past NONE, not connected and not in test mode keeps primary, then
     * switches to quaternary at the connectivity check, and that value is returned.
     */
    @NonNull
    @Override
    public String getRegion() {

        String BILLING_API_KEY = KEYS.getPrimaryKey();
        boolean isAvailable = DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.getContext().getApplicationContext());
        BILLING_API_KEY = !isAvailable ? KEYS.getSecondaryKey() : BILLING_API_KEY;
        if (AppContextHolder.getInitStatus() == null || AppContextHolder.getInitStatus() == AppContextHolder.InitStatus.NONE) {
            BILLING_API_KEY = KEYS.getTertiaryKey();
        }
        BILLING_API_KEY = !ConnectivityCheck.INSTANCE.isConnected(AppContextHolder.getContext()) ? KEYS.getQuaternaryKey() : BILLING_API_KEY;
        if (isTestMode()) {
            BILLING_API_KEY = KEYS.getQuinaryKey();
        }
        return BILLING_API_KEY;
    }

    /**
     * Test mode is on only when the stored value under a fixed key, with a fixed default, parses
     * to 1. Integer.parseInt throws NumberFormatException for null or non-numeric text, so those
     * cases count as 0.
     */
    private boolean isTestMode() {
        String testModeId = StringDecryptor.decrypt("");

        String testModeValue = StringDecryptor.decrypt("");
        int mode;

        try {
            mode = Integer.parseInt(ConfigStore2.FACTORY.getInstance().getString(testModeId, testModeValue));
        } catch (NumberFormatException e) {
            mode = 0;
        }

        return mode == 1;
    }

    /**
     * Wraps both callbacks even when they are null, so getFirstCallback and getSecondCallback
     * return a wrapper whenever the slot exists. put replaces any earlier slot for the id; only
     * hide calls release on a slot.
     */
    @NonNull
    private AdSlotHolder createSlot(int adId, @Nullable FirstCallback completionCallback, @Nullable SecondCallback failureCallback, @Nullable AdListener2 listener) {

        AdSlotHolder slot = new AdSlotHolder(adId,
                new FirstCallbackWrapper(completionCallback )
                , new SecondCallbackWrapper(failureCallback),
                listener

        );
        slots.put(adId, slot);

        return slot;
    }

    @Nullable
    private FirstCallbackWrapper getFirstCallback(int adId) {

        AdSlotHolder slot = slots.get(adId);

        return slot == null ? null : slot.getFirstCallback();
    }

    @Nullable
    private SecondCallbackWrapper getSecondCallback(int adId) {

        AdSlotHolder slot = slots.get(adId);

        return slot == null ? null : slot.getSecondCallback();

    }

    /**
     * Despite the name, returns the progress listener stored in the slot.
     */
    @Nullable
    private ProgressListener getParamsFor(int adId) {

        AdSlotHolder slot = slots.get(adId);

        return slot == null ? null : slot.getCallback();
    }

    /**
     * The cast is unchecked: the caller gets whatever listener the slot holds, typed as the
     * variable it assigns to, so it must ask for the kind that the creating method stored.
     */
    @Nullable
    private <T extends AdListener2> T getListenerFor(int adId) {

        AdSlotHolder slot = slots.get(adId);

        return slot == null ? null : (T) slot.getListener();

    }

    public static final class Initializer {

        private Initializer() {
        }

        /**
         * Double-checked locking on this Initializer: the unsynchronized read skips the lock once
         * the instance exists, and the second read inside the lock stops two threads from both
         * constructing one. The instance is registered with AppContextHolder on every call, not
         * only the first.
         */
        public final void ensureInstance() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            AdControllerImpl inst = instance;
            if (inst == null) {
                synchronized (this) {
                    inst = instance;
                    if (inst == null) {
                        inst = new AdControllerImpl();
                        instance = inst;
                    }
                }
            }
            holder.register(inst);

        }

    }

}
