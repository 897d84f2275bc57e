/*
 * Process-wide consent state for GDPR handling: flags are kept in ConsentStorage, and changes are
 * mirrored to an optional ConsentAssist attached through Companion.init. The country code, whether
 * stored, detected or "OTHER", picks a RegionSetting that decides GDPR support and builds the
 * policy and terms URLs from the assistant's location info. The openPrivacyPolicy and
 * openTermsPage methods launch those URLs in a VIEW activity. Until init attaches an assistant,
 * getUserId and both URL getters return null, trackEvent does nothing, and setters only update
 * storage.
 */
package app.discover.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentManager {

    /**
     * Holds the one shared manager; Companion.getInstance fills it on first use.
     */
    private static ConsentManager instance;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = ConsentManager.class.getSimpleName();
    private final Context context;
    /**
     * Created in the constructor, so the lazy path in getStorage only runs if the field is later
     * cleared.
     */
    private ConsentStorage storage;
    /**
     * Stays null until Companion.init, and each use is guarded by a null check.
     */
    private ConsentAssist assistant;

    private void setAssistant(ConsentAssist consentUtil) {
        this.assistant = consentUtil;
    }

    private ConsentStorage getStorage() {
        if (this.storage == null) {
            this.storage = new ConsentStorage(this.context);
        }

        ConsentStorage currentStorage = this.storage;
        if (currentStorage == null) {
            Intrinsics.throwNpe();
        }

        return currentStorage;
    }

    public final boolean isConsentGiven() {
        return this.getStorage().isConsentGiven();
    }

    public final void setConsentGiven(boolean noConsent) {
        this.getStorage().setConsentGiven(noConsent);
    }

    // Stored country code first, then the detected one, else "OTHER".
    public final String getCountryCode() {
        // Stored value wins; with nothing stored and "DE" detected the result is "DE", and with
        // both empty it is "OTHER".
        String code = this.getStorage().getCountryCode();
        return !TextUtils.isEmpty(code) ? code : (!TextUtils.isEmpty(code = CountryCodeResolver.Companion.detectCountryCode(this.context)) ? code : "OTHER");
    }

    public final boolean isConsentNeeded() {
        // An unknown country gives no RegionSetting, so the storage check runs with GDPR support
        // set to false.
        boolean gdprAbroad = this.isGdprSupported();
        return this.getStorage().isConsentNeeded(gdprAbroad);
    }

    /**
     * The assistant is told first, if one is attached, and then the flag is stored, so the stored
     * value holds even without an assistant.
     */
    public final void setSubjectToGdpr(boolean inArea) {
        if (assistant != null) {
            if (assistant == null) {
                Intrinsics.throwNpe();
            }

            assistant.setGdprApplicable(inArea);
        }

        this.getStorage().setSubjectToGdpr(inArea);
    }

    public final boolean isConsentOptOut() {
        boolean gdprAbroad = this.isGdprSupported();
        return this.getStorage().isConsentOptOut(gdprAbroad);
    }

    public final void setConsentOptOut(boolean isOptOut) {
        if (assistant != null) {
            if (assistant == null) {
                Intrinsics.throwNpe();
            }

            // The opt-out flag is passed as the assistant's consent-given value, so the assistant
            // and storage receive the same boolean.
            assistant.setConsentGiven(isOptOut);
        }

        this.getStorage().setConsentOptOut(isOptOut);
    }

    public final String getUserId() {
        String userId = null;
        if (assistant != null) {
            ConsentAssist currentAssistant = this.assistant;
            if (currentAssistant == null) {
                Intrinsics.throwNpe();
            }

            userId = currentAssistant.getUserId();
        }

        return userId;
    }

    /**
     * Uses the assistant's region info, while getDefaultRegionUrl below uses its device info; both
     * return null without an assistant or a matching RegionSetting.
     */
    public final String getRegionUrl() {
        String code = getCountryCode();
        RegionSetting setting = RegionSetting.Companion.fromCountryCode(code);
        if (setting != null && assistant != null) {
            ConsentAssist currentAssistant = assistant;
            if (currentAssistant == null) {
                Intrinsics.throwNpe();
            }

            return setting.getRegionURL(currentAssistant.getRegionInfo());
        }

        return null;
    }

    public final String getDefaultRegionUrl() {
        String countryCode = this.getCountryCode();
        RegionSetting regionSetting = RegionSetting.Companion.fromCountryCode(countryCode);
        if (regionSetting != null && assistant != null) {
            ConsentAssist currentAssistant = assistant;
            if (currentAssistant == null) {
                Intrinsics.throwNpe();
            }

            return regionSetting.getRegionURL(currentAssistant.getDeviceInfo());
        }

        return null;
    }

    public final boolean isGdprSupported() {
        String code = this.getCountryCode();
        RegionSetting setting = RegionSetting.Companion.fromCountryCode(code);
        // Country codes that RegionSetting doesn't recognise, including "OTHER" if it has no
        // entry, count as not supporting GDPR.
        return setting != null ? setting.supportGDPR() : false;
    }

    /**
     * Sets all three flags to true in the order storage consent, then GDPR applicability, then
     * opt-out; the last two are also forwarded to an attached assistant.
     */
    public final void enableAllConsent() {
        setConsentGiven(true);
        setSubjectToGdpr(true);
        setConsentOptOut(true);
    }

    public final void trackEvent(String type, String path, String value) {
        // Null arguments fail here, before the assistant is checked, even when no assistant is
        // attached.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(value, "value");
        if (assistant != null) {
            if (assistant == null) {
                Intrinsics.throwNpe();
            }

            assistant.trackEvent(type, path, value);
        }
    }

    public final void trackEvent(String type, String path, Map<String, ? extends Object> values) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(values, "values");
        if (assistant != null) {
            if (assistant == null) {
                Intrinsics.throwNpe();
            }

            assistant.trackEvent(type, path, values);
        }
    }

    public final void openPrivacyPolicy() {
        String url = getRegionUrl();
        // A null or empty URL, which occurs when there is no assistant or RegionSetting, makes
        // this a silent no-op.
        if (!TextUtils.isEmpty(url)) {
            Companion companion = Companion;
            Context appContext = this.context;
            if (url == null) {
                Intrinsics.throwNpe();
            }

            companion.openLink(appContext, url);
        }
    }

    public final void openTermsPage() {
        // Same as openPrivacyPolicy, but with the URL built from the assistant's device info.
        String url = getDefaultRegionUrl();
        if (!TextUtils.isEmpty(url)) {
            Companion companion = Companion;
            Context appContext = this.context;
            if (url == null) {
                Intrinsics.throwNpe();
            }

            companion.openLink(appContext, url);
        }
    }

    private ConsentManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity or
        // Service that first asked for it.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "appContext");
        this.context = applicationContext;
        this.storage = new ConsentStorage(this.context);
    }

    /**
     * The marker argument is ignored; this overload only forwards to the private constructor so
     * Companion can create instances.
     */
    public ConsentManager(Context context, DefaultConstructorMarker constructorMarker) {
        this(context);
    }

    public static final class Companion {
        /**
         * The context is only used on the first call; later calls return the existing manager
         * whatever context they pass.
         */
        public final ConsentManager getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ConsentManager manager = ConsentManager.getInstance();
            if (manager == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two managers.
                synchronized (this) {
                    manager = ConsentManager.getInstance();
                    if (manager == null) {
                        manager = new ConsentManager(context, null);
                        ConsentManager.setInstance(manager);
                    }
                }
            }

            return manager;
        }

        /**
         * Creates the manager if needed and replaces any earlier assistant with the one passed in;
         * a second init overrides the first.
         */
        public final void init(Context context, ConsentAssist assist) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(assist, "assist");
            ConsentManager.assignAssistant(ConsentManager.Companion.getInstance(context), assist);
        }

        public final void openLink(Context context, String link) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(link, "link");
            if (!TextUtils.isEmpty(link)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The flag is needed because the stored context is an application context, which
                // can only start an activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));

                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                } catch (ActivityNotFoundException e) {
                    // No activity can handle the URL, for example when no browser is installed;
                    // the error is printed and ignored.
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Logs the call, ignores a null intent, passes the intent to
         * BrandSafetyUtils.detectAdClick with a fixed package name, and then starts the activity.
         */
        public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
            context.startActivity(intent);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Returns null until the first Companion.getInstance call.
     */
    public final static ConsentManager getInstance() {
        return instance;
    }

    public static ConsentManager getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * No checks are made; passing null resets the singleton, so the next getInstance builds a new
     * manager without an assistant.
     */
    public static final void setInstance(ConsentManager target) {
        instance = target;
    }

    public static final void assignAssistant(ConsentManager instance, ConsentAssist assist) {
        instance.setAssistant(assist);
    }
}
