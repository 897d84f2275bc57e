/*
 * Read-only city, country and region values that ConsentManager passes to
 * RegionSetting.getRegionURL.
 */
package app.discover.adapter;

public interface LocationInfo {
    String getCity();

    String getCountry();

    String getRegion();
}
