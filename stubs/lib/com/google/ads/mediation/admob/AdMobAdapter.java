// Stand-in for the Google Mobile Ads API (com.google.ads.mediation.admob; no served version has it): the class is
// only a key for a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
