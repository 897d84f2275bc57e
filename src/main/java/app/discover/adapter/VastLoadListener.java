/*
 * Callbacks ending a VAST ad load, either with the loaded ad or a failure status.
 */
package app.discover.adapter;

public interface VastLoadListener {

    void onVastLoaded(VastAd ad);

    void onVastLoadFailed(VastAd vastAd, Status status);

}
