/*
 * ConsentManager forwards GDPR flags, consent changes, user id lookups and events here, and its
 * two LocationInfo getters feed the privacy and terms URLs.
 */
package app.discover.adapter;

import java.util.Map;

public interface ConsentAssist {
    LocationInfo getDeviceInfo();

    LocationInfo getRegionInfo();

    String getUserId();

    void setConsentGiven(boolean given);

    void setGdprApplicable(boolean applicable);

    void trackEvent(String type, String path, String value);

    void trackEvent(String type, String path, Map<String, ? extends Object> values);
}
