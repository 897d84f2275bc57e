/*
 * Sends a consent-tracking event under a fixed category through the ConsentManager obtained for
 * the stored context, then opens a page: reportShowEnd opens the privacy policy and reportClick
 * the terms page.
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class AdStateReporter {
    private final Context context;

    public AdStateReporter(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    public final void reportShowEnd() {
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.openPrivacyPolicy();
    }

    public final void reportClick() {
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.openTermsPage();
    }

    /**
     * The label is a fixed prefix joined with action by stringPlus; the manager is looked up again
     * on every call rather than cached.
     */
    private final void reportEvent(String action, String extra) {
        String category = StringDecryptor.decrypt("");
        String label = Intrinsics.stringPlus(StringDecryptor.decrypt(""), action);
        ConsentManager consentManager = ConsentManager.Companion.getInstance(context);
        consentManager.trackEvent(category, label, extra);
    }
}
