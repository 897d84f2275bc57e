/*
 * Fetches a remote frequency-cap configuration at most once every three hours and turns it into
 * per-key PlatformFrequencyCap objects. fetchConfig runs guard checks on its inputs, the network
 * state and the AB id in AppState, then throttles against the last successful fetch time kept in
 * AdPreferenceStore. If all checks pass, it issues an asynchronous GET. On a valid response, the
 * callback parses the body with parseConfigMap, hands the result to the shared frequency capper,
 * saves the raw body and advances the timestamp. Whether the fetch succeeds or fails, the callback
 * reports a tracking event when a tracker is set.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告分析配置拉取器
 * 配置信息用于设置频繁控制器
 */
public final class AdConfigFetcher {

    /**
     * Single shared instance; the anonymous callback reaches isResponseOk and parseConfigMap
     * through it.
     */
    public static final AdConfigFetcher INSTANCE = new AdConfigFetcher();

    private AdConfigFetcher() { }

    public final void fetchConfig(Context context,
                                  AdPreferenceStore cache) {

        if (context == null || cache == null) {
            return;
        }

        // 网络条件不满足时不拉取
        if (!DeviceInfo.isWifiOrNotMobile(context)) {
            return;
        }

        // 统一配置
        if (AppState.abConfig == null
            || TextUtils.isEmpty(AppState.abConfig.getAbId())) {
            return;
        }

        // 最近一次获取成功的时间
        long lastFetchTime = cache.getLastFetchTime();
        // A stored time of 0 or less means no success yet, so the throttle is skipped. Otherwise,
        // at 2.5 hours after the last success (9,000,000 ms < 10,800,000 ms) the method returns,
        // while at exactly 3 hours it goes on to fetch.
        if (lastFetchTime > 0
            && System.currentTimeMillis() - lastFetchTime < TimeUnit.HOURS.toMillis(3)) {
            return;
        }

        String url$1 = ConfigEndpoint.PLC_CONF.getUrl();
        // With no URL, no request is sent and no tracking event is reported.
        if (url$1 != null) {
            AdConfigHttpClient.Companion.getLazyInstance().getAsync(
                    url$1,
                    new LinkedHashMap<String, Object>(),

                    new AsyncCallback<String>() {
                        @Override
                        public void onResult(int statusCode, String response) {

                            // A 200 reply whose body fails isResponseOk is neither applied nor
                            // saved, and the timestamp stays put, so the next call fetches again;
                            // the tracking event below is still sent.
                            if (statusCode == 200
                                && response != null
                                && INSTANCE.isResponseOk(response)) {

                                // 解析配置内容
                                Map<String, PlatformFrequencyCap> map$1 = INSTANCE.parseConfigMap(response);

                                // 将配置内的容设置到缓存频次控制中
                                if (AppState.frequencyCapper != null) {
                                    // When no capper is set, the config is still saved and the
                                    // timestamp still advances, so it will not be fetched again
                                    // for three hours.
                                    AppState.frequencyCapper.setCaps(map$1);
                                }

                                // 将配置存储
                                cache.saveConfig(response);

                                // 更新拉取配置成功时间
                                cache.setLastFetchTime(System.currentTimeMillis());

                            }

                            // 方案配置信息拉取埋点
                            Map<String, Object> map$1 = MapsKt.mapOf(
                                    TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
                                    TuplesKt.to(StringDecryptor.decrypt(""), statusCode),
                                    TuplesKt.to(StringDecryptor.decrypt(""), response == null ? "" : response)
                            );

                            // The static tracker is copied to a local so the null check and the
                            // call use the same reference.
                            AdStatsTracker tracker$1 = AppState.eventTracker;
                            if (tracker$1 != null) {
                                tracker$1.trackEvent(StringDecryptor.decrypt(""), map$1);
                            }
                        }

                        // The fetch time is not updated here, so any later call past the guards
                        // retries. A null exception message is reported as an empty string.
                        @Override
                        public void onError(Exception e) {
                            // 方案配置信息拉取异常
                            Map<String, Object> map$1 = MapsKt.mapOf(
                                    TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
                                    TuplesKt.to(StringDecryptor.decrypt(""), e.getMessage() == null ? "" : e.getMessage())
                            );

                            AdStatsTracker tracker$1 = AppState.eventTracker;
                            if (tracker$1 != null) {
                                tracker$1.trackEvent(StringDecryptor.decrypt(""), map$1);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Any parseable JSON without the status field counts as OK, because optInt defaults to 0;
     * malformed JSON returns false.
     */
    public final boolean isResponseOk(String response) {
        try {
            JSONObject json$1 = new JSONObject(response);
            int status$1 = json$1.optInt(StringDecryptor.decrypt(""), 0);
            // 接口正常返回 0
            return status$1 == 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a LinkedHashMap, so entries keep the key order of the JSON. On a JSONException, the
     * entries parsed before the failure are returned, and an empty map means nothing usable was
     * found.
     */
    public final Map<String, PlatformFrequencyCap> parseConfigMap(String response) {
        Map<String, PlatformFrequencyCap> resultMap$1 = new LinkedHashMap<>();
        try {
            JSONObject jsonRoot$1 = new JSONObject(response);

            // 内容解密
            JSONObject cfgJson$1 = null;

            // A non-empty string field is passed through CipherHelper and the result is parsed as
            // the config object. If that string is empty or missing, a plain object field is read
            // instead. A null result from CipherHelper leaves the map empty.
            String encrypted$1 = jsonRoot$1.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(encrypted$1)) {
                String decrypted$1 = CipherHelper.encrypt(encrypted$1);
                if (decrypted$1 != null) {
                    cfgJson$1 = new JSONObject(decrypted$1);
                }
            } else {
                cfgJson$1 = jsonRoot$1.optJSONObject(StringDecryptor.decrypt(""));
            }

            if (cfgJson$1 != null) {
                Iterator<String> iter$1 = cfgJson$1.keys();
                while (iter$1.hasNext()) {
                    String key$1 = iter$1.next();
                    // One reserved key is skipped rather than parsed as a platform entry.
                    if (StringDecryptor.decrypt("").equals(key$1)) {
                        continue;
                    }

                    // getJSONObject throws if a value is not an object, which ends the loop but
                    // keeps the entries already added.
                    JSONObject set$1 = cfgJson$1.getJSONObject(key$1);
                    resultMap$1.put(key$1, parseItem(set$1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap$1;
    }

    /**
     * Missing numeric fields become 0, including the last one, whose optInt call has no explicit
     * default.
     */
    private PlatformFrequencyCap parseItem(JSONObject set) {
        PlatformFrequencyCap item$1 = new PlatformFrequencyCap();
        item$1.setEndTime(set.optLong(StringDecryptor.decrypt(""), 0));
        item$1.setErrors(set.optInt(StringDecryptor.decrypt(""), 0));
        item$1.setStartTime(set.optLong(StringDecryptor.decrypt(""), 0));
        item$1.setHits(set.optInt(StringDecryptor.decrypt(""), 0));
        item$1.setMisses(set.optInt(StringDecryptor.decrypt("")));

        // Each array element is a string split on a separator into exactly two parts: an int index
        // and a long weight. With index 3 and weight 100, it yields an entry (3, 100). A string
        // with an extra separator splits into three parts and is skipped. A bad number is caught
        // for that element only, so the other elements are still added.
        JSONArray lifeArray$1 = set.optJSONArray(StringDecryptor.decrypt(""));
        if (lifeArray$1 != null) {
            for (int i = 0; i < lifeArray$1.length(); i++) {
                try {
                    String text$1 = lifeArray$1.getString(i);
                    List<String> items$1 = StringsKt.split(text$1,
                            new String[]{StringDecryptor.decrypt("")}, false, 0);
                    if (items$1.size() == 2) {
                        Integer day$1 = Integer.valueOf(items$1.get(0));
                        Long counter$1 = Long.valueOf(items$1.get(1));
                        PlatformFrequencyCap.Entry entry$1 = new PlatformFrequencyCap.Entry();
                        entry$1.setIndex(day$1);
                        entry$1.setWeight(counter$1);
                        item$1.getEntries().add(entry$1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return item$1;
    }
}
