package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the privacy choices of ConsentManager under the keys of ConsentSetting. A choice never
 * made reads as the setting's default for the region.
 */
final class ConsentStorage {

    private static final String PREFS_NAME = "consent_settings";

    private final SharedPreferences prefs;

    ConsentStorage(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean read(ConsentSetting setting, boolean supportGdpr) {
        return prefs.getBoolean(setting.getKey(), (Boolean) setting.getDefaultValue(supportGdpr));
    }

    private void write(ConsentSetting setting, boolean value) {
        prefs.edit().putBoolean(setting.getKey(), value).apply();
    }

    boolean isConsentGiven() {
        return read(ConsentSetting.ACCEPT_USER_PRIVACY_POLICY, false);
    }

    void setConsentGiven(boolean given) {
        write(ConsentSetting.ACCEPT_USER_PRIVACY_POLICY, given);
    }

    String getCountryCode() {
        ConsentSetting setting = ConsentSetting.USER_CURRENT_COUNTRY_REGIONS;
        return prefs.getString(setting.getKey(), (String) setting.getDefaultValue(false));
    }

    /** Whether usage statistics may be sent. */
    boolean isConsentNeeded(boolean supportGdpr) {
        return read(ConsentSetting.ENABLE_PRIVACY_DP_COLLECT, supportGdpr);
    }

    void setSubjectToGdpr(boolean enabled) {
        write(ConsentSetting.ENABLE_PRIVACY_DP_COLLECT, enabled);
    }

    /** Whether ads may be personalised. */
    boolean isConsentOptOut(boolean supportGdpr) {
        return read(ConsentSetting.ENABLE_SUBSCRIBE_ADVERTISEMENT, supportGdpr);
    }

    void setConsentOptOut(boolean enabled) {
        write(ConsentSetting.ENABLE_SUBSCRIBE_ADVERTISEMENT, enabled);
    }
}
