/*
 * Receives the result of the consent update started in AdConsentManager.checkConsent. On success
 * it stores under the CONSENT key whether the request location is in the EEA or unknown. On
 * failure it clears the in-flight flag so that a later ad load can request again.
 */
package app.discover.adapter;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentListener implements ConsentInfoUpdateListener {
    ConsentListener() {
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkNotNullParameter(consentStatus, StringDecryptor.decrypt(""));
        ReportingRegistry.INSTANCE.storeValue(AdType.CONSENT, Boolean.valueOf(ConsentInformation.getInstance(ArmadaConfigApiHolder.INSTANCE.getContext()).isRequestLocationInEeaOrUnknown()));
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        Intrinsics.checkNotNullParameter(errorDescription, StringDecryptor.decrypt(""));
        AdConsentManager.setRequestInFlight(false);
    }
}
