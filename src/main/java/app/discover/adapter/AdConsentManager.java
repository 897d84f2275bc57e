/*
 * Singleton that, before each ad load, may start one consent-information update for a vendor id
 * cut out of the publisher id, and that adds network extras to an ad request according to the
 * stored consent state. checkConsent sets a shared in-flight flag that stops further updates until
 * ConsentListener clears it on a failed update. applyConsentExtras reads the consent state held by
 * ArmadaConfigApiHolder and records a CONSENT flag in ReportingRegistry. Malformed ids are
 * reported to the stats listener instead of being requested.
 */
package app.discover.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdConsentManager {
    public static final AdConsentManager instance = new AdConsentManager();
    /**
     * Shared by all callers; while true, every checkConsent returns early until
     * setRequestInFlight(false) resets it.
     */
    private static boolean requestInFlight;

    private AdConsentManager() {
    }

    public final void checkConsent(String publisherId) {
        Intrinsics.checkNotNullParameter(publisherId, StringDecryptor.decrypt(""));
        // Below API 19 the method does nothing at all, not even error reporting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (requestInFlight) {
            return;
        }
        if (TextUtils.isEmpty(publisherId)) {
            return;
        }
        // Both markers are searched from index 0 of publisherId; the vendor id is the text from
        // start inclusive to end exclusive.
        int start = StringsKt.indexOf((CharSequence) publisherId, StringDecryptor.decrypt(""), 0, false);
        int end = StringsKt.indexOf((CharSequence) publisherId, StringDecryptor.decrypt(""), 0, false);
        // A missing marker, or an end marker found at or before the start, is reported instead of
        // requested; for example, start 5 and end 3 go to reportError.
        if (start < 0 || end < 0) {
            reportError(publisherId);
        } else if (start >= end) {
            reportError(publisherId);
        } else {
            String vendorId = publisherId.substring(start, end);
            Intrinsics.checkNotNullExpressionValue(vendorId, StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(vendorId)) {
                reportError(publisherId);
                return;
            }
            // Set before the asynchronous request, so a second ad load that arrives before the
            // callback does not start a duplicate update.
            requestInFlight = true;
            ArmadaConfigApiHolder tracker = ArmadaConfigApiHolder.INSTANCE;
            ConsentInformation consentInformation = ConsentInformation.getInstance(tracker.getContext());
            String[] vendorIds = {vendorId};
            consentInformation.requestConsentInfoUpdate(vendorIds, new ConsentListener());
        }
    }

    /**
     * Only statuses 0 and 1 add an extras bundle and store the flag, false for 0 and true for 1; a
     * null state or any other status leaves the request untouched.
     */
    public final void applyConsentExtras(AdRequest.Builder request) {
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
        ConsentState consent = ArmadaConfigApiHolder.INSTANCE.getConsentState();
        if (consent != null && consent.getStatus() == 0) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.addNetworkExtrasBundle(AdMobAdapter.class, extraBundle);
            ReportingRegistry.INSTANCE.storeFlag(AdType.CONSENT, false);
        } else if (consent != null && consent.getStatus() == 1) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.addNetworkExtrasBundle(AdMobAdapter.class, extraBundle);
            ReportingRegistry.INSTANCE.storeFlag(AdType.CONSENT, true);
        }
    }

    /**
     * Sends one event whose two-entry map carries the offending publisher id; nothing is sent when
     * no stats listener is registered.
     */
    private final void reportError(String publisherId) {
        Map params = new HashMap();
        params.put(StringDecryptor.decrypt(""), publisherId);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdStatsTracker listener = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
        if (listener != null) {
            listener.trackEvent(StringDecryptor.decrypt(""), params);
        }
    }

    /**
     * ConsentListener calls this with false after a failed update, so the next checkConsent can
     * try again.
     */
    public static final void setRequestInFlight(boolean z) {
        requestInFlight = z;
    }
}
