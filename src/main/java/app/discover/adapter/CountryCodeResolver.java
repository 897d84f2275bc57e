package app.discover.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Finds the user's country among the countries of Country: by the mobile country code of the SIM,
 * else by the country of the device locale.
 */
public final class CountryCodeResolver {

    public static final Companion Companion = new Companion();

    private CountryCodeResolver() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The lowercase two-letter code of a known country, or null. */
        public final String detectCountryCode(Context context) {
            String mcc = String.valueOf(CarrierUtils.getMcc(context));
            for (Country country : Country.values()) {
                for (String code : country.getCountryMcc()) {
                    if (code.equals(mcc)) {
                        return country.getCountryCode();
                    }
                }
            }
            String localeCountry = Locale.getDefault().getCountry();
            for (Country country : Country.values()) {
                if (country.getCountryCode().equalsIgnoreCase(localeCountry)) {
                    return country.getCountryCode();
                }
            }
            return null;
        }
    }
}
