/*
 * Describes a consent region: id, countries, GDPR support and a location-based URL.
 */
package app.discover.adapter;

public interface ConsentRegion {
    String getId();
    CountryInfo[] getCountrys();
    boolean supportGDPR();
    String getRegionURL(LocationInfo info);
}
