// Stand-in for the Ads Consent SDK (com.google.ads.consent, not served by the registry): the consent server cannot be reached,
// so the status stays UNKNOWN.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN
}
