/*
 * Holds one ad statistics record, typed by the four SSP_STAT_TYPE values 1 to 4, and turns it into
 * a flat parameter map for reporting. getParams builds that map from the event's fields, the
 * shared AppState config and context, and device facts, adding different keys for each statistic
 * type. sendSSP hands the event to StatSendTask on the DeviceInfo thread pool. That task looks up
 * the advertising id, builds the parameters and sends them by HTTP GET with retries, and it
 * notifies AppState.statsListener only on a 200 answer. addInBuffer instead notifies the listener
 * at once and queues the event in StatBuffer.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Response;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SspStatEvent implements Serializable {
    /**
     * Click-type codes 0 to 2, with CT_COUNT as their number. The chosen code is stored in
     * clickType and reported only for click events.
     */
    public static final int CT_COUNT = 3;
    public static final int CT_MN = 1;
    public static final int CT_TZ = 2;
    public static final int CT_ZD = 0;
    public static final Companion Companion = new Companion(null);
    /**
     * Codes for edType. Both constructors start edType at 1, the ET_ZDY value, until setEdType
     * changes it.
     */
    public static final int ET_DSF = 0;
    public static final int ET_ZDY = 1;
    /**
     * sendToSink and getParams branch on these values. sendToSink never passes an event with any
     * other value on to the listener.
     */
    public static final int SSP_STAT_TYPE_CLICK = 4;
    public static final int SSP_STAT_TYPE_ED = 3;
    public static final int SSP_STAT_TYPE_FILLED = 2;
    public static final int SSP_STAT_TYPE_REQUEST = 1;
    /**
     * Reported only with request and fill events, and only when above zero, so zero acts as unset.
     */
    private int adn;
    private Double bidEcpm;
    private int clickType;
    private String description;
    private int edType;
    private String expTag;
    private String gaid;
    private String headBiddingTag;
    private String placementId;
    private Double platformEcpm;
    private Double presetEcpm;
    /**
     * Sent only with fill events, and only when positive.
     */
    private long responseTime;
    private String searchId;
    private boolean simulatedClick;
    private int sourceId;
    private int sspId;
    private int sspStatisticType;
    /**
     * Copied into the map after the base keys, so its entries can replace those keys, while keys
     * appended later in getParams replace its entries.
     */
    private Map<String, ? extends Object> sspExtraData;
    private String title;
    private boolean useV2Url;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Static bridge through which addInBuffer and StatSendTask reach the private sendToSink.
         */
        public static final void dispatch(Companion systemStatEvent, SspStatEvent event, Map map) {
            systemStatEvent.sendToSink(event, map);
        }

        // Forwards the event parameters to the registered stats listener, keyed by statistic type.
        private final void sendToSink(SspStatEvent event, Map<String, ? extends Object> params) {
            // A type outside 1 to 4 leaves sinkAction null, so the event is dropped. A missing
            // listener also drops it without any error.
            String sinkAction = null;
            switch (event.getSspStatisticType()) {
                case SSP_STAT_TYPE_REQUEST:
                    sinkAction = StringDecryptor.decrypt("");
                    break;
                case SSP_STAT_TYPE_FILLED:
                    sinkAction = StringDecryptor.decrypt("");
                    break;
                case SSP_STAT_TYPE_ED:
                    sinkAction = StringDecryptor.decrypt("");
                    break;
                case SSP_STAT_TYPE_CLICK:
                    sinkAction = StringDecryptor.decrypt("");
                    break;
            }
            if (sinkAction != null) {
                AdStatsTracker eventTracker8 = AppState.statsListener;
                if (eventTracker8 != null) {
                    eventTracker8.trackEvent(sinkAction, params);
                }
            }
        }
    }

    /**
     * Requires a non-null searchId. placementId, expTag and headBiddingTag may be null, and
     * getParams then leaves them out.
     */
    public SspStatEvent(int sspStatisticType, int sourceId, int sspId, String searchId, String placementId, String expTag, String headBiddingTag) {
        Intrinsics.checkNotNullParameter(searchId, StringDecryptor.decrypt(""));
        this.edType = 1;
        this.sspStatisticType = sspStatisticType;
        this.sourceId = sourceId;
        this.sspId = sspId;
        this.searchId = searchId;
        this.placementId = placementId;
        this.expTag = expTag;
        this.headBiddingTag = headBiddingTag;
    }

    /**
     * Works like the other constructor, but leaves placementId null and also rejects a null
     * expTag.
     */
    public SspStatEvent(int sspStatisticType, int sourceId, int sspId, String searchId, String expTag, String headBiddingTag) {
        Intrinsics.checkNotNullParameter(searchId, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(expTag, StringDecryptor.decrypt(""));
        this.edType = 1;
        this.sspStatisticType = sspStatisticType;
        this.sourceId = sourceId;
        this.sspId = sspId;
        this.searchId = searchId;
        this.expTag = expTag;
        this.headBiddingTag = headBiddingTag;
    }

    /**
     * Drops null values, so an absent optional field produces no key rather than a null entry. A
     * repeated key overwrites the earlier value.
     */
    private final void appendParam(HashMap<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Builds a mark from the session id plus a fixed suffix, URI-encoded. A null or blank id, or
     * any exception from SessionStore, yields an empty string, which getParams then skips.
     */
    private final String getAbTestExperimentMark() {
        try {
            SessionStore sessionModel = SessionStore.getInstance();
            String sessionId = sessionModel.getSessionId();
            if (sessionId == null || StringsKt.isBlank((CharSequence) sessionId)) {
                return "";
            }
            String encode = Uri.encode(Intrinsics.stringPlus(sessionId, StringDecryptor.decrypt("")));
            Intrinsics.checkNotNullExpressionValue(encode, StringDecryptor.decrypt(""));
            return encode;
        } catch (Exception e) {
            return "";
        }
    }

    public final int getAdn() {
        return this.adn;
    }

    public final Double getBidEcpm() {
        return this.bidEcpm;
    }

    public final int getClickType() {
        return this.clickType;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getEdType() {
        return this.edType;
    }

    public final String getExpTag() {
        return this.expTag;
    }

    public final String getGaid() {
        return this.gaid;
    }

    public final String getHeadBiddingTag() {
        return this.headBiddingTag;
    }

    /**
     * Builds a fresh HashMap on every call from the current field values and global state, with
     * nothing cached, so two calls can differ, for example in the timestamp.
     */
    public final Map<String, Object> getParams() {
        SdkConfig appConfig = AppState.abConfig;
        Context context = AppState.context;
        HashMap<String, Object> params = new HashMap();
        appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.sspStatisticType));
        appendParam(params, StringDecryptor.decrypt(""), this.searchId);
        appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.sourceId));
        appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.sspId));
        // The timestamp is taken when the map is built, not when the event was created.
        appendParam(params, StringDecryptor.decrypt(""), TimeProvider.getTimeMillis());
        appendParam(params, StringDecryptor.decrypt(""), this.useV2Url ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        String abTestExperimentMark = getAbTestExperimentMark();
        if (!TextUtils.isEmpty(abTestExperimentMark)) {
            appendParam(params, StringDecryptor.decrypt(""), abTestExperimentMark);
        }
        // Empty as well as null placement ids are skipped, unlike expTag, which is sent whenever
        // it is non-null, even when it is empty.
        if (!TextUtils.isEmpty(this.placementId)) {
            appendParam(params, StringDecryptor.decrypt(""), this.placementId);
        }
        if (this.expTag != null) {
            String encodedTag = Uri.encode(this.expTag);
            appendParam(params, StringDecryptor.decrypt(""), encodedTag);
        }
        if (!TextUtils.isEmpty(this.headBiddingTag)) {
            String encodedBd = Uri.encode(this.headBiddingTag);
            appendParam(params, StringDecryptor.decrypt(""), encodedBd);
        }
        if (!TextUtils.isEmpty(this.gaid)) {
            appendParam(params, StringDecryptor.decrypt(""), this.gaid);
        }
        Map<String, ? extends Object> map = this.sspExtraData;
        if (map != null) {
            Intrinsics.checkNotNull(map);
            params.putAll(map);
        }
        // Device and app details are attached to statistic types 1, 2 and 3 but not to clicks.
        if (this.sspStatisticType == SSP_STAT_TYPE_ED || this.sspStatisticType == SSP_STAT_TYPE_REQUEST || this.sspStatisticType == SSP_STAT_TYPE_FILLED) {
            if (appConfig != null) {
                appendParam(params, StringDecryptor.decrypt(""), appConfig.getAppId());
                appendParam(params, StringDecryptor.decrypt(""), appConfig.getVersion());
            }
            if (context != null) {
                String netType = DeviceInfo.instance.getNetworkTypeName(context);
                appendParam(params, StringDecryptor.decrypt(""), netType);
                String sim = DeviceInfo.instance.getRawSimOperator(context);
                appendParam(params, StringDecryptor.decrypt(""), sim);
            }
            // Whole hours of the standard offset, truncated toward zero and ignoring daylight
            // saving: UTC+5:30 (19800000 ms) reports 5, and UTC-3:30 reports -3.
            int offSet = TimeZone.getDefault().getRawOffset() / 3600000;
            appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(offSet));
            String codeName = DeviceInfo.instance.getLocaleTag(context);
            appendParam(params, StringDecryptor.decrypt(""), codeName);
            String osv = Build.VERSION.RELEASE;
            appendParam(params, StringDecryptor.decrypt(""), osv);
            String mdl = Build.MODEL;
            // Model and manufacturer are sent Base64-encoded and left out when empty.
            if (!TextUtils.isEmpty(mdl)) {
                Base64Encoder base64 = Base64Encoder.INSTANCE;
                Intrinsics.checkNotNullParameter(mdl, StringDecryptor.decrypt(""));
                mdl = base64.encode(mdl);
                appendParam(params, StringDecryptor.decrypt(""), mdl);
            }
            String mft = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(mft)) {
                Base64Encoder base642 = Base64Encoder.INSTANCE;
                Intrinsics.checkNotNullParameter(mft, StringDecryptor.decrypt(""));
                mft = base642.encode(mft);
                appendParam(params, StringDecryptor.decrypt(""), mft);
            }
            // Region and language come from the config and are URI-encoded. Without a config both
            // stay null and are skipped.
            String cty = null;
            String lng = null;
            if (appConfig != null) {
                cty = appConfig.getRegion();
            }
            if (appConfig != null) {
                lng = appConfig.getLocale();
            }
            if (!TextUtils.isEmpty(cty)) {
                String encodedCty = Uri.encode(cty);
                appendParam(params, StringDecryptor.decrypt(""), encodedCty);
            }
            if (!TextUtils.isEmpty(lng)) {
                String encodedLng = Uri.encode(lng);
                appendParam(params, StringDecryptor.decrypt(""), encodedLng);
            }
            if (context != null) {
                appendParam(params, StringDecryptor.decrypt(""), context.getPackageName());
            }
        }
        // adn goes out only with request and fill events, and only when positive.
        if (this.sspStatisticType == SSP_STAT_TYPE_REQUEST && this.adn > 0) {
            appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.adn));
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_FILLED) {
            if (this.adn > 0) {
                appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.adn));
            }
            if (this.responseTime > 0) {
                appendParam(params, StringDecryptor.decrypt(""), Long.valueOf(this.responseTime));
            }
        }
        // SSP_STAT_TYPE_ED events carry the Base64 title and description when present, plus edType
        // and the simulated-click flag as 1 or 0.
        if (this.sspStatisticType == SSP_STAT_TYPE_ED) {
            if (!TextUtils.isEmpty(this.title)) {
                Base64Encoder base643 = Base64Encoder.INSTANCE;
                String stringData = this.title;
                Intrinsics.checkNotNull(stringData);
                appendParam(params, StringDecryptor.decrypt(""), base643.encode(stringData));
            }
            if (!TextUtils.isEmpty(this.description)) {
                Base64Encoder base644 = Base64Encoder.INSTANCE;
                String stringData2 = this.description;
                Intrinsics.checkNotNull(stringData2);
                appendParam(params, StringDecryptor.decrypt(""), base644.encode(stringData2));
            }
            appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.edType));
            appendParam(params, StringDecryptor.decrypt(""), this.simulatedClick ? 1 : 0);
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_CLICK) {
            appendParam(params, StringDecryptor.decrypt(""), Integer.valueOf(this.clickType));
        }
        // Price fields are sent for every type except request, and only when sspId is non-zero.
        // Each null eCPM is skipped.
        if (this.sspId != 0 && this.sspStatisticType != SSP_STAT_TYPE_REQUEST) {
            Double d = this.bidEcpm;
            if (d != null) {
                appendParam(params, StringDecryptor.decrypt(""), d);
            }
            Double d2 = this.presetEcpm;
            if (d2 != null) {
                appendParam(params, StringDecryptor.decrypt(""), d2);
            }
            Double d3 = this.platformEcpm;
            if (d3 != null) {
                appendParam(params, StringDecryptor.decrypt(""), d3);
            }
        }
        return params;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final Double getPlatformEcpm() {
        return this.platformEcpm;
    }

    public final Double getPresetEcpm() {
        return this.presetEcpm;
    }

    public final long getResponseTime() {
        return this.responseTime;
    }

    public final String getSearchId() {
        return this.searchId;
    }

    public final boolean getSimulatedClick() {
        return this.simulatedClick;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final Map<String, Object> getSspExtraData() {
        return (Map<String, Object>) this.sspExtraData;
    }

    public final int getSspId() {
        return this.sspId;
    }

    public final int getSspStatisticType() {
        return this.sspStatisticType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getUseV2Url() {
        return this.useV2Url;
    }

    /**
     * Returns at once. The send runs in the background, and the caller gets no result from it.
     */
    public final void sendSSP() {
        new StatSendTask().executeOnExecutor(DeviceInfo.instance.getThreadPool(), new SspStatEvent[]{this});
    }

    public final void setAdn(int adn) {
        this.adn = adn;
    }

    public final void setBidEcpm(Double bd) {
        this.bidEcpm = bd;
    }

    public final void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEdType(int edType) {
        this.edType = edType;
    }

    public final void setExpTag(String expTag) {
        this.expTag = expTag;
    }

    public final void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public final void setHeadBiddingTag(String headBiddingTag) {
        this.headBiddingTag = headBiddingTag;
    }

    public final void setPlacementId(String id) {
        this.placementId = id;
    }

    public final void setPlatformEcpm(Double platformEcpm) {
        this.platformEcpm = platformEcpm;
    }

    public final void setPresetEcpm(Double presetEcpm) {
        this.presetEcpm = presetEcpm;
    }

    public final void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public final void setSearchId(String searchId) {
        Intrinsics.checkNotNullParameter(searchId, StringDecryptor.decrypt(""));
        this.searchId = searchId;
    }

    public final void setSimulatedClick(boolean simulatedClick) {
        this.simulatedClick = simulatedClick;
    }

    public final void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public final void setSspExtraData(Map<String, ? extends Object> sspExtraData) {
        this.sspExtraData = sspExtraData;
    }

    public final void setSspId(int sspId) {
        this.sspId = sspId;
    }

    public final void setSspStatisticType(int sspStatisticType) {
        this.sspStatisticType = sspStatisticType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUseV2Url(boolean useV2) {
        this.useV2Url = useV2;
    }

    @Override
    public String toString() {
        // Rebuilds the full parameter map, so each call reads global state and the current time.
        return getParams().toString();
    }

    /**
     * Notifies the listener right away with freshly built parameters, then queues the event in
     * StatBuffer. Unlike sendSSP, the notification does not wait for a server answer.
     */
    public final void addInBuffer() {
        Companion.dispatch(Companion, this, getParams());
        StatBuffer.Companion.add(this);
    }

    /**
     * Background sender started by sendSSP, which passes the event as its single argument.
     */
    final class StatSendTask extends AsyncTask<SspStatEvent, Integer, Integer> {
        StatSendTask() {
            Intrinsics.checkNotNullExpressionValue(SspStatEvent.this, StringDecryptor.decrypt(""));
        }

        @Override
        public Integer doInBackground(SspStatEvent... sspStatEvents) {
            return sendStat(sspStatEvents);
        }

        /**
         * Always returns null. The status code only decides whether to retry.
         */
        protected Integer sendStat(SspStatEvent... sspStatEvents) {
            int statusCode;
            Intrinsics.checkNotNullParameter(sspStatEvents, StringDecryptor.decrypt(""));
            Context context2 = AppState.context;
            SdkConfig abConfig = AppState.abConfig;
            // Reporting is skipped altogether when there is no config, the config disables stats,
            // or no context is set.
            if (abConfig == null || !abConfig.isStatEnabled() || context2 == null) {
                return null;
            }
            // Only the first event is sent. sendSSP always passes exactly one.
            SspStatEvent event = sspStatEvents[0];
            try {
                // The advertising id lookup blocks and must not run on the main thread, which is
                // why it happens here. On failure the event keeps whatever gaid it already had.
                AdvertisingIdClient.Info googleAdIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context2);
                Intrinsics.checkNotNullExpressionValue(googleAdIdInfo, StringDecryptor.decrypt(""));
                String gaid = googleAdIdInfo.getId();
                event.setGaid(gaid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean debug = AppState.debugMode;
            // Parameters are built once, after gaid is set so that it is included. Every attempt
            // reuses them unchanged, so retries repeat the same timestamp.
            Map<String, Object> params = event.getParams();
            if (debug) {
                AdLog.INSTANCE.verbose(new AdPlacementConfig(event.getSourceId()), Intrinsics.stringPlus(StringDecryptor.decrypt(""), params));
            }
            // With no configured stats URL, nothing is sent.
            String urlReal = ConfigEndpoint.GG_STAT.getUrl();
            if (urlReal == null) {
                return null;
            }
            // Up to three attempts, 3 seconds apart, until the server answers 200.
            int failedCount = 0;
            do {
                failedCount++;
                try {
                    AdConfigHttpClient apiClient2 = AdConfigHttpClient.Companion.getLazyInstance();
                    Response response = apiClient2.executeGet(urlReal, params);
                    // An exception counts as status 0, so it is retried like any non-200 answer.
                    statusCode = response.code();
                    response.close();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    statusCode = 0;
                }
                if (statusCode != 200) {
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // The listener hears of the event only after a 200. If every attempt fails, it
                    // is never notified.
                    Companion.dispatch(Companion, event, params);
                    return null;
                }
            } while (failedCount <= 2);
            return null;
        }

        /**
         * Called on the main thread through onPostExecute with the task's null result, and does
         * nothing with it.
         */
        protected void handleResult(Integer num) {
        }

        @Override
        public void onPostExecute(Integer num) {
            handleResult(num);
        }
    }
}
