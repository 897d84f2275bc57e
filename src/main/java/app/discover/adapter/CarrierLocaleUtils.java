/*
 * Reads two device facts from an Android Context for region lookup: the numeric operator code of
 * the current network, and a lowercase language-country tag taken from the configured locale. Both
 * methods return an empty string when the context is null, so callers can treat an empty result as
 * unknown.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CarrierLocaleUtils {

    public static final CarrierLocaleUtils instance = new CarrierLocaleUtils();

    private CarrierLocaleUtils() {
    }

    public static final String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }
        // The service found under this name must be non-null and is cast to TelephonyManager; if
        // it is null, the method throws a NullPointerException instead of returning an empty
        // result.
        Object systemService = context.getSystemService(StringDecryptor.decrypt(""));
        if (systemService == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        String networkOperator = ((TelephonyManager) systemService).getNetworkOperator();
        Intrinsics.checkNotNullExpressionValue(networkOperator, StringDecryptor.decrypt(""));
        return networkOperator;
    }

    public static final String getLocaleTag(Context context) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        Locale locale = resources.getConfiguration().locale;
        // A locale with language en and country US gives en-US here, lowercased below to en-us. An
        // empty country leaves a trailing hyphen, such as en-.
        String string = locale.getLanguage() + "-" + locale.getCountry();
        if (string == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
        return lowerCase;
    }
}
