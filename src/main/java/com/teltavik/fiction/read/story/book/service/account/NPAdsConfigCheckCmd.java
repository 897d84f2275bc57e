/*
 * Puts the ad configuration into FreeAdManager from a source chosen by the integer given to
 * executeCmd: a server request, AdsConfigStore, or a JSON copy in a key-value store. A server
 * reply with a non-empty user identifier is applied and then written to both the key-value copy
 * and AdsConfigStore. An empty identifier or a failed request falls back to AdsConfigStore, first
 * by user identifier and then its latest entry. A missing or unparsable key-value copy leads to a
 * server request. The app-upgrade check records the last version code in the same key-value store.
 */
package com.teltavik.fiction.read.story.book.service.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;

import app.discover.adapter.AdsConfigStore;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppPrefs;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.FreeAdManager;
import app.discover.adapter.JsonUtils;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.AppLogger;
import app.discover.adapter.NPAdsConfigRequest;
import app.discover.adapter.ReaderChapterManager;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class NPAdsConfigCheckCmd implements NPAccountCmd {
    /**
     * Names the key-value store that holds both the cached config JSON and the last version code.
     * The two fields below are keys inside it.
     */
    private final String mAdKvKey = "NP_ADS_CONFIG";
    private final String mAdDataKey = "NP_ADS_CONFIG_DATA";
    private final String mAdDataUpdateLastVersion = "ADS_UPDATE_LAST_VERSION";

    @Override
    public String name() {
        return "ads_config_check";
    }

    @Override
    public void executeCmd(Object arg) {
        AppLogger.log(
                "NP_CMD_SERVICE",
                "execute NPAdsConfigCheckCmd... is new rcoin user: " +
                        AppPrefs.Companion.getInstance().isNewRcoinsUser());
        // Only Integer arguments do anything, and null or any other type ends after the log line.
        // 3 always asks the server, 1 reads the key-value copy, and 2 acts only after an app
        // upgrade. Every other integer asks the server when a user id exists and reads
        // AdsConfigStore otherwise. For example, 0 with an empty user id reads AdsConfigStore.
        if (arg != null && arg instanceof Integer) {
            if (Intrinsics.areEqual(arg, 3)) {
                this.startRequestAdsConfig();
            } else if (Intrinsics.areEqual(arg, 1)) {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL",
                        "execute NPAdsConfigCheckCmd, read ads config from local cache");
                this.findAdsConfigFromKVCache();
            } else if (Intrinsics.areEqual(arg, 2)) {
                // isUpdateForceByAppUpgrade also stores the current version code, so only the
                // first call after an upgrade gets past this test, and later calls with 2 only
                // log.
                if (this.isUpdateForceByAppUpgrade()) {
                    AppLogger.log(
                            "NP_AD_FREQUENCY_CONTROL",
                            "execute NPAdsConfigCheckCmd, by app upgrade force update, read ads config from server");
                    if (TextUtils.isEmpty(AppContextHolder.INSTANCE.getUserId())) {
                        this.findAdsConfigFromCache();
                    } else {
                        this.startRequestAdsConfig();
                    }
                } else {
                    AppLogger.log(
                            "NP_AD_FREQUENCY_CONTROL",
                            "execute NPAdsConfigCheckCmd, not app upgrade, no need to check ads config");
                }
            } else {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL",
                        "execute NPAdsConfigCheckCmd, read ads config from server");
                if (TextUtils.isEmpty(AppContextHolder.INSTANCE.getUserId())) {
                    this.findAdsConfigFromCache();
                } else {
                    this.startRequestAdsConfig();
                }
            }
        }
    }

    private void startRequestAdsConfig() {
        // The lambdas are created before subscribe returns its Disposable, so the Disposable is
        // kept in this mutable holder and filled in afterwards. dispose skips null, which covers a
        // callback that fires before element is set.
        Ref.ObjectRef disposableRef = new Ref.ObjectRef();

        ApiTracker.INSTANCE.trackBegin("ads_config_query");
        long startTime = System.currentTimeMillis();

        NPAdsConfigRequest request = new NPAdsConfigRequest(CampaignStore.instance.getCampaignInfo(), null,
                        CampaignStore.instance.getMediaSource(), 2, null);
        AppLogger.log("NP_AD_FREQUENCY_CONTROL", "request ads config from server: " +
                "campaign:" + request.getCampaign() + ", media source:" + request.getMediaSource() + "}");

        disposableRef.element = BookApiRepository.INSTANCE.loadAdsConfig(request).subscribeOn(Schedulers.io()).subscribe((response) -> {
            ApiTracker.trackEnd$default(
                    ApiTracker.INSTANCE,
                    "ads_config_query",
                    "",
                    true,
                    System.currentTimeMillis() - startTime,
                    0,
                    "",
                    response.getRespTime(),
                    false,
                    0L,
                    256,
                    null);

            String userIdentifier = null;
            NPAdsConfig responseConfig = response == null ? null : response.getData();
            if (responseConfig != null) {
                // The receive time is stamped on the config before it is applied or saved, so
                // every stored copy carries it.
                responseConfig.setLastRequestTime(System.currentTimeMillis());
            }

            if (response != null) {
                NPAdsConfig data = response.getData();
                if (data != null) {
                    userIdentifier = data.getUserIdentifier();
                }
            }

            // A reply without a user identifier is handled like no config and falls back to
            // AdsConfigStore.
            if (!TextUtils.isEmpty(userIdentifier)) {
                if (response != null) {
                    NPAdsConfig config = response.getData();
                    if (config != null) {
                        // A count of zero or below leaves the reader's current setting unchanged.
                        if (config.getReaderNativeAdWords() > 0) {
                            ReaderChapterManager.Companion.getInstance()
                                    .setReaderNativeAdWords(config.getReaderNativeAdWords());
                        }

                        // Order: the config is applied in memory, then written as key-value JSON,
                        // then saved to AdsConfigStore. The success line is logged only when save
                        // returns true.
                        FreeAdManager.Companion.getInstance().setAdsConfig(config);
                        this.saveCurrentAdsCacheToKV(config);
                        AppLogger.log(
                                "NP_AD_FREQUENCY_CONTROL",
                                Intrinsics.stringPlus("new ads config from server: ",
                                        new Gson().toJson(config)));
                        if (AdsConfigStore.save(config)) {
                            AppLogger.log("NP_AD_FREQUENCY_CONTROL","save ads config to local success");
                        }
                    }
                }
            } else {
                this.findAdsConfigFromCache();
            }

            this.dispose((Disposable) disposableRef.element);
        }, (e) -> {
            ApiTracker tracker = ApiTracker.INSTANCE;
            long duration = System.currentTimeMillis() - startTime;
            ApiTracker codeTracker = ApiTracker.INSTANCE;
            // The error code, the message ("" when absent) and the elapsed time go to ApiTracker,
            // and the config then comes from AdsConfigStore.
            int errorCode = codeTracker.getErrorCode3(e);
            String message = e.getMessage();
            ApiTracker.trackEnd$default(
                    tracker,
                    "ads_config_query",
                    "",
                    false,
                    duration,
                    errorCode,
                    message == null ? "" : message,
                    ApiTracker.INSTANCE.getResponseTime(e),
                    false,
                    0L,
                    256,
                    null);
            this.findAdsConfigFromCache();
            this.dispose((Disposable) disposableRef.element);
        });
    }

    private void findAdsConfigFromCache() {
        // Looks up by the user identifier of the config FreeAdManager holds now, passing an empty
        // string when that identifier is null.
        String userId = FreeAdManager.Companion.getInstance().getAdsConfig().getUserIdentifier();
        NPAdsConfig config = AdsConfigStore.findByUserId(userId == null ? "" : userId);
        if (config != null) {
            FreeAdManager.Companion.getInstance().setAdsConfig(config);
            this.saveCurrentAdsCacheToKV(config);
            AppLogger.log("NP_AD_FREQUENCY_CONTROL",
                    "new ads config from local: " + new Gson().toJson(config));
        }

        // Falls back to the most recent stored config. If that is also absent, FreeAdManager keeps
        // whatever config it already had.
        if (config == null) {
            NPAdsConfig latestConfig = AdsConfigStore.findLatest();
            if (latestConfig != null) {
                FreeAdManager.Companion.getInstance().setAdsConfig(latestConfig);
                this.saveCurrentAdsCacheToKV(latestConfig);
                AppLogger.log("NP_AD_FREQUENCY_CONTROL",
                        "new ads config from local: " + new Gson().toJson(latestConfig));
            }

            if (latestConfig == null) {
                AppLogger.log(
                        "NP_AD_FREQUENCY_CONTROL",
                        "no new ads config from local, use the default config}");
            }
        }
    }

    private void saveCurrentAdsCacheToKV(NPAdsConfig config) {
        // Null configs are skipped, and the whole config is stored as one JSON string. Any
        // exception is printed and swallowed, so a failed write never reaches the caller.
        if (config != null) {
            try {
                KeyValueStore helper = KeyValueStore.Companion.get(this.mAdKvKey);
                String key = this.mAdDataKey;
                Gson gson = new Gson();
                String jsonStr = gson.toJson(config);
                helper.put(key, jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void findAdsConfigFromKVCache() {
        KeyValueStore helper = KeyValueStore.Companion.get(this.mAdKvKey);
        String key = this.mAdDataKey;
        String defaultValue = "";
        // A missing key yields the empty default, which takes the else branch and starts a server
        // request.
        String jsonStr = helper.getString(key, defaultValue);
        if (!TextUtils.isEmpty(jsonStr)) {
            NPAdsConfig config = JsonUtils.INSTANCE.fromJson(jsonStr == null ? defaultValue : jsonStr,
                    NPAdsConfig.class);
            if (config != null) {
                FreeAdManager.Companion.getInstance().setAdsConfig(config);

                // A cached copy without an SKU list is still applied at once, and a server request
                // is also started.
                if (config.getAdsFreeSkuList() == null) {
                    startRequestAdsConfig();
                }
                AppLogger.log(
                        "NP_AD_FREQUENCY_CONTROL",
                        "new ads config from local: " + new Gson().toJson(config));
            }

            // When fromJson yields null, nothing is applied and a server request is started.
            if (config == null) {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL", "no new ads config from local, use the default config");
                this.startRequestAdsConfig();
            }
        } else {
            AppLogger.log("NP_AD_FREQUENCY_CONTROL", "no new ads config from local, use the default config}");
            this.startRequestAdsConfig();
        }
    }

    private void dispose(Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * When the running version code is above the stored one, it is recorded before true is
     * returned. Example: stored 41 and current 42 writes 42 and returns true, and the next call
     * sees 42 < 42 and returns false. With nothing stored, the default -1 lets any non-negative
     * version code count as an upgrade.
     */
    private boolean isUpdateForceByAppUpgrade() {
        int currentVersionCode = DeviceUtils.INSTANCE.getVersionCode(AppContextHolder.INSTANCE.getContext());
        boolean isUpgrade = false;
        if (this.getUpdateLastAppVersion() < currentVersionCode) {
            this.setUpdateByForceWithAppUpgrade(currentVersionCode);
            isUpgrade = true;
        }

        return isUpgrade;
    }

    private void setUpdateByForceWithAppUpgrade(int versionCode) {
        KeyValueStore helper = KeyValueStore.Companion.get(this.mAdKvKey);
        String key = this.mAdDataUpdateLastVersion;
        helper.put(key, versionCode);
    }

    private int getUpdateLastAppVersion() {
        KeyValueStore helper = KeyValueStore.Companion.get(this.mAdKvKey);
        String key = this.mAdDataUpdateLastVersion;
        int defVal = -1;
        return helper.getInt(key, defVal);
    }
}
