// Stand-in for the Ads Consent SDK (com.google.ads.consent, not served by the registry): the consent server cannot be reached,
// so every update fails.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
