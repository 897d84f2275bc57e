/*
 * Turns consent-page actions into ConsentManager events that carry this tracker's placement and a
 * per-action extra; some actions also open a page or change consent. reportFinish grants all
 * consents before reporting, and reportIfNotSent reports only while consent has not been given.
 * Each method looks the manager up again from the stored context.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reports the consent (GDPR) page's events under its placement; a click on the terms or the
 * policy also opens that page.
 */
public final class ConsentPageTracker {
    private final Context context;
    private final String placement;

    public ConsentPageTracker(Context context, String placement) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        this.context = context;
        this.placement = placement;
    }

    /**
     * Builds a fresh two-entry map on every call, so no two events share state; the action name is
     * a fixed prefix plus eventName.
     */
    private final void reportEvent(String eventName, String extra) {
        String category = StringDecryptor.decrypt("");
        String action = Intrinsics.stringPlus(StringDecryptor.decrypt(""), eventName);
        Map<String, Object> extras = new HashMap();
        extras.put(StringDecryptor.decrypt(""), placement);
        extras.put(StringDecryptor.decrypt(""), extra);
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.trackEvent(category, action, extras);
    }

    public final void reportShow() {
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public final void reportClick() {
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.openTermsPage();
    }

    public final void reportClose() {
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.openPrivacyPolicy();
    }

    /**
     * Consents are enabled before the event is sent, so the event follows the state change.
     */
    public final void reportFinish() {
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.enableAllConsent();
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Reads the consent state at call time, so once consent has been given this sends nothing.
     */
    public final void reportIfNotSent() {
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        if (!consentManager.isConsentGiven()) {
            reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
