/*
 * Enumerates consent-related settings. Each one supplies a key string and a default value, and
 * some defaults depend on whether the current consent region supports GDPR.
 */
package app.discover.adapter;

public enum ConsentSetting implements SettingKey {
    /**
     * Every getKey returns toString(), which for an enum that doesn't override it is the
     * constant's name, so renaming a constant changes its key.
     */
    ACCEPT_USER_PRIVACY_POLICY {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            // Privacy-policy acceptance defaults to false whatever the region.
            return false;
        }
    },
    USER_CURRENT_COUNTRY_REGIONS {

        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            return "";
        }
    },
    ENABLE_PRIVACY_DP_COLLECT {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            // The default inverts the region flag: supportGDPR() true gives false, so collection
            // starts off in GDPR regions and on elsewhere.
            return !consentRegionSupportGDPR;
        }
    },
    ENABLE_SUBSCRIBE_ADVERTISEMENT {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            // Same inverted default as ENABLE_PRIVACY_DP_COLLECT.
            return !consentRegionSupportGDPR;
        }
    },
    COUNTRY_REGIONS_US_LOCALE_COUNTRY {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            // All three COUNTRY_REGIONS_* keys default to the empty string, as
            // USER_CURRENT_COUNTRY_REGIONS does.
            return "";
        }
    },
    COUNTRY_REGIONS_EEA_LOCALE_COUNTRY {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            return "";
        }
    },
    COUNTRY_REGIONS_OTHER_LOCALE_COUNTRY {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public Object getDefaultValue(boolean consentRegionSupportGDPR) {
            return "";
        }
    }
}
