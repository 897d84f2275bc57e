/*
 * Reads telephony and locale details from a Context. The network and SIM operator codes come from
 * the TelephonyManager system service, while the locale tag and country come from the current
 * resource configuration. The locale methods accept a null context and return an empty string for
 * it. The operator methods require a non-null context and throw NullPointerException when the
 * system service lookup returns null.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CarrierLocaleInfo {
    public static final CarrierLocaleInfo INSTANCE = new CarrierLocaleInfo();

    private CarrierLocaleInfo() {
    }

    /**
     * Returns the operator code of the registered network as TelephonyManager reports it; unlike
     * getSimOperator, this does no SIM-state check and catches nothing.
     */
    public final String getNetworkOperator(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        if (systemService != null) {
            String networkOperator = ((TelephonyManager) systemService).getNetworkOperator();
            Intrinsics.checkNotNullExpressionValue(networkOperator, StringDecoder.decode(""));
            return networkOperator;
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    public final String getLocaleTag(Context context) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        Locale locale = resources.getConfiguration().locale;
        // Language and country are joined with a hyphen and then lower-cased, so language "en"
        // with country "US" yields "en-us", and a locale with no country gives "en-".
        String tag = locale.getLanguage() + "-" + locale.getCountry();
        if (tag == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        String lowerCase = tag.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(""));
        return lowerCase;
    }

    public final String getCountry(Context context) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        // The country is returned as reported, not lower-cased, so the same locale yields "US"
        // here but "en-us" from getLocaleTag.
        String country = resources.getConfiguration().locale.getCountry();
        Intrinsics.checkNotNullExpressionValue(country, StringDecoder.decode(""));
        return country;
    }

    public final String getSimOperator(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        if (systemService != null) {
            TelephonyManager telephonyManager = (TelephonyManager) systemService;
            try {
                // The SIM operator is read only when getSimState returns 5; any other state, or an
                // exception from the telephony calls, falls through to the empty string.
                if (telephonyManager.getSimState() == 5) {
                    String simOperator = telephonyManager.getSimOperator();
                    Intrinsics.checkNotNullExpressionValue(simOperator, StringDecoder.decode(""));
                    return simOperator;
                }
            } catch (Exception errorInfo) {
                // a missing or unreadable SIM yields an empty operator
            }
            return "";
        } else {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
