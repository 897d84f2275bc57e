/*
 * Builds a request for an ad waterfall configuration, sends it, and applies the server's answer to
 * the owning loader session. A ConfigFetchTask gathers the parameters off the main thread, first
 * through buildRequestParams and then, for the callback variant, appendDeviceInfo. On the main
 * thread it then calls requestConfig or requestConfigWithCallback, which post to one of two
 * endpoints. The HTTP result is mapped onto the session through loadWithCode, loadWithCallback or
 * scheduleCheck, while stored timestamps advance and a statistics event goes out through
 * sendStats. parseResponse then extracts per-id results, and the session-wide AppState preference
 * store, context and tracker are read at each step rather than cached.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.mbridge.msdk.mbbid.out.BidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigLoader {

    public static final Companion Companion = new Companion();
    /**
     * Marker key handed to ConfigFetchTask by fetchConfigWithCallback, so that task always matches
     * it and takes the extended path with device info and the callback.
     */
    private static String cachedKey = StringDecryptor.decrypt("");
    /**
     * Set by buildRequestParams only when a usable SIM operator is found, so an older value
     * survives a request without one; read back when a sampled report is built.
     */
    private String prefix;
    /**
     * Overwritten on every buildRequestParams call with the country code, even when that is empty,
     * and omitted from the sampled report when empty.
     */
    private String userId;
    /**
     * Receives every outcome of a request and supplies the ad type, loaded count and source names
     * used to build it.
     */
    private AbstractAdLoader session;
    private AdHelper adHelper;

    public AdConfigLoader(AbstractAdLoader session, AdHelper adHelper) {
        this.session = session;
        this.adHelper = adHelper;
    }

    /**
     * Runs on the AsyncTask background thread; besides returning the map, it updates userId and
     * prefix as a side effect for the later sampled report.
     */
    private final HashMap<String, Object> buildRequestParams() {
        int adType = this.session.getConfig().getAdType();
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), String.valueOf(adType));
        String countryCode = DeviceInfo.instance.getCountryCode(AppState.context);
        if (!TextUtils.isEmpty(countryCode)) {
            params.put(StringDecryptor.decrypt(""), countryCode);
        }
        this.userId = countryCode;

        String simOperator = DeviceInfo.instance.getRawSimOperator(AppState.context);
        // Operators shorter than five characters are skipped entirely, e.g. "12345" yields "123"
        // but "1234" adds nothing and leaves prefix unchanged.
        if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {
            // First three characters of the SIM operator
            String operatorPrefix = simOperator.substring(0, 3);
            params.put(StringDecryptor.decrypt(""), operatorPrefix);
            this.prefix = operatorPrefix;
        }

        AdPreferenceStore store = AppState.preferenceStore;
        String savedConfig;
        if (store == null) {
            savedConfig = null;
        } else {
            savedConfig = store.loadConfig(adType);
        }

        AdWaterfallConfig adConfig;
        // A saved config that fails to parse is logged and treated as absent, so transBack is then
        // never sent.
        if (!TextUtils.isEmpty(savedConfig)) {
            try {
                adConfig = new Gson().fromJson(savedConfig, AdWaterfallConfig.class);
            } catch (Throwable e) {
                e.printStackTrace();
                adConfig = null;
            }
        } else {
            adConfig = null;
        }

        // Yields 0 when nothing usable is stored for this ad type; see readIntSetting.
        int setting = this.readIntSetting(this.session.getConfig().getAdType());
        String transBack = null;
        if (adConfig != null) {
            transBack = adConfig.getTransBack();
        }

        // With setting 3, transBack is sent only when the session has loaded exactly 3; with
        // setting 0 it is sent whenever a saved config provides it.
        if (transBack != null && (setting == 0 || this.session.getLoadedCount() == setting)) {
            params.put(StringDecryptor.decrypt(""), transBack);
        }

        // Zero or negative settings are not sent at all, so the server only sees a positive value.
        if (setting > 0) {
            Integer settingValue = setting;
            params.put(StringDecryptor.decrypt(""), settingValue);
        }

        JSONArray sourceTypeNames = this.session.getSourceTypeNames();
        params.put(StringDecryptor.decrypt(""), sourceTypeNames);
        // Adds its own entries to the same map, so keys it writes may be overwritten by the lines
        // below.
        DeviceInfo.instance.fillDeviceInfo(AppState.context, params);
        Context context = AppState.context;
        // Without a context the network type entry is simply left out.
        if (context != null) {
            String networkType = DeviceInfo.instance.getNetworkTypeName(context);
            params.put(StringDecryptor.decrypt(""), networkType);
        }

        // Time zone offset in whole hours
        Integer timeZoneHours = TimeZone.getDefault().getRawOffset() / 3600000;
        // getRawOffset ignores daylight saving, and integer division truncates toward zero: +5:30
        // gives 19800000 / 3600000 = 5, and -3:30 gives -3.
        params.put(StringDecryptor.decrypt(""), timeZoneHours);
        SdkConfig appConfig = AppState.abConfig;
        // Both group fields are left out when no A/B config is loaded.
        if (appConfig != null) {
            String groupTag = appConfig.getGroupTag();
            params.put(StringDecryptor.decrypt(""), groupTag);
            String groupId = appConfig.getGroupId();
            params.put(StringDecryptor.decrypt(""), groupId);
        }

        params.put(StringDecryptor.decrypt(""), "");
        return params;
    }

    /**
     * Starts a task whose key decides, in both background and main-thread phases, whether device
     * info is appended and which endpoint is used.
     */
    public final void fetchConfig() {
        new ConfigFetchTask("", null).execute();
    }

    public final boolean isEnabled() {
        return ListConfig.INSTANCE.isSortEnabled();
    }

    public final AbstractAdLoader getSession() {
        return this.session;
    }

    /**
     * Called only from ConfigFetchTask.buildParams on the background thread, which matters because
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main thread.
     */
    private final HashMap<String, Object> appendDeviceInfo(HashMap<String, Object> params) {
        String userAgent = DeviceInfo.instance.getUserAgent(AppState.context);
        params.put(StringDecryptor.decrypt(""), userAgent);
        String manufacturer = Build.MANUFACTURER;
        params.put(StringDecryptor.decrypt(""), manufacturer);
        String model = Build.MODEL;
        params.put(StringDecryptor.decrypt(""), model);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Integer sdkVersion = Build.VERSION.SDK_INT;
        params.put(StringDecryptor.decrypt(""), sdkVersion);
        String languageCode = DeviceInfo.instance.getLanguageCode(AppState.context);
        params.put(StringDecryptor.decrypt(""), languageCode);
        Integer screenHeight = DeviceInfo.instance.getScreenHeight(AppState.context);
        params.put(StringDecryptor.decrypt(""), screenHeight);
        Integer screenWidth = DeviceInfo.instance.getScreenWidth(AppState.context);
        params.put(StringDecryptor.decrypt(""), screenWidth);
        params.put(StringDecryptor.decrypt(""), "");
        String simOperator = DeviceInfo.instance.getRawSimOperator(AppState.context);
        params.put(StringDecryptor.decrypt(""), simOperator);
        // A failure from BidManager is logged and the entries added above stay in the map.
        try {
            if (AppState.context != null) {
                String buyerUidKey = StringDecryptor.decrypt("");
                String buyerUid = BidManager.getBuyerUid(AppState.context);
                params.put(buyerUidKey, buyerUid);
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure here, such as the advertising ID service being unavailable, is logged and
        // the map is returned without the ID.
        try {
            Context context = AppState.context;
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String id = advertisingIdInfo.getId();
            if (id != null) {
                params.put(StringDecryptor.decrypt(""), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public final AdPreferenceStore getConfigStore() {
        return AppState.preferenceStore;
    }

    /**
     * Because the task's key is cachedKey itself, its comparison always matches and the request
     * goes through requestConfigWithCallback with full device info.
     */
    public final void fetchConfigWithCallback(Controllable callback) {
        new ConfigFetchTask(cachedKey, callback).execute();
    }

    /**
     * Expects the map from buildRequestParams; every outcome ends in exactly one session call plus
     * one sendStats event, except the sampled report which is extra.
     */
    public final void requestConfig(HashMap<String, Object> params) {
        AdConfigFetcher.INSTANCE.fetchConfig(AppState.context, AppState.preferenceStore);
        long startTime = System.currentTimeMillis();
        Boolean flag = true;
        params.put(StringDecryptor.decrypt(""), flag);
        String url = ConfigEndpoint.GG_CONF.getUrl();
        // With no endpoint URL, the session is told to load with code 0 and a failed stat with
        // HTTP code 0 is recorded.
        if (url == null) {
            sendStats(false, 0, 0, startTime, 0L, 0L, 0L, 0L, 0L);
            session.loadWithCode(0);
            return;
        }

        AdConfigHttpClient.Companion.getLazyInstance().getAsync(url, params, new AsyncCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                // Three branches: 200 with a body is parsed, 304 counts as success and schedules a
                // check, and any other code is passed to the session as its load code.
                if (code == 200 && response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int resultCode = json.optInt(StringDecryptor.decrypt(""), 0);
                        // A non-zero result code inside a 200 response is treated as a failure and
                        // forwarded to the session unchanged.
                        if (resultCode != 0) {
                            AdConfigLoader.this.getSession().loadWithCode(resultCode);
                            sendStats(false, resultCode, code, startTime, 0L, 0L, 0L, 0L, 0L);
                            return;
                        }

                        // The session is given the raw body before timestamps are stored, so it
                        // loads even if the store is missing.
                        AdConfigLoader.this.getSession().loadWithCallback(response, null);
                        int adType = AdConfigLoader.this.getSession().getConfig().getAdType();
                        long timeC = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeA = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeB = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeE = json.optLong(StringDecryptor.decrypt(""), 0L);
                        AdPreferenceStore store = AppState.preferenceStore;
                        if (store != null) {
                            // Stored times only move forward, e.g. stored 100 and response 90
                            // leaves it unchanged, while 120 stores 120 and also overwrites timeC.
                            if (timeA > 0L && timeA > store.getTimeA(adType)) {
                                store.setTimeA(adType, timeA);
                                store.setTimeC(adType, timeC);
                            }

                            if (timeB > 0L && timeB > store.getTimeB(adType)) {
                                store.setTimeB(adType, timeB);
                                store.setTimeC(adType, timeC);
                            }
                        }

                        AdPreferenceStore latestStore = AppState.preferenceStore;
                        // timeD is read after the updates above, and is 0 when there is no store.
                        sendStats(true, 0, code, startTime, timeC,
                                latestStore == null ? 0L : latestStore.getTimeD(adType), timeA, timeB, timeE);
                        // parseResponse catches its own exceptions, so the sampled report below
                        // still runs when parsing fails.
                        parseResponse(response);
                        // Only about one in a hundred responses is reported in detail
                        if (new Random().nextInt(100) != 0) {
                            return;
                        }

                        // The report carries the full response body along with the SIM prefix and
                        // userId when they are set.
                        Map<String, Object> report = new HashMap<>();
                        report.put(StringDecryptor.decrypt(""), AdConfigLoader.this.getSession().getConfig().getAdType());
                        report.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(prefix)) {
                            report.put(StringDecryptor.decrypt(""), prefix);
                        }

                        if (!TextUtils.isEmpty(userId)) {
                            report.put(StringDecryptor.decrypt(""), userId);
                        }

                        report.put(StringDecryptor.decrypt(""), response);
                        // Remote configs use the flagged tracking call; each branch silently drops
                        // the report when no tracker exists.
                        if (AdConfigLoader.this.getSession().getConfig().isRemote()) {
                            AdStatsTracker eventTracker = AppState.eventTracker;
                            if (eventTracker == null) {
                                return;
                            }

                            eventTracker.trackEventWithFlag(StringDecryptor.decrypt(""), report);
                        } else {
                            AdStatsTracker eventTracker = AppState.eventTracker;
                            if (eventTracker == null) {
                                return;
                            }

                            eventTracker.trackEvent(StringDecryptor.decrypt(""), report);
                        }
                    } catch (JSONException e) {
                        AdConfigLoader.this.getSession().loadWithCode(8002);
                        sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                    } catch (NullPointerException e) {
                        AdConfigLoader.this.getSession().loadWithCode(8004);
                        sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                    }
                } else if (code != 304) {
                    AdConfigLoader.this.getSession().loadWithCode(code);
                    sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                } else {
                    // 304 means the server has nothing new, so no body is read and the session
                    // only schedules its next check.
                    AdConfigLoader.this.getSession().scheduleCheck();
                    sendStats(true, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Transport errors carry no HTTP code, so 0 is recorded alongside load code 8004.
                AdConfigLoader.this.getSession().loadWithCode(8004);
                exception.printStackTrace();
                sendStats(false, 0, 0, startTime, 0L, 0L, 0L, 0L, 0L);
            }
        });
    }

    /**
     * Same flow as requestConfig against the other endpoint, except the callback goes to the
     * session on success and is reset here on every other outcome, including 304.
     */
    public final void requestConfigWithCallback(HashMap<String, Object> params, Controllable callback) {
        AdConfigFetcher.INSTANCE.fetchConfig(AppState.context, AppState.preferenceStore);
        long startTime = System.currentTimeMillis();
        Boolean flag = true;
        params.put(StringDecryptor.decrypt(""), flag);
        String url = ConfigEndpoint.STS_CONF.getUrl();
        if (url == null) {
            sendStats(false, 0, 0, startTime, 0L, 0L, 0L, 0L, 0L);
            this.session.loadWithCode(0);
            // The callback is reset even on this early exit, so a caller waiting on it is
            // released.
            if (callback != null) {
                callback.reset();
            }

            return;
        }

        AdConfigHttpClient.Companion.getLazyInstance().getAsync(url, params, new AsyncCallback<String>() {
            @Override
            public void onResult(int code, String response) {
                if (code == 200 && response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int resultCode = json.optInt(StringDecryptor.decrypt(""), 0);
                        if (resultCode != 0) {
                            AdConfigLoader.this.getSession().loadWithCode(resultCode);
                            sendStats(false, resultCode, code, startTime, 0L, 0L, 0L, 0L, 0L);
                            if (callback == null) {
                                return;
                            }

                            callback.reset();
                            return;
                        }

                        // On success the callback is not reset here; the session receives it with
                        // the response.
                        AdConfigLoader.this.getSession().loadWithCallback(response, callback);
                        int adType = AdConfigLoader.this.getSession().getConfig().getAdType();
                        long timeC = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeA = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeB = json.optLong(StringDecryptor.decrypt(""), 0L);
                        long timeE = json.optLong(StringDecryptor.decrypt(""), 0L);
                        AdPreferenceStore store = AppState.preferenceStore;
                        if (store != null) {
                            if (timeA > 0L && timeA > store.getTimeA(adType)) {
                                store.setTimeA(adType, timeA);
                                store.setTimeC(adType, timeC);
                            }

                            if (timeB > 0L && timeB > store.getTimeB(adType)) {
                                store.setTimeB(adType, timeB);
                                store.setTimeC(adType, timeC);
                            }
                        }

                        AdPreferenceStore latestStore = AppState.preferenceStore;
                        sendStats(true, 0, code, startTime, timeC,
                                latestStore == null ? 0L : latestStore.getTimeD(adType), timeA, timeB, timeE);
                        parseResponse(response);
                        // Only about one in a hundred responses is reported in detail
                        if (new Random().nextInt(100) != 0) {
                            return;
                        }

                        Map<String, Object> report = new HashMap<>();
                        report.put(StringDecryptor.decrypt(""), AdConfigLoader.this.getSession().getConfig().getAdType());
                        report.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(prefix)) {
                            report.put(StringDecryptor.decrypt(""), prefix);
                        }

                        if (!TextUtils.isEmpty(userId)) {
                            report.put(StringDecryptor.decrypt(""), userId);
                        }

                        report.put(StringDecryptor.decrypt(""), response);
                        if (AdConfigLoader.this.getSession().getConfig().isRemote()) {
                            AdStatsTracker eventTracker = AppState.eventTracker;
                            if (eventTracker == null) {
                                return;
                            }

                            eventTracker.trackEventWithFlag(StringDecryptor.decrypt(""), report);
                        } else {
                            AdStatsTracker eventTracker = AppState.eventTracker;
                            if (eventTracker == null) {
                                return;
                            }

                            eventTracker.trackEvent(StringDecryptor.decrypt(""), report);
                        }
                    } catch (JSONException e) {
                        AdConfigLoader.this.getSession().loadWithCode(8002);
                        sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                        // Each failure path resets the callback after recording the stat.
                        if (callback != null) {
                            callback.reset();
                        }
                    } catch (NullPointerException e) {
                        AdConfigLoader.this.getSession().loadWithCode(8004);
                        sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                        if (callback != null) {
                            callback.reset();
                        }
                    }
                } else if (code != 304) {
                    AdConfigLoader.this.getSession().loadWithCode(code);
                    sendStats(false, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                    if (callback != null) {
                        callback.reset();
                    }
                } else {
                    AdConfigLoader.this.getSession().scheduleCheck();
                    sendStats(true, 0, code, startTime, 0L, 0L, 0L, 0L, 0L);
                    // A 304 also releases the callback, because no response is handed to the
                    // session.
                    if (callback != null) {
                        callback.reset();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                AdConfigLoader.this.getSession().loadWithCode(8004);
                exception.printStackTrace();
                sendStats(false, 0, 0, startTime, 0L, 0L, 0L, 0L, 0L);
                if (callback != null) {
                    callback.reset();
                }
            }
        });
    }

    /**
     * Collects the five timing values, both stored tokens, the ad type, outcome and codes into one
     * event and sends it through the tracker chosen by isRemote.
     */
    private final void sendStats(boolean success, int resultCode, int httpCode, long startTime, long timeC,
            long timeD, long timeA, long timeB, long timeE) {
        Map<String, Object> stats = new HashMap<>();
        stats.put(StringDecryptor.decrypt(""), timeC);
        stats.put(StringDecryptor.decrypt(""), timeD);
        stats.put(StringDecryptor.decrypt(""), timeA);
        stats.put(StringDecryptor.decrypt(""), timeB);
        stats.put(StringDecryptor.decrypt(""), timeE);

        String tokenA = null;
        AdPreferenceStore store = AppState.preferenceStore;
        if (store != null) {
            tokenA = store.getTokenA();
        }
        // Each token is added only when the store exists and returns a non-null value.
        if (tokenA != null) {
            stats.put(StringDecryptor.decrypt(""), tokenA);
        }

        String tokenB = null;
        store = AppState.preferenceStore;
        if (store != null) {
            tokenB = store.getTokenB();
        }
        if (tokenB != null) {
            stats.put(StringDecryptor.decrypt(""), tokenB);
        }

        Integer adType = this.session.getConfig().getAdType();
        stats.put(StringDecryptor.decrypt(""), adType);
        stats.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        stats.put(StringDecryptor.decrypt(""), success);
        stats.put(StringDecryptor.decrypt(""), httpCode);
        stats.put(StringDecryptor.decrypt(""), resultCode);
        // Time from request start to this call, e.g. start 1000 ms and now 1350 ms gives 350.
        Long elapsed = System.currentTimeMillis() - startTime;
        stats.put(StringDecryptor.decrypt(""), elapsed);

        // No event is sent when AppState has no tracker.
        if (this.session.getConfig().isRemote()) {
            AdStatsTracker eventTracker = AppState.eventTracker;
            if (eventTracker != null) {
                eventTracker.trackEventWithFlag(StringDecryptor.decrypt(""), stats);
            }
        } else {
            AdStatsTracker eventTracker = AppState.eventTracker;
            if (eventTracker != null) {
                eventTracker.trackEvent(StringDecryptor.decrypt(""), stats);
            }
        }
    }

    /**
     * Returns the integer field of the stored response for the given key, or 0 when there is no
     * store, no saved response, unparseable JSON, or no such field, since getInt throws
     * JSONException then.
     */
    public final int readIntSetting(int setting) {
        AdPreferenceStore store = this.getConfigStore();
        String savedResponse;
        if (store == null) {
            savedResponse = null;
        } else {
            savedResponse = store.getResponse(setting);
        }

        if (!TextUtils.isEmpty(savedResponse)) {
            try {
                return new JSONObject(savedResponse).getInt(StringDecryptor.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Never throws; any exception during parsing or applying results is logged and ignored.
     */
    private final void parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            JSONArray results;
            // When the flag is set, the array comes from the encoded field passed through
            // CipherHelper.encrypt; an empty encoded field leaves results null.
            if (json.optBoolean(StringDecryptor.decrypt(""), false)) {
                String encoded = json.optString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(encoded)) {
                    String decoded = CipherHelper.encrypt(encoded);
                    results = new JSONObject(decoded).optJSONArray(StringDecryptor.decrypt(""));
                } else {
                    results = null;
                }
            } else {
                results = json.optJSONArray(StringDecryptor.decrypt(""));
            }

            ArrayList<Integer> enabledIds = new ArrayList<>();
            ArrayList<Integer> disabledIds = new ArrayList<>();
            // Fills the two lists with ids whose state changed; a null results array is passed
            // through as is.
            RemoteSync.instance.applyResults(results, null, enabledIds, disabledIds);
            // Listeners are notified on the main thread, and only when there is at least one
            // change and a context exists.
            if ((enabledIds.size() > 0 || disabledIds.size() > 0) && AppState.context != null) {
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(() -> notifyIdChanges(enabledIds, disabledIds));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabled ids are delivered before disabled ones, each in list order, to the shared AppState
     * instance.
     */
    private static final void notifyIdChanges(ArrayList<Integer> enabledIds, ArrayList<Integer> disabledIds) {
        for (Integer id : enabledIds) {
            AppState.companion.getInstance().onEnabledId(id);
        }

        for (Integer id : disabledIds) {
            AppState.companion.getInstance().onDisabledId(id);
        }
    }

    public static final class Companion {
        private Companion() {}
    }

    /**
     * Raw AsyncTask: parameters are built in doInBackground on a worker thread and the request is
     * started from onPostExecute on the main thread.
     */
    final class ConfigFetchTask extends AsyncTask {
        private String key;
        private Controllable callback;

        public ConfigFetchTask(String key, Controllable callback) {
            super();
            this.key = key;
            this.callback = callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return buildParams(params);
        }

        @Override
        public void onPostExecute(Object result) {
            deliverResult((HashMap<String, Object>) result);
        }

        /**
         * Appends device info only for the cachedKey path, matching the branch deliverResult
         * takes.
         */
        protected HashMap<String, Object> buildParams(Object... params) {
            HashMap<String, Object> requestParams = buildRequestParams();
            return TextUtils.equals(cachedKey, this.key) ? appendDeviceInfo(requestParams) : requestParams;
        }

        /**
         * Must use the same key test as buildParams, so the extended parameters reach the callback
         * endpoint.
         */
        protected void deliverResult(HashMap<String, Object> requestParams) {
            if (TextUtils.equals(cachedKey, this.key)) {
                requestConfigWithCallback(requestParams, this.callback);
            } else {
                requestConfig(requestParams);
            }
        }
    }
}
