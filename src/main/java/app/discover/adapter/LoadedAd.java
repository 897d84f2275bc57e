/*
 * Models one loaded ad and reports its lifecycle. It wraps an AdComponent source and a placement
 * config, works out timing and expiry, and sends show, expose, close, finish and release events to
 * the stats listener, the app event queue, SSP reports and the frequency capper. Most report paths
 * have their own boolean flag, so each fires once per instance. The exception is the final show
 * report, whose flag updateExtra clears. showAd is the main show path: it records the first show
 * time and either reports at once or schedules reportFinal two seconds later. An optional
 * BidObserver follows DeviceStateTracker state into a persisted SessionStats record, and release
 * unsubscribes it and clears every callback.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Subclasses inherit the full reporting flow; shouldUpdateBid and onAdsLoaded are the hooks they
 * may override.
 */
abstract public class LoadedAd implements ProductInfo2, AdLifecycle {
    static public final String SHOW_TAG = StringDecryptor.decrypt("");
    static public final String CLOSE_TAG = StringDecryptor.decrypt("");
    /**
     * A shared Marker built through its public constructor with a null argument.
     */
    static public final Marker EMPTY_MARKER = new Marker(null);
    private AdRewardCallback rewardCallback;
    private LoadCallback loadCallback;
    private PlatformSource adInfo;
    private String slotId;
    /**
     * Base instant for getRemainingTime and isExpired, compared against
     * TimeProvider.getTimeMillis(); it is set only through setStartTime.
     */
    private long startTime;
    private EventRecord config;
    /**
     * A value of -1.0 means no preset. getEcpm falls back to it only when the platform price is
     * not positive, so an ad with neither price reports -1.0.
     */
    private double presetEcpm = -1.0;
    private String accessKey;
    /**
     * Chooses the edit type sent by reportFinal: 0 when true, 1 when false. showAd(true) and
     * updateExtra set it.
     */
    private boolean rewarded;
    private int showCount;
    /**
     * Set at the end of onFinish so that later calls return before reporting or invoking the load
     * callback again.
     */
    private boolean destroyed;
    private int loadTime;
    private boolean bidWin;
    private String title;
    private String sign;
    private String reqId;
    private int eventType;
    /**
     * Null until setStatTiming runs, which is why every use is null-checked.
     */
    private PageSession timingTask;
    private Map<String, ? extends Object> extraMap;
    private int lossState;
    private int closeType;
    private BidObserver bidObserver;
    private int timeoutState;
    private boolean bidReadyReported;
    private boolean showReported;
    private boolean clickReported;
    private boolean loadReported;
    /**
     * Set once showAd has enqueued the close event. release enqueues a cancel only while this is
     * still false, meaning the ad was never shown.
     */
    private boolean closeReported;
    private AdPlacementConfig adSlot;
    private int adRank;
    private Map<String, ? extends Object> detailMap;
    private boolean impressionReported;
    private OnAdCloseListener closeCallback;
    private ViewImpressionTracker viewBinder;
    /**
     * A non-positive value is replaced lazily by the source default in getTimeout;
     * getCacheDuration returns the field as stored.
     */
    private long timeout;
    /**
     * A blank value makes getReqId generate a new id on its next call.
     */
    private String reqIdCache = "";
    private AdComponent adSource;
    private AdTypes adType = AdTypes.RT;
    private boolean statReported;
    private boolean dismissReported;
    private boolean bidReported;
    /**
     * Time of the first showAd call, and 0 before it. onExpose treats 0 as never shown.
     */
    private long startMs;

    public LoadedAd(AdPlacementConfig adSlot, AdComponent bidResult, long timeout, int adRank) {
        super();
        this.adSlot = adSlot;
        this.adSource = bidResult;
        this.accessKey = "";
        // The source is attached before timeout and rank are assigned, so it sees this instance
        // with those fields still at their defaults.
        this.adSource.attach(this);
        this.timeout = timeout;
        this.adRank = adRank;
    }

    /**
     * Re-runs the show path as not clicked, which schedules another delayed final report;
     * reportFinal still skips if statReported is true.
     */
    public void refresh() {
        showAd(false);
    }

    public void setRewardCallback(AdRewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Starts from the source's limit when that is positive and otherwise from getTimeout,
     * subtracts the time since startTime, and clamps the result at 0. For example, limit 0,
     * timeout 30000 and a start 12000 ms ago give 18000; a start 40000 ms ago gives 0.
     */
    public final long getRemainingTime() {
        long remaining = 0;
        if(this.adSource.getLimitMillis() > 0) {
            remaining = this.adSource.getLimitMillis();
        }
        else {
            remaining = this.getTimeout();
        }

        remaining -= TimeProvider.getTimeMillis() - this.getStartTime();
        if(remaining < 0) {
            remaining = 0;
        }

        return remaining;
    }

    public boolean isExpired() {
        // Elapsed time is measured against getTimeout, not the source limit used by
        // getRemainingTime; the source's own overdue flag also counts as expired.
        return TimeProvider.getTimeMillis() - this.getStartTime() > this.getTimeout() || this.adSource.isOverdue();
    }

    public String getSlotId() {
        return this.slotId;
    }

    public final AdTypes getAdType() {
        return this.adType;
    }

    public String getSourceName() {
        return this.adSource.getSourceId();
    }

    public int getSourceType() {
        return this.adSource.getTypeCode();
    }

    public long getStartTime() {
        return this.startTime;
    }

    public final double getPresetEcpm() {
        return this.presetEcpm;
    }

    protected boolean shouldUpdateBid(DeviceStateTracker.ActivityState bidData) {
        // Called by BidObserver.update after each state change. Returning true, as here, makes the
        // first update report the bid data, delete it and detach the observer.
        return true;
    }

    public final int getAdRank() {
        return adRank;
    }

    public final AdComponent getAdSource() {
        return this.adSource;
    }

    public String getPlatformName() {
        // Falls back to an empty string when adInfo, its platform or the platform name is null.
        String platformName = adInfo != null && adInfo.getPlatform() != null ? adInfo.getPlatform().getPlatformName() : null;
        return platformName == null ? "" : platformName;
    }

    public final AdPlacementConfig getAdSlot() {
        return adSlot;
    }

    public int getAdSlotId() {
        // Returns the placement's ad type; release and showAd pass it to the event queue as the
        // slot id.
        return this.adSlot.getAdType();
    }

    public double getBidEcpm() {
        return this.getEcpm();
    }

    // The platform price wins when known, otherwise the preset eCPM is used.
    private double getEcpm() {
        return this.getPlatformEcpm() > 0.0 ? this.getPlatformEcpm() : this.presetEcpm;
    }

    public final double getPlatformEcpm() {
        return this.adSource.getPlatformPrice();
    }

    public int getPriority() {
        // Same value as getSourceType. It keys the TimestampStore entries and seeds BidObserver.
        return this.adSource.getTypeCode();
    }

    /**
     * Ends timing and clears the three callbacks first, so main-thread lambdas still pending find
     * null and do nothing. viewBinder is stopped but stays set, so a later bindView returns early.
     */
    public void release() {
        if(this.timingTask != null) {
            this.timingTask.end();
        }

        this.rewardCallback = null;
        this.loadCallback = null;
        this.closeCallback = null;
        this.adSource.release();
        if(this.bidObserver != null) {
            DeviceStateTracker.Companion.getInstanceValue().deleteObserver(this.bidObserver);
            this.bidObserver = null;
        }

        if(this.viewBinder != null) {
            this.viewBinder.stop();
        }

        if(this.closeReported) {
            return;
        }

        // Reached only when no close event was enqueued, so a shown ad never also gets a cancel
        // event.
        String slotId = this.getSlotId();
        if(slotId != null) {
            EventQueue eventQueue = AppState.companion.getInstance().getEventQueue();
            if(eventQueue != null) {
                eventQueue.enqueueCancel(this.getAdSlotId(), slotId, this.getReqId());
            }
        }
    }

    public final String getReqId() {
        // Lazily generates an id from the placement's ad type. An id set through setReqId is kept
        // unless it is blank, in which case the next read replaces it.
        if(StringsKt.isBlank(this.reqIdCache)) {
            this.reqIdCache = DeviceInfo.instance.generateRequestId(this.adSlot.getAdType());
        }

        return this.reqIdCache;
    }

    /**
     * Empty hook for subclasses; the base class does nothing with loaded parts.
     */
    public void onAdsLoaded(List<? extends ClickableAdPart> list, boolean isFromCache) {
    }

    public String getSspCode() {
        // Returns the reqId field rather than getReqId's cached id; reportFinal adds it only when
        // non-null.
        return this.reqId;
    }

    public String getTitle() {
        return this.title;
    }

    public final void setReqId(String requestId) {
        this.reqIdCache = requestId;
    }

    @Override
    public void onExpose() {
        if(this.timingTask != null) {
            this.timingTask.recordInteraction();
        }

        DeviceInfo.instance.runOnMainThread(() -> {
            AdRewardCallback rewardCallback = LoadedAd.access$getRewardCallback$p(LoadedAd.this);
            if(rewardCallback != null) {
                rewardCallback.onReward();
            }
            return Unit.INSTANCE;
        });
        if(this.clickReported) {
            return;
        }
        else {
            // Registration here pairs with the unregister in onFinish.
            ImpressionRegistry.INSTANCE.register(this);
            if(this.bidObserver != null) {
                // Marks the persisted bid record as shown and clicked and saves it at once, so the
                // stored state survives before any later observer update.
                this.bidObserver.getBidData().setLastShowTime(System.currentTimeMillis());
                this.bidObserver.getBidData().setClicked(true);
                TaskDatabase.companion.getInstance().save(this.bidObserver.getBidData());
            }

            // loadTime is sent as the click type of the SSP click report.
            this.sendClickType(this.loadTime);
            // Both timestamps are read before setTimeB overwrites the entry for this priority, so
            // the deltas below measure time since the previous event. For example, a stored timeB
            // of 1000 and a report time of 4000 give 3000.
            long maxTimeB = TimestampStore.companion.getInstance().maxTimeB(this.adSlot.getAdType());
            long timeB = TimestampStore.companion.getInstance().getTimeB(this.adSlot.getAdType(), this.getPriority());
            TimestampStore.companion.getInstance().setTimeB(this.adSlot.getAdType(), this.getPriority());
            HashMap<String, Object> showEdReportParams = new HashMap<>();
            showEdReportParams.put(StringDecryptor.decrypt(""), this.adSlot.getAdType());
            showEdReportParams.put(StringDecryptor.decrypt(""), this.adRank);
            Long lastShowTime = AppState.companion.getInstance().getLastShowTime(this.adSlot.getAdType());
            showEdReportParams.put(StringDecryptor.decrypt(""), lastShowTime);
            showEdReportParams.put(StringDecryptor.decrypt(""), this.getPriority());
            String slotId = this.getSlotId();
            if(slotId != null) {
                showEdReportParams.put(StringDecryptor.decrypt(""), slotId);
            }

            String networkName = NetworkUtil.getNetworkTypeName();
            showEdReportParams.put(StringDecryptor.decrypt(""), networkName);
            Integer networkCode = NetworkUtil.getNetworkType();
            showEdReportParams.put(StringDecryptor.decrypt(""), networkCode);
            String reqId = this.getReqId();
            showEdReportParams.put(StringDecryptor.decrypt(""), reqId);
            long currentTime = TimeProvider.getTimeMillis();
            showEdReportParams.put(StringDecryptor.decrypt(""), Long.valueOf(currentTime));
            // Without a prior showAd the elapsed value is reported as 0 and the fast-click check
            // is skipped.
            if(this.startMs <= 0) {
                showEdReportParams.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
            }
            else {
                long imp = TimeProvider.getTimeMillis() - this.startMs;
                showEdReportParams.put(StringDecryptor.decrypt(""), Long.valueOf(imp));
                FrequencyCapper frequencyCapper = AppState.frequencyCapper;
                if(frequencyCapper != null) {
                    PlatformSource localAdInfo = this.getAdInfo();
                    // A click that follows the impression faster than the platform's cap counts as a fast click.
                    if(localAdInfo == null || imp >= frequencyCapper.getCapValue(localAdInfo.getPlatform().getPlatformName()) * 1000L) {
                    }
                    else {
                        // Reached only with adInfo set and imp below cap times 1000. A cap of 3
                        // gives 3000 ms, so a click after 1200 ms is recorded as FastClick and one
                        // after 5000 ms is not.
                        String fastClickSlotId = this.getSlotId();
                        frequencyCapper.recordEvent(AdEventType.FastClick, localAdInfo.getPlatform().getPlatformName(), localAdInfo.getTypeName(), this.getAdSlot().getAdType(), fastClickSlotId == null ? "" : fastClickSlotId);
                        if(AppState.debugMode) {
                            AdLog.INSTANCE.error(this.getAdSlot(), StringDecryptor.decrypt(""));
                        }
                    }
                }
            }

            long reportTime = TimeProvider.getTimeMillis();
            // Each delta is added only when an earlier timestamp exists, meaning a positive stored
            // value.
            if(maxTimeB > 0) {
                showEdReportParams.put(StringDecryptor.decrypt(""), Long.valueOf(reportTime - maxTimeB));
            }

            if(timeB > 0) {
                showEdReportParams.put(StringDecryptor.decrypt(""), Long.valueOf(reportTime - timeB));
            }

            Context appContext = AppState.context;
            if(appContext != null) {
                Boolean isWifiOrNotMobile = DeviceInfo.isWifiOrNotMobile(appContext);
                showEdReportParams.put(StringDecryptor.decrypt(""), isWifiOrNotMobile);
            }

            String typeName = this.adType.getTypeName();
            showEdReportParams.put(StringDecryptor.decrypt(""), typeName);
            // detailMap goes in last, so its keys overwrite same-named entries built above.
            if(this.detailMap != null) {
                showEdReportParams.putAll(this.detailMap);
            }

            // Enabled placements send the report buffered; disabled ones send it immediately
            // through trackEvent.
            if(this.adSlot.isEnabled()) {
                AdStatsTracker statListener = AppState.statsListener;
                if(statListener != null) {
                    statListener.reportBuffered(StringDecryptor.decrypt(""), showEdReportParams);
                }
            }
            else {
                AdStatsTracker statListenerEd = AppState.statsListener;
                if(statListenerEd != null) {
                    statListenerEd.trackEvent(StringDecryptor.decrypt(""), showEdReportParams);
                }
            }

            SspReporter sspReporter = AppState.companion.getReporter();
            if(sspReporter != null) {
                sspReporter.report(StringDecryptor.decrypt(""));
            }

            // Guarded by bidReported, so an expose after an earlier bid event adds nothing here.
            this.reportBidEvent();
            PlatformSource adInfo = this.adInfo;
            if(adInfo != null) {
                String showId = this.getSlotId();
                if(showId == null) {
                    showId = "";
                }

                FrequencyCapper frequencyCapper = AppState.frequencyCapper;
                if(frequencyCapper != null) {
                    frequencyCapper.recordEvent(AdEventType.Click, adInfo.getPlatform().getPlatformName(), adInfo.getTypeName(), this.getAdSlot().getAdType(), showId);
                }
            }

            // Set only after all reporting, so an exception above leaves the once-only block able
            // to run again.
            this.clickReported = true;
        }
    }

    @Override
    public void onClose() {
        this.showAd(true);
        if(this.timingTask != null) {
            this.timingTask.recordSample();
        }

        DeviceInfo.instance.runOnMainThread(() -> {
            OnAdCloseListener closeCallback = LoadedAd.access$getCloseCallback$p(LoadedAd.this);
            if(closeCallback != null) {
                closeCallback.onClose();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onFinish() {
        if(this.destroyed) {
            return;
        }

        this.reportLoad();
        ImpressionRegistry.INSTANCE.unregister(this);
        if(this.bidObserver != null) {
            this.bidObserver.getBidData().setFinished(true);
            TaskDatabase.companion.getInstance().save(this.bidObserver.getBidData());
        }

        DeviceInfo.instance.runOnMainThread(() -> {
            LoadCallback loadCallback = LoadedAd.access$getLoadCallback$p(LoadedAd.this);
            if(loadCallback != null) {
                loadCallback.onLoad();
            }
            return Unit.INSTANCE;
        });
        this.destroyed = true;
    }

    // Existing extras take precedence over the given values.
    public void mergeExtra(Map<String, ? extends Object> map) {
        if(map == null) return;
        Map<String, Object> merged = MapsKt.toMutableMap(map);
        Map<String, Object> current = this.getExtraMap();
        if(current != null) merged.putAll(current);
        this.extraMap = merged;
    }

    /**
     * The opposite precedence to mergeExtra: current {a:1} updated with {a:2} becomes {a:2}.
     * Clearing statReported and setting rewarded before refresh makes reportFinal run again two
     * seconds later with edit type 0 and the new extras in its SSP report.
     */
    public void updateExtra(Map<String, ? extends Object> map) {
        if(map == null) return;
        Map<String, Object> tmp = new LinkedHashMap<>();
        if(this.extraMap != null) tmp.putAll(this.extraMap);
        tmp.putAll(map);
        this.extraMap = tmp;
        this.statReported = false;
        this.rewarded = true;
        this.refresh();
    }

    public final Map<String, Object> getExtraMap() {
        // Returns the stored map itself under an unchecked cast; it may be null.
        return (Map<String, Object>) this.extraMap;
    }

    public final void setExtraMap(Map<String, ? extends Object> extraMap) {
        this.extraMap = extraMap;
    }

    public final void setAdType(AdTypes adType) {
        this.adType = adType;
    }

    public final String getSign() {
        return this.sign;
    }

    /**
     * Forwards values captured at show time to reportFinal from the delayed Handler task.
     */
    private static void delayedShow(LoadedAd item, long maxTimeA, long timeA, boolean netStatus, String activityHash, int sessionCount, String pageName) {
        item.reportFinal(maxTimeA, timeA, netStatus, activityHash, sessionCount, pageName);
    }

    private long getTimeout() {
        // A non-positive timeout is replaced once by the source default and kept. For example, 0
        // with a default of 30000 gives 30000 on this and every later call.
        if(this.timeout <= 0) {
            this.timeout = this.getDefaultTimeout();
        }

        return this.timeout;
    }

    public final void showAd(boolean isClicked) {
        // Each call restarts timing, but startMs keeps the first show time, so repeat shows do not
        // move the baseline used by onExpose and reportFinal.
        if(this.timingTask != null) {
            this.timingTask.start();
        }

        if(this.startMs == 0) {
            this.startMs = TimeProvider.getTimeMillis();
        }

        // The close event is enqueued at most once, and only when a slot id exists; the flag is
        // set even when the slot id or queue is missing.
        if(!this.closeReported) {
            String adSlotId = this.getSlotId();
            if(adSlotId != null) {
                EventQueue eventQueue = AppState.companion.getInstance().getEventQueue();
                if(eventQueue != null) {
                    eventQueue.enqueueClose(this.getAdSlotId(), adSlotId, this.getReqId());
                }
            }

            this.closeReported = true;
        }

        // The product's start time is updated on every show; its stats event is sent only when the
        // AB config enables bid stats.
        ProductRegistry product = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.adSlot.getAdType());
        if(product != null) {
            product.setStartAt(this.startMs);
            if((AppState.abConfig != null ? AppState.abConfig.isBidStatEnabled() : false)) {
                AdStatsTracker statListenerEs = AppState.statsListener;
                if(statListenerEs != null) {
                    statListenerEs.trackEvent(product.getName(), product.toMap());
                }
            }
        }

        // Read before setTimeA overwrites this priority's entry, so the delayed report measures
        // against the previous show.
        long fastestLowestTimeA = TimestampStore.companion.getInstance().maxTimeA(this.adSlot.getAdType());
        long fastestLoadTimeA = TimestampStore.companion.getInstance().getTimeA(this.adSlot.getAdType(), this.getPriority());
        boolean isNetworkAvailable;
        Context appContext = AppState.context;
        if(appContext != null) {
            isNetworkAvailable = DeviceInfo.isWifiOrNotMobile(appContext);
        } else {
            // With no application context the network flag is reported as false.
            isNetworkAvailable = false;
        }

        if(isClicked) {
            this.rewarded = true;
            this.reportShow();
        } else {
            // The session values are captured now, so the delayed report carries the state at show
            // time rather than the state two seconds later. The no-argument Handler binds to the
            // calling thread's Looper, so this path must run on a thread that has one.
            StatBuffer.Companion.flush();
            final String activityHash = SessionTracker.Companion.getInstance().getListenerLabel();
            final String pageName = SessionTracker.Companion.getInstance().getActiveTrackerName();
            final int sessionCount = SessionTracker.Companion.getInstance().getListenerId();
            // The final show report is sent two seconds after the ad is shown.
            new Handler().postDelayed(() -> LoadedAd.delayedShow(LoadedAd.this, fastestLowestTimeA, fastestLoadTimeA, isNetworkAvailable, activityHash, sessionCount, pageName), 2000L);
        }

        TimestampStore.companion.getInstance().setTimeA(this.adSlot.getAdType(), this.getPriority());
        SessionTracker.Companion.getInstance().applyState(this);
        // The impression goes to the frequency capper once per instance, and only when adInfo is
        // set; the flag is set even when it is not.
        if(!this.impressionReported) {
            PlatformSource adInfo = this.adInfo;
            if(adInfo != null) {
                String slotId = this.getSlotId();
                String impressionId = slotId != null ? slotId : "";
                FrequencyCapper tracker = AppState.frequencyCapper;
                if(tracker != null) {
                    tracker.recordEvent(AdEventType.Impression, adInfo.getPlatform().getPlatformName(), adInfo.getTypeName(), getAdSlot().getAdType(), impressionId);
                }
            }
            this.impressionReported = true;
        }
    }

    /**
     * Skips once a final report has been sent. updateExtra is the only path shown that clears
     * statReported and allows a second report.
     */
    private void reportFinal(long fastestLowestTimeA, long fastestLoadTimeA, boolean isNetworkAvailable, String activityHash, int sessionCount, String pageName) {
        if(this.statReported) {
            return;
        }
        if(this.rewarded) {
            this.sendEditType(0);
        }
        else {
            this.sendEditType(1);
        }

        // The source is told that showing has started only on this delayed or re-run path, not
        // when showAd(true) runs.
        this.adSource.startShow();
        HashMap<String, Object> finalParameters = new HashMap<>();
        finalParameters.put(StringDecryptor.decrypt(""), this.adSlot.getAdType());
        finalParameters.put(StringDecryptor.decrypt(""), this.adRank);
        Long lastShowTime = AppState.companion.getInstance().getLastShowTime(this.adSlot.getAdType());
        finalParameters.put(StringDecryptor.decrypt(""), lastShowTime);
        finalParameters.put(StringDecryptor.decrypt(""), this.getPriority());
        String adSlotId = this.getSlotId();
        if(adSlotId != null) {
            finalParameters.put(StringDecryptor.decrypt(""), adSlotId);
        }

        finalParameters.put(StringDecryptor.decrypt(""), this.bidWin);
        finalParameters.put(StringDecryptor.decrypt(""), this.eventType);
        finalParameters.put(StringDecryptor.decrypt(""), this.lossState);
        finalParameters.put(StringDecryptor.decrypt(""), this.closeType);
        finalParameters.put(StringDecryptor.decrypt(""), this.timeoutState);
        finalParameters.put(StringDecryptor.decrypt(""), this.accessKey);
        String networkName = NetworkUtil.getNetworkTypeName();
        finalParameters.put(StringDecryptor.decrypt(""), networkName);
        Integer networkCode = NetworkUtil.getNetworkType();
        finalParameters.put(StringDecryptor.decrypt(""), networkCode);
        String reqId = this.getReqId();
        finalParameters.put(StringDecryptor.decrypt(""), reqId);
        finalParameters.put(StringDecryptor.decrypt(""), this.startMs);
        // Deltas are measured from startMs, the first show time, back to the previous show
        // timestamps; each is added only when that timestamp is positive.
        if(fastestLowestTimeA > 0) {
            finalParameters.put(StringDecryptor.decrypt(""), this.startMs - fastestLowestTimeA);
        }

        if(fastestLoadTimeA > 0) {
            finalParameters.put(StringDecryptor.decrypt(""), this.startMs - fastestLoadTimeA);
        }

        finalParameters.put(StringDecryptor.decrypt(""), isNetworkAvailable);
        String sspCode = this.getSspCode();
        if(sspCode != null) {
            finalParameters.put(StringDecryptor.decrypt(""), sspCode);
        }

        String typeName = this.adType.getTypeName();
        finalParameters.put(StringDecryptor.decrypt(""), typeName);
        // detailMap overwrites same-named entries built above, but the three session values put
        // after it overwrite detailMap in turn.
        if(this.detailMap != null) {
            finalParameters.putAll(this.detailMap);
        }

        finalParameters.put(StringDecryptor.decrypt(""), activityHash);
        finalParameters.put(StringDecryptor.decrypt(""), sessionCount);
        finalParameters.put(StringDecryptor.decrypt(""), pageName);
        if(this.adSlot.isEnabled()) {
            AdStatsTracker finalStatListener = AppState.statsListener;
            if(finalStatListener != null) {
                finalStatListener.reportBuffered(StringDecryptor.decrypt(""), finalParameters);
            }
        }
        else {
            AdStatsTracker finalStatListener = AppState.statsListener;
            if(finalStatListener != null) {
                finalStatListener.trackEvent(StringDecryptor.decrypt(""), finalParameters);
            }
        }

        // Set only after sending, so an exception while building the report leaves a retry
        // possible on the next refresh.
        this.statReported = true;
    }

    public final void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public final void setLossState(int lossState) {
        this.lossState = lossState;
    }

    public final void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getShowLimit() {
        // Returns showCount, which reportBidResult and BidObserver pass into attachBidState.
        return this.showCount;
    }

    protected final long getDefaultTimeout() {
        return this.adSource.getDefaultTimeoutMs();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatTiming(EventRecord pageStats) {
        // Converts the record's monotonic start into its createdAt base: createdAt 1000000,
        // elapsedStart 500 and an elapsedRealtime of 2500 give finishedAt 1002000. The passed
        // record is mutated, must not be null, and a new PageSession replaces any earlier one
        // without ending it.
        this.config = pageStats;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsed = elapsedRealtime - this.config.elapsedStart;
        pageStats.finishedAt = elapsed + this.config.createdAt;
        this.timingTask = new PageSession(this.adSlot.getAdType(), this.config);
    }

    public final void setPresetEcpm(double presetEcpm) {
        this.presetEcpm = presetEcpm;
    }

    public final void setAdRank(int adRank) {
        this.adRank = adRank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setDetailMap(Map<String, ? extends Object> map) {
        this.detailMap = map;
    }

    public final void setAdInfo(PlatformSource adInfo) {
        this.adInfo = adInfo;
    }

    public final void setBiddingFlag(boolean bidding) {
        this.bidWin = bidding;
    }

    public final void setAccessKey(String key) {
        this.accessKey = key;
    }

    private HashMap<String, Object> buildBaseInfo() {
        // Shared payload of most stats events; a missing slot id or type name becomes an empty
        // string, so no value is null.
        HashMap<String, Object> baseInfo = new HashMap<>();
        baseInfo.put(StringDecryptor.decrypt(""), this.adSlot.getAdType());
        String slotId = this.getSlotId();
        if (slotId == null) {
            slotId = "";
        }
        baseInfo.put(StringDecryptor.decrypt(""), slotId);
        String adSourceName = null;
        if (this.adInfo != null) {
            adSourceName = this.adInfo.getTypeName();
        }
        baseInfo.put(StringDecryptor.decrypt(""), adSourceName != null ? adSourceName : "");
        return baseInfo;
    }

    private HashMap<String, Object> buildStatParams() {
        // Carries only the placement's ad type and goes with the second event of each report pair.
        HashMap<String, Object> result = new HashMap<>();
        result.put(StringDecryptor.decrypt(""), this.adSlot.getAdType());
        return result;
    }

    private void reportBidEvent() {
        // Sends two events once per instance; the flag is set even when no stats listener exists,
        // so nothing is retried later.
        if (bidReported) return;
        if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(
                    StringDecryptor.decrypt(""),
                    this.buildBaseInfo()
            );
        }
        if (AppState.statsListener != null) {
            AppState.statsListener.trackEvent(
                    StringDecryptor.decrypt(""),
                    this.buildStatParams()
            );
        }
        this.bidReported = true;
    }

    protected final void reportBidResult() {
        // Refreshes the persisted bid record with the current device state and show limit; it does
        // nothing once the observer has been detached.
        BidObserver bidObserver = this.bidObserver;
        if (bidObserver != null) {
            SessionStats.Builder.INSTANCE.attachBidState(
                    bidObserver.getBidData(),
                    DeviceStateTracker.Companion.getInstanceValue().getState(),
                    getShowLimit()
            );
            TaskDatabase.companion.getInstance().save(bidObserver.getBidData());

            if (DeviceStateTracker.Companion.isDebugEnabled()) {
                AdLog.INSTANCE.debug(
                        DeviceStateTracker.Companion.getTagValue(),
                        StringDecryptor.decrypt("") + getShowLimit() + StringDecryptor.decrypt("") + bidObserver.getBidData()
                );
            }
        }
    }

    protected SspStatEvent createReport(int eventType) {
        // Carries the effective, preset and platform eCPM values; extra data is attached only when
        // extras exist. BidObserver also calls this while being constructed.
        SspStatEvent report = new SspStatEvent(eventType, this.adSlot.getAdType(), this.getSourceType(), this.getReqId(), this.getSlotId(), this.sign, this.getTitle());
        report.setBidEcpm(this.getEcpm());
        report.setPresetEcpm(this.getPresetEcpm());
        report.setPlatformEcpm(this.getPlatformEcpm());
        if(this.getExtraMap() != null) {
            report.setSspExtraData(this.getExtraMap());
        }

        return report;
    }

    private void sendEditType(int eventType) {
        // The edit type (0 rewarded, 1 not) is sent on an SSP report of type ED.
        SspStatEvent report = this.createReport(SspStatEvent.SSP_STAT_TYPE_ED);
        report.setEdType(eventType);
        report.sendSSP();
    }

    private void sendClickType(int clickType) {
        // The click type value comes from onExpose, which passes loadTime.
        SspStatEvent report = this.createReport(SspStatEvent.SSP_STAT_TYPE_CLICK);
        report.setClickType(clickType);
        report.sendSSP();
    }

    private void reportShow() {
        // Once per instance. eCPM and title are added only when the title is non-empty.
        if(this.showReported) {
            return;
        }

        AdStatsTracker statsListener = AppState.statsListener;
        if(statsListener != null) {
            String reportedListenerE = StringDecryptor.decrypt("");
            Map<String, Object> baseInfo = this.buildBaseInfo();
            String adTitle = this.getTitle();
            if(adTitle != null && adTitle.length() != 0) {
                baseInfo.put(StringDecryptor.decrypt(""), this.getEcpm());
                baseInfo.put(StringDecryptor.decrypt(""), this.getTitle() == null ? "" : this.getTitle());
            }

            statsListener.trackEvent(reportedListenerE, baseInfo);
        }

        if(AppState.statsListener != null) {
            HashMap<String, Object> statParams = this.buildStatParams();
            AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), statParams);
        }

        this.showReported = true;
    }

    private void reportLoad() {
        // Once per instance, triggered from onFinish.
        if(this.bidReadyReported) {
            return;
        }

        if(AppState.statsListener != null) {
            HashMap<String, Object> baseInfo = this.buildBaseInfo();
            AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), baseInfo);
        }

        if(AppState.statsListener != null) {
            HashMap<String, Object> statParams = this.buildStatParams();
            AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), statParams);
        }

        this.bidReadyReported = true;
    }

    public final void reportExposure() {
        // Public once-only report guarded by loadReported; it is not called anywhere in this
        // class.
        if(!this.loadReported) {
            AdStatsTracker statsListener = AppState.statsListener;
            if (statsListener != null) {
                String str = StringDecryptor.decrypt("");
                Map<String, Object> baseInfo = this.buildBaseInfo();
                String adTitle = this.getTitle();
                if(adTitle != null && adTitle.length() != 0) {
                    baseInfo.put(StringDecryptor.decrypt(""), this.getEcpm());
                    baseInfo.put(StringDecryptor.decrypt(""), this.getTitle() == null ? "" : this.getTitle());
                }

                statsListener.trackEvent(str, baseInfo);
            }

            if(AppState.statsListener != null) {
                HashMap<String, Object> statParams = this.buildStatParams();
                AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), statParams);
            }

            this.loadReported = true;
        }
    }

    public final void reportClose() {
        // Public once-only report guarded by dismissReported; it is separate from the close event
        // enqueued by showAd.
        if(!this.dismissReported) {
            if(AppState.statsListener != null) {
                HashMap<String, Object> baseInfo = this.buildBaseInfo();
                AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), baseInfo);
            }

            if(AppState.statsListener != null) {
                HashMap<String, Object> statParams = this.buildStatParams();
                AppState.statsListener.trackEvent(StringDecryptor.decrypt(""), statParams);
            }

            this.dismissReported = true;
        }
    }

    public final void bindView(View view) {
        // Only the first view is tracked. Later calls are ignored, including after release,
        // because viewBinder is never cleared.
        if(this.viewBinder != null) {
            return;
        }

        ViewImpressionTracker tracker = ViewImpressionTracker.Companion.createTracker(this);
        tracker.start(view);
        this.viewBinder = tracker;
    }

    public final void initBidObserver() {
        // The observer's source count is seeded with getPriority. Its constructor snapshots the
        // device state, persists the record and subscribes itself.
        this.bidObserver = new BidObserver(this.getPriority());
        DeviceStateTracker.Companion.getInstanceValue().addObserver(this.bidObserver);
    }

    public final void setBidObserver(BidObserver bidObserver) {
        this.bidObserver = bidObserver;
    }

    public final BidObserver getBidObserver() {
        return this.bidObserver;
    }

    public final PageSession getTimeoutTask() {
        // Returns the PageSession from setStatTiming, or null if that was never called.
        return this.timingTask;
    }

    public final PlatformSource getAdInfo() {
        return this.adInfo;
    }

    public final void setTimeoutState(int timeoutState) {
        this.timeoutState = timeoutState;
    }

    public final long getCacheDuration() {
        // Returns the raw timeout field, which may still be non-positive until getTimeout has
        // filled in the default.
        return this.timeout;
    }

    /**
     * The posted lambdas read the callback through this accessor when they run, so a callback
     * cleared by release in the meantime is skipped.
     */
    public static final LoadCallback access$getLoadCallback$p(LoadedAd adItem) {
        return adItem.loadCallback;
    }

    public static final OnAdCloseListener access$getCloseCallback$p(LoadedAd adItem) {
        return adItem.closeCallback;
    }

    public static final AdRewardCallback access$getRewardCallback$p(LoadedAd adItem) {
        return adItem.rewardCallback;
    }

    /**
     * Keeps a persisted SessionStats record for this ad and updates it whenever DeviceStateTracker
     * notifies.
     */
    public final class BidObserver implements Observer {
        private SessionStats bidData;

        public BidObserver(int adRank) {
            super();
            DeviceStateTracker.ActivityState currentState = DeviceStateTracker.Companion.getInstanceValue().getState();
            SessionStats newBidData = new SessionStats();
            this.bidData = newBidData;
            newBidData.setSourceCount(adRank);
            // The record is seeded with the current state, an ED-type SSP report and the session
            // hashes, and is saved before the observer subscribes.
            SessionStats.Builder.INSTANCE.attachBidState(this.bidData, currentState, LoadedAd.this.getShowLimit());
            SessionStats.Builder.INSTANCE.attachRequest(this.bidData, LoadedAd.this.createReport(SspStatEvent.SSP_STAT_TYPE_ED));
            SessionStats.Builder.INSTANCE.attachSession(this.bidData, currentState.getResumedHash(), currentState.getActivityName(), currentState.getDestroyedHash());
            if(DeviceStateTracker.Companion.isDebugEnabled()) {
                AdLog.INSTANCE.debug(DeviceStateTracker.Companion.getTagValue(), StringDecryptor.decrypt("") + currentState + StringDecryptor.decrypt("") + this.bidData);
            }

            TaskDatabase.companion.getInstance().save(this.bidData);
            DeviceStateTracker.Companion.getInstanceValue().addObserver(this);
        }

        public final SessionStats getBidData() {
            return this.bidData;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Returns early once the outer ad has detached its observer, for example after release
            // or an earlier final update.
            if (LoadedAd.this.getBidObserver() == null) {
                return;
            }
            // The notification payload is assumed to be an ActivityState; any other type would
            // throw ClassCastException here.
            DeviceStateTracker.ActivityState currentState = (DeviceStateTracker.ActivityState) data;
            SessionStats.Builder.INSTANCE.attachBidState(this.bidData, currentState, LoadedAd.this.getShowLimit());
            if (DeviceStateTracker.Companion.isDebugEnabled()) {
                AdLog.INSTANCE.debug(
                        DeviceStateTracker.Companion.getTagValue(),
                        StringDecryptor.decrypt("") + currentState + StringDecryptor.decrypt("") + this.bidData
                );
            }
            TaskDatabase.companion.getInstance().save(this.bidData);
            // When the hook agrees, the record is reported, deleted from the database and the
            // outer ad's observer is unsubscribed and cleared, so later notifications return at
            // the first check.
            if (LoadedAd.this.shouldUpdateBid(currentState)) {
                if (DeviceStateTracker.Companion.isDebugEnabled()) {
                    AdLog.INSTANCE.debug(
                            DeviceStateTracker.Companion.getTagValue(),
                            StringDecryptor.decrypt("") + this.bidData
                    );
                }
                SessionReporter.INSTANCE.report(this.bidData, true);
                TaskDatabase.companion.getInstance().delete(this.bidData);
                if (LoadedAd.this.getBidObserver() != null) {
                    DeviceStateTracker.Companion.getInstanceValue().deleteObserver(LoadedAd.this.getBidObserver());
                    LoadedAd.this.setBidObserver(null);
                }
            }
        }
    }

    /**
     * Has no fields; its public constructor ignores its argument and delegates to the private one.
     */
    public static final class Marker {
        private Marker() {
            super();
        }

        public Marker(DefaultConstructorMarker marker) {
            this();
        }
    }

}
