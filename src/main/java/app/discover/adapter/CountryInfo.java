/*
 * Common contract for countries: locale tag, country code and Mcc array.
 */
package app.discover.adapter;

public interface CountryInfo {

    String getLocale();

    String getCountryCode();

    String[] getCountryMcc();

}
