package app.discover.adapter;

import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Typed accessors over KeyValueStore. String getters never return null: a missing key gives "".
 */
public final class AppPrefs {
    public static final Companion Companion = new Companion();
    private static final Lazy<AppPrefs> lazyInstance;
    /**
     * Cached once when the shared instance is built; only setDeepLinkByJoy keeps it in step with
     * the store.
     */
    private boolean deepLinkByJoy = KeyValueStore.Companion.getDefault().getBoolean("DEEPLINK_BY_JOY", false);

    public static final Lazy getLazy() {
        return lazyInstance;
    }

    /** The shared instance, for Kotlin callers (they cannot reach Companion.getInstance()). */
    public static final AppPrefs getInstance() {
        return Companion.getInstance();
    }

    public final void setCampaignBookId(int value) {
        KeyValueStore.Companion.getDefault().put("CAMPAIGN_BOOK_ID", value);
    }

    public final int getCampaignBookId() {
        return KeyValueStore.Companion.getDefault().getInt("CAMPAIGN_BOOK_ID", 0);
    }

    public final void setAdGroup(String value) {
        KeyValueStore.Companion.getDefault().put("AD_GROUP", value);
    }

    public final String getAdGroup() {
        String stored = KeyValueStore.Companion.getDefault().getString("AD_GROUP", "");
        return stored != null ? stored : "";
    }

    public final void setAdSet(String value) {
        KeyValueStore.Companion.getDefault().put("AD_SET", value);
    }

    public final String getAdSet() {
        String stored = KeyValueStore.Companion.getDefault().getString("AD_SET", "");
        return stored != null ? stored : "";
    }

    public final void setAdName(String value) {
        KeyValueStore.Companion.getDefault().put("AD_NAME", value);
    }

    public final String getAdName() {
        String stored = KeyValueStore.Companion.getDefault().getString("AD_NAME", "");
        return stored != null ? stored : "";
    }

    public final void setLocalReadWords(long value) {
        // The current user id is appended with no separator, so each user keeps a separate count
        // and switching users reads a different key.
        KeyValueStore.Companion.getDefault().put("LOCAL_READ_WORDS" + AppContextHolder.INSTANCE.getUserId(), value);
    }

    public final long getLocalReadWords() {
        return KeyValueStore.Companion.getDefault().getLong("LOCAL_READ_WORDS" + AppContextHolder.INSTANCE.getUserId(), 0L);
    }

    public final void setUserCommModeIsCpp(boolean value) {
        KeyValueStore.Companion.getDefault().put("USER_COMM_MODE_IS_CPP", value);
    }

    public final boolean isUserCommModeIsCpp() {
        return KeyValueStore.Companion.getDefault().getBoolean("USER_COMM_MODE_IS_CPP", false);
    }

    public final void setAttributionIdf(String value) {
        KeyValueStore.Companion.getDefault().put("ATTRIBUTION_IDF", value);
    }

    public final String getAttributionIdf() {
        String stored = KeyValueStore.Companion.getDefault().getString("ATTRIBUTION_IDF", "");
        return stored != null ? stored : "";
    }

    public final void setDeepLinkByJoy(boolean value) {
        KeyValueStore.Companion.getDefault().put("DEEPLINK_BY_JOY", value);
        this.deepLinkByJoy = value;
    }

    /**
     * Both flags must hold. isNewRcoinsUser defaults to true, so with that flag unset the CPP flag
     * alone decides.
     */
    public final boolean isEligibleUser() {
        return this.isUserCommModeIsCpp() && this.isNewRcoinsUser();
    }

    public final void setUserCommHideTeenSwitch(boolean value) {
        KeyValueStore.Companion.getDefault().put("USER_COMM_HIDE_TEEN_SWITCH", value);
    }

    public final boolean isUserCommHideTeenSwitch() {
        return KeyValueStore.Companion.getDefault().getBoolean("USER_COMM_HIDE_TEEN_SWITCH", false);
    }

    public final void setUserCommModeIsTeen(boolean value) {
        KeyValueStore.Companion.getDefault().put("USER_COMM_MODE_IS_TEEN", value);
    }

    public final boolean isUserCommModeIsTeen() {
        return KeyValueStore.Companion.getDefault().getBoolean("USER_COMM_MODE_IS_TEEN", false);
    }

    public final boolean isTeenUser() {
        return this.isUserCommModeIsTeen();
    }

    public final void setUnloginUserId(String value) {
        KeyValueStore.Companion.getDefault().put("UNLOGIN_USER_ID", value);
    }

    public final String getUnloginUserId() {
        String stored = KeyValueStore.Companion.getDefault().getString("UNLOGIN_USER_ID", "");
        return stored != null ? stored : "";
    }

    public final String getCampaignInfo() {
        String stored = KeyValueStore.Companion.getDefault().getString("CAMPAIGN_INFO", "");
        return stored != null ? stored : "";
    }

    /**
     * Read from the SERVER_OFFER_WALL_KEY store, not the default one.
     */
    public final String getServerUserId() {
        String stored = KeyValueStore.Companion.get("SERVER_OFFER_WALL_KEY")
                .getString("USER_ID", "");
        return stored != null ? stored : "";
    }

    public final String getMediaSource() {
        String stored = KeyValueStore.Companion.getDefault().getString("MEDIA_SOURCE", "");
        return stored != null ? stored : "";
    }

    /**
     * Read from the read_time_record_kv store; 0 when never written.
     */
    public final int getDeepReadLastReadNum() {
        return KeyValueStore.Companion.get("read_time_record_kv").getInt("deep_read_last_read_num", 0);
    }

    /**
     * Kept in the separate DIVER_TEST_KV store.
     */
    public final void setEnableMockPurchaseFail(boolean enable) {
        KeyValueStore.Companion.get("DIVER_TEST_KV").put("enable_mock_purchase_fail", enable);
    }

    public final boolean isEnableMockPurchaseFail() {
        return KeyValueStore.Companion.get("DIVER_TEST_KV")
                .getBoolean("enable_mock_purchase_fail", false);
    }

    // Falls back to the numeric CAMPAIGN_BOOK_INFO value when no campaign book id is stored.
    public final int getCampaignBookIdFromInfo() {
        int campaignBookId = getCampaignBookId();
        if (campaignBookId == 0) {
            String info = KeyValueStore.Companion.getDefault().getString("CAMPAIGN_BOOK_INFO", "");
            if (!TextUtils.isEmpty((CharSequence) info)) {
                try {
                    // A non-numeric value is ignored and the result stays 0. A non-zero stored id
                    // always wins over the info string.
                    campaignBookId = Integer.parseInt(info);
                } catch (Exception ignored) {
                }
            }
        }

        return campaignBookId;
    }

    public final void setNewRcoinsUserFlag(boolean isNewUser) {
        KeyValueStore.Companion.get("read_time_record_kv").put("new_rcoins_user_flag", isNewUser);
    }

    /**
     * A missing flag counts as a new user.
     */
    public final boolean isNewRcoinsUser() {
        return KeyValueStore.Companion.get("read_time_record_kv").getBoolean("new_rcoins_user_flag", true);
    }

    public final boolean isGoogleSearchSource() {
        // Both checks ignore case and both must match, e.g. media source "GOOGLE" with ad name
        // "site_Search".
        return StringsKt.contains((CharSequence) this.getMediaSource(), (CharSequence) "google", true) && StringsKt.contains((CharSequence) this.getAdName(), (CharSequence) "search", true);
    }

    public final boolean isJoyLitSource() {
        // Either a JoyLit media source or the cached deep-link flag is enough.
        return StringsKt.contains((CharSequence) this.getMediaSource(), (CharSequence) "JoyLit", true) || this.deepLinkByJoy;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns one shared instance; kotlin's lazy() without a mode synchronizes the first
         * creation.
         */
        public final AppPrefs getInstance() {
            return (AppPrefs) getLazy().getValue();
        }
    }

    static {
        // InstanceFactory supplies the single AppPrefs for this lazy holder.
        lazyInstance = LazyKt.lazy((Function0) InstanceFactory.INSTANCE);
    }
}
