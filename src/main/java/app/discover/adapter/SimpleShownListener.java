/*
 * Shown callback for showSimpleIncentive that logs a delayed event with the ad ID and the shared
 * request ID.
 */
package app.discover.adapter;

public final class SimpleShownListener implements ShownCallback {
    final Integer val$adId;
    final String val$requestId;

    SimpleShownListener(Integer num, String str) {
        val$adId = num;
        val$requestId = str;
    }

    @Override
    public void onShown() {
        EventTracker.instance.logDelayed(val$adId, val$requestId);
    }
}
