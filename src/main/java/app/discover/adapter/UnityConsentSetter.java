/*
 * Passes the stored consent decision to the Unity Ads SDK as a MetaData entry and then records it
 * in ReportingRegistry.
 */
package app.discover.adapter;

import android.content.Context;

import com.unity3d.ads.metadata.MetaData;

import kotlin.jvm.internal.Intrinsics;

public final class UnityConsentSetter {
    public static final UnityConsentSetter INSTANCE;

    public final void applyConsent(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        MetaData metaData;
        boolean granted;
        try {
            ConsentState consentState = ArmadaConfigApiHolder.INSTANCE.getConsentState();
            // Status 0 maps to false and status 1 maps to true; any other status, a null state or
            // an exception while reading returns without touching the SDK.
            if (consentState != null && consentState.getStatus() == 0) {
                metaData = new MetaData(context);
                granted = false;
            }
            else if(consentState != null && consentState.getStatus() == 1) {
                metaData = new MetaData(context);
                granted = true;
            }
            else {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Each consent value has its own encrypted key.
        String key = granted ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        // Failures while setting or committing are swallowed and also skip storeFlag, so the
        // registry changes only after a successful commit.
        try {
            metaData.set(key, granted);
            metaData.commit();
            ReportingRegistry.INSTANCE.storeFlag(AdType.unity, Boolean.valueOf(granted));
        } catch (Exception e) {
        }
    }

    private UnityConsentSetter() {
    }

    static {
        // Eager singleton, created when the class loads; the private constructor blocks other
        // instances.
        UnityConsentSetter instance = new UnityConsentSetter();
        INSTANCE = instance;
    }
}
