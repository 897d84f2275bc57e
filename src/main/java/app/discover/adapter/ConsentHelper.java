package app.discover.adapter;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.teltavik.fiction.read.story.book.R;

/**
 * What the consent pages ask of the app (AppContextHolder.getConsentAssist, through AnalyticsBridge):
 * the signed-in user's id, the privacy policy's and the terms' links, and the user's consent, which
 * goes to the ad SDK as the launch's consent page hands it on.
 */
public final class ConsentHelper {

    public void setConsentGiven(boolean given) {
        AppLovinPrivacySettings.setHasUserConsent(given, AppContextHolder.getApplication());
    }

    public String getUserIdOrNull() {
        return AppContextHolder.getUserId();
    }

    /** The privacy policy's link (ConsentManager.getRegionUrl). */
    public LocationInfo getLocationInfo() {
        return new Link(AppContextHolder.getApplication().getString(R.string.user_privacy_policy));
    }

    /** The terms' link (ConsentManager.getDefaultRegionUrl). */
    public LocationInfo getDeviceLocation() {
        return new Link(AppContextHolder.getApplication().getString(R.string.user_privacy_policy_licence));
    }

    /** One link, the same for every consent region. */
    private static final class Link implements LocationInfo {
        private final String url;

        Link(String url) {
            this.url = url;
        }

        @Override
        public String getCity() {
            return url;
        }

        @Override
        public String getCountry() {
            return url;
        }

        @Override
        public String getRegion() {
            return url;
        }
    }
}
