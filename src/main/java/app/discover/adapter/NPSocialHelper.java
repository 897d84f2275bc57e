/*
 * Keeps the social section's title and its list of NPSocialConfig entries in one lazily created
 * instance. The title and the JSON form of the configs are persisted in the "social" key-value
 * store, and the list is also cached in memory. Saving writes both copies and posts
 * REFRESH_ME_SOCIAL; reading prefers the in-memory list and falls back to parsing the stored JSON.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPSocialConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPSocialHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * Built on the first getInstance call through NPSocialHelperFactory; LazyKt.lazy uses
     * synchronized initialization by default, so concurrent first calls share one instance.
     */
    private static final Lazy<NPSocialHelper> instanceLazy = LazyKt.lazy((Function0) NPSocialHelperFactory.INSTANCE);
    /**
     * Starts empty, so reads go to storage until configs are saved or loaded.
     */
    private List<NPSocialConfig> mSocialConfigs;

    private NPSocialHelper() {
        this.mSocialConfigs = new ArrayList();
    }

    public NPSocialHelper(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NPSocialHelper getInstance() {
            return NPSocialHelper.instanceLazy.getValue();
        }
    }

    public final void setSocialTitle(String value) {
        KeyValueStore.Companion.get("social").put("social_title", value);
    }

    public final String getSocialTitle() {
        KeyValueStore keyValueStore = KeyValueStore.Companion.get("social");
        AppContextHolder companion = AppContextHolder.instance;
        // Falls back to the R.string.setting_communty text when no title is stored or the stored
        // value is null.
        String string = keyValueStore.getString("social_title", companion.getContext().getString(R.string.setting_communty));
        return string == null ? companion.getContext().getString(R.string.setting_communty) : string;
    }

    public final void saveSocialConfigs(List<NPSocialConfig> configs) {
        // Null or empty input is ignored, leaving the cached list and the stored JSON unchanged.
        if (configs != null) {
            if (!configs.isEmpty()) {
                // The caller's list is kept by reference, so later changes to it show up in
                // getSocialConfigs.
                this.mSocialConfigs = configs;
                String configJson = new Gson().toJson(configs);
                // Persisting and the refresh event happen only when serialization produced
                // non-empty JSON.
                if (!TextUtils.isEmpty(configJson)) {
                    AppLogger.log("NPSocialHelper", "save configJson:" + configJson);
                    KeyValueStore.Companion.get("social").put("social_config", configJson);
                    EventBus.instance.post(AppEvent.REFRESH_ME_SOCIAL);
                }
            }
        }
    }

    public final List<NPSocialConfig> getSocialConfigs() {
        List<NPSocialConfig> list = this.mSocialConfigs;
        // Equivalent to list != null && !list.isEmpty(); an empty cached list is treated as no
        // cache.
        if (list != null && (list == null || !list.isEmpty())) {
            AppLogger.log("NPSocialHelper", "get mSocialConfigs:" + this.mSocialConfigs);
            return this.mSocialConfigs;
        }
        // Nothing cached in memory: fall back to the persisted JSON
        String configJson = KeyValueStore.Companion.get("social").getString("social_config", "");
        AppLogger.log("NPSocialHelper", "get configJson:" + configJson);
        // An empty stored string returns null. A successful parse replaces the cache; on a parse
        // failure null is returned and the previous cache stays as it was.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                this.mSocialConfigs = (List) new Gson().fromJson(configJson, new SocialConfigListType().getType());
            } catch (Exception e) {
                AppLogger.log("NPSocialHelper", "fromJson error:" + e);
                return null;
            }
            return this.mSocialConfigs;
        }
        return null;
    }
}
