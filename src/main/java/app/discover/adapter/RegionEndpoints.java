/*
 * Primary and fallback strings that RegionResolver reads for one region.
 */
package app.discover.adapter;

public interface RegionEndpoints {
    String getFallback();

    String getPrimary();
}
