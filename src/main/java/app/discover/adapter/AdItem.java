/*
 * Runs one ad source's request cycle and keeps its cache of loaded ads. loadAsync starts a
 * LoadTask, which checks frequency and no-fill caps in the background and then decides how many
 * ads to request. It sets the loading state and posts a message to a MessageHandler, whose
 * reportRequestStart asks the AdSource to load. The source answers through onBidsLoaded,
 * failWithMessage and onError; these wrap results into LoadedAd objects in a concurrent queue,
 * record fill, no-fill and request events with the shared FrequencyCapper, and end the cycle
 * through finishRequest. A delayed handler message fails a request that is still loading when the
 * source's delay runs out. Callers read the cache through peekAd, getAvailableCount and pollAds,
 * which prune expired ads, apply show caps and keep the queue ordered by eCPM.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Items are ordered through compareTo by top cached eCPM when sortByEcpm is set, and otherwise by
 * priority. The item also receives load results from its AdSource, because the constructor
 * registers it as that source's listener.
 */
public abstract class AdItem implements Comparable, AdSource.Listener {
    /**
     * Callbacks are always posted to the item's handler looper. onLoaded comes from a successful
     * finishRequest and onFailed from a failed one. onShown comes from postFillCallback, when a
     * partial batch adds ads while more are still expected.
     */
    public interface Listener {
        void onLoaded();

        void onFailed();

        void onShown();
    }

    public static final Defaults defaults = new Defaults();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Values held in state. IDLE holds before any request and after a failed one. LOADING holds
     * from the moment LoadTask starts a request until finishRequest. DONE holds after a successful
     * request, and LoadTask treats it like IDLE when deciding whether to start again.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;

    /**
     * Runs on the looper picked by getLooper2, so request rounds (what 1) and the timeout (what 2)
     * run on that thread. A what 1 message carries two boolean flags in its Bundle.
     */
    public static final class MessageHandler extends Handler {
        /**
         * Bundle keys shared by sendFlags and handleMessage. Both sides must use the same pair, or
         * the flags read back as false.
         */
        private static final String keyFirst = StringDecoder.decode("");
        private static final String keySecond = StringDecoder.decode("");

        public static final class HandlerCompanion {
            private HandlerCompanion() {
            }
        }

        public static final HandlerCompanion companion = new HandlerCompanion();

        private final AdItem owner;

        public MessageHandler(AdItem item) {
            // super must run first, so item.getLooper2() is evaluated before the null check below.
            // A null item therefore fails here with a NullPointerException rather than at the
            // check.
            super(item.getLooper2());
            Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
            this.owner = item;
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    // A message without a Bundle reads both flags as false, so the round loads
                    // without ignoring the cache.
                    boolean first = data != null && data.getBoolean(keyFirst, false);
                    boolean second = data != null && data.getBoolean(keySecond, false);
                    // The first flag becomes ignoreCache, which reaches loadAd as stopImmediately.
                    // The second becomes reuseExisting, which is only reported in the request
                    // stats.
                    AdItem.reportRequestStart(this.owner, first, second);
                    break;
                case 2:
                    // The timeout message has an effect only while the item is still loading;
                    // failIfLoading ignores it otherwise.
                    AdItem.markLoadFailed(this.owner);
                    break;
                default:
                    break;
            }
        }

        /**
         * Each call queues one more request round. onBidsLoaded uses it for follow-up rounds and
         * LoadTask uses it for the first round.
         */
        public final void sendFlags(boolean retry, boolean lazy) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean(keyFirst, retry);
            bundle.putBoolean(keySecond, lazy);
            message.setData(bundle);
            sendMessage(message);
        }

        /**
         * The delay is passed unchanged to sendEmptyMessageDelayed, which takes milliseconds.
         * finishRequest and a new LoadTask request both remove pending what 2 messages, so a stale
         * timeout cannot fail a later request.
         */
        public final void sendDelayed(long delayMs) {
            sendEmptyMessageDelayed(2, delayMs);
        }
    }

    private AdPlacementConfig adConfig;
    private final String slotId;
    private final AdSource adSource;
    private Listener callback;
    private int priority;
    private int bidLevel;
    private boolean enabled;
    private String placement;
    private long timeoutMillis;
    private int clickCap;
    private int clickInterval;
    private int impressionInterval;
    private int impressionCap;
    private boolean retryOnFail;
    private int noFillLimit;
    private int noFillWindowHours;
    private AdTypes requestMode;
    private boolean sortByEcpm;
    /**
     * Filled from LoadTask's serverParams. It is copied into each new LoadedAd's detail map and
     * merged last into the loss stats, where its keys overwrite same-named ones.
     */
    private Map<String, ?> extras;
    /**
     * Wall-clock start of the current request. reportLossInternal reports only while it is
     * positive and then zeroes it, so the loss record is sent once per request.
     */
    private long requestStartTime;
    /**
     * Fallback eCPM. reportBidEcpm uses it when the platform bid is not positive, and addAd stamps
     * it on every new ad.
     */
    private double presetEcpm;
    /**
     * Ads still expected in the current request. onBidsLoaded subtracts each batch size; a
     * positive result triggers another round, and zero or less ends the request.
     */
    private int remainingCount;
    /**
     * sortAds and the trimming in pruneExpiredAds replace this queue with a new one rather than
     * changing it in place. A reference taken earlier from getAdQueue may therefore no longer be
     * the live queue.
     */
    private ConcurrentLinkedQueue<LoadedAd> adQueue;
    /**
     * Created lazily, so the handler's looper is resolved on first use and not during
     * construction.
     */
    private final Lazy handlerHolder;
    /**
     * LoadTask stores its localParams here. mergeServerExtras then folds in extras from each bid
     * response, keeping existing keys.
     */
    private Map<String, ?> serverExtras;
    /**
     * Count requested for the current request, reported with each loss record.
     */
    private int requestLevel;
    private String cacheKey;
    private int state;
    /**
     * elapsedRealtime at request start, used for elapsed-time stats. reportLoss zeroes it.
     */
    private long startElapsed;
    /**
     * LoadTask sets this to true when caps block a load, and loadAsync clears it before each
     * attempt.
     */
    private boolean executing;
    /**
     * Total ads received in the current request; LoadTask resets it to 0 when a request starts.
     */
    private int loadedCount;
    /**
     * 0 after each received batch, 1 after markStateFilled, 2 after markStateFailed. Only the
     * NET_FIRST_IF_LAST_BID_FAILED strategy reads it, looking for the value 2.
     */
    private int fillState;

    /**
     * Registers this item as the source's listener and copies the config level into the source.
     * enabled and retryOnFail start true, the state starts IDLE and the request mode starts as RT.
     */
    public AdItem(AdPlacementConfig adConfig, AdSource adSource, String slotId, int bidLevel) {
        Intrinsics.checkNotNullParameter(adConfig, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adSource, StringDecoder.decode(""));
        this.adConfig = adConfig;
        this.adSource = adSource;
        this.slotId = slotId;
        this.bidLevel = bidLevel;
        this.enabled = true;
        this.state = STATE_IDLE;
        this.retryOnFail = true;
        this.requestMode = AdTypes.RT;
        this.adQueue = new ConcurrentLinkedQueue<>();
        this.handlerHolder = LazyKt.lazy(new HandlerSupplier());
        this.adSource.setListener(this);
        this.adSource.setLevel(this.adConfig.getLevel());
    }

    /**
     * The lazy factory behind handlerHolder; it binds the new handler to the enclosing item.
     */
    private final class HandlerSupplier extends Lambda<MessageHandler> implements Function0<MessageHandler> {
        private HandlerSupplier() {
            super(0);
        }

        @Override
        public final MessageHandler invoke() {
            return new MessageHandler(AdItem.this);
        }
    }

    /**
     * The static bridges from here down let the nested LoadTask and MessageHandler reach private
     * state and methods. They add no checks, so callers must keep the ordering LoadTask uses when
     * setting state and counts.
     */
    public static final boolean isNoFillCappedOf(AdItem item) {
        return item.isNoFillCapped();
    }

    public static final void markLoadFailed(AdItem item) {
        item.failIfLoading();
    }

    public static final void reportRequestStart(AdItem item, boolean ignoreCache, boolean reuseExisting) {
        item.reportRequestStart(ignoreCache, reuseExisting);
    }

    public static final int getFillState(AdItem item) {
        return item.fillState;
    }

    public static final int getStateLoading() {
        return STATE_LOADING;
    }

    public static final int getState(AdItem item) {
        return item.state;
    }

    public static final MessageHandler getHandlerOf(AdItem item) {
        return item.getHandler();
    }

    public static final void setRequestLevel(AdItem item, int requestLevel) {
        item.requestLevel = requestLevel;
    }

    public static final void setState(AdItem item, int state) {
        item.state = state;
    }

    public static final void finishRequestOf(AdItem item, boolean success) {
        item.finishRequest(success);
    }

    public static final void setLoadedCount(AdItem item, int loadedCount) {
        item.loadedCount = loadedCount;
    }

    public static final void setRemainingCount(AdItem item, int remainingCount) {
        item.remainingCount = remainingCount;
    }

    public static final void setStartElapsed(AdItem item, long startElapsed) {
        item.startElapsed = startElapsed;
    }

    public static final void setServerExtras(AdItem item, Map serverExtras) {
        item.serverExtras = serverExtras;
    }

    /**
     * Base map for request, fill and failure stats events. It holds the ad type, the slot (or the
     * ad type when there is no slot), the platform type name, the time elapsed since startElapsed
     * and the cache key.
     */
    private static final HashMap<String, Object> buildReportParams(AdItem self) {
        HashMap<String, Object> components = new HashMap<>();
        Integer adType = self.adConfig.getAdType();
        components.put(StringDecoder.decode(""), adType);
        String slotKey = StringDecoder.decode("");
        String slotValue = self.getSlotIdOrDefault();
        if (slotValue == null) {
            slotValue = "";
        }
        components.put(slotKey, slotValue);
        String platformKey = StringDecoder.decode("");
        String platformValue = self.getPlatform2().getTypeName();
        components.put(platformKey, platformValue);
        Long elapsed = SystemClock.elapsedRealtime() - self.startElapsed;
        components.put(StringDecoder.decode(""), elapsed);
        String cacheKey = StringDecoder.decode("");
        // With false, an existing key is reused and a new one is generated only when none is set.
        String cacheValue = self.getCacheKey(false);
        components.put(cacheKey, cacheValue);
        return components;
    }

    /**
     * Runs through a handler post from setListener, so the write happens on the same thread that
     * reads callback in the notify methods.
     */
    private static final void assignListener(AdItem self, Listener listener) {
        Intrinsics.checkNotNullParameter(self, StringDecoder.decode(""));
        self.callback = listener;
    }

    /**
     * Despite its name, this calls onShown. postFillCallback uses it for partial batches.
     */
    private static final void notifyListenerLoaded(AdItem self) {
        Intrinsics.checkNotNullParameter(self, StringDecoder.decode(""));
        Listener listener = self.callback;
        if (listener != null) {
            listener.onShown();
        }
    }

    private static final void notifyListenerFailed(AdItem self) {
        Intrinsics.checkNotNullParameter(self, StringDecoder.decode(""));
        Listener listener = self.callback;
        if (listener != null) {
            listener.onFailed();
        }
    }

    private static final void notifyListenerFinished(AdItem self) {
        Intrinsics.checkNotNullParameter(self, StringDecoder.decode(""));
        Listener listener = self.callback;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Called from onBidsLoaded only when a batch added ads while remainingCount is still positive.
     * The callback is posted, so it runs after messages already queued on the handler.
     */
    private final void postFillCallback() {
        final AdItem self = this;
        getHandler().post(() -> AdItem.notifyListenerLoaded(self));
        if (AppState.debugMode) {
            AdLog.INSTANCE.error(this.adConfig, getRequestKey() + StringDecoder.decode(""));
        }
    }

    /**
     * Releases every expired ad, then removes them all in one removeAll. If the queue still holds
     * more than the source's maximum, it sorts and keeps only the first entries. For example, with
     * a maximum of 2 and eCPMs 1.0, 3.0 and 2.0, it keeps 3.0 and 2.0.
     */
    private final void pruneExpiredAds() {
        List<LoadedAd> cached = new ArrayList<>();
        Iterator<LoadedAd> iterator = this.adQueue.iterator();
        while (iterator.hasNext()) {
            LoadedAd item = iterator.next();
            if (item.isExpired()) {
                item.release();
                cached.add(item);
            }
        }
        this.adQueue.removeAll(cached);
        if (this.adQueue.size() > this.adSource.getMaxCacheSize()) {
            if (AppState.debugMode) {
                StringBuilder sb = new StringBuilder();
                sb.append(getDebugTag());
                sb.append(StringDecoder.decode(""));
                sb.append(this.adSource.getMaxCacheSize());
                AdLog.INSTANCE.debug(this.adConfig, sb.toString());
            }
            sortAds();
            // Works on a list snapshot of the sorted queue and installs a new queue holding the
            // best entries.
            this.adQueue = new ConcurrentLinkedQueue<>(CollectionsKt.toList(this.adQueue).subList(0, this.adSource.getMaxCacheSize()));
        }
    }

    private final void resetFillState() {
        this.fillState = 0;
    }

    /**
     * The first call creates the MessageHandler, and with it resolves the looper through
     * getLooper2.
     */
    private final MessageHandler getHandler() {
        return (MessageHandler) this.handlerHolder.getValue();
    }

    /**
     * Each load receives a fresh wrapper around the application context held in AppState.
     */
    private final Context createTrackedContext() {
        return new TrackedContext(AppState.context);
    }

    private final String getDebugTag() {
        return getPlatform2().getTypeName() + "(" + this.slotId + StringDecoder.decode("") + this.adQueue.size() + ")";
    }

    /**
     * Target of the timeout message. While loading, it reports code -2001 with zero ads, ends the
     * request as a failure and resets the source. A request that has already finished is left
     * alone.
     */
    private final void failIfLoading() {
        if (this.state == STATE_LOADING) {
            reportLoss(-2001, this.requestLevel, 0, StringDecoder.decode(""));
            finishRequest(false);
            resetSource();
        }
    }

    /**
     * Builds a snapshot of cap statistics for the request report, and returns an empty map when
     * there is no FrequencyCapper. The first entry records whether the platform has no cap entry.
     * A missing entry is replaced by an empty PlatformFrequencyCap so the getters below have an
     * object to read.
     */
    private final Map<? extends String, Object> buildStatsMap() {
        Map<String, Object> res = new LinkedHashMap<>();
        FrequencyCapper capper = AppState.frequencyCapper;
        if (capper != null) {
            PlatformFrequencyCap stats = capper.getCaps().get(getPlatform2().getPlatform().getPlatformName());
            res.put(StringDecoder.decode(""), stats == null);
            if (stats == null) {
                stats = new PlatformFrequencyCap();
            }
            Integer misses = stats.getMisses();
            res.put(StringDecoder.decode(""), misses);
            Integer errors = stats.getErrors();
            res.put(StringDecoder.decode(""), errors);
            Integer hits = stats.getHits();
            res.put(StringDecoder.decode(""), hits);
            Long startTime = stats.getStartTime();
            res.put(StringDecoder.decode(""), startTime);
            Long endTime = stats.getEndTime();
            res.put(StringDecoder.decode(""), endTime);
            String historyKey = StringDecoder.decode("");
            String historyValue = stats.getEntries().toString();
            res.put(historyKey, historyValue);
            Integer imprCap = this.impressionCap;
            res.put(StringDecoder.decode(""), imprCap);
            Integer imprInt = this.impressionInterval;
            res.put(StringDecoder.decode(""), imprInt);
            Integer clickCap = this.clickCap;
            res.put(StringDecoder.decode(""), clickCap);
            Integer clickInterval = this.clickInterval;
            res.put(StringDecoder.decode(""), clickInterval);
            // These four counts are platform-wide, keyed by platform name only. The window is 30
            // minutes for requests and one day for impressions, clicks and fast clicks.
            Integer reqCount30m = capper.countEventsSince(AdEventType.Request, getPlatform2().getPlatform().getPlatformName(), TimeUnit.MINUTES.toMillis(30L));
            res.put(StringDecoder.decode(""), reqCount30m);
            Integer impCount1d = capper.countEventsSince(AdEventType.Impression, getPlatform2().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1L));
            res.put(StringDecoder.decode(""), impCount1d);
            Integer clickCount1d = capper.countEventsSince(AdEventType.Click, getPlatform2().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1L));
            res.put(StringDecoder.decode(""), clickCount1d);
            Integer deepClickCount1d = capper.countEventsSince(AdEventType.FastClick, getPlatform2().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1L));
            res.put(StringDecoder.decode(""), deepClickCount1d);
            String reqIntervalKey = StringDecoder.decode("");
            long now = System.currentTimeMillis();
            // From here on the figures are narrowed to this ad type, platform type name and slot,
            // unlike the platform-wide counts above.
            long sinceReq = now - capper.lastEventTime(AdEventType.Request, getAdConfig().getAdType(), getPlatform2().getTypeName(), getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault());
            res.put(reqIntervalKey, sinceReq);
            String clickCount1dKey = StringDecoder.decode("");
            Integer clickCount1dVal = capper.countMatchingEvents(
                    AdEventType.Click,
                    getAdConfig().getAdType(),
                    getPlatform2().getTypeName(),
                    getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault(),
                    TimeUnit.DAYS.toMillis(1L)
            );
            res.put(clickCount1dKey, clickCount1dVal);
            String impCount1dKey = StringDecoder.decode("");
            Integer impCount1dVal = capper.countMatchingEvents(
                    AdEventType.Impression,
                    getAdConfig().getAdType(),
                    getPlatform2().getTypeName(),
                    getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault(),
                    TimeUnit.DAYS.toMillis(1L)
            );
            res.put(impCount1dKey, impCount1dVal);
            String impIntervalKey = StringDecoder.decode("");
            long nowMs = System.currentTimeMillis();
            long impInterval = nowMs - capper.lastEventTime(
                    AdEventType.Impression,
                    getAdConfig().getAdType(),
                    getPlatform2().getTypeName(),
                    getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault()
            );
            res.put(impIntervalKey, impInterval);
            String clickIntervalKey = StringDecoder.decode("");
            long nowMs2 = System.currentTimeMillis();
            long clickInterval2 = nowMs2 - capper.lastEventTime(
                    AdEventType.Click,
                    getAdConfig().getAdType(),
                    getPlatform2().getTypeName(),
                    getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault()
            );
            res.put(clickIntervalKey, clickInterval2);
        }
        return res;
    }

    /**
     * The check is active when either the limit or the window is positive. It counts NoFill events
     * for this ad type, type and slot within the window, and caps when the count reaches the
     * limit. Example: a limit of 3 and a window of 2 hours gives 7,200,000 ms, and a third no-fill
     * in that window returns true. With a limit of 0 and a positive window, any count caps.
     * Without a capper it never caps.
     */
    private final boolean isNoFillCapped() {
        if (this.noFillLimit > 0 || this.noFillWindowHours > 0) {
            FrequencyCapper capper = AppState.frequencyCapper;
            int maxNoFill = this.noFillLimit;
            long windowMs = TimeUnit.HOURS.toMillis(this.noFillWindowHours);
            if (capper != null) {
                Integer noFillCount = capper.countMatchingEvents(
                        AdEventType.NoFill,
                        this.adConfig.getAdType(),
                        getPlatform2().getTypeName(),
                        getSlotIdOrDefault() == null ? "" : getSlotIdOrDefault(),
                        windowMs
                );
                if (noFillCount >= maxNoFill) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Ordering comes from compareAds. Zero or one ad is left as it is; otherwise the field gets a
     * new queue built from the sorted copy.
     */
    private final void sortAds() {
        if (this.adQueue.size() > 1) {
            List<LoadedAd> sorted = CollectionsKt.sortedWith(this.adQueue, (a, b) -> compareAds(a, b));

            this.adQueue = new ConcurrentLinkedQueue<>(sorted);
        }
    }

    @Override
    public int compareTo(Object other) {
        // other must be an AdItem; any other type throws ClassCastException at this cast.
        return compareWithEcpm((AdItem) other);
    }

    public final long getRequestStartTime() {
        return this.requestStartTime;
    }

    public final ConcurrentLinkedQueue<LoadedAd> getAdQueue() {
        return this.adQueue;
    }

    public final PlatformSource getPlatform2() {
        return this.adSource.getPlatformSource();
    }

    /**
     * Builds a "type(slot)" label, used as the prefix of log lines.
     */
    public final String getRequestKey() {
        return getPlatform2().getTypeName() + "(" + this.slotId + ")";
    }

    protected final int getSourceLevel() {
        return this.adSource.getLevel();
    }

    /**
     * Falls back to the ad type as a string when the slot is null or empty. Frequency-cap keys and
     * stats therefore still group by ad type when there is no slot.
     */
    public final String getSlotIdOrDefault() {
        return TextUtils.isEmpty(this.slotId) ? String.valueOf(this.adConfig.getAdType()) : this.slotId;
    }

    /**
     * reportRequestStart passes this value straight to sendDelayed, where it is used as the
     * timeout in milliseconds.
     */
    public final long getTimeoutSeconds() {
        return this.adSource.getDelay();
    }

    public final boolean isLoading() {
        return this.state == STATE_LOADING;
    }

    /**
     * Prunes first. It reports 0 when the plain cap check refuses, even if ads are cached, so
     * failWithMessage treats a capped cache as empty.
     */
    public final int getAvailableCount() {
        pruneExpiredAds();
        return canShow(false, false) ? this.adQueue.size() : 0;
    }

    protected final double getPresetEcpmValue() {
        return this.presetEcpm;
    }

    /**
     * Events go to the buffered channel when the config is enabled, and are tracked immediately
     * when it is not. The slot entry always gets a value, because getSlotIdOrDefault falls back to
     * the ad type.
     */
    @Override
    public void reportEvent(String eventKey, int errCode) {
        Intrinsics.checkNotNullParameter(eventKey, StringDecoder.decode(""));
        Map<String, Object> params = new HashMap<>();
        Integer adType = this.adConfig.getAdType();
        params.put(StringDecoder.decode(""), adType);
        Integer bidLevel = this.bidLevel;
        params.put(StringDecoder.decode(""), bidLevel);
        String typeName = getPlatform2().getTypeName();
        params.put(StringDecoder.decode(""), typeName);
        String slotId = getSlotIdOrDefault();
        if (slotId != null) {
            params.put(StringDecoder.decode(""), slotId);
        }
        Integer errCodeInt = errCode;
        params.put(StringDecoder.decode(""), errCodeInt);
        if (this.adConfig.isEnabled()) {
            if (AppState.statsListener != null) {
                AppState.statsListener.reportBuffered(eventKey, params);
            }
        } else if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(eventKey, params);
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, StringDecoder.decode(""));
        // Any exception from the source becomes failure code -2003. The message is the exception's
        // simple class name followed by its message.
        failWithMessage(-2003, error.getClass().getSimpleName() + " " + error.getMessage());
    }

    protected final AdPlacementConfig getAdConfig() {
        return this.adConfig;
    }

    protected final String getSlotId() {
        return this.slotId;
    }

    protected final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final boolean isSourceReady() {
        return this.adSource.isReady();
    }

    public final void resetSource() {
        this.adSource.reset();
    }

    /**
     * Prunes and sorts, so the head is the highest-eCPM ad, newest on ties. When caps refuse, it
     * only logs in debug mode and still returns the head; pollAds is the path that enforces the
     * caps.
     */
    public final LoadedAd peekAd() {
        pruneExpiredAds();
        if (!canShow(false, false) && AppState.debugMode) {
            AdLog.INSTANCE.error(this.adConfig, StringDecoder.decode(""));
        }
        sortAds();
        return this.adQueue.peek();
    }

    public final boolean isExecuting() {
        return this.executing;
    }

    /**
     * When DeviceInfo.isWifiOrNotMobile is false, a fixed decoded string is returned instead of
     * the source's label.
     */
    public final String getNetworkLabel() {
        boolean onWifiOrMobile = DeviceInfo.isWifiOrNotMobile(AppState.context);
        if (!onWifiOrMobile) {
            return StringDecoder.decode("");
        }
        return this.adSource.getLabel();
    }

    /**
     * Setting 2 makes the next NET_FIRST_IF_LAST_BID_FAILED request ask for the full count,
     * ignoring cached ads.
     */
    public final void markStateFailed() {
        this.fillState = 2;
        if (AppState.debugMode) {
            AdLog adLogger = AdLog.INSTANCE;
            AdPlacementConfig adConfig = this.adConfig;
            String requestKey = getRequestKey();
            adLogger.debug(adConfig, Intrinsics.stringPlus(StringDecoder.decode(""), requestKey));
        }
    }

    public final void markStateFilled() {
        this.fillState = 1;
        if (AppState.debugMode) {
            AdLog adLogger = AdLog.INSTANCE;
            AdPlacementConfig adConfig = this.adConfig;
            String requestKey = getRequestKey();
            adLogger.debug(adConfig, Intrinsics.stringPlus(StringDecoder.decode(""), requestKey));
        }
    }

    /**
     * Returns the bid level given to the constructor or to setBidLevel.
     */
    protected final int getAdType2() {
        return this.bidLevel;
    }

    public final AdSource getSource() {
        return this.adSource;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final AdTypes getRequestMode() {
        return this.requestMode;
    }

    public final Map<String, Object> getExtras() {
        return (Map<String, Object>) this.extras;
    }

    /**
     * Uses the source's own looper when it has one, and otherwise a looper from AdLooperProvider
     * for this platform source. It is read once, when the handler is created.
     */
    public Looper getLooper2() {
        return this.adSource.getLooper() != null
                ? this.adSource.getLooper()
                : AdLooperProvider.INSTANCE.forSource(getPlatform2()).getLooper();
    }

    @Override
    public void failWithMessage(int code) {
        failWithMessage(code, null);
    }

    public final String getPlacement() {
        return this.placement;
    }

    /**
     * Generates a request id for the ad type on first use, or when forceRefresh is true. The
     * result is stored, so the source and all stats for a request share the same key.
     */
    private final String getCacheKey(boolean forceRefresh) {
        String key = this.cacheKey;
        if (key == null || forceRefresh) {
            key = DeviceInfo.instance.generateRequestId(this.adConfig.getAdType());
            this.cacheKey = key;
        }
        return key;
    }

    /**
     * On a failure, product timing stats are recorded first, then the once-per-request loss
     * record, then a NoFill event that feeds isNoFillCapped. If no request is loading, only a
     * failure stats event is sent. Otherwise the request ends: it succeeds if usable ads remain,
     * and fails if none do.
     */
    @Override
    public void failWithMessage(int code, String message) {
        ProductRegistry product = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.adConfig.getAdType());
        if (product != null) {
            product.markStart(System.currentTimeMillis());
            product.setKey(StringDecoder.decode(""));
            if (AppState.abConfig != null && AppState.abConfig.isStatEnabled() && AppState.statsListener != null) {
                AppState.statsListener.trackEvent(product.getKey(), product.getParams());
            }
        }
        reportLossInternal(false, code, message);
        String slotId = getSlotIdOrDefault();
        if (slotId == null) {
            slotId = "";
        }
        FrequencyCapper capper = AppState.frequencyCapper;
        if (capper != null) {
            capper.recordEvent(
                    AdEventType.NoFill,
                    getPlatform2().getPlatform().getPlatformName(),
                    getPlatform2().getTypeName(),
                    this.adConfig.getAdType(),
                    slotId
            );
        }
        // The NoFill event above has already been recorded at this point, so failures outside a
        // request still count toward the no-fill cap.
        if (this.state != STATE_LOADING) {
            if (AppState.statsListener != null) {
                HashMap<String, Object> params = buildReportParams(this);
                AppState.statsListener.trackEvent(StringDecoder.decode(""), params);
            }
            return;
        }

        if (AppState.debugMode) {
            if (TextUtils.isEmpty(message)) {
                AdLog.INSTANCE.info(
                        this.adConfig,
                        getRequestKey() + StringDecoder.decode("") + code
                );
            } else {
                AdLog.INSTANCE.info(
                        this.adConfig,
                        getRequestKey() + StringDecoder.decode("") + code + StringDecoder.decode("") + message
                );
            }
        }

        Map<String, Object> params = buildReportParams(this);
        Integer intCode = code;
        params.put(StringDecoder.decode(""), intCode);
        params.put(StringDecoder.decode(""), message != null ? message : "");
        if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(StringDecoder.decode(""), params);
        }

        // Example: a request for 3 gets one batch of 2 ads, then the source fails.
        // getAvailableCount is 2, so the loss record reports loadedCount 2 and the request ends as
        // DONE with onLoaded. With an empty or capped cache, it reports 0 and ends IDLE with
        // onFailed.
        if (getAvailableCount() > 0) {
            reportLoss(code, this.requestLevel, this.loadedCount, message);
            finishRequest(true);
        } else {
            reportLoss(code, this.requestLevel, 0, message);
            finishRequest(false);
        }
    }

    /**
     * Wraps one raw result from the source into a cacheable ad; addAd calls it for every accepted
     * result.
     */
    protected abstract LoadedAd createAd(AdComponent rawResult);

    /**
     * LoadTask uses this value as the number of ads wanted per request, before the fill strategy
     * subtracts cached ads.
     */
    public abstract int getAdType();

    /**
     * Handles a batch of results. Outside a request, the batch is discarded. Inside one, it adds
     * every bid to the cache and records fill stats and cap events. It then either asks for
     * another round, while ads are still expected, or ends the request successfully.
     */
    @Override
    public void onBidsLoaded(List<? extends AdComponent> bids, Map<String, ?> extra) {
        Intrinsics.checkNotNullParameter(bids, StringDecoder.decode(""));
        // Merged first, so the addAd calls below stamp the updated server extras on each new ad.
        mergeServerExtras(extra);
        ProductRegistry product = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.adConfig.getAdType());
        if (product != null) {
            product.markEnd(System.currentTimeMillis());
            if (product.isFirst()) {
                Boolean isStatsEnabled = false;
                if (AppState.abConfig != null) {
                    isStatsEnabled = Boolean.valueOf(AppState.abConfig.isStatEnabled());
                }
                if (isStatsEnabled && AppState.statsListener != null) {
                    AppState.statsListener.trackEvent(product.getKey(), product.getParams());
                }
            }
        }

        if (this.state != STATE_LOADING) {
            // Results that arrive outside a request are discarded.
            for (AdComponent bid : bids) {
                // One discard and one stats event are made per bid, so a batch of three dropped
                // results sends three events.
                bid.discard();
                if (AppState.statsListener != null) {
                    Map<String, Object> params = buildReportParams(this);
                    AppState.statsListener.trackEvent(StringDecoder.decode(""), params);
                }
            }
            return;
        }

        // A batch larger than the remaining count drives this to zero or below, and the request
        // then ends in the final branch.
        this.remainingCount -= bids.size();
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(
                    this.adConfig,
                    getRequestKey()
                            + StringDecoder.decode("")
                            + bids.size()
                            + StringDecoder.decode("")
                            + ((AdComponent) CollectionsKt.first(bids)).getEcpm()
            );
        }

        // Finds the highest eCPM in the batch, or -1.0 for an empty batch. Only a strictly greater
        // value replaces the best, so for eCPMs 1.5, 4.0 and 4.0 the first 4.0 wins.
        Double bestEcpm = -1.0;

        Iterator<? extends AdComponent> iterator = bids.iterator();
        AdComponent bestBid = null;
        if (iterator.hasNext()) {
            bestBid = iterator.next();
            double bestValue = bestBid.getEcpm();
            while (iterator.hasNext()) {
                AdComponent cur = iterator.next();
                double curValue = cur.getEcpm();
                if (Double.compare(bestValue, curValue) < 0) {
                    bestBid = cur;
                    bestValue = curValue;
                }
            }
        }
        AdComponent maxBid = bestBid;
        if (maxBid == null) {
            bestEcpm = -1.0;
        } else {
            bestEcpm = maxBid.getEcpm();
        }

        // Read before the new ads are added, so the stats can show the cache's top eCPM before and
        // after this batch. getTopEcpm also prunes and sorts as a side effect.
        Double previousTopEcpm = getTopEcpm();
        boolean addedAny = false;

        for (AdComponent bid : bids) {
            // addAd as written here always returns true, so addedAny depends on the batch being
            // non-empty unless a subclass override returns false.
            boolean added = addAd(bid);
            if (added) {
                addedAny = true;
            }
        }

        // The filled stat runs before reportLossInternal, so it still sees requestStartTime and
        // can attach a response time. reportLossInternal then zeroes requestStartTime, so later
        // batches of the same request report no response time.
        reportBidEcpm(bids.size(), bestEcpm);
        reportLossInternal(true, 0, null);
        pruneExpiredAds();
        resetFillState();

        Map<String, Object> statsParams = buildReportParams(this);
        Integer sizeInt = bids.size();
        statsParams.put(StringDecoder.decode(""), sizeInt);
        statsParams.put(StringDecoder.decode(""), bestEcpm);
        statsParams.put(StringDecoder.decode(""), previousTopEcpm);
        Double tailRaw = getTopEcpm();
        statsParams.put(StringDecoder.decode(""), tailRaw);
        if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(StringDecoder.decode(""), statsParams);
        }

        this.loadedCount += bids.size();

        // A fill clears the stored NoFill events for this ad type, type and slot, which lifts any
        // no-fill cap. A Fill event is then recorded, and reportLoss counts those over 30 minutes.
        FrequencyCapper capper = AppState.frequencyCapper;
        if (capper != null) {
            AdEventType noFillType = AdEventType.NoFill;
            Integer adType = this.adConfig.getAdType();
            String typeName = getPlatform2().getTypeName();
            String slot = getSlotIdOrDefault();
            if (slot == null) {
                slot = "";
            }
            capper.removeMatchingEvents(noFillType, adType, typeName, slot);
        }

        FrequencyCapper capper2 = AppState.frequencyCapper;
        if (capper2 != null) {
            AdEventType fillType = AdEventType.Fill;
            String platformName = getPlatform2().getPlatform().getPlatformName();
            String typeName2 = getPlatform2().getTypeName();
            Integer adType2 = this.adConfig.getAdType();
            String slot2 = getSlotIdOrDefault();
            if (slot2 == null) {
                slot2 = "";
            }
            capper2.recordEvent(fillType, platformName, typeName2, adType2, slot2);
        }

        // Example: a request needs 3 and the first batch holds 1, leaving 2. onShown is posted and
        // another round is queued, marked RF when the mode is RF. A second batch of 2 brings it to
        // 0, and the request is reported with code -2002 and finished successfully.
        if (this.remainingCount > 0) {
            if (addedAny) {
                postFillCallback();
            }
            getHandler().sendFlags(false, AdTypes.RF == this.requestMode);
        } else {
            reportLoss(
                    -2002,
                    this.requestLevel,
                    this.loadedCount,
                    StringDecoder.decode("")
            );
            finishRequest(true);
        }
    }

    /**
     * Cached ads get the new level too, so ads already in the queue and later ones agree.
     */
    public final void setBidLevel(int bidLevel) {
        for (LoadedAd ad : this.adQueue) {
            ad.setBidLevel(bidLevel);
        }
        this.bidLevel = bidLevel;
    }

    public final void setExecuting(boolean executing) {
        this.executing = executing;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void failWithMessage(String message) {
        failWithMessage(-2003, message);
    }

    /**
     * Despite its name, this returns the largest remaining time among the cached ads, or 0 when
     * the queue is empty.
     */
    public final long getMaxEcpm() {
        long max = 0L;
        for (LoadedAd ad : this.adQueue) {
            long remain = ad.getRemainingTime();
            if (remain > max) {
                max = remain;
            }
        }

        return max;
    }

    /**
     * Returns -1.0 when no ad is cached. It goes through peekAd, so every call also prunes and
     * re-sorts the queue.
     */
    public final double getTopEcpm() {
        LoadedAd ad = peekAd();
        return ad == null ? -1.0 : ad.getRawEcpm();
    }

    /**
     * Ends the current request. It records the elapsed time and drops any pending timeout. On
     * success it moves to DONE and posts onLoaded; on failure it moves to IDLE and posts onFailed.
     * It is reached from a timeout, a source failure, the final batch, or LoadTask when no load is
     * needed or allowed.
     */
    private final void finishRequest(boolean success) {
        AdMetrics.INSTANCE.recordElapsed(
                adConfig.getAdType(),
                getPlatform2().getTypeName(),
                slotId != null ? slotId : "",
                SystemClock.elapsedRealtime() - startElapsed
        );

        getHandler().removeMessages(2);
        if (success) {
            state = STATE_DONE;

            AdItem self = this;
            getHandler().post(() -> AdItem.notifyListenerFinished(self));

            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(adConfig, Intrinsics.stringPlus(getRequestKey(), StringDecoder.decode("")));
            }
        } else {
            state = STATE_IDLE;

            AdItem self = AdItem.this;
            getHandler().post(() -> AdItem.notifyListenerFailed(self));

            if (AppState.debugMode) {
                AdLog.INSTANCE.error(adConfig, Intrinsics.stringPlus(getRequestKey(), StringDecoder.decode("")));
            }
        }
    }

    /**
     * Queues a request stat for the given count, with the current cache key and any server extras.
     */
    private final void addBufferRecord(int count) {
        SspStatEvent stat = new SspStatEvent(SspStatEvent.SSP_STAT_TYPE_REQUEST, adConfig.getAdType(), getSourceLevel(),
                getCacheKey(false), slotId, placement, null);

        stat.setAdn(count);

        if (serverExtras != null) {
            stat.setSspExtraData(serverExtras);
        }
        stat.addInBuffer();
    }

    /**
     * Despite the parameter names, these set the no-fill limit and its window in hours, both read
     * by isNoFillCapped.
     */
    public final void setTimeoutMinutesRange(int timeoutMinutes, int windowHours) {
        this.noFillLimit = timeoutMinutes;
        this.noFillWindowHours = windowHours;
    }

    public final void setPlacement(String placement) {
        this.placement = placement;
    }

    public final void setRequestMode(AdTypes adTypes) {
        Intrinsics.checkNotNullParameter(adTypes, StringDecoder.decode(""));
        this.requestMode = adTypes;
    }

    public final void setSortByEcpm(boolean sortByEcpm) {
        this.sortByEcpm = sortByEcpm;
    }

    public final void setExtras(Map<String, ?> extras) {
        this.extras = extras;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Sets the impression interval in seconds and the daily impression cap. canShow multiplies the
     * interval by 1000 before comparing it with milliseconds.
     */
    public final void setClickLimit(int impressionInterval, int impressionCap) {
        this.impressionInterval = impressionInterval;
        this.impressionCap = impressionCap;
    }

    public final void setStartTime(long startTimeMillis) {
        this.requestStartTime = startTimeMillis;
    }

    /**
     * Applies the show caps in a fixed order: no capper means allowed; then the capper's own
     * check; then the daily impression cap, impression interval, daily click cap and click
     * interval. A limit of zero or less skips its check. With checkCapping true (from LoadTask),
     * the verbose capper check is used and every outcome is reported. With false, only a refusal
     * by the plain capper check is reported, and only when includeCapCheck is set.
     */
    private final boolean canShow(boolean checkCapping, boolean includeCapCheck) {
        HashMap<String, Object> stats = new HashMap<>();

        String typeName = getPlatform2().getTypeName();
        stats.put(StringDecoder.decode(""), typeName);

        String platformName = getPlatform2().getPlatform().getPlatformName();
        stats.put(StringDecoder.decode(""), platformName);

        String slotKey = StringDecoder.decode("");
        String slotValue = slotId != null ? slotId : "";
        stats.put(slotKey, slotValue);

        FrequencyCapper capper = AppState.frequencyCapper;
        if (capper == null) {
            if (checkCapping) {
                stats.put(StringDecoder.decode(""), true);
                stats.put(StringDecoder.decode(""), false);
                if (AppState.statsListener != null) {
                    AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                }
            }
            return true;
        }

        stats.put(StringDecoder.decode(""), true);

        Integer cap = impressionCap;
        stats.put(StringDecoder.decode(""), cap);
        Integer interval = impressionInterval;
        stats.put(StringDecoder.decode(""), interval);

        Integer clickCap = this.clickCap;
        stats.put(StringDecoder.decode(""), clickCap);
        Integer clickInterval = this.clickInterval;
        stats.put(StringDecoder.decode(""), clickInterval);

        PlatformSource platformSource = getPlatform2();
        String slotValue2 = slotId != null ? slotId : "";

        long nowMs = System.currentTimeMillis();
        if (checkCapping && !capper.canShowVerbose(
                getPlatform2().getPlatform().getPlatformName(),
                adConfig.getAdType(),
                platformSource.getTypeName(),
                slotValue2,
                stats
        )) {
            stats.put(StringDecoder.decode(""), false);
            if (AppState.statsListener != null) {
                AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
            }
            return false;
        }

        // Without checkCapping, the plain capper check runs instead of the verbose one; exactly
        // one of the two capper checks runs per call.
        if (!checkCapping && !capper.canShow(
                getPlatform2().getPlatform().getPlatformName(),
                adConfig.getAdType(),
                platformSource.getTypeName(),
                slotValue2,
                stats
        )) {
            if (includeCapCheck) {
                stats.put(StringDecoder.decode(""), false);
                if (AppState.statsListener != null) {
                    AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                }
            }
            return false;
        }

        if (impressionCap > 0) {
            int impressions1d = capper.countMatchingEvents(
                    AdEventType.Impression,
                    adConfig.getAdType(),
                    platformSource.getTypeName(),
                    slotValue2,
                    TimeUnit.DAYS.toMillis(1L)
            );
            if (checkCapping && AppState.debugMode) {
                AdLog.INSTANCE.warn(adConfig,
                        StringDecoder.decode("")
                                + slotValue2
                                + StringDecoder.decode("")
                                + impressions1d
                                + "/"
                                + impressionCap
                );
            }
            stats.put(StringDecoder.decode(""), impressions1d);

            // Example: a cap of 5 with 5 impressions in the last day refuses. With 4 the check
            // passes.
            if (impressions1d >= impressionCap) {
                if (checkCapping) {
                    stats.put(StringDecoder.decode(""), false);
                    stats.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (AppState.statsListener != null) {
                        AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                    }
                }
                return false;
            }
        }

        if (impressionInterval > 0) {
            long lastImpressionTime = capper.lastEventTime(
                    AdEventType.Impression,
                    adConfig.getAdType(),
                    platformSource.getTypeName(),
                    slotValue2
            );
            long deltaNow = nowMs - lastImpressionTime;
            if (checkCapping && AppState.debugMode && lastImpressionTime > 0) {
                AdLog.INSTANCE.warn(
                        adConfig,
                        StringDecoder.decode("")
                                + slotValue2
                                + StringDecoder.decode("")
                                + deltaNow
                                + "/"
                                + (impressionInterval * 1000L)
                );
            }
            stats.put(StringDecoder.decode(""), deltaNow);

            // The interval blocks only when the last event time lies between 1 and now. A time of
            // zero or a future timestamp never blocks. Example: an interval of 30 is 30,000 ms, so
            // an impression 12,000 ms ago refuses.
            if (1L <= lastImpressionTime && lastImpressionTime <= nowMs && deltaNow < impressionInterval * 1000L) {
                if (checkCapping) {
                    stats.put(StringDecoder.decode(""), false);
                    stats.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (AppState.statsListener != null) {
                        AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                    }
                }
                return false;
            }
        }

        if (this.clickCap > 0) {
            int clicks1d = capper.countMatchingEvents(
                    AdEventType.Click,
                    adConfig.getAdType(),
                    platformSource.getTypeName(),
                    slotValue2,
                    TimeUnit.DAYS.toMillis(1L)
            );
            if (checkCapping && AppState.debugMode) {
                AdLog.INSTANCE.warn(
                        adConfig,
                        StringDecoder.decode("")
                                + slotValue2
                                + StringDecoder.decode("")
                                + clicks1d
                                + "/"
                                + this.clickCap
                );
            }
            stats.put(StringDecoder.decode(""), clicks1d);

            if (clicks1d >= this.clickCap) {
                if (checkCapping) {
                    stats.put(StringDecoder.decode(""), false);
                    stats.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (AppState.statsListener != null) {
                        AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                    }
                }
                return false;
            }
        }

        if (this.clickInterval > 0) {
            long lastClickTime = capper.lastEventTime(
                    AdEventType.Click,
                    adConfig.getAdType(),
                    platformSource.getTypeName(),
                    slotValue2
            );
            long deltaClick = nowMs - lastClickTime;
            if (checkCapping && AppState.debugMode && lastClickTime > 0) {
                AdLog.INSTANCE.warn(
                        adConfig,
                        StringDecoder.decode("")
                                + slotValue2
                                + StringDecoder.decode("")
                                + deltaClick
                                + "/"
                                + (this.clickInterval * 1000L)
                );
            }
            stats.put(StringDecoder.decode(""), deltaClick);

            // Same rule as the impression interval. For example, a click interval of 10 refuses
            // when the last click was under 10,000 ms ago.
            if (1L <= lastClickTime && lastClickTime <= nowMs && deltaClick < this.clickInterval * 1000L) {
                if (checkCapping) {
                    stats.put(StringDecoder.decode(""), false);
                    stats.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (AppState.statsListener != null) {
                        AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
                    }
                }
                return false;
            }
        }

        // Reached only when every enabled check passed; the verbose path records that success as
        // well.
        if (checkCapping) {
            stats.put(StringDecoder.decode(""), true);
            if (AppState.statsListener != null) {
                AppState.statsListener.trackEvent(StringDecoder.decode(""), stats);
            }
        }
        return true;

    }

    /**
     * Sorts by raw eCPM, highest first, and on equal eCPM puts the later start time first.
     * Example: A at 2.0 with start 100 and B at 2.0 with start 200 sort B before A.
     */
    private static final int compareAds(LoadedAd a, LoadedAd b) {
        int cmp = Double.compare(b.getRawEcpm(), a.getRawEcpm());
        if (cmp == 0) {
            return Intrinsics.compare(b.getStartTime(), a.getStartTime());
        }
        return cmp;
    }

    /**
     * Runs one load round on the handler thread. It records the request, stamps the slot's load
     * time and reports stats, including how long the cap snapshot took. It then asks the source to
     * load remainingCount ads and records a Request event with the capper.
     */
    private final void reportRequestStart(boolean ignoreCache, boolean reuseExisting) {
        addBufferRecord(this.remainingCount);
        SessionRecorder.logMessage(this.adSource.getLevel(), slotId);
        if (AppState.debugMode) {
            AdLog.INSTANCE.warn(adConfig, getRequestKey() + StringDecoder.decode("") + this.adSource.getFillStrategy());
        }

        if (slotId != null) {
            AdPreferenceStore store = AppState.preferenceStore;
            if (store != null) {
                store.markLoadTime(slotId, TimeProvider.getTimeMillis());
            }
        }

        final HashMap<String, Object> reportParams = buildReportParams(this);
        Integer remainingCountInt = this.remainingCount;
        reportParams.put(StringDecoder.decode(""), remainingCountInt);
        reportParams.put(StringDecoder.decode(""), reuseExisting);

        // Times buildStatsMap on the wall clock so the report can show how long the cap lookups
        // took.
        final long start = System.currentTimeMillis();
        reportParams.putAll(buildStatsMap());
        final long elapsed = System.currentTimeMillis() - start;
        reportParams.put(StringDecoder.decode(""), elapsed);

        if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(StringDecoder.decode(""), reportParams);
        }

        loadAd(createTrackedContext(), this.remainingCount, ignoreCache);
        // The timeout is scheduled only if the source reports ready after the load call. A round
        // whose source is not ready has no timeout message.
        if (isSourceReady()) {
            getHandler().sendDelayed(getTimeoutSeconds());
        }

        FrequencyCapper capper = AppState.frequencyCapper;
        if (capper != null) {
            AdEventType eventType = AdEventType.Request;
            String platformName = getPlatform2().getPlatform().getPlatformName();
            String typeName = getPlatform2().getTypeName();
            Integer adType = this.adConfig.getAdType();
            String slot = slotId;
            if (slot == null) {
                slot = "";
            }
            capper.recordEvent(eventType, platformName, typeName, adType, slot);
        }
    }

    /**
     * Despite its name, this sets priority, which compareWithEcpm uses to order items whose eCPMs
     * tie or are not compared.
     */
    public final void setPresetEcpmValue(int priority) {
        this.priority = priority;
    }

    public final void setPresetEcpm(double presetEcpm) {
        this.presetEcpm = presetEcpm;
    }

    /**
     * The assignment is posted, so callbacks already queued on the handler still see the previous
     * listener.
     */
    public final void setListener(Listener value) {
        AdItem self = this;
        getHandler().post(() -> AdItem.assignListener(self, value));
    }

    public void loadAd(Context context, int count, boolean stopImmediately) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        // The cache key and target are pushed to the source before load, so the source sees the
        // current request's values.
        this.adSource.setCacheKey(getCacheKey(false));
        this.adSource.setTarget(this.adConfig.getTarget());
        this.adSource.load(context, count, stopImmediately, AppConfig.configHolder.get().getAdSettings(this.adConfig.getAdType()));
    }

    // New values are kept only where the current extras have no entry.
    private final void mergeServerExtras(Map<String, ?> incomingExtras) {
        if (incomingExtras == null) return;
        // Example: incoming {a:1, b:2} with existing {a:9} gives {a:9, b:2}.
        Map<String, Object> result = MapsKt.toMutableMap(incomingExtras);
        if (this.serverExtras != null) {
            result.putAll(this.serverExtras);
        }
        this.serverExtras = result;
    }

    /**
     * Prunes and clears executing, then runs a LoadTask on the shared ad executor. Note the
     * naming: serverExtras ends up in the extras field, and localExtras ends up in the
     * serverExtras field.
     */
    public final void loadAsync(Context context,
                                AdTypes sourceMode,
                                boolean stopImmediately,
                                Map<String, ?> serverExtras,
                                Map<String, ?> localExtras) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(sourceMode, StringDecoder.decode(""));

        pruneExpiredAds();
        this.executing = false;

        new LoadTask(sourceMode, stopImmediately, serverExtras, localExtras).executeOnExecutor(AdExecutors.INSTANCE.getExecutor());
    }

    /**
     * A higher top eCPM sorts first. For example, 3.0 against 2.5 gives -1. An equal eCPM, or
     * sortByEcpm off, falls back to ascending priority. getTopEcpm prunes and sorts both queues on
     * each comparison.
     */
    public int compareWithEcpm(AdItem other) {
        Intrinsics.checkNotNullParameter(other, StringDecoder.decode(""));
        if (this.sortByEcpm) {
            double me = getTopEcpm();
            double them = other.getTopEcpm();
            double delta = me - them;
            if (delta > 0.0) {
                return -1;
            }
            if (delta < 0.0) {
                return 1;
            }
            return this.priority - other.priority;
        }
        return this.priority - other.priority;
    }

    /**
     * Takes up to need ads after pruning, checking caps and sorting. Ads the filter refuses go
     * back to the tail of the queue. Example: need 2 and a queue of A 3.0, B 2.0 and C 1.0 where
     * the filter refuses A: A moves to the tail, B is taken, and the result is [B].
     */
    public final List<LoadedAd> pollAds(Context context, int need, DuplicateFilter filter) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(filter, StringDecoder.decode(""));
        List<LoadedAd> result = new ArrayList<>();
        pruneExpiredAds();
        if (!canShow(false, true)) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.adConfig, StringDecoder.decode(""));
            }
            return result;
        }
        sortAds();

        // The loop polls exactly this many times, so refused ads use up attempts and the result
        // can hold fewer than need.
        int max = need > this.adQueue.size() ? this.adQueue.size() : need;
        if (max > 0) {
            int index = 0;
            do {
                index++;
                LoadedAd candidate = this.adQueue.poll();
                if (candidate == null || !filter.acceptIfNew(candidate)) {
                    this.adQueue.add(candidate);
                } else {
                    result.add(candidate);
                }
            } while (index < max);
        }

        // Taking at least one ad while retryOnFail is set and no request is loading starts an RF
        // refill. Passing null clears extras, and the current serverExtras are kept.
        if (this.retryOnFail && this.state != STATE_LOADING && !result.isEmpty()) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.info(this.adConfig, Intrinsics.stringPlus(getRequestKey(), StringDecoder.decode("")));
            }
            loadAsync(context, AdTypes.RF, false, null, this.serverExtras);
        }

        return result;
    }

    /**
     * Wraps the result and stamps it with the current time, slot, platform, placement, request
     * mode, extras, preset eCPM, server extras, timing and request id. It then enqueues an add
     * event and appends the ad. The queue stays unsorted until the next sortAds.
     */
    public boolean addAd(AdComponent result) {
        Intrinsics.checkNotNullParameter(result, StringDecoder.decode(""));
        LoadedAd newAd = createAd(result);

        long now = TimeProvider.getTimeMillis();
        newAd.setStartTime(now);
        newAd.setSlotId(slotId);
        newAd.setAdInfo(getPlatform2());
        newAd.setSign(placement);
        newAd.setAdType(requestMode);
        newAd.setDetailMap(extras);
        newAd.setPresetEcpm(presetEcpm);

        if (serverExtras != null) {
            newAd.setExtraMap(serverExtras);
        }

        StatTiming timing = adSource.getStatTiming();
        if (timing != null) {
            newAd.setStatTiming(timing);
        }

        String reqId = result.getRequestId();
        if (reqId != null) {
            newAd.setReqId(reqId);
        }

        if (getSlotIdOrDefault() != null) {
            String slot = getSlotIdOrDefault();
            if (slot != null) {
                EventQueue queue = AppConfig.configHolder.get().getEventQueue();
                if (queue != null) {
                    queue.enqueueAdd(getAdConfig().getAdType(), slot, newAd.getReqId(), getRequestStartTime(), newAd.getStartTime());
                }
            }
        }
        adQueue.add(newAd);
        return true;
    }

    /**
     * Sends at most one loss record per request, because it returns while requestStartTime is zero
     * and clears it after sending. The record includes device screen and lock state when a context
     * is available, and is buffered or tracked depending on whether the config is enabled.
     */
    private void reportLossInternal(boolean success, int lossCode, String lossReason) {
        if (requestStartTime <= 0L) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), adConfig.getAdType());
        params.put(StringDecoder.decode(""), getPlatform2().getTypeName());

        String slotId = this.slotId;
        if (slotId != null) {
            params.put(StringDecoder.decode(""), slotId);
        }

        Long lastReqTime = AppConfig.configHolder.get().getLastRequestTime(adConfig.getAdType());
        params.put(StringDecoder.decode(""), lastReqTime);
        params.put(StringDecoder.decode(""), success);
        params.put(StringDecoder.decode(""), lossCode);

        if (lossReason != null) {
            params.put(StringDecoder.decode(""), lossReason);
        }

        Long wallMs = System.currentTimeMillis() - requestStartTime;
        params.put(StringDecoder.decode(""), wallMs);

        Long elapsedMs = SystemClock.elapsedRealtime() - startElapsed;
        params.put(StringDecoder.decode(""), elapsedMs);

        Context appCtx = AppState.context;
        if (appCtx != null) {
            Boolean isScreenOn = DeviceInfo.instance.isScreenOn2(appCtx);
            params.put(StringDecoder.decode(""), isScreenOn);

            Boolean isLocked = DeviceInfo.instance.isKeyguardLocked(appCtx);
            params.put(StringDecoder.decode(""), isLocked);
        }

        params.put(StringDecoder.decode(""), requestMode.getTypeName());
        params.put(StringDecoder.decode(""), adSource.getFillStrategy().name());

        // Merged last, so keys in extras overwrite same-named keys set above.
        if (extras != null) {
            params.putAll(extras);
        }

        AppConfig.configHolder.get().saveStats(params);

        if (adConfig.isEnabled()) {
            AdStatsTracker listener = AppState.statsListener;
            if (listener != null) {
                listener.reportBuffered(StringDecoder.decode(""), params);
            }
        } else {
            AdStatsTracker listener = AppState.statsListener;
            if (listener != null) {
                listener.trackEvent(StringDecoder.decode(""), params);
            }
        }

        requestStartTime = 0L;
    }

    /**
     * Always records the result with the session recorder. The stats event is sent only when the
     * A/B config enables stats. It includes fills in the last 1,800,000 ms (30 minutes), and the
     * time since the slot's last load, or -1 when none is stored. startElapsed is zeroed either
     * way.
     */
    private final void reportLoss(int code, int level, int count, String message) {
        SessionRecorder.recordResult(this.adSource.getStatTiming(), Integer.valueOf(count), code, message);
        if (AppState.abConfig != null && AppState.abConfig.isStatEnabled()) {
            Map<String, Object> params = new HashMap<>();
            Integer adType = adConfig.getAdType();
            params.put(StringDecoder.decode(""), adType);
            String slotKey = StringDecoder.decode("");
            String slotValue = getSlotIdOrDefault();
            params.put(slotKey, slotValue == null ? "" : slotValue);
            Long elapsed = SystemClock.elapsedRealtime() - startElapsed;
            params.put(StringDecoder.decode(""), elapsed);
            Integer levelInt = level;
            params.put(StringDecoder.decode(""), levelInt);
            Integer countInt = count;
            params.put(StringDecoder.decode(""), countInt);
            Integer codeInt = code;
            params.put(StringDecoder.decode(""), codeInt);
            FrequencyCapper capper = AppState.frequencyCapper;
            if (capper != null) {
                String fillSlot = getSlotId();
                int fillCount30m = capper.countMatchingEvents(
                        AdEventType.Fill,
                        getAdConfig().getAdType(),
                        getPlatform2().getTypeName(),
                        fillSlot == null ? "" : fillSlot,
                        1800000L
                );
                String loadSlot = getSlotId();
                AdPreferenceStore store;
                long loadTime;
                if (loadSlot != null && (store = AppState.preferenceStore) != null) {
                    loadTime = store.getLoadTime(loadSlot);
                } else {
                    loadTime = 0L;
                }
                Integer fillCountInt = fillCount30m;
                params.put(StringDecoder.decode(""), fillCountInt);
                if (loadTime > 0L) {
                    Long sinceLoad = TimeProvider.getTimeMillis() - loadTime;
                    params.put(StringDecoder.decode(""), sinceLoad);
                } else {
                    Integer noLoadTime = -1;
                    params.put(StringDecoder.decode(""), noLoadTime);
                }
                String typeName = getPlatform2().getTypeName();
                params.put(StringDecoder.decode(""), typeName);
            }
            AdStatsTracker listener = AppState.statsListener;
            if (listener != null) {
                listener.trackEvent(StringDecoder.decode(""), params);
            }
        }
        startElapsed = 0L;
    }

    private final void reportBidEcpm(int quantity, double bidEcpm) {
        SspStatEvent stat = new SspStatEvent(SspStatEvent.SSP_STAT_TYPE_FILLED, adConfig.getAdType(), getSourceLevel(),
                getCacheKey(false), slotId, placement, null);
        stat.setAdn(quantity);
        // Example: an empty batch gives a bid of -1.0, so with a preset of 0.8 the bid eCPM is 0.8
        // while the platform eCPM stays -1.0.
        double effectiveEcpm = bidEcpm > 0.0 ? bidEcpm : presetEcpm;
        stat.setBidEcpm(effectiveEcpm);
        stat.setPlatformEcpm(bidEcpm);
        stat.setPresetEcpm(presetEcpm);
        if (requestStartTime > 0) {
            stat.setResponseTime(TimeProvider.getTimeMillis() - requestStartTime);
        }
        if (serverExtras != null) {
            stat.setSspExtraData(serverExtras);
        }
        stat.addInBuffer();
    }

    /**
     * The type name must equal slot. Sources without multi-floor support then match on type alone.
     * Multi-floor sources also need placement to equal this item's slotId, so a null placement
     * never matches them.
     */
    public final boolean matchesPlacement(String slot, String placement) {
        Intrinsics.checkNotNullParameter(slot, StringDecoder.decode(""));
        PlatformSource mode = getPlatform2();
        if (!Intrinsics.areEqual(mode.getTypeName(), slot)) {
            return false;
        }
        if (!mode.supportMultiFloor()) {
            return true;
        }
        return placement != null && Intrinsics.areEqual(placement, this.slotId);
    }

    /**
     * Despite its name, this sets retryOnFail, which decides whether pollAds starts a refill after
     * taking ads.
     */
    public final void setLoading(boolean loading) {
        this.retryOnFail = loading;
    }

    public final void setTimeoutMinutes(int minutes) {
        // The arithmetic is long from 60L on, so large minute counts do not overflow int. For
        // example, 5 minutes gives 300,000 ms.
        this.timeoutMillis = minutes * 60L * 1000L;
    }

    /**
     * Sets the click interval in seconds and the daily click cap, both read by canShow.
     */
    public final void setImpressionLimit(int clickInterval, int clickCap) {
        this.clickInterval = clickInterval;
        this.clickCap = clickCap;
    }

    /**
     * Clears the source, then releases each cached ad before emptying the queue.
     */
    public final void clearAds() {
        this.adSource.clear();
        for (LoadedAd ad : this.adQueue) {
            ad.release();
        }
        this.adQueue.clear();
    }

    public int getExtraLimit() {
        return 0;
    }

    public static final class Defaults {
        private Defaults() {
        }
    }

    /**
     * doInBackground runs the cap checks on the executor thread. onPostExecute then runs loadTask
     * on the main thread to start the request or finish it.
     */
    final class LoadTask extends AsyncTask {
        private final AdTypes mode;
        private final boolean retry;
        private final Map<String, Object> serverParams;
        private final Map<String, Object> localParams;

        public LoadTask(AdTypes mode, boolean stopImmediately, Map<String, ?> serverParams, Map<String, ?> localParams) {
            super();
            Intrinsics.checkNotNullParameter(mode, StringDecoder.decode(""));
            this.mode = mode;
            // Stored as retry, then sent as the first flag, which reaches loadAd as
            // stopImmediately.
            this.retry = stopImmediately;
            this.serverParams = (Map<String, Object>) serverParams;
            this.localParams = (Map<String, Object>) localParams;
        }

        /**
         * Returns true only when the platform is initialized, the verbose cap check passes and
         * no-fill is not capped. A no-fill cap is reported to the buffered channel, and an allowed
         * load records the platform's event times.
         */
        protected Boolean runInBackground(Object... parameters) {
            Intrinsics.checkNotNullParameter(parameters, StringDecoder.decode(""));

            AdNetwork platform = AdItem.this.getSource().getPlatformSource().getPlatform();

            boolean noFillCapped = AdItem.isNoFillCappedOf(AdItem.this);
            if (noFillCapped && AppState.statsListener != null) {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode(""), AdItem.this.getAdConfig().getAdType());

                if (AdItem.this.getSlotId() != null) {
                    params.put(StringDecoder.decode(""), AdItem.this.getSlotId());
                }

                params.put(StringDecoder.decode(""),
                        AdItem.this.getPlatform2().getTypeName());

                if (AppState.statsListener != null) {
                    AppState.statsListener.reportBuffered(
                            StringDecoder.decode(""),
                            params
                    );
                }
            }

            final boolean canLoad = AdItem.this.canShow(true, false) && !noFillCapped;
            // executing reflects only the caps, so an uninitialized platform leaves it false even
            // though the load is refused.
            AdItem.this.setExecuting(!canLoad);

            boolean result = platform.isInitialized() && canLoad;

            if (result) {
                Pair<Boolean, Boolean> times = DeviceInfo.instance.recordEventTimes(platform.getPlatformName());

                Map<String, Object> params = new HashMap<>();
                String platformName = platform.getPlatformName();
                params.put(StringDecoder.decode(""), platformName);

                Object first = times.getFirst();
                params.put(StringDecoder.decode(""), first);

                Object second = times.getSecond();
                params.put(StringDecoder.decode(""), second);

                params.put(StringDecoder.decode(""), AdItem.this.getAdConfig().getAdType());

                String sId = AdItem.this.getSlotId();
                if (sId != null) {
                    params.put(StringDecoder.decode(""), sId);
                }
                String mType = AdItem.this.getPlatform2().getTypeName();
                params.put(StringDecoder.decode(""), mType);

                if (AppState.statsListener != null) {
                    AppState.statsListener.trackEvent(StringDecoder.decode(""), params);
                }
            }

            return result;
        }

        /**
         * false ends the cycle as a failure, moving to IDLE with onFailed. A true result while a
         * request is already loading does nothing. Otherwise the fill strategy decides the count.
         * Example: a target of 3 with 1 cached gives 2 for CACHE_FIRST and 3 for NET_FIRST_ANYWAY.
         * NET_FIRST_IF_LAST_BID_FAILED gives 3 when fillState is 2 and 2 otherwise.
         */
        protected void loadTask(Boolean canLoad) {
            if (Intrinsics.areEqual(canLoad, false)) {
                if (AppState.debugMode) {
                    boolean versionReady = AdItem.this
                            .getSource()
                            .getPlatformSource()
                            .getPlatform()
                            .isInitialized();
                    if (versionReady) {
                        AdLog.INSTANCE.error(
                                AdItem.this.getAdConfig(),
                                StringDecoder.decode("")
                        );
                    } else {
                        AdLog.INSTANCE.error(
                                AdItem.this.getAdConfig(),
                                StringDecoder.decode("")
                                        + AdItem.this.getSource().getPlatformSource().getPlatform().getPlatformName()
                                        + StringDecoder.decode("")
                        );
                    }
                }
                AdItem.finishRequestOf(AdItem.this, false);
                return;
            }

            if (AdItem.getState(AdItem.this) != AdItem.getStateLoading()) {
                AdSource.FillStrategy fillStrategy = AdItem.this.getSource().getFillStrategy();

                int levelNeed;
                switch (fillStrategy) {
                    case NET_FIRST_ANYWAY:
                        levelNeed = AdItem.this.getAdType();
                        break;
                    case CACHE_FIRST:
                        levelNeed = AdItem.this.getAdType() - AdItem.this.getAdQueue().size();
                        break;
                    case NET_FIRST_IF_LAST_BID_FAILED:
                        if (AdItem.getFillState(AdItem.this) == 2) {
                            levelNeed = AdItem.this.getAdType();
                        } else {
                            levelNeed = AdItem.this.getAdType() - AdItem.this.getAdQueue().size();
                        }
                        break;
                    default:
                        // A fill strategy value not listed above fails here with an exception
                        // instead of loading.
                        throw new NoWhenBranchMatchedException();
                }

                // A count of zero or less means the cache already covers the target, so the
                // request finishes successfully without loading.
                if (levelNeed > 0) {
                    // LOADING is set before anything else, so a loadTask arriving later returns
                    // early. Counts are reset and stale round and timeout messages are removed
                    // before the new round is queued.
                    AdItem.setState(AdItem.this, AdItem.getStateLoading());
                    AdItem.setRequestLevel(AdItem.this, levelNeed);
                    AdItem.setLoadedCount(AdItem.this, 0);
                    AdItem.setRemainingCount(AdItem.this, levelNeed);

                    AdItem.getHandlerOf(AdItem.this).removeMessages(2);
                    AdItem.getHandlerOf(AdItem.this).removeMessages(1);

                    // Mode and extras must be set before sendFlags, because addAd stamps them on
                    // every ad this request brings in.
                    AdItem.this.setRequestMode(mode);
                    AdItem.this.setExtras(serverParams);
                    AdItem.setServerExtras(AdItem.this, localParams);

                    long nowMs = System.currentTimeMillis();
                    AdItem.this.setStartTime(nowMs);
                    AdItem.setStartElapsed(AdItem.this, SystemClock.elapsedRealtime());

                    AdMetrics metrics = AdMetrics.INSTANCE;
                    int adTypeForMetrics = AdItem.this.getAdConfig().getAdType();
                    String requestTypeName = AdItem.this.getPlatform2().getTypeName();
                    String sId = AdItem.this.getSlotId();

                    metrics.recordStart(adTypeForMetrics, requestTypeName, sId != null ? sId : "");

                    // The timing object is attached to the source, and addAd and reportLoss read
                    // it back for this request.
                    StatTiming statTiming = SessionRecorder.createInfo(
                            AdItem.this
                                    .getSource()
                                    .getPlatformSource()
                                    .getPlatform()
                                    .getVersion(),
                            AdItem.this.getAdConfig().getAdType(),
                            AdItem.this.getSource().getLevel(),
                            AdItem.this.getSlotId(),
                            AdItem.this.getPlatform2().getTypeName(),
                            levelNeed
                    );

                    AdSource adSourceObj = AdItem.this.getSource();
                    adSourceObj.setStatTiming(statTiming);

                    String platformTypeName = AdItem.this.getSource()
                            .getPlatformSource()
                            .getTypeName();

                    String logMsg = Intrinsics.stringPlus(StringDecoder.decode(""), platformTypeName);
                    Log.i(StringDecoder.decode(""), logMsg);

                    boolean isRfMode = (AdTypes.RF == AdItem.this.getRequestMode());
                    // Queues the first round; the handler then calls reportRequestStart on its
                    // looper.
                    AdItem.getHandlerOf(AdItem.this).sendFlags(retry, isRfMode);
                } else {
                    AdItem.finishRequestOf(AdItem.this, true);
                }
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runInBackground(params);
        }

        @Override
        public void onPostExecute(Object params) {
            loadTask((Boolean) params);
        }
    }

    /**
     * Wraps the context handed to the source. Receiver registration errors are printed and yield
     * null instead of throwing. getApplicationContext returns the wrapper itself, so code asking
     * for the application context stays wrapped. startActivity is handed to the source together
     * with the base context.
     */
    final class TrackedContext extends ContextWrapper {
        public TrackedContext(Context base) {
            super(base);
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            Intrinsics.checkNotNullParameter(filter, StringDecoder.decode(""));
            try {
                return this.getBaseContext().registerReceiver(receiver, filter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            } catch (SecurityException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver) {
            Intrinsics.checkNotNullParameter(receiver, StringDecoder.decode(""));
            try {
                this.getBaseContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public void registerComponentCallbacks(ComponentCallbacks callback) {
            Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
            // super.getApplicationContext() skips this class's override, so callbacks are
            // registered on the real application context rather than the wrapper.
            super.getApplicationContext().registerComponentCallbacks(callback);
        }

        @Override
        public void unregisterComponentCallbacks(ComponentCallbacks callback) {
            Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
            super.getApplicationContext().unregisterComponentCallbacks(callback);
        }

        @Override
        public void startActivity(Intent intent) {
            Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(""));
            AdSource adSource = AdItem.this.getSource();
            Context base = super.getBaseContext();
            Intrinsics.checkNotNullExpressionValue(base, StringDecoder.decode(""));
            adSource.launchActivity(base, intent);
        }
    }
}
